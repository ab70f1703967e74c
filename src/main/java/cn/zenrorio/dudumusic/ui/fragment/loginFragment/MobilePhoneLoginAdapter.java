/*
 * Swaps the one-tap phone-login SDK's built-in authorization page for the app's own layout, while
 * still driving the SDK's hidden controls behind it. onCreate grabs the SDK views, hides the stock
 * body and title, inflates the custom layout into the SDK container, then sets a transparent,
 * edge-to-edge status bar and sensor-driven orientation. onResume binds the custom views, shows
 * the masked number the SDK resolved, and wires the buttons. Login is forwarded to the SDK's own
 * button only once the agreement is ticked. The switch-to-captcha, switch-to-password and cancel
 * actions are broadcast on RxEventBus for the login fragment to handle.
 */
package cn.zenrorio.dudumusic.ui.fragment.loginFragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBusMessage;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.activity.WindowCutoutHelper;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.AppManager;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.SIMCardInfo;
import cn.zenrorio.dudumusic.util.UrlTextClickableSpan;

import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.component.LoginAdapter;

public class MobilePhoneLoginAdapter extends LoginAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ViewGroup vgBody;
    private RelativeLayout rlTitle;
    private LinearLayout vgContainer;
    private Activity activity;
    private CheckBox cbAgreement;
    private TextView tvAgreement;
    private Button btnLogin;
    private TextView tvOwnPhone;
    private TextView tvSecurityPhone;
    private String operator;

    private View mContentView;
    private CustomTextView userPrivacyTv;
    private ImageView toolbarCloseImage;
    private CustomTextView userAgreementTv;
    private CustomTextView operatorNameTv;
    private CustomTextView changeCaptchaLogin;
    private AppCompatImageView privacyAgreementCheckIv;
    private BabushkaText privacyAgreementTv;
    private LinearLayout privacyAgreementLayout;
    private CustomTextView changePasswordLogin;
    /**
     * Starts unticked, so login is blocked until the user taps the agreement row at least once;
     * changeAgreement is the only writer.
     */
    private boolean isCheckAgreement = false;
    private String url;

    @Override
    public void onCreate() {
        super.onCreate();

        // init must run first: setImmTheme and requestOrientation use the activity and vgContainer
        // it assigns.
        init();

        setImmTheme();
        requestOrientation();

        int mCurrentOrientation = activity.getResources().getConfiguration().orientation;//获取当前屏幕方向
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on mContentView having been inflated in init during onCreate. Views and listeners
        // are looked up and attached again on every resume rather than once.
        CustomTextView mobile_phone_number_tv = (CustomTextView) mContentView.findViewById(R.id.mobile_phone_number_tv);
        // Copies the masked number from the SDK's hidden phone field, so the custom screen shows
        // exactly what the SDK will authorize.
        mobile_phone_number_tv.setText(getSecurityPhoneText().getText());
        mobile_phone_number_tv.setSelected(true);
        RTextView login_tv = (RTextView) mContentView.findViewById(R.id.login_tv);
        login_tv.setSelected(true);
        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the SDK's hidden login button starts its token flow; the result arrives
                // in the fragment's GetTokenCallback, not here.
                if (isCheckAgreement) {
                    btnLogin.performClick();
                } else {
                    BaseUtils.toastErrorShow(activity, "请先勾选同意用户协议");
                }
            }
        });
        operatorNameTv = (CustomTextView) mContentView.findViewById(R.id.operator_name_tv);
        changeCaptchaLogin = (CustomTextView) mContentView.findViewById(R.id.change_captcha_login);
        changePasswordLogin = (CustomTextView) mContentView.findViewById(R.id.change_password_login);
        privacyAgreementCheckIv = (AppCompatImageView) mContentView.findViewById(R.id.privacy_agreement_check_iv);
        privacyAgreementTv = (BabushkaText) mContentView.findViewById(R.id.privacy_agreement_tv);
        privacyAgreementLayout = (LinearLayout) mContentView.findViewById(R.id.privacy_agreement_layout);
        userAgreementTv = (CustomTextView) mContentView.findViewById(R.id.user_agreement_tv);
        userPrivacyTv = (CustomTextView) mContentView.findViewById(R.id.user_privacy_tv);
        toolbarCloseImage = (ImageView) mContentView.findViewById(R.id.toolbar_close_image);
        // Labels the authentication with the operator name reported by SIMCardInfo at resume time.
        operatorNameTv.setText(SIMCardInfo.getCellularOperator() + "认证");

        // Rebuilt on each resume, which is why initPrivacyAgreementText resets the text before
        // adding pieces.
        initPrivacyAgreementText();

        mContentView.findViewById(R.id.privacy_agreement_check_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAgreement();
            }
        });

        changeCaptchaLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's handler for this event ignores the payload and uses its own
                // phoneNumber field.
                RxEventBus.getDefault().send("changeCaptchaLogin", getSecurityPhoneText().getText());
            }
        });

        changePasswordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxEventBus.getDefault().send("changePasswordLogin", getSecurityPhoneText().getText());
            }
        });

        toolbarCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the SDK page and both login activities, then notifies listeners with
                // "loginCancel" before also triggering the SDK's own close control.
                SecVerify.finishOAuthPage();
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                activity.finish();
                RxEventBus.getDefault().send("loginCancel", new RxEventBusMessage());
                getLeftCloseImage().performClick();
            }
        });

    }

    private void changeAgreement() {
        // Flips the flag and mirrors it to the SDK's hidden checkbox and the visible check icon,
        // so all three stay in step on every tap.
        isCheckAgreement = !isCheckAgreement;
        cbAgreement.setChecked(isCheckAgreement);
        privacyAgreementCheckIv.setImageResource(isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
    }


    private void init() {
        vgBody = getBodyView();
        // The cast assumes the SDK's container is a LinearLayout; the LinearLayout.LayoutParams
        // below depend on that.
        vgContainer = (LinearLayout) getContainerView();
        activity = getActivity();
        rlTitle = getTitlelayout();
        btnLogin = getLoginBtn();
        tvSecurityPhone = getSecurityPhoneText();
        cbAgreement = getAgreementCheckbox();
        operator = getOperatorName();
        // 隐藏自带的授权登录页面
        vgBody.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
        // 添加自己的布局
        mContentView = View.inflate(activity, R.layout.fragment_mobile_phone_login, null);
        // The custom layout fills the whole container, covering the space left by the hidden stock
        // views.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vgContainer.addView(mContentView, params);
    }


    private void initPrivacyAgreementText() {
        // Clears earlier pieces so repeated onResume calls do not append the agreement text twice.
        privacyAgreementTv.reset();
        privacyAgreementTv.addPiece(BaseUtils.builderPiece("我已阅读并同意", Color.parseColor("#FFADADAD")
                , (int) activity.getResources().getDimension(R.dimen.text_size_11sp)));
        String operatorStr = "";
        // Operator types 1, 2 and 3 each select that operator's terms title and URL. For any other
        // type, operatorStr and url keep their current values and are still used for the clickable
        // piece below.
        if (SIMCardInfo.getCellularOperatorType() == 1) {
            url = "https://wap.cmpassport.com/resources/html/contract.html";
            operatorStr = "中国移动认证服务条款";
        } else if (SIMCardInfo.getCellularOperatorType() == 2) {
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            operatorStr = "中国联通认证服务条款";
        } else if (SIMCardInfo.getCellularOperatorType() == 3) {
            url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
            operatorStr = "中国电信认证服务条款";
        }

        // Blue pieces are clickable and open their URL through UrlTextClickableSpan; grey pieces
        // are plain text, all at the same 11sp size.
        privacyAgreementTv.addPiece(BaseUtils.builderClickPiece(operatorStr, Color.parseColor("#337FE5")
                , (int) activity.getResources().getDimension(R.dimen.text_size_11sp), new UrlTextClickableSpan(activity, url), 1));
        privacyAgreementTv.addPiece(BaseUtils.builderPiece("、", Color.parseColor("#FFADADAD")
                , (int) activity.getResources().getDimension(R.dimen.text_size_11sp)));
        privacyAgreementTv.addPiece(BaseUtils.builderClickPiece("《用户协议》", Color.parseColor("#337FE5")
                , (int) activity.getResources().getDimension(R.dimen.text_size_11sp), new UrlTextClickableSpan(activity, ServerTypeConstant.USER_AGREEMENT_HTTP), 1));
        privacyAgreementTv.addPiece(BaseUtils.builderPiece("、", Color.parseColor("#FFADADAD")
                , (int) activity.getResources().getDimension(R.dimen.text_size_11sp)));
        privacyAgreementTv.addPiece(BaseUtils.builderClickPiece("《个人信息保护政策》", Color.parseColor("#337FE5")
                , (int) activity.getResources().getDimension(R.dimen.text_size_11sp), new UrlTextClickableSpan(activity, ServerTypeConstant.USER_PRIVACY_HTTP), 1));
        privacyAgreementTv.addPiece(BaseUtils.builderPiece("，未注册手机号码验证后将创建听果账号", Color.parseColor("#FFADADAD")
                , (int) activity.getResources().getDimension(R.dimen.text_size_11sp)));
        privacyAgreementTv.display();
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // agreement links would not open.
        privacyAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {

    }

    private void requestOrientation() {
        // Lets the login page rotate with the device sensor regardless of the orientation the host
        // activity declared.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    private void setImmTheme() {
        int mSDKVersion = Build.VERSION.SDK_INT;
        // Lays content out under a transparent status bar. The bar's background is drawn by the
        // window, so FLAG_TRANSLUCENT_STATUS is cleared in favour of
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // 6.0及以上使用浅色状态栏
        if (mSDKVersion >= Build.VERSION_CODES.M) {
            // This call replaces the earlier flag set, so from API 23 on, LAYOUT_STABLE is dropped
            // and dark status-bar icons are requested.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Pads the container by the system bar insets so the custom layout does not sit under the
        // transparent status bar.
        vgContainer.setFitsSystemWindows(true);
        //适配刘海屏全面屏机型
        if (mSDKVersion >= Build.VERSION_CODES.P) {
            // getAttributes returns the window's current params; setAttributes must be called
            // again for the cutout mode change to take effect.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            WindowCutoutHelper.setLayoutInDisplayCutoutMode(lp, 1);
            activity.getWindow().setAttributes(lp);
        }
    }

}
