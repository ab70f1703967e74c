/*
 * About screen that shows the app version and offers update checking, a contact panel with phone
 * numbers, business mail, a blog page, copying an official account name, and image sharing.
 * BaseActivity drives setup through initView, initData and setClickListener, and every registered
 * view's clicks go to one onClick that drops fast double taps. initData fetches contact numbers
 * from a dictionary endpoint; the call sheet is built from them on first use, and a call needs the
 * call permission. A bottom panel with a mask slides in and out, and back closes that panel before
 * it finishes the activity.
 */
package cn.zenrorio.dudumusic.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.DictionaryEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.aaNew.utils.PermissionMsg;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.common.iface.DialogListener;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;
import rx.functions.Action1;

public class AboutActivity extends BaseActivity {

    private TextView btnContact;
    private TextView contactUsSubmit;
    private TextView tvTopVersion;
    private TextView tvBottomVersion;
    private TextView btnMask;
    private View btnCheckUpdate;
    private View btnBack;
    private View blockContact;
    private View blockBusiness;
    private View blockBlog;
    private View blockWebChat;
    private View blockContactDialog;
    private CustomTextView shareWechatFriends;
    private CustomTextView shareCircleOfFriends;
    private CustomTextView cancel;
    /**
     * Filled asynchronously by the dictionary request. It stays null until that request succeeds,
     * and until then the contact tap does nothing.
     */
    private DictionaryEntity dictionaryEntity;
    /**
     * Built on the first tap that finds numbers, then shown again on later taps without being
     * rebuilt.
     */
    private ActionSheetDialog phoneDialog;

