/*
 * Replaces the SecVerify one-tap login page with a custom layout. On create it hides the SDK's own
 * body and title, appends an inflated layout to the SDK container, and sets an edge-to-edge status
 * bar and sensor orientation. On resume it binds the custom views, shows the phone text taken from
 * the SDK, and builds the agreement line whose first link depends on the carrier type. The custom
 * login view forwards to the hidden SDK login button only after the user ticks the agreement. That
 * state is held in isCheckAgreement and copied into the SDK checkbox. Other controls post named
 * RxEventBus events to switch login mode or cancel.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.loginFragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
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

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBusMessage;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.SIMCardInfo;
import cn.zenrorio.dudumusic.aaNew.utils.UrlTextClickableSpan;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.component.LoginAdapter;

/**
 *    Description:自定义布局
 */

public class MobilePhoneLoginAdapter extends LoginAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * SDK container cast to LinearLayout; the custom layout is appended to it, and the cast throws
     * if the SDK supplies another ViewGroup type.
     */
    private LinearLayout vgContainer;
    private ViewGroup vgBody;
    /**
     * The SDK's own login button; it stays inside the hidden body and is only clicked
     * programmatically from the custom login view.
     */
    private Button btnLogin;
    private TextView tvOwnPhone;
    private TextView tvSecurityPhone;
    private TextView tvAgreement;
    /**
     * SDK agreement checkbox, set from isCheckAgreement on every toggle.
     */
    private CheckBox cbAgreement;
    private Activity activity;
    private RelativeLayout rlTitle;
    private String operator;

    private CustomTextView operatorNameTv;
    private CustomTextView changeCaptchaLogin;
    private CustomTextView changePasswordLogin;
    /**
     * Starts false for each new adapter, so until the user ticks the agreement the login view only
     * shows a toast.
     */
    private boolean isCheckAgreement = false;
    private AppCompatImageView privacyAgreementCheckIv;
    private BabushkaText privacyAgreementTv;
    private CustomTextView userAgreementTv;
    private CustomTextView userPrivacyTv;
    private LinearLayout privacyAgreementLayout;
    private ImageView toolbarCloseImage;
    /**
     * Root of the inflated custom layout; created in init and searched in onResume, so onCreate
     * must have run first.
     */
    private View mContentView;
    /**
     * Carrier terms link chosen in initPrivacyAgreementText; being a field, it keeps its previous
     * value when no carrier type matches.
     */
    private String url;


    @Override
    public void onCreate() {
        super.onCreate();
        // init must run first: setImmTheme needs vgContainer and activity, and requestOrientation
        // needs activity, all assigned there.
        init();
        setImmTheme();
        requestOrientation();

        int orientation = activity.getResources().getConfiguration().orientation;
    }

    private void requestOrientation() {
        // Lets the sensor choose the orientation, replacing any orientation requested for this
        // activity before.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * 设置状态栏和沉浸式主题
     */
    private void setImmTheme() {
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the content is laid out under a transparent status bar; the translucent
            // flag is cleared so the colour set below applies.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and up the flags are replaced, not added: LAYOUT_STABLE is dropped and
                // LIGHT_STATUS_BAR asks for dark status bar icons.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // Set on every API level so the container pads itself away from the system bars its
        // content now lies under.
        vgContainer.setFitsSystemWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // On API 28 and up the window may extend into a display cutout along the short edges.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    private void init() {
        // Each SDK view is fetched once and cached in fields read by the later callbacks.
        vgBody = getBodyView();
        vgContainer = (LinearLayout) getContainerView();
        activity = getActivity();
        rlTitle = getTitlelayout();
        btnLogin = getLoginBtn();
        tvSecurityPhone = getSecurityPhoneText();
        cbAgreement = getAgreementCheckbox();
        operator = getOperatorName();
        //隐藏自带的布局
        vgBody.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
        // Inflated with no parent, so the XML root's layout params are not applied; the
        // MATCH_PARENT params below supply them instead.
        mContentView = View.inflate(activity, R.layout.fragment_mobile_phone_login, null);
        // 定义一个xml布局文件中的Layout属性，来传递给contentView
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 将自定义的xml布局添加到登录页面中
        vgContainer.addView(mContentView, params);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the page, so views are looked up and listeners set
        // again each time, and the number shown follows the SDK text at that moment.
        CustomTextView ownPhone = mContentView.findViewById(R.id.mobile_phone_number_tv);
        ownPhone.setText(getSecurityPhoneText().getText());
        ownPhone.setSelected(true);
        RTextView rTextView = mContentView.findViewById(R.id.login_tv);
        rTextView.setSelected(true);
        rTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with the agreement unticked, a tap only shows an error toast; after one
                // tap on the check layout, the same tap clicks the hidden SDK login button.
                if (isCheckAgreement) {
                    btnLogin.performClick();
                } else {
                    BaseUtils.toastErrorShow(activity, "请先勾选同意用户协议");
                }
            }
        });
        operatorNameTv = mContentView.findViewById(R.id.operator_name_tv);
        changeCaptchaLogin = mContentView.findViewById(R.id.change_captcha_login);
        changePasswordLogin = mContentView.findViewById(R.id.change_password_login);
        privacyAgreementCheckIv = mContentView.findViewById(R.id.privacy_agreement_check_iv);
        privacyAgreementTv = mContentView.findViewById(R.id.privacy_agreement_tv);
        privacyAgreementLayout = mContentView.findViewById(R.id.privacy_agreement_layout);
        userAgreementTv = mContentView.findViewById(R.id.user_agreement_tv);
        userPrivacyTv = mContentView.findViewById(R.id.user_privacy_tv);
        toolbarCloseImage = mContentView.findViewById(R.id.toolbar_close_image);
        // The label is the cellular operator name followed by a fixed suffix.
        String operatorName = SIMCardInfo.getCellularOperator();
        operatorNameTv.setText(operatorName + "认证");
        initPrivacyAgreementText();
        // The whole check layout, not only the icon, toggles consent.
        mContentView.findViewById(R.id.privacy_agreement_check_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAgreement();
            }
        });
        changeCaptchaLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both mode switches post the SDK phone text under their own event name; whatever
                // subscribes to that name handles the switch.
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
            public void onClick(View v) {
                // 关闭授权页面
                SecVerify.finishOAuthPage();
                // After closing the SDK page, LoginActivity and this page's activity are finished,
                // a loginCancel event is posted with a new message, and last the SDK's own close
                // image is clicked.
                DNApplication.getInstance().finishActivity(LoginActivity.class);
                activity.finish();
                RxEventBus.getDefault().send("loginCancel", new RxEventBusMessage());
                getLeftCloseImage().performClick();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化底部合作声明
     */
    private void initPrivacyAgreementText() {
        // reset clears earlier pieces, so rebuilding on each resume does not repeat the text.
        privacyAgreementTv.reset();
        privacyAgreementTv.addPiece(BaseUtils.builderPiece("我已阅读并同意", Color.parseColor("#FFADADAD"), (int) activity.getResources().getDimension(R.dimen.text_size_11sp)));
        String prefix = "";
        // Carrier type 1, 2 or 3 picks the matching terms label and link; any other value leaves
        // the label empty and url at its previous value.
        if (SIMCardInfo.getCellularOperatorType() == 1) {
            prefix = "中国移动认证服务条款";
            url = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (SIMCardInfo.getCellularOperatorType() == 2) {
            prefix = "中国联通认证服务条款";
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if (SIMCardInfo.getCellularOperatorType() == 3) {
            prefix = "中国电信认证服务条款";
            url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }
        // Clickable pieces use the blue colour and open their link through UrlTextClickableSpan;
        // plain pieces use grey, all at the 11sp dimension.
        privacyAgreementTv.addPiece(BaseUtils.builderClickPiece(prefix, Color.parseColor("#337FE5"), (int) activity.getResources().getDimension(R.dimen.text_size_11sp), new UrlTextClickableSpan(activity, url), 1));
        privacyAgreementTv.addPiece(BaseUtils.builderPiece("、", Color.parseColor("#FFADADAD"), (int) activity.getResources().getDimension(R.dimen.text_size_11sp)));
        privacyAgreementTv.addPiece(BaseUtils.builderClickPiece("《用户协议》", Color.parseColor("#337FE5"), (int) activity.getResources().getDimension(R.dimen.text_size_11sp), new UrlTextClickableSpan(activity, ServerTypeConstant.USER_AGREEMENT_HTTP), 1));
        privacyAgreementTv.addPiece(BaseUtils.builderPiece("、", Color.parseColor("#FFADADAD"), (int) activity.getResources().getDimension(R.dimen.text_size_11sp)));
        privacyAgreementTv.addPiece(BaseUtils.builderClickPiece("《个人信息保护政策》", Color.parseColor("#337FE5"), (int) activity.getResources().getDimension(R.dimen.text_size_11sp), new UrlTextClickableSpan(activity, ServerTypeConstant.USER_PRIVACY_HTTP), 1));
        privacyAgreementTv.addPiece(BaseUtils.builderPiece("，未注册手机号码验证后将创建听果账号", Color.parseColor("#FFADADAD"), (int) activity.getResources().getDimension(R.dimen.text_size_11sp)));
        privacyAgreementTv.display();
        // Without LinkMovementMethod the clickable spans would not receive taps.
        privacyAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 切换协议勾选状态
     */
    private void changeAgreement() {
        // Example: from false, one tap sets true, ticks the SDK checkbox and shows the checked
        // icon; a second tap reverses all three.
        isCheckAgreement = !isCheckAgreement;
        cbAgreement.setChecked(isCheckAgreement);
        privacyAgreementCheckIv.setImageResource(isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
    }
}
