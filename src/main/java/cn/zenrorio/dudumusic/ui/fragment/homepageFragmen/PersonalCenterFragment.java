/*
 * Shows the signed-in user's personal center: profile, level and VIP badges, balances, unread
 * messages and item counters. It also routes each tap to the matching screen. getUserInfo pairs
 * the profile request with the unread-message request and stores both results in fields. It then
 * calls initViewData, which fills the views and may show a one-time popup. Pull-to-refresh, the
 * "refreshData" event with value 3, and reopening the page after ten minutes all lead back to
 * getUserInfo. A new avatar comes from the gallery or camera, passes through onActivityResult and
 * uploadImage, and ends in setUploadUserPhoto.
 */
package cn.zenrorio.dudumusic.ui.fragment.homepageFragmen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.PersonalCenterPopupEntity;
import cn.zenrorio.dudumusic.entity.QiNiuToken;
import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.entity.UserVipEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.UnreadMessageEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.postBody.UpdateUserInfoBody;
import cn.zenrorio.dudumusic.http.postBody.UserTokenBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.CouponActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveInteractionMessageActivity;
import cn.zenrorio.dudumusic.ui.activity.MessageCenterActivity;
import cn.zenrorio.dudumusic.ui.activity.SeatOrderActivity;
import cn.zenrorio.dudumusic.ui.activity.TeenModeActivity;
import cn.zenrorio.dudumusic.ui.activity.UserAttentionActivity;
import cn.zenrorio.dudumusic.ui.activity.UserBalanceActivity;
import cn.zenrorio.dudumusic.ui.activity.UserCollectActivity;
import cn.zenrorio.dudumusic.ui.activity.UserOrderActivity;
import cn.zenrorio.dudumusic.ui.activity.UserSetActivity;
import cn.zenrorio.dudumusic.ui.activity.UserTBActivity;
import cn.zenrorio.dudumusic.ui.activity.UserTaskActivity;
import cn.zenrorio.dudumusic.ui.activity.UserTicketListActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.ui.activity.WineCouponActivity;
import cn.zenrorio.dudumusic.ui.dialog.PersonalCenterTipDialog;
import cn.zenrorio.dudumusic.ui.dialog.UploadUserPhotoDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.QiNiuUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */

public class PersonalCenterFragment extends BaseTableFragment implements View.OnClickListener {

    /**
     * Small marker shown only when there is no counted unread message but the notice count is
     * above zero.
     */
    private RLinearLayout messageTag;

    private Intent intent;
    private AppCompatImageView teenModeOpenIv;
    private SmartRefreshLayout personalCenterSl;
    /**
     * Written by the zip combiner in getUserInfo before initViewData runs. It stays null until the
     * first paired response arrives, and initViewData checks for that.
     */
    private UnreadMessageEntity unreadMessageCountEntity;
    private RTextView personalMessageNumber;
    private CustomTextView userNameTv;

