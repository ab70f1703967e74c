/*
 * Hosts the login screen and chooses which login fragment to show. On start it reads the
 * "homePageUser" extra, registers with AppManager, reports policy consent to MobSDK, and then
 * either runs a SecVerify SIM pre-verification or skips it when AppConstant.PRE_VERIFY is already
 * set. The static flag stores the result of that check, so a successful check lets later launches
 * go straight to the phone login fragment. The toolbar shows either a back button or a close
 * button, never both. The activity finishes after posting "loginOk" on RxEventBus when login
 * succeeds, or "loginCancel" when the user backs out.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBusMessage;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.fragment.loginFragment.CaptchaLoginFragment;
import cn.zenrorio.dudumusic.ui.fragment.loginFragment.MobilePhoneLoginAdapter;
import cn.zenrorio.dudumusic.ui.fragment.loginFragment.MobilePhoneLoginFragment;
import cn.zenrorio.dudumusic.util.AppManager;
import cn.zenrorio.dudumusic.util.InputManager;

import com.mob.MobSDK;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;

import io.reactivex.rxjava3.functions.Consumer;

public class LoginActivity extends BaseActivity {

    private ImageView toolbarBackImage;
    private ImageView toolbarCloseImage;
    /**
     * Filled from the "homePageUser" intent extra. It is passed as an argument to each newly
     * created login fragment and decides which payload the "loginOk" event carries.
     */
    private boolean homePageUser = false;//首页用
    public static String PHONE_NUMBER = "PhoneNumber";


    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }


    @Override
    protected void setActivityAnimator() {
        overridePendingTransition(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);

    }

    @Override
    protected void findViewById() {
        toolbarBackImage = findViewById(R.id.toolbar_back_image);
        toolbarCloseImage = findViewById(R.id.toolbar_close_image);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without extras the flag stays false.
        if (getIntent().getExtras() != null) {
            homePageUser = getIntent().getExtras().getBoolean("homePageUser");
        }
        AppManager.getAppManager().addActivity(this);
        // Consent is reported before the SecVerify calls below.
        MobSDK.submitPolicyGrantResult(true, null);
        //获取并验证当前SIM卡获取token，然后调用setAdapter接口设置登录页面
        SecVerify.setAdapterClass(MobilePhoneLoginAdapter.class);
        // PRE_VERIFY is static and outlives this activity. After one successful check, later
        // openings show the phone login fragment with no further preVerify call.
        if (!AppConstant.PRE_VERIFY) {
            SecVerify.preVerify(new PreVerifyCallback() {
                @Override
                public void onComplete(Void data) {
                    replaceMobilePhoneLoginFragment();
                    AppConstant.PRE_VERIFY = true;
                }

                @Override
                public void onFailure(VerifyException e) {
                    // On failure the flag is cleared, so the next launch retries the check while
                    // this one falls back to captcha login.
                    replaceCaptchaLoginFragment();
                    AppConstant.PRE_VERIFY = false;
                }
            });
        } else {
            replaceMobilePhoneLoginFragment();
        }
    }

    @Override
    protected void setListener() {
        // Hidden at start; only forgetPassword(true) shows it.
        toolbarBackImage.setVisibility(View.GONE);
        toolbarBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeForgetPasswordFragment();
            }
        });
        toolbarCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Posting "closeLogin" from elsewhere closes the SecVerify authorization page, then exits
        // through onBackPressed, which also sends "loginCancel".
        rxManager.on("closeLogin", new Consumer<String>() {
            @Override
            public void accept(String map) {
                SecVerify.finishOAuthPage();
                onBackPressed();
            }
        });

    }


    //返回登录
    public void closeForgetPasswordFragment() {

        // Pops the top back-stack entry and hides the keyboard, then restores the close button
        // through forgetPassword(false).
        getSupportFragmentManager().popBackStack();
        InputManager.hideALlSoftInput((BaseActivity) mContext);


        forgetPassword(false);
    }

    /**
     * True shows back and hides close; false does the reverse.
     */
    public void forgetPassword(boolean isForgetPassword) {
        if (isForgetPassword) {
            toolbarBackImage.setVisibility(View.VISIBLE);
            toolbarCloseImage.setVisibility(View.GONE);

        } else {
            toolbarBackImage.setVisibility(View.GONE);
            toolbarCloseImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换输入内容
     */
    public void replaceCaptchaLoginFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // An existing fragment found by tag is reused as is, so the homePageUser argument is set
        // only on a newly created one. commitAllowingStateLoss lets this switch run from the
        // asynchronous preVerify callback even after the state has been saved.
        Fragment fragment = fm.findFragmentByTag("CaptchaLoginFragment");
        if (fragment == null) {
            fragment = new CaptchaLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("homePageUser", homePageUser);
            fragment.setArguments(bundle);
        }
        transaction.replace(R.id.base_content, fragment, "CaptchaLoginFragment").commitAllowingStateLoss();
    }

    /**
     * 切换输入内容
     */
    public void replaceMobilePhoneLoginFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("MobilePhoneLoginFragment");
        if (fragment == null) {
            fragment = new MobilePhoneLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("homePageUser", homePageUser);
            fragment.setArguments(bundle);

        }
        transaction.replace(R.id.base_content, fragment, "MobilePhoneLoginFragment").commitAllowingStateLoss();


    }

    @Override
    protected void onResume() {
        // Cleared before super.onResume() runs, so BaseActivity's onResume sees false.
        isUpPageTitle = false;
        super.onResume();

    }

    public void loginSuccess() {
        // Home-page callers receive a Boolean true payload, and all others receive an empty
        // RxEventBusMessage. Listeners of "loginOk" therefore get one of two payload types.
        if (homePageUser) {
            RxEventBus.getDefault().send("loginOk", true);
        } else {
            RxEventBus.getDefault().send("loginOk", new RxEventBusMessage());
        }

        finish();
    }

    public boolean isCheckAgreement;

    @Override
    public void onBackPressed() {
        // Every exit through the close button or closeLogin posts "loginCancel" before finishing.
        RxEventBus.getDefault().send("loginCancel", new RxEventBusMessage());
        finish();
    }

}
