/*
 * Builds the user's personal-center screen. It loads the profile and unread-message counts from
 * the server, fills the header, VIP card, balances and badge counters, and sends taps on each row
 * to other screens. Loading starts in onLazyLoad and runs again on each pull-to-refresh or on a
 * "refreshData" event with value 3. getUserInfo stores the results in the userInfo and
 * unreadMessageCountEntity fields, and initViewData then reads both to draw the view. A new avatar
 * comes from the picker or the camera through onActivityResult to uploadImage, which uploads the
 * file and then calls setUploadUserPhoto to save the new URL together with the rest of the
 * profile.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.PersonalCenterPopupEntity;
import cn.zenrorio.dudumusic.aaNew.entity.QiNiuToken;
import cn.zenrorio.dudumusic.aaNew.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.UnreadMessageEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UpdateUserInfoBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UserTokenBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.CouponActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveInteractionMessageActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.MessageCenterActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.SeatOrderActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.TMoneyActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.TeenModeActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.UserAttentionActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.UserCollectActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.UserOrderActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.UserSetActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.UserTaskActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.UserTicketListActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.WineCouponActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PersonalCenterTipDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.UploadUserPhotoDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.FileUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.QiNiuUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.activity.mine.artist.ArtistManager;
import cn.zenrorio.dudumusic.common.view.WebViewActivity;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.payment.view.BalanceActivity;
import cn.zenrorio.dudumusic.payment.view.RechargeActivity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.c.c;
import rx.c.q;
import rx.g_2;

/**
 * description: 个人中心
 */
public class PersonalCenterFragment extends BaseTableFragment implements View.OnClickListener {
    /**
     * Created in initData and replaced by a new Intent each time the artist management entry is
     * tapped.
     */
    private Intent intent;
    private UserTokenBody body;

    private SmartRefreshLayout personalCenterSl;
    private AppCompatImageView userLevel;
    private AppCompatImageView userLevelName;
    private CustomTextView vipNameTv;
    private RelativeLayout personalArtistEditorLayout;
    private CustomTextView myHomepageTv;
    private RImageView userPhoto;
    private AppCompatImageView bigVIcon;
    private CustomTextView userId;
    private RTextView upVipRt;
    private RRelativeLayout vipLayout;
    private AppCompatImageView vipMoreIv;
    private CustomTextView vipDescription;
    private CustomTextView balanceTv;
    private CustomTextView tMoneyTv;
    private RTextView dynamicLayout;
    private RelativeLayout liveInteractionLayout;
    private RTextView orderNumber;
    private RTextView discountNumber;
    private RTextView ticketNumber;
    private RTextView bookSeatOrderNumber;
    private LinearLayout userVipLayout;
    private AppCompatImageView vipLevelNameIv;
    private CustomTextView userNameTv;
    private AppCompatImageView teenModeOpenIv;
    private RTextView personalMessageNumber;
    private CustomTextView toolbarTitle;
    private RImageView vipLayoutBgIv;
    private RImageView vipLayoutBgMask;
    private CustomTextView getT;
    private RImageView myHomepageIv;
    private RTextView taskNumber;
    private CustomTextView taskPrompt;
    private RTextView storeWineNumber;
    private RLinearLayout messageTag;
    private RTextView liveInteractionNumber;
    /**
     * Null until the first successful load. Several onClick entries read it without a check.
     */
    private UserPersonalCenterInfoEntity userInfo;
    /**
     * Written inside the combining function of getUserInfo from the unread-message response, even
     * when the profile response then fails. It may be null, and initViewData treats null as zero
     * unread messages.
     */
    private UnreadMessageEntity unreadMessageCountEntity;

    @Override
    public void processLogic() {

    }