    /**
     * Caches every view and wires the static click targets. setListener and initViewData read
     * these fields, so this has to run before them.
     */
    @Override
    protected void findViewById() {
        mContentView.findViewById(R.id.personal_setting).setOnClickListener(this);
        mContentView.findViewById(R.id.personal_message_layout).setOnClickListener(this);
        teenModeOpenIv = mContentView.findViewById(R.id.teen_mode_open_iv);
        personalCenterSl = mContentView.findViewById(R.id.personal_center_sl);
        personalMessageNumber = mContentView.findViewById(R.id.personal_message_number);
        userNameTv = mContentView.findViewById(R.id.user_name_tv);
        messageTag = mContentView.findViewById(R.id.message_tag);
        toolbarTitle = mContentView.findViewById(R.id.toolbar_title);
        userLevel = mContentView.findViewById(R.id.user_level);
        userVipLayout = mContentView.findViewById(R.id.user_vip_layout);
        userLevelName = mContentView.findViewById(R.id.user_level_name);
        vipNameTv = mContentView.findViewById(R.id.vip_name_tv);

        mContentView.findViewById(R.id.my_homepage_layout).setOnClickListener(this);
        personalArtistEditorLayout = mContentView.findViewById(R.id.personal_artist_editor_layout);
        myHomepageIv = mContentView.findViewById(R.id.my_homepage_iv);
        myHomepageTv = mContentView.findViewById(R.id.my_homepage_tv);
        userPhoto = mContentView.findViewById(R.id.user_photo);
        bigVIcon = mContentView.findViewById(R.id.big_v_icon);
        userId = mContentView.findViewById(R.id.user_id);
        vipLevelNameIv = mContentView.findViewById(R.id.vip_level_name_iv);
        upVipRt = mContentView.findViewById(R.id.up_vip_rt);
        vipLayout = mContentView.findViewById(R.id.vip_layout);
        vipLayoutBgIv = mContentView.findViewById(R.id.vip_layout_bg_iv);
        vipLayoutBgMask = mContentView.findViewById(R.id.vip_layout_bg_mask);
        vipMoreIv = mContentView.findViewById(R.id.vip_more_iv);
        vipDescription = mContentView.findViewById(R.id.vip_description);
        balanceTv = mContentView.findViewById(R.id.balance_tv);
        mContentView.findViewById(R.id.top_up_balance).setOnClickListener(this);
        tMoneyTv = mContentView.findViewById(R.id.t_money_tv);
        mContentView.findViewById(R.id.t_money_layout).setOnClickListener(this);
        getT = mContentView.findViewById(R.id.get_t);
        mContentView.findViewById(R.id.attention_layout).setOnClickListener(this);
        mContentView.findViewById(R.id.collect_layout).setOnClickListener(this);
        dynamicLayout = mContentView.findViewById(R.id.dynamic_layout);
        liveInteractionNumber = mContentView.findViewById(R.id.live_interaction_number);
        mContentView.findViewById(R.id.booking_layout).setOnClickListener(this);
        mContentView.findViewById(R.id.wine_coupon_layout).setOnClickListener(this);
        mContentView.findViewById(R.id.ticket_layout).setOnClickListener(this);
        mContentView.findViewById(R.id.discount_layout).setOnClickListener(this);
        mContentView.findViewById(R.id.task_layout).setOnClickListener(this);
        taskPrompt = mContentView.findViewById(R.id.task_prompt);
        taskNumber = mContentView.findViewById(R.id.task_number);
        storeWineNumber = mContentView.findViewById(R.id.store_wine_number);
        mContentView.findViewById(R.id.order_layout).setOnClickListener(this);
        orderNumber = mContentView.findViewById(R.id.order_number);
        discountNumber = mContentView.findViewById(R.id.discount_number);
        ticketNumber = mContentView.findViewById(R.id.ticket_number);
        bookSeatOrderNumber = mContentView.findViewById(R.id.book_seat_order_number);
        mContentView.findViewById(R.id.money_layout).setOnClickListener(this);
        liveInteractionLayout = mContentView.findViewById(R.id.live_interaction_layout);

    }

    @Override
    protected void initData() {
        // Token body built from the token held at init time; a later change of token does not
        // update it.
        intent = new Intent();
        body = new UserTokenBody(UserInfoUtils.getUserToken());
    }

    /**
     * Profile from the last successful load. It is null until then, so handlers that read it
     * either check for null or rely on the data already being shown.
     */
    private UserPersonalCenterInfoEntity userInfo;