    @Override
    public void initView() {
        // Views are looked up only after setContentView; setClickListener depends on these fields.
        setContentView(R.layout.activity_about);
        btnContact = (TextView) findViewById(R.id.about_us_contact_submit);
        contactUsSubmit = (TextView) findViewById(R.id.contact_us_submit);
        tvTopVersion = (TextView) findViewById(R.id.about_us_version);
        tvBottomVersion = (TextView) findViewById(R.id.about_us_bottom_version);
        btnMask = (TextView) findViewById(R.id.about_us_mask);
        btnCheckUpdate = findViewById(R.id.about_us_check_update_block);
        btnBack = findViewById(R.id.about_us_back);
        blockContact = findViewById(R.id.about_us_contact_block);
        blockBusiness = findViewById(R.id.about_us_business_block);
        blockBlog = findViewById(R.id.about_us_blog_block);
        blockWebChat = findViewById(R.id.about_us_webchat_block);
        blockContactDialog = findViewById(R.id.about_us_contact_dialog_block);
        shareWechatFriends = (CustomTextView) findViewById(R.id.share_wechat_friends);
        shareCircleOfFriends = (CustomTextView) findViewById(R.id.share_circle_of_friends);
        cancel = (CustomTextView) findViewById(R.id.cancel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTopVersion.setText("v" + BaseUtil.getVersion());
        // The version is formatted into a string resource that takes it as an argument.
        tvBottomVersion.setText(getResources().getString(R.string.about_us_bottom_version, BaseUtil.getVersion()));

        // Listens for RxBus code 27 on the main thread; its action shows the latest-version toast
        // when the value is true.
        RxBus.getInstance().registerMain(27, rxViewVisiableAction);
        // mContext must be set before any click, because the phone sheet and callPhone use it.
        mContext = this;
        // io_main runs the request off the main thread and delivers the result on it. Errors are
        // swallowed, so dictionaryEntity simply stays null.
        HttpRetrofit.getPrefixServer().getDictionaryData("contact_number").
                compose(RxSchedulers.<BaseEntity<DictionaryEntity>>io_main()).subscribe(new Consumer<BaseEntity<DictionaryEntity>>() {
            @Override
            public void accept(BaseEntity<DictionaryEntity> dictionaryEntityBaseEntity) {
                dictionaryEntity = dictionaryEntityBaseEntity.getData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(this);
        btnCheckUpdate.setOnClickListener(this);
        btnMask.setOnClickListener(this);
        btnContact.setOnClickListener(this);
        contactUsSubmit.setOnClickListener(this);
        blockWebChat.setOnClickListener(this);
        blockBlog.setOnClickListener(this);
        blockBusiness.setOnClickListener(this);
        blockContact.setOnClickListener(this);
        shareWechatFriends.setOnClickListener(this);
        shareCircleOfFriends.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void doShowContactDialogAction() {
        // The panel is made visible before the slide so it is drawn while it moves in from below
        // by its own height.
        blockContactDialog.setVisibility(View.VISIBLE);
        btnMask.setVisibility(View.VISIBLE);
        AnimationUtil.doSlidingInFromBottom(blockContactDialog, blockContactDialog.getHeight(), false);
    }

    private void doHiddenContactDialogAction() {
        // Cancels a slide-in that is still running so it does not overlap the slide-out.
        if (blockContactDialog.getAnimation() != null) blockContactDialog.getAnimation().cancel();
        btnMask.setVisibility(View.GONE);
        AnimationUtil.doSlidingOutFromBottom(blockContactDialog, blockContactDialog.getHeight(), false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the panel in the layout, so getHeight still
                // returns its height for the next slide.
                blockContactDialog.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void doCheckUpdateAction() {
        // The activity is passed as the context and as both callbacks; the reply comes back
        // through processNetData.
        HttpImpls.checkVersion(this, this, this);
    }

    private void doWebChatAction() {
        BaseUtil.copyToClipboard(getResources().getString(R.string.official_webchat_account), this);
        ViewUtil.showToast(this, getResources().getString(R.string.official_webchat_account_copy_tip));
    }

    private void doBlogAction() {
        CommonManager.jumpToComWebView(this, "http://blog.example/official", getResources().getString(R.string.app_name), null);
    }

    private void doBusinessAction() {
        BaseUtil.openMail(this, "business@mail.example");
    }

    /**
     * The contact block only closes the sliding panel.
     */
    private void doContactAction() {
        doHiddenContactDialogAction();
    }

    @Override
    public void doFinishAction() {
        // While the panel is visible, back only slides it out; a further back finishes the
        // activity.
        if (blockContactDialog.getVisibility() == View.VISIBLE) {
            doHiddenContactDialogAction();
            return;
        }
        super.doFinishAction();
    }

    @Override
    public void onClick(View v) {
        if (ButtonClickUtils.isFastDoubleClick()) {
            return;
        }
        if (v == btnBack) {
            doFinishAction();
        } else if (v == btnCheckUpdate) {
            doCheckUpdateAction();
        } else if (v == btnContact) {
            doShowContactDialogAction();
        } else if (v == contactUsSubmit) {
            // Does nothing until the dictionary request has returned at least one number.
            if (dictionaryEntity != null && dictionaryEntity.getItems().size() > 0) {
                if (phoneDialog == null) {
                    // The sheet items are the numbers as a String array, with the title hidden and
                    // sizes taken from dimension resources.
                    phoneDialog = new ActionSheetDialog(
                            mContext, dictionaryEntity.getItems().toArray(new String[0]), null)
                            .isTitleShow(false).dividerHeight(BaseUtils.getXmlDef(mContext, R.dimen.divider_height)).itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp)).itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
                    phoneDialog.setOnOpenItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped position indexes the same list the sheet was built from.
                            callPhone(dictionaryEntity.getItems().get(position));
                        }
                    });
                }
                phoneDialog.show();
            }
        } else if (v == blockWebChat) {
            doWebChatAction();
        } else if (v == blockBlog) {
            doBlogAction();
        } else if (v == blockBusiness) {
            doBusinessAction();
        } else if (v == blockContact) {
            doContactAction();
        } else if (v == btnMask) {
            doHiddenContactDialogAction();
        } else if (v == shareWechatFriends) {
            // The two share buttons send the same drawable's bitmap and differ only in the last
            // argument, 0 or 1.
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.aboutus_img)).getBitmap();
            ShareComponentUtil.getInstance().shareImgWeChat(this, bitmap, 0);
        } else if (v == shareCircleOfFriends) {
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.aboutus_img)).getBitmap();
            ShareComponentUtil.getInstance().shareImgWeChat(this, bitmap, 1);
        } else if (v == cancel) {
            doHiddenContactDialogAction();
        }
    }

    private void callPhone(String phone) {
        CallbackPermissionUtils callbackPermissionUtils = CallbackPermissionUtils.getInstance();
        PermissionMsg msg = callbackPermissionUtils.checkPhoneCallPermission(mContext);
        // An empty list means no permission is missing, so the number is dialed directly through
        // ACTION_CALL with a tel: URI; otherwise the missing permissions are requested with
        // request code 6.
        if (msg.getPermissionList().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            mContext.startActivity(intent);
        } else {
            callbackPermissionUtils.requestPermissions(mContext, msg, 6);
        }
    }

    private Action1<Boolean> rxViewVisiableAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean isVisiable) {
            // Only true shows the toast; false is ignored.
            if (isVisiable) {
                ViewUtil.showToast(AboutActivity.this, getResources().getString(R.string.check_update_latest_version));
            }
        }
    };

    @Override
    public void processNetData(String url, String data) {
        // The URL is normalized by BaseUtil.getGetUrl before it is compared with VERSION_URL.
        url = BaseUtil.getGetUrl(url);
        if (ApiConstant.VERSION_URL.equals(url)) {//检测版本更新数据处理
            // HomePageManager handles the version reply with this activity as its context.
            HomePageManager.doCheckVersionCallBack(data, this);
        }
    }

    private DialogListener dialogListener = new DialogListener() {

        @Override
        public void onCancel() {
            doShowContactDialogAction();
        }

        @Override
        public void onCall(int itemId, String tel) {

        }
    };

}