    @Override
    public void onLazyLoad() {
        // The loading state shown here is ended by showLoadingComplete or showLoadingError in the
        // callbacks of getUserInfo.
        showLoading();
        getUserInfo();

        // Only the value 3 on the "refreshData" channel starts a reload, and other values are
        // ignored. The reload itself is left to the refresh layout, whose OnRefreshListener set in
        // setListener calls getUserInfo.
        rxManager.on("refreshData", new c<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 3) {
                    personalCenterSl.autoRefresh();
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_personal_center_new;
    }

    @Override
    protected void initData() {
        intent = new Intent();
        body = new UserTokenBody(UserInfoUtils.getUserToken(mContext));
    }

    @Override
    protected void findViewById() {
        // 个人设置
        mContentView.findViewById(R.id.personal_setting).setOnClickListener(this);
        // 消息布局
        mContentView.findViewById(R.id.personal_message_layout).setOnClickListener(this);
        // Views bound here without a click listener get one in setListener. The live-interaction
        // row and the points-mall link get theirs only inside initViewData, when the loaded
        // profile enables them.
        teenModeOpenIv = (AppCompatImageView) mContentView.findViewById(R.id.teen_mode_open_iv);
        personalCenterSl = (SmartRefreshLayout) mContentView.findViewById(R.id.personal_center_sl);
        personalMessageNumber = (RTextView) mContentView.findViewById(R.id.personal_message_number);
        userNameTv = (CustomTextView) mContentView.findViewById(R.id.user_name_tv);
        messageTag = (RLinearLayout) mContentView.findViewById(R.id.message_tag);
        toolbarTitle = (CustomTextView) mContentView.findViewById(R.id.toolbar_title);
        userLevel = (AppCompatImageView) mContentView.findViewById(R.id.user_level);
        userVipLayout = (LinearLayout) mContentView.findViewById(R.id.user_vip_layout);
        userLevelName = (AppCompatImageView) mContentView.findViewById(R.id.user_level_name);
        vipNameTv = (CustomTextView) mContentView.findViewById(R.id.vip_name_tv);
        //我的主页
        mContentView.findViewById(R.id.my_homepage_layout).setOnClickListener(this);
        personalArtistEditorLayout = (RelativeLayout) mContentView.findViewById(R.id.personal_artist_editor_layout);
        myHomepageIv = (RImageView) mContentView.findViewById(R.id.my_homepage_iv);
        myHomepageTv = (CustomTextView) mContentView.findViewById(R.id.my_homepage_tv);
        userPhoto = (RImageView) mContentView.findViewById(R.id.user_photo);
        bigVIcon = (AppCompatImageView) mContentView.findViewById(R.id.big_v_icon);
        userId = (CustomTextView) mContentView.findViewById(R.id.user_id);
        vipLevelNameIv = (AppCompatImageView) mContentView.findViewById(R.id.vip_level_name_iv);
        upVipRt = (RTextView) mContentView.findViewById(R.id.up_vip_rt);
        vipLayout = (RRelativeLayout) mContentView.findViewById(R.id.vip_layout);
        vipLayoutBgIv = (RImageView) mContentView.findViewById(R.id.vip_layout_bg_iv);
        vipLayoutBgMask = (RImageView) mContentView.findViewById(R.id.vip_layout_bg_mask);
        vipMoreIv = (AppCompatImageView) mContentView.findViewById(R.id.vip_more_iv);
        vipDescription = (CustomTextView) mContentView.findViewById(R.id.vip_description);
        //余额
        balanceTv = (CustomTextView) mContentView.findViewById(R.id.balance_tv);
        // Rows that never change after binding are not kept in fields. Only their click listener
        // is registered, and onClick tells them apart by view id.
        mContentView.findViewById(R.id.top_up_balance).setOnClickListener(this);
        tMoneyTv = (CustomTextView) mContentView.findViewById(R.id.t_money_tv);
        mContentView.findViewById(R.id.t_money_layout).setOnClickListener(this);
        getT = (CustomTextView) mContentView.findViewById(R.id.get_t);
        //关注
        mContentView.findViewById(R.id.attention_layout).setOnClickListener(this);
        // 收藏
        mContentView.findViewById(R.id.collect_layout).setOnClickListener(this);
        //动态
        dynamicLayout = (RTextView) mContentView.findViewById(R.id.dynamic_layout);
        liveInteractionNumber = (RTextView) mContentView.findViewById(R.id.live_interaction_number);
        //预定
        mContentView.findViewById(R.id.booking_layout).setOnClickListener(this);
        // 酒券
        mContentView.findViewById(R.id.wine_coupon_layout).setOnClickListener(this);
        // 票务
        mContentView.findViewById(R.id.ticket_layout).setOnClickListener(this);
        // 优惠劵
        mContentView.findViewById(R.id.discount_layout).setOnClickListener(this);
        // 任务
        mContentView.findViewById(R.id.task_layout).setOnClickListener(this);
        taskPrompt = (CustomTextView) mContentView.findViewById(R.id.task_prompt);
        taskNumber = (RTextView) mContentView.findViewById(R.id.task_number);
        // 酒劵
        storeWineNumber = (RTextView) mContentView.findViewById(R.id.store_wine_number);
        // 订单
        mContentView.findViewById(R.id.order_layout).setOnClickListener(this);
        orderNumber = (RTextView) mContentView.findViewById(R.id.order_number);
        discountNumber = (RTextView) mContentView.findViewById(R.id.discount_number);
        ticketNumber = (RTextView) mContentView.findViewById(R.id.ticket_number);
        // 订座订单
        bookSeatOrderNumber = (RTextView) mContentView.findViewById(R.id.book_seat_order_number);
        // 余额详情
        mContentView.findViewById(R.id.money_layout).setOnClickListener(this);
        liveInteractionLayout = (RelativeLayout) mContentView.findViewById(R.id.live_interaction_layout);
    }

    @Override
    protected void setListener() {
        setLoginOk(personalCenterSl, null, true);
        // Each pull-to-refresh runs the same combined request as the first load, and getUserInfo
        // ends the refresh animation on both the success and failure paths.
        personalCenterSl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserInfo();
            }
        });
        // 用户点击青少年模式后,动态改变界面
        rxManager.on("teenMode", new c<Object>() {
            @Override
            public void call(Object o) {
                // The teen-mode flag is read again from SPUtils when the event arrives. A value of
                // 1 hides the title and shows the teen-mode icon, the same toggle that
                // initViewData applies on each load.
                if (SPUtils.getTeenMode(mContext) == 1) {
                    teenModeOpenIv.setVisibility(View.VISIBLE);
                    toolbarTitle.setVisibility(View.GONE);
                } else {
                    teenModeOpenIv.setVisibility(View.GONE);
                    toolbarTitle.setVisibility(View.VISIBLE);
                    // The event can arrive before the first load completes, so the nickname is set
                    // only once userInfo exists.
                    if (userInfo != null) {
                        toolbarTitle.setText(userInfo.getNickname());
                    }
                }
            }
        });
        // These views were bound as fields in findViewById, so their listeners are attached here.
        userPhoto.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        personalArtistEditorLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        userLevel.setOnClickListener(this);
        teenModeOpenIv.setOnClickListener(this);
    }

    /**
     * 获取个人中心数据
     */
    private void getUserInfo() {
        // Both requests read the token at call time, so a change of login takes effect on the next
        // refresh. zip pairs the two responses. Its combining function keeps the unread data in a
        // field and passes only the profile response on, so initViewData can read both.
        rxManager.add(
                g_2.zip(HttpRetrofit.getPrefixServer().getPersonalCenterInfo(UserInfoUtils.getUserToken(mContext)),
                        HttpRetrofit.getPrefixServer().getUnreadMessageData(UserInfoUtils.getUserToken(mContext)), new q<BaseEntity<UserPersonalCenterInfoEntity>,
                                BaseEntity<UnreadMessageEntity>,
                                BaseEntity<UserPersonalCenterInfoEntity>>() {
                            @Override
                            public BaseEntity<UserPersonalCenterInfoEntity> call(
                                    BaseEntity<UserPersonalCenterInfoEntity> personalCenterEntityBaseEntity,
                                    BaseEntity<UnreadMessageEntity> unreadMessageEntityBaseEntity) {
                                // This runs before the combined result is emitted, so the field
                                // already holds the new unread counts when the subscriber calls
                                // initViewData.
                                unreadMessageCountEntity = unreadMessageEntityBaseEntity.getData();
                                return personalCenterEntityBaseEntity;
                            }
                        }).compose(RxSchedulers.io_main())
                        .subscribe(new c<BaseEntity<UserPersonalCenterInfoEntity>>() {
                            @Override
                            public void call(BaseEntity<UserPersonalCenterInfoEntity> entity) {
                                // Result 1 means success here, as in the upload and points-mall
                                // callbacks. Any other code keeps the old userInfo, shows the
                                // server error text and ends the loading state.
                                if (entity.getResult() == 1) {
                                    showLoadingComplete();
                                    personalCenterSl.finishRefresh();
                                    // userInfo is replaced only on success, and initViewData then
                                    // redraws the screen from it, so a refresh needs nothing else.
                                    userInfo = entity.getData();
                                    initViewData();
                                } else {
                                    showLoadingError();
                                    personalCenterSl.finishRefresh();
                                    BaseUtils.toastErrorShow(mContext, entity.getError());
                                }
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A network or parsing error shows the error state without a
                                // toast, and the last loaded data stays in userInfo.
                                showLoadingError();
                                personalCenterSl.finishRefresh();
                            }
                        }));
    }

    /**
     * Redraws the screen from userInfo and unreadMessageCountEntity and may run on every refresh.
     * It expects a non-null userrole and a non-null member level name, because both are compared
     * or switched on directly.
     */
    private void initViewData() {
        if (SPUtils.getTeenMode(mContext) == 1) {
            teenModeOpenIv.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.GONE);
        } else {
            teenModeOpenIv.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(userInfo.getNickname());
        }
        userNameTv.setText(userInfo.getNickname());
        // A null image list leaves the current avatar in place. Otherwise only the first URL is
        // loaded, with the default avatar drawable passed to ViewUtil.loadImg.
        if (userInfo.getImage() != null) {
            ViewUtil.loadImg(mContext, userInfo.getImage().get(0), userPhoto, R.drawable.userpic);
        }
        // 如果是艺人或歌手。 显示不一样的布局
        if (userInfo.getUserrole().equals(UserRoleType.歌手.toString())) {
            // 歌手
            myHomepageTv.setText("艺人主页");
            // Only the singer role shows the live-interaction row with its dynamic-count badge and
            // registers its click listener here. Every other role hides the row.
            initNumberView(liveInteractionNumber, userInfo.getDynamic_count());
            personalArtistEditorLayout.setVisibility(View.VISIBLE);
            liveInteractionLayout.setVisibility(View.VISIBLE);
            liveInteractionLayout.setOnClickListener(this);
        } else {
            // 不是歌手
            myHomepageTv.setText("我的主页");
            personalArtistEditorLayout.setVisibility(View.GONE);
            liveInteractionLayout.setVisibility(View.GONE);
        }
        // 是否显示积分商城
        if (userInfo.isIs_show_points_mall()) {
            // The points-mall link gets its listener only when the flag is on. When the flag is
            // off the view is only hidden.
            getT.setOnClickListener(this);
            getT.setVisibility(View.VISIBLE);
        } else {
            getT.setVisibility(View.GONE);
        }
        // 艺人、歌手显示大V标识，其他用户有铁粉信息时显示铁粉标识
        if (userInfo.getUserrole().equals(UserRoleType.艺人.toString()) || userInfo.getUserrole().equals(UserRoleType.歌手.toString())) {
            bigVIcon.setVisibility(View.VISIBLE);
            bigVIcon.setImageResource(R.drawable.icon_circle_dynamic_big_v);
        } else {
            // For roles other than artist and singer, the icon URL comes from the iron-fans entry,
            // with the fan drawable passed as fallback. Without an entry the icon is hidden.
            if (userInfo.getIronFans() != null) {
                bigVIcon.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, userInfo.getIronFans().getIcon(), bigVIcon, R.drawable.icon_fans);
            } else {
                bigVIcon.setVisibility(View.GONE);
            }
        }
        userId.setText("ID: " + userInfo.getUserid());
        userLevel.setImageResource(ViewUtil.getUserLevelImg(userInfo.getLevel()));
        // Example: with two VIP entries, two icons 18dp high with 4dp right margins are added. The
        // card's name, description, background and badge come from the first entry only.
        if (userInfo.getVip() != null && userInfo.getVip().size() > 0) {
            // 有VIP会员
            userVipLayout.removeAllViews();
            // removeAllViews just before this loop keeps a refresh from adding a second row of
            // icons next to the first.
            for (UserVipEntity allVip : userInfo.getVip()) {
                AppCompatImageView appCompatImageView = new AppCompatImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BaseUtils.dp2px(mContext, 18));
                layoutParams.rightMargin = BaseUtils.dp2px(mContext, 4);
                appCompatImageView.setLayoutParams(layoutParams);
                ViewUtil.loadImg(mContext, allVip.getIcon(), appCompatImageView);
                userVipLayout.addView(appCompatImageView);
            }
            upVipRt.setVisibility(View.GONE);
            vipMoreIv.setVisibility(View.VISIBLE);
            vipLayoutBgIv.setVisibility(View.VISIBLE);
            vipNameTv.setText(userInfo.getVip().get(0).getName());
            vipDescription.setText(userInfo.getVip().get(0).getDesc());
            ViewUtil.loadImg(mContext, userInfo.getVip().get(0).getBackground_image(), vipLayoutBgIv);
            vipLayoutBgMask.setImageResource(R.drawable.bg_personal_center_vip_mask);
            ViewUtil.loadImg(mContext, userInfo.getVip().get(0).getIcon(), vipLevelNameIv, R.drawable.icon_user_vip);
        } else {
            // 没VIP会员
            vipLayoutBgIv.setVisibility(View.GONE);
            // Without a VIP entry the card shows the banner description, a fixed name, a solid
            // colour mask and the member-level badge. The upgrade button depends only on
            // is_enable_vip_upgrade.
            vipMoreIv.setVisibility(View.GONE);
            if (userInfo.isIs_enable_vip_upgrade()) {
                // 可以升级会员
                upVipRt.setVisibility(View.VISIBLE);
            } else {
                // 不可以升级会员
                upVipRt.setVisibility(View.GONE);
            }
            vipDescription.setText(userInfo.getMember_banner_desc());
            vipNameTv.setText("星球VIP");
            vipLayoutBgMask.setImageResource(R.color.color_FF333333);
            vipLevelNameIv.setImageResource(getMemberVipImg());
        }
        // The member-level badge next to the name is set on every load, whether or not VIP entries
        // exist.
        userLevelName.setImageResource(getMemberVipImg());
        balanceTv.setText("¥" + BaseUtils.deleteMantissa(userInfo.getMoney()));
        // The int cast truncates the T-money, so 12.9 is shown as "12".
        tMoneyTv.setText((int) userInfo.getTMoney() + "");
        // Example: at = 2, follow = 0 and letter = 1 give a numeric badge of 3 and hide the tag.
        // If all three are 0 but notice is 4, only the tag shows. Notices never add to the number.
        int unreadMessageCount = 0;
        if (unreadMessageCountEntity != null) {
            unreadMessageCount = unreadMessageCountEntity.getAt() + unreadMessageCountEntity.getFollow() + unreadMessageCountEntity.getLetter();
        }
        if (unreadMessageCount > 0) {
            messageTag.setVisibility(View.GONE);
            personalMessageNumber.setVisibility(View.VISIBLE);
            personalMessageNumber.setText(unreadMessageCount + "");
        } else {
            if (unreadMessageCountEntity != null && unreadMessageCountEntity.getNotice() > 0) {
                messageTag.setVisibility(View.VISIBLE);
            } else {
                messageTag.setVisibility(View.GONE);
            }
            personalMessageNumber.setVisibility(View.GONE);
        }
        // Each counter passes through initNumberView, so a count of zero hides its badge instead
        // of showing "0".
        initNumberView(orderNumber, userInfo.getOrdernum());
        initNumberView(discountNumber, userInfo.getCouponnum());
        initNumberView(storeWineNumber, userInfo.getWine_coupon_total());
        initNumberView(ticketNumber, userInfo.getTicketnumber());
        initNumberView(bookSeatOrderNumber, userInfo.getBook_seat_count());
        initNumberView(taskNumber, userInfo.getTasksCount());
        // showPopup runs after every successful load, but it shows a given popup id only once.
        showPopup();
    }

    /**
     * Maps the three named member levels to their badges, and any other name falls through to the
     * silver badge. The name must be non-null, because switching on a String dereferences it.
     */
    private int getMemberVipImg() {
        switch (userInfo.getMember_level_name()) {
            case "钻石会员":
                return R.drawable.icon_user_level_diamond;
            case "白金会员":
                return R.drawable.icon_user_level_platinum;
            case "黑金会员":
                return R.drawable.icon_user_level_black_gold;
        }
        return R.drawable.icon_user_level_silver;
    }

    /**
     * 设置红点图标
     */
    private void initNumberView(RTextView textView, int num) {
        // Zero and negative counts hide the badge. For example, 5 shows "5" and 0 hides the view.
        if (num > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num + "");
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The live-interaction and points-mall ids arrive here only after a
        // load in initViewData has registered their listeners.
        switch (v.getId()) {
            // 点击头像
            case R.id.user_photo:
                // The dialog is created on the first avatar tap and reused after that. Its two
                // callbacks start the camera or the album picker, and both results return through
                // onActivityResult.
                if (uploadUserPhotoDialog == null) {
                    uploadUserPhotoDialog = new UploadUserPhotoDialog(mContext);
                    uploadUserPhotoDialog.setUserPhotoSelect(new UploadUserPhotoDialog.UploadUserPhotoSelect() {
                        @Override
                        public void camera() {
                            openCamera();
                        }

                        @Override
                        public void photoAlbum() {
                            startImageSelector();
                        }
                    });
                }
                uploadUserPhotoDialog.show();
                break;
            // 关注
            case R.id.attention_layout:
                startActivity(UserAttentionActivity.class);
                break;
            // 收藏
            case R.id.collect_layout:
                startActivity(UserCollectActivity.class);
                break;
            // 动态
            case R.id.dynamic_layout:
                // 点击我的主页，进入到自己的主页
            case R.id.my_homepage_layout:
                // 判断用户的身份是什么，进行跳转到指定的主页（根据UserRole字段值判断）
                if (userInfo == null) {
                    break;
                }
                // The dynamic row falls through to this homepage case. Singers open the artist
                // page by artist id, and every other role opens its user homepage by user token.
                if (userInfo.getUserrole().equals(UserRoleType.歌手.toString())) {
                    JumpPageManager.jumpToArtistHomePage(mContext, userInfo.getArtistid());
                } else {
                    JumpPageManager.jumpToUserHomepage(mContext, userInfo.getUsertoken());
                }
                break;
            // 点击酒劵
            case R.id.wine_coupon_layout:
                startActivity(WineCouponActivity.class);
                break;
            // 优惠券
            case R.id.discount_layout:
                startActivity(CouponActivity.class);
                break;
            // 票务
            case R.id.ticket_layout:
                startActivity(UserTicketListActivity.class);
                break;
            // 订单
            case R.id.order_layout:
                startActivity(UserOrderActivity.class);
                break;
            // 充值
            case R.id.top_up_balance:
                startActivity(RechargeActivity.class);
                break;
            // 余额详情
            case R.id.money_layout:
                startActivity(BalanceActivity.class);
                break;
            //预定
            case R.id.booking_layout:
                startActivity(SeatOrderActivity.class);
                break;
            // 个人设置
            case R.id.personal_setting: {
                // Among the onClick cases, only the settings entry checks login here. Users who
                // are not logged in go to the login flow through jumpLogin(false).
                if (SPUtils.isLogin(getContext())) {
                    startActivity(UserSetActivity.class);
                } else {
                    jumpLogin(false);
                }
                break;
            }
            // 消息布局
            case R.id.personal_message_layout:
                startActivity(MessageCenterActivity.class);
                break;
            // T币详情
            case R.id.t_money_layout: {
                // Teen mode (value 1) blocks this entry with a tip, as it does for the VIP card
                // and the points mall. Otherwise the current T-money is passed under "userTMoney".
                if (SPUtils.getTeenMode(mContext) == 1) {
                    // 青少年模式阻断
                    BaseUtils.toastTeenModeTips(mContext);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("userTMoney", userInfo.getTMoney());
                    startActivity(TMoneyActivity.class, bundle);
                }
            }
            break;
            // 任务
            case R.id.task_layout:
                startActivity(UserTaskActivity.class);
                break;
            // 直播互动
            case R.id.live_interaction_layout:
                //跳转到直播互动
                startActivity(LiveInteractionMessageActivity.class);
                break;
            // 艺人管理后台
            case R.id.personal_artist_editor_layout:
                // The page URL is ArtistManager.getJumpeActionType() followed directly by the
                // artist id, and the shared intent field is replaced by this new Intent.
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", ArtistManager.getJumpeActionType() + userInfo.getArtistid());
                intent.putExtra("title", "艺人管理后台");
                startActivity(intent);
                break;
            case R.id.teen_mode_open_iv:
                // 进入青少年模式界面
                startActivity(TeenModeActivity.class);
                break;
            // 点击等级说明
            case R.id.user_level:
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("等级说明", "https://web.music-app.example/appweb/static/levelInfo.html"));
                break;
            // 点击VIP会员
            case R.id.vip_layout:
                if (SPUtils.getTeenMode(mContext) == 1) {
                    // 青少年模式阻断
                    BaseUtils.toastTeenModeTips(mContext);
                } else {
                    // VIP users go to the link of their first VIP entry and others to the member
                    // banner URL, which matches what initViewData shows on the card.
                    if (userInfo.getVip() != null && userInfo.getVip().size() > 0) {
                        // 是VIP
                        startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", userInfo.getVip().get(0).getLink()));
                    } else {
                        // 不是VIP
                        startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("会员中心", userInfo.getMember_banner_url()));
                    }
                }
                break;
            // 去拿T币
            case R.id.get_t:
                if (SPUtils.getTeenMode(mContext) == 1) {
                    // 青少年模式阻断
                    BaseUtils.toastTeenModeTips(mContext);
                } else {
                    toPointsMall();
                }
                break;
        }
    }

    private void doJumpAction(int type, Intent intent) {
        if (SPUtils.isLogin(getContext())) {
            if (intent != null) {
                intent.putExtra("type", type);
                intent.setClass(getContext(), MineManagerActivity.class);
                getContext().startActivity(intent);
            }
        } else {
            jumpLogin(false);
        }
    }

    /**
     * A popup shows only when it exists, is enabled and its id differs from the stored one. The id
     * is saved before showing, so a popup with id X appears once. The next refresh finds X stored
     * and skips it, while a new id replaces X and shows.
     */
    private void showPopup() {
        PersonalCenterPopupEntity popup = userInfo.getPopup();
        if (popup != null && popup.isEnable() && !BaseSharedPreferences.getPersonalCenterPopupId().equals(popup.getPopup_id())) {
            BaseSharedPreferences.savePersonalCenterPopupId(popup.getPopup_id());
            PersonalCenterTipDialog personalCenterTipDialog = new PersonalCenterTipDialog(mContext, popup);
            personalCenterTipDialog.show();
        }
    }

    //---------------------------用户头像----------------------------------------
    private UploadUserPhotoDialog uploadUserPhotoDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. Request code 0 starts the album picker and 5
        // opens the camera once granted, and a denial does nothing.
        if (requestCode == 0 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startImageSelector();
            }
        }
        if (requestCode == 5 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        }
    }

    /**
     * Absolute path of the file the camera writes to. openCamera sets it before the capture
     * starts, and it is read when request code 2 returns.
     */
    private String cameraPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10607 is the one passed to PickConfig in startImageSelector. Only the first
        // selected item is used: it is shown at once from the decoded file and then uploaded.
        if (requestCode == 10607 && data != null) {
            List<LocalMedia> localMedias = data.getParcelableArrayListExtra("ResultSelect");
            if (localMedias != null && !localMedias.isEmpty()) {
                String compressPath = localMedias.get(0).getPath();
                userPhoto.setImageBitmap(BitmapFactory.decodeFile(compressPath));
                uploadImage(compressPath);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // File.length() is 0 for a missing or empty file, so a cancelled or failed capture
            // uploads nothing.
            if (cameraPath != null && new File(cameraPath).length() > 0) {
                String mPicName;
                File mFile = new File(cameraPath);
                mPicName = mFile.getAbsolutePath();
                FileInputStream mFis = null;
                try {
                    mFis = new FileInputStream(mFile);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;// 图片宽高缩小为原来的八分之一
                    // Example: a 4000×3000 capture decodes at about 500×375. That preview is
                    // rotated by the degree read from the file, while the upload below still sends
                    // the full-size file by path.
                    Bitmap bmp = BitmapFactory.decodeStream(mFis, null, options);
                    int i = FileUtils.readPictureDegree(mFile.getAbsolutePath());
                    Bitmap bitmap = FileUtils.rotateImageView(i, bmp);
                    userPhoto.setImageBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (mFis != null) {
                        try {
                            mFis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                uploadImage(mPicName);
            }
        }
        // super runs for every request code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openCamera() {
        //调用照相机
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有可以处理拍照的应用
        if (openCameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // The file is created and its path stored before launch because, with EXTRA_OUTPUT
            // set, the image is written to that file. If no app can handle the capture intent,
            // nothing starts and cameraPath keeps its old value.
            File mCurrentPhotoFile = FileUtils.createCameraFile(mContext);
            cameraPath = mCurrentPhotoFile.getAbsolutePath();
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.parUri(mContext, mCurrentPhotoFile));
            startActivityForResult(openCameraIntent, 2);
        }
    }

    /**
     * 打开图片选择
     */
    private void startImageSelector() {
        // The fragment and code 10607 are passed to the builder so that the pick result reaches
        // this fragment's onActivityResult under that code.
        new PickConfig.Builder((Activity) mContext, "cn.zenrorio.dudumusic")//应用包名
                .mediaType(0)//显示类型 图片
                .isneedcamera(false)//是否需要显示拍照按钮
                .specialRequestCode(10607)//自定义requestcode
                .spanCount(3)//显示列数
                .fragment(this)//传入当前fragment
                .pickMode(1)//选择模式
                .build();
    }

    /**
     * 上传头像到七牛
     */
    private void uploadImage(String path) {
        // Uploads a one-item list. A token failure and an upload error show the same failure
        // toast, and success hands the first returned URL to setUploadUserPhoto.
        List<String> imgs = new ArrayList<>();
        imgs.add(path);
        HttpRetrofit.getPrefixServer().getQiniuUpToken("user", null).compose(RxSchedulers.io_main())
                .subscribe(new c<QiNiuToken>() {
                    @Override
                    public void call(QiNiuToken token) {
                        QiNiuUtils.putImgs(token.getToken(), imgs, new SimpleQiNiuUploadCallBack() {
                            @Override
                            public void onSuccess(List<QiNiuUploadFileEntity> mFiles) {
                                String pic_url = mFiles.get(0).getUrl();
                                setUploadUserPhoto(pic_url);
                            }

                            @Override
                            public void onError(String mS) {
                                BaseUtils.toastErrorShow(mContext, "头像上传失败");
                            }
                        });
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "头像上传失败");
                    }
                });
    }

    private void setUploadUserPhoto(String photo) {
        // Sends the new image together with the current birthday, sign, sex and nickname from
        // userInfo, so those fields are submitted with their present values.
        UpdateUserInfoBody body = new UpdateUserInfoBody();
        body.setUsertoken(UserInfoUtils.getUserToken(mContext));
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            // The stored birthday is parsed as epoch milliseconds and formatted as yyyy-MM-dd. An
            // empty value is left out, and a non-empty value must be numeric for Long.parseLong.
            body.setBirthday(TimeUtils.longToString(Long.parseLong(userInfo.getBirthday()), "yyyy-MM-dd"));
        }
        // An empty photo URL leaves the image unset in the request body.
        if (!TextUtils.isEmpty(photo)) {
            body.setImage(photo);
        }
        body.setSign(userInfo.getSign());
        body.setSex(userInfo.getSex() + "");
        body.setNickname(userInfo.getNickname());
        rxManager.add(HttpRetrofit.getPrefixServer().postUpdateUserInfo(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // On success the local copy gets the new URL as its only image and is
                        // written back through SPUtils.setUserInfo. The on-screen avatar is not
                        // reloaded, because it already shows the picked picture.
                        if (baseEntity.getResult() == 1) {
                            List<String> images = new ArrayList<>();
                            images.add(photo);
                            userInfo.setImage(images);
                            SPUtils.setUserInfo(mContext, userInfo);
                        } else {
                            BaseUtils.toastErrorShow(mContext, "头像上传失败");
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "头像上传失败");
                    }
                }));
    }

    /**
     * 去拿T币
     */
    private void toPointsMall() {
        // Requests a points-mall URL with the "login" argument. Only result 1 opens it in
        // WebTitleActivity with an empty title, and other results and errors show nothing.
        rxManager.add(HttpRetrofit.getPrefixServer().getPointsMallUrl(UserInfoUtils.getUserToken(mContext), "login")
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<String>>() {
                    @Override
                    public void call(BaseEntity<String> entity) {
                        if (entity.getResult() == 1) {
                            startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", entity.getData()));
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    @Override
    protected String getTCAgentName() {
        return "我的页面";
    }

    @Override
    public void isVisibleToUser(boolean isFirstVisiable) {

    }

    @Override
    public void isGoneToUser(boolean goneToUser) {

    }

    @Override
    public void onResume() {
        // Set before super.onResume(), so the flag is already true while the base class handles
        // resume.
        isUpPageTitle = true;
        super.onResume();
    }
}