    /**
     * Observable.zip waits for both requests and emits a single pair, so the profile is never
     * drawn with an unread count from another round. If either request fails, only the error
     * consumer runs.
     */
    private void getUserInfo() {
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getPersonalCenterInfo(UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getUnreadMessageData(UserInfoUtils.getUserToken()), new BiFunction<BaseEntity<UserPersonalCenterInfoEntity>, BaseEntity<UnreadMessageEntity>, BaseEntity<UserPersonalCenterInfoEntity>>() {
            @Override
            public BaseEntity<UserPersonalCenterInfoEntity> apply(BaseEntity<UserPersonalCenterInfoEntity> entity, BaseEntity<UnreadMessageEntity> messageEntity) throws Throwable {
                // The combiner keeps the unread data as a side effect and passes on only the
                // profile response. That is how initViewData gets both results without a second
                // parameter.
                unreadMessageCountEntity = messageEntity.getData();
                return entity;
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<UserPersonalCenterInfoEntity>>() {
            @Override
            public void accept(BaseEntity<UserPersonalCenterInfoEntity> entity) {
                // Only result 1 counts as success. Any other result ends the loading state as an
                // error and shows the server's text.
                if (entity.getResult() == 1) {
                    // finishRefresh is called on every path, errors included, so the
                    // pull-to-refresh indicator never stays spinning.
                    showLoadingComplete();
                    personalCenterSl.finishRefresh();
                    PersonalCenterFragment.this.userInfo = entity.getData();
                    initViewData();
                } else {
                    showLoadingError();
                    personalCenterSl.finishRefresh();
                    BaseUtils.toastErrorShow(mContext, entity.getError());
                }
                // Saved on any server reply, failed result or not, but not on a network error.
                // onHiddenChanged measures the ten-minute auto-refresh from this time.
                BaseSharedPreferences.savePersonalFragmentRefreshTime();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showLoadingError();
                personalCenterSl.finishRefresh();
            }
        }));
    }

    /**
     * Badge helper. A count of 0 or less hides the badge, and a positive count shows it as text: 5
     * shows "5", 0 hides it.
     */
    private void initNumberView(RTextView textView, int number) {
        if (number > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("" + number);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private CustomTextView toolbarTitle;
    private AppCompatImageView userLevel;
    private LinearLayout userVipLayout;
    private AppCompatImageView userLevelName;
    private CustomTextView vipNameTv;
    private RelativeLayout personalArtistEditorLayout;
    private RImageView myHomepageIv;
    private CustomTextView myHomepageTv;
    private RImageView userPhoto;
    private AppCompatImageView bigVIcon;
    private CustomTextView userId;
    private AppCompatImageView vipLevelNameIv;
    private RTextView upVipRt;
    private RRelativeLayout vipLayout;
    private RImageView vipLayoutBgIv;
    private RImageView vipLayoutBgMask;
    private AppCompatImageView vipMoreIv;
    private CustomTextView vipDescription;
    private CustomTextView balanceTv;

    private RTextView dynamicLayout;
    private RelativeLayout liveInteractionLayout;
    private RTextView liveInteractionNumber;
    private RTextView orderNumber;
    private RTextView discountNumber;
    private RTextView storeWineNumber;
    private RTextView ticketNumber;
    private RTextView taskNumber;
    private RTextView bookSeatOrderNumber;
    private CustomTextView taskPrompt;
    private CustomTextView tMoneyTv;
    private CustomTextView getT;


    /**
     * Maps the member level name to a badge drawable in two steps: name to a code from 0 to 3,
     * then code to drawable. A name that matches none of the four cases leaves the code at -1 and
     * falls to the default, the same silver icon as code 3.
     */
    private int getMemberVipImg() {
        int iconResId = -1;
        switch (userInfo.getMember_level_name()) {
            case "白金会员":
                iconResId = 0;
                break;
            case "钻石会员":
                iconResId = 1;
                break;
            case "黑金会员":
                iconResId = 2;
                break;
            case "白银会员":
                iconResId = 3;
                break;
        }

        switch (iconResId) {
            case 0:
                return R.drawable.icon_user_level_platinum;
            case 1:
                return R.drawable.icon_user_level_diamond;
            case 2:
                return R.drawable.icon_user_level_black_gold;
            case 3:
                return R.drawable.icon_user_level_silver;

            default:
                return R.drawable.icon_user_level_silver;
        }
    }

    /**
     * Redraws the page from userInfo and unreadMessageCountEntity. It sets both the visible and
     * the gone state of each view, so repeat refreshes do not leave stale views showing.
     */
    private void initViewData() {
        // Teen mode value 1 hides the nickname title and shows the teen-mode icon instead;
        // setListener repeats this switch when the mode changes.
        if (UserInfoUtils.getTeenMode() == 1) {
            teenModeOpenIv.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.GONE);
        } else {
            teenModeOpenIv.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(userInfo.getNickname());
        }

        userNameTv.setText(userInfo.getNickname());

        // Only the first image in the list is used as the avatar. R.drawable.userpic is passed as
        // the fallback image.
        if (null != userInfo.getImage()) {
            ViewUtil.loadImg(mContext, userInfo.getImage().get(0), userPhoto, R.drawable.userpic);
        }
        // Only the UserRoleType.歌手 role gets the artist homepage label, the artist editor entry
        // and the live-interaction entry with its count. The click listener for that entry is set
        // only here.
        if (userInfo.getUserrole().equals(UserRoleType.歌手.toString())) {
            myHomepageTv.setText("艺人主页");
            initNumberView(liveInteractionNumber, userInfo.getDynamic_count());
            personalArtistEditorLayout.setVisibility(View.VISIBLE);
            liveInteractionLayout.setVisibility(View.VISIBLE);
            liveInteractionLayout.setOnClickListener(this);
        } else {
            myHomepageTv.setText("我的主页");
            personalArtistEditorLayout.setVisibility(View.GONE);
            liveInteractionLayout.setVisibility(View.GONE);
        }
        if (userInfo.isIs_show_points_mall()) {
            getT.setOnClickListener(this);
            getT.setVisibility(View.VISIBLE);
        } else {
            getT.setVisibility(View.GONE);
        }

        // Both UserRoleType.艺人 and UserRoleType.歌手 get the fixed big-V badge. Other users show
        // their iron-fans icon if they have one, or no badge.
        if (userInfo.getUserrole().equals(UserRoleType.艺人.toString()) || userInfo.getUserrole().equals(UserRoleType.歌手.toString())) {
            bigVIcon.setVisibility(View.VISIBLE);
            bigVIcon.setImageResource(R.drawable.icon_circle_dynamic_big_v);
        } else {
            if (null != userInfo.getIronFans()) {
                bigVIcon.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, userInfo.getIronFans().getIcon(), bigVIcon, R.drawable.icon_fans);
            } else {
                bigVIcon.setVisibility(View.GONE);
            }
        }

        userId.setText("ID: " + userInfo.getUserid());

        userLevel.setImageResource(ViewUtil.getUserLevelImg(userInfo.getLevel()));
        // With at least one VIP entry, one 18dp-high icon is added per entry, each with a 4dp
        // right margin. The first entry sets the card's name, description, background and level
        // icon.
        if (null != userInfo.getVip() && userInfo.getVip().size() > 0) {
            // Clears the old icons first; without this, every refresh would add another full set.
            userVipLayout.removeAllViews();
            for (UserVipEntity entity : userInfo.getVip()) {
                AppCompatImageView imageView = new AppCompatImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BaseUtils.dp2px(mContext, 18));
                layoutParams.rightMargin = BaseUtils.dp2px(mContext, 4);
                imageView.setLayoutParams(layoutParams);
                ViewUtil.loadImg(mContext, entity.getIcon(), imageView);
                userVipLayout.addView(imageView);
            }
            // With VIP the button reads as renewal and is selected. Without VIP it reads as
            // upgrade and is not selected, so the same view shows two styles depending on the
            // data.
            if (userInfo.isIs_enable_vip_renewal()) {
                upVipRt.setVisibility(View.VISIBLE);
                upVipRt.setText("续期");
                upVipRt.setSelected(true);
                upVipRt.setOnClickListener(this);
            } else {
                upVipRt.setVisibility(View.GONE);
            }

            vipMoreIv.setVisibility(View.VISIBLE);
            vipLayoutBgIv.setVisibility(View.VISIBLE);
            vipNameTv.setText(userInfo.getVip().get(0).getName());
            vipDescription.setText(userInfo.getVip().get(0).getDesc());
            ViewUtil.loadImg(mContext, userInfo.getVip().get(0).getBackground_image(), vipLayoutBgIv);

            vipLayoutBgMask.setImageResource(R.drawable.bg_personal_center_vip_mask);
            ViewUtil.loadImg(mContext, userInfo.getVip().get(0).getIcon(), vipLevelNameIv, R.drawable.icon_user_vip);
        } else {
            vipLayoutBgIv.setVisibility(View.GONE);
            vipMoreIv.setVisibility(View.GONE);

            if (userInfo.isIs_enable_vip_upgrade()) {
                upVipRt.setVisibility(View.VISIBLE);
                upVipRt.setText("升级会员");
                upVipRt.setSelected(false);
                upVipRt.setOnClickListener(this);
            } else {
                upVipRt.setVisibility(View.GONE);
            }
            vipDescription.setText(userInfo.getMember_banner_desc());
            vipNameTv.setText("星球VIP");
            vipLayoutBgMask.setImageResource(R.color.color_FF333333);
            vipLevelNameIv.setImageResource(getMemberVipImg());
        }
        // The level-name badge comes from the member level in both branches, whatever the VIP
        // state.
        userLevelName.setImageResource(getMemberVipImg());

        balanceTv.setText("¥" + BaseUtils.deleteMantissa(userInfo.getMoney()));
        // The cast drops the fraction instead of rounding: 12.9 shows as "12".
        tMoneyTv.setText("" + (int) userInfo.getTMoney());

        // The numeric badge counts only at, follow and letter; notice never adds to it. Example:
        // at 2, follow 0, letter 1 gives "3" and hides the marker. All three at 0 with notice 4
        // hides the number and shows the marker.
        int unreadMessageCount = 0;
        if (null != unreadMessageCountEntity) {
            unreadMessageCount = unreadMessageCountEntity.getAt() + unreadMessageCountEntity.getFollow() + unreadMessageCountEntity.getLetter();
        }

        if (unreadMessageCount > 0) {
            messageTag.setVisibility(View.GONE);
            personalMessageNumber.setVisibility(View.VISIBLE);
            personalMessageNumber.setText("" + unreadMessageCount);
        } else {
            if (null != unreadMessageCountEntity && unreadMessageCountEntity.getNotice() > 0) {
                messageTag.setVisibility(View.VISIBLE);
            } else {
                messageTag.setVisibility(View.GONE);
            }
            personalMessageNumber.setVisibility(View.GONE);
        }

        initNumberView(orderNumber, userInfo.getOrdernum());
        initNumberView(discountNumber, userInfo.getCouponnum());
        initNumberView(storeWineNumber, userInfo.getWine_coupon_total());
        initNumberView(ticketNumber, userInfo.getTicketnumber());
        initNumberView(bookSeatOrderNumber, userInfo.getBook_seat_count());
        initNumberView(taskNumber, userInfo.getTasksCount());

        // Runs after the views are filled, so a popup dialog appears over a complete page.
        showPopup();
    }

    @Override
    protected String getTCAgentName() {
        return "我的页面";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_personal_center_new;
    }

    @Override
    protected void setListener() {
        // Pull-to-refresh calls getUserInfo again; the reply then redraws everything through
        // initViewData.
        setLoginOk(personalCenterSl, null, true);
        personalCenterSl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserInfo();
            }
        });
        // Re-applies the title visibility when teen mode changes. Switching it off shows the
        // nickname once userInfo has loaded.
        rxManager.on("teenMode", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (UserInfoUtils.getTeenMode() == 1) {
                    teenModeOpenIv.setVisibility(View.VISIBLE);
                    toolbarTitle.setVisibility(View.GONE);
                } else {
                    teenModeOpenIv.setVisibility(View.GONE);
                    toolbarTitle.setVisibility(View.VISIBLE);
                    if (userInfo != null) {
                        toolbarTitle.setText(userInfo.getNickname());
                    }
                }
            }
        });
        // The avatar, dynamic, artist editor, VIP card, level and teen-mode views get their click
        // listeners here. They share the single onClick dispatcher with the views wired in
        // findViewById.
        userPhoto.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        personalArtistEditorLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        userLevel.setOnClickListener(this);
        teenModeOpenIv.setOnClickListener(this);
    }

    /**
     * First load: showLoading puts the page in its loading state until getUserInfo reports
     * completion or error.
     */
    @Override
    public void onLazyLoad() {
        showLoading();
        getUserInfo();
        // Of the "refreshData" event values, only 3 applies to this page. autoRefresh starts the
        // pull animation, which fires onRefresh and so getUserInfo.
        rxManager.on("refreshData", new Consumer<Integer>() {
            @Override
            public void accept(Integer i) {
                switch (i) {
                    case 3:
                        personalCenterSl.autoRefresh();
                        break;
                }
            }
        });
    }

    @Override
    public void processLogic() {

    }

    /**
     * Two request codes lead here. 10607 is the picker request from startImageSelector, and 2 is
     * the camera request from openCamera. Both paths preview the image locally first and then
     * upload it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker branch does not check resultCode. It relies on a non-null data intent with a
        // non-empty "ResultSelect" list, and uses only the first item.
        if (requestCode == 10607 && null != data) {
            List<LocalMedia> mSelected = data.getParcelableArrayListExtra("ResultSelect");
            if (mSelected != null && !mSelected.isEmpty()) {

                String userPhotoPath = mSelected.get(0).getPath();
                userPhoto.setImageBitmap(BitmapFactory.decodeFile(userPhotoPath));
                uploadImage(userPhotoPath);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && null != cameraPath) {
            if (new File(cameraPath).length() > 0) {
                File file = new File(cameraPath);
                String path = file.getAbsolutePath();
                FileInputStream fs = null;
                try {
                    fs = new FileInputStream(file);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // An inSampleSize of 8 decodes at one eighth of the width and height (1/64 of
                    // the pixels). That is enough for the small avatar preview and keeps memory
                    // low.
                    options.inSampleSize = 8;
                    Bitmap bitmap = BitmapFactory.decodeStream(fs, null, options);
                    // Turns the bitmap by the angle read from the photo file, so a photo taken
                    // with the phone turned shows upright. The full-size file is what gets
                    // uploaded.
                    Bitmap newBitmap = FileUtils.rotateImageView(FileUtils.readPictureDegree(file.getAbsolutePath()), bitmap);
                    userPhoto.setImageBitmap(newBitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fs != null) {
                        try {
                            fs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Uploads from the file path after the stream is closed. This runs even if the
                // preview decode failed.
                uploadImage(path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String cameraPath;

    /**
     * 调用相机
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            File photoFile = FileUtils.createCameraFile(mContext);
            cameraPath = photoFile.getAbsolutePath();
            Uri imageUri = FileUtils.parUri(mContext, photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(takePictureIntent, 2);
        }
    }

    /**
     * Opens the media picker with the camera option off, three columns and pick mode 1. The result
     * comes back to this fragment under request code 10607.
     */
    private void startImageSelector() {
        new PickConfig.Builder((Activity) mContext, mContext.getPackageName())
                .mediaType(0)
                .isneedcamera(false)//是否需要拍照
                .specialRequestCode(10607)
                .spanCount(3)//列数
                .fragment(this)
                .pickMode(1)
                .build();
    }


    private UploadUserPhotoDialog uploadUserPhotoDialog;
    private UserTokenBody body;

    /**
     * One dispatcher for every clickable view on the page. The teen-mode checks show a tip and
     * return early for the VIP button, the VIP card, the TMoney entry and the get_t entry.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dynamic_layout:
            case R.id.my_homepage_layout:
                // Taps before the first successful load are ignored here, as there is no role yet
                // to choose the homepage from.
                if (userInfo == null) {
                    break;
                }
                if (userInfo.getUserrole().equals(UserRoleType.歌手.toString())) {
                    JumpPageManager.jumpToArtistHomePage(mContext, userInfo.getArtistid());
                } else {
                    JumpPageManager.jumpToUserHomepage(mContext, userInfo.getUsertoken());
                }
                break;
            case R.id.wine_coupon_layout:
                startActivity(WineCouponActivity.class);
                break;
            case R.id.teen_mode_open_iv:
                startActivity(TeenModeActivity.class);
                break;
            case R.id.order_layout:
                startActivity(UserOrderActivity.class);
                break;
            case R.id.discount_layout:
                startActivity(CouponActivity.class);
                break;
            case R.id.booking_layout:
                startActivity(SeatOrderActivity.class);
                break;
            case R.id.ticket_layout:
                startActivity(UserTicketListActivity.class);
                break;
            case R.id.attention_layout:
                startActivity(UserAttentionActivity.class);
                break;
            case R.id.collect_layout:
                startActivity(UserCollectActivity.class);
                break;
            case R.id.up_vip_rt:
                if (UserInfoUtils.getTeenMode() == 1) {
                    BaseUtils.toastTeenModeTips(mContext);
                    return;
                }
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", userInfo.getVip_upgrade_url()));
                break;
            case R.id.task_layout:
                startActivity(UserTaskActivity.class);
                break;
            case R.id.personal_setting:
                // Settings need a logged-in user; otherwise jumpLogin(false) runs.
                if (UserInfoUtils.isLogin()) {
                    startActivity(UserSetActivity.class);
                } else {
                    jumpLogin(false);
                }
                break;
            case R.id.personal_artist_editor_layout:
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("艺人管理后台", ServerTypeConstant.ARTIST_EDIT_URL + userInfo.getArtistid()));
                break;
            case R.id.top_up_balance:
            case R.id.money_layout:
                startActivity(UserBalanceActivity.class);
                break;
            case R.id.t_money_layout:
                if (UserInfoUtils.getTeenMode() == 1) {
                    BaseUtils.toastTeenModeTips(mContext);
                    return;
                }
                Bundle bundle = new Bundle();
                // Passes the current TMoney value to UserTBActivity as a double under
                // "userTMoney".
                bundle.putDouble("userTMoney", userInfo.getTMoney());
                startActivity(UserTBActivity.class, bundle);
                break;
            case R.id.get_t:
                if (UserInfoUtils.getTeenMode() == 1) {
                    BaseUtils.toastTeenModeTips(mContext);
                    return;
                }
                toPointsMall();
                break;
            case R.id.live_interaction_layout:
                startActivity(LiveInteractionMessageActivity.class);
                break;
            case R.id.user_level:
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("等级说明", ServerTypeConstant.at("https://levels.example/appweb/static/levelInfo.html")));
                break;
            case R.id.personal_message_layout:
                startActivity(MessageCenterActivity.class);
                break;
            case R.id.user_photo:
                // The dialog is built once and reused; its gallery and camera choices lead to
                // startImageSelector and openCamera.
                if (uploadUserPhotoDialog == null) {
                    uploadUserPhotoDialog = new UploadUserPhotoDialog(mContext);
                    uploadUserPhotoDialog.setUserPhotoSelect(new UploadUserPhotoDialog.UploadUserPhotoSelect() {
                        @Override
                        public void photoAlbum() {
                            startImageSelector();
                        }

                        @Override
                        public void camera() {
                            openCamera();
                        }
                    });
                }
                uploadUserPhotoDialog.show();
                break;
            case R.id.vip_layout:
                if (UserInfoUtils.getTeenMode() == 1) {
                    BaseUtils.toastTeenModeTips(mContext);
                    return;
                }
                // A VIP user opens the first VIP entry's link, and anyone else opens the member
                // banner URL; both open in the same web page titled 会员中心.
                if (null != userInfo.getVip() && userInfo.getVip().size() > 0) {
                    startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", userInfo.getVip().get(0).getLink()));
                } else {
                    startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", userInfo.getMember_banner_url()));
                }
                break;
        }
    }


    /**
     * 上传用户头像
     */
    private void setUploadUserPhoto(String userPhotoPath) {
        UpdateUserInfoBody infoBody = new UpdateUserInfoBody();
        infoBody.setUsertoken(UserInfoUtils.getUserToken());
        // The birthday is held in seconds and multiplied by 1000 for the millisecond formatter, so
        // 1,000,000 becomes 1,000,000,000 ms. A value of 0 or less is left unset.
        if (userInfo.getBirthday() > 0)
            infoBody.setBirthday(TimeUtils.longToString(userInfo.getBirthday() * 1000L, "yyyy-MM-dd"));
        if (!TextUtils.isEmpty(userPhotoPath)) {
            infoBody.setImage(userPhotoPath);
        }
        infoBody.setSign(userInfo.getSign());
        infoBody.setSex(userInfo.getSex() + "");
        infoBody.setNickname(userInfo.getNickname());
        rxManager.add(HttpRetrofit.getPrefixServer().postUpdateUserInfo(infoBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                // The local copy and saved user info change only on result 1. Any other result
                // changes nothing and shows an error.
                if (baseEntity.getResult() == 1) {
                    List<String> image = new ArrayList<>();
                    // Replaces the whole image list with the single new URL, so only one avatar is
                    // kept. Saving writes the updated userInfo through UserInfoUtils.saveUserInfo.
                    image.add(userPhotoPath);
                    userInfo.setImage(image);
                    UserInfoUtils.saveUserInfo(userInfo);
                } else {
                    BaseUtils.toastErrorShow(mContext, "头像上传失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "头像上传失败");
            }
        }));
    }

    @Override
    public void isVisibleToUser(boolean isFirstVisible) {

    }

    /**
     * When the page is shown again, it refreshes only if more than 600,000 ms (10 minutes) have
     * passed since the last saved refresh time. This check runs only while the find-fragment
     * refresh time is above zero.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && BaseSharedPreferences.getFindFragmentRefreshTime() > 0) {
            if (System.currentTimeMillis() - BaseSharedPreferences.getPersonalFragmentRefreshTime() > 1000 * 60 * 10) {
                //关闭页面超过10分钟自动刷新
                personalCenterSl.autoRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        // Set before calling super.onResume, so it already holds true while the base class's
        // onResume runs.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    /**
     * Two steps: fetch an upload token with the "user" argument, then upload the one-path list. On
     * success, the first returned URL goes to setUploadUserPhoto. A failure at either step only
     * shows the upload-failed toast.
     */
    private void uploadImage(final String path) {
        final List<String> imgs = new ArrayList<>();
        imgs.add(path);
        HttpRetrofit.getPrefixServer().getQiniuUpToken("user", null).compose(RxSchedulers.io_main()).subscribe(new Consumer<QiNiuToken>() {
            @Override
            public void accept(QiNiuToken qiNiuToken) {
                QiNiuUtils.putImgs(qiNiuToken.getToken(), imgs, new SimpleQiNiuUploadCallBack() {
                    @Override
                    public void onSuccess(List<QiNiuUploadFileEntity> imageEntities) {
                        setUploadUserPhoto(imageEntities.get(0).getUrl());
                    }

                    @Override
                    public void onError(String msg) {
                        BaseUtils.toastErrorShow(mContext, "头像上传失败");
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "头像上传失败");
            }
        });
    }

    /**
     * Asks the server for the points-mall URL with the user token and "login", then opens it with
     * an empty title. A result other than 1, or an error, does nothing.
     */
    private void toPointsMall() {
        rxManager.add(HttpRetrofit.getPrefixServer().getPointsMallUrl(UserInfoUtils.getUserToken(), "login").compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<String>>() {
            @Override
            public void accept(BaseEntity<String> tBaseEntity) {
                if (tBaseEntity.getResult() == 1) {
                    startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", tBaseEntity.getData()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    /**
     * Shows the popup only when it is enabled and its id differs from the saved one. The id is
     * saved before the dialog opens, so later refreshes do not show the same popup again.
     */
    private void showPopup() {
        PersonalCenterPopupEntity popupEntity = userInfo.getPopup();
        if (null != popupEntity && popupEntity.isEnable()) {
            if (!BaseSharedPreferences.getPersonalCenterPopupId().equals(popupEntity.getPopup_id())) {
                BaseSharedPreferences.savePersonalCenterPopupId(popupEntity.getPopup_id());
                new PersonalCenterTipDialog(mContext, popupEntity).show();
            }
        }
    }
}
