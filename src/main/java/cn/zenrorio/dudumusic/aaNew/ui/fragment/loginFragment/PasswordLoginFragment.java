/*
 * Handles password login by phone number. The two text fields enable the login button, a tap posts
 * the credentials, and on success the returned user token loads the personal-center profile,
 * sometimes along with push-device registration, before the host activity is told that login
 * finished. Agreement consent is kept in the LoginActivity field isCheckAgreement, which this
 * fragment reads and toggles, so other screens that use that field share its state. Switching to
 * code login or password reset hides this fragment and shows or adds the target fragment under a
 * fixed tag, passing the current phone number along. mContext is cast to LoginActivity throughout,
 * so the host must be one.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.loginFragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.login.LoginInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LoginBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.RegistPushDeviceBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UserNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import com.igexin.sdk.PushManager;

import rx.c.c;
import rx.c.q;
import rx.g_2;

/**
 * The base class calls the overridden hooks below; findViewById must run before initData and
 * setListener, since both use the views it assigns.
 */
public class PasswordLoginFragment extends BaseNewFragment {
    private REditText phoneNumberEt;
    private REditText passwordEt;
    private RTextView loginTv;
    private CustomTextView changeMobilePhoneLogin;
    private CustomTextView forgetPasswordTv;
    private CustomTextView userAgreementTv;
    private CustomTextView userPrivacyTv;
    private AppCompatImageView privacyAgreementCheckIv;
    /**
     * Starts empty rather than null so length checks and the bundles handed to sibling fragments
     * never get a null number.
     */
    private String phoneNumber = "";
    private String passwordNumber = "";
    /**
     * isPhoneInput and isPasswordInput are the two length gates that setLoginStatus combines to
     * enable the login button.
     */
    private boolean isPhoneInput;
    private boolean isPasswordInput;

    @Override
    protected int getLayout() {
        return R.layout.fragmen_passwrod_login;
    }

    @Override
    protected void initData() {
        // Arguments are optional; without a prefilled number the field stays empty and the phone
        // gate stays false.
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString(LoginActivity.PHONE_NUMBER))) {
                phoneNumber = getArguments().getString(LoginActivity.PHONE_NUMBER);
                phoneNumberEt.setText(phoneNumber);
                // Only the length is checked, so a prefilled 11-character string of any content
                // opens the phone gate.
                if (phoneNumber.length() >= 11) {
                    isPhoneInput = true;
                }
            }
        }
        // Reads the shared consent flag so the checkbox image matches whatever was chosen on
        // another screen.
        privacyAgreementCheckIv.setImageResource(((LoginActivity) mContext).isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
    }

    @Override
    protected void findViewById() {
        phoneNumberEt = mContentView.findViewById(R.id.phone_number_et);
        passwordEt = mContentView.findViewById(R.id.password_et);
        loginTv = mContentView.findViewById(R.id.login_tv);
        changeMobilePhoneLogin = mContentView.findViewById(R.id.change_mobile_phone_login);
        forgetPasswordTv = mContentView.findViewById(R.id.forget_password_tv);
        userAgreementTv = mContentView.findViewById(R.id.user_agreement_tv);
        userPrivacyTv = mContentView.findViewById(R.id.user_privacy_tv);
        privacyAgreementCheckIv = mContentView.findViewById(R.id.privacy_agreement_check_iv);
    }

    @Override
    protected void setListener() {
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps phoneNumber in step with every edit so a switch to another fragment passes
                // along the latest text, even before login trims it.
                phoneNumber = charSequence.toString();
                // At least 11 characters opens the phone gate: "1380013800" (10) leaves the button
                // off, one more character turns it on.
                if (charSequence.length() >= 11) {
                    isPhoneInput = true;
                } else {
                    isPhoneInput = false;
                }
                // Called on each edit of either field, so the button tracks the current state of
                // both gates.
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The password gate opens at 6 characters, so "abc12" keeps the button disabled
                // and "abc123" enables it if the phone gate is also open.
                if (charSequence.length() >= 6) {
                    isPasswordInput = true;
                } else {
                    isPasswordInput = false;
                }
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        changeMobilePhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMobilePhoneLogin();
            }
        });
        forgetPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeForgetPassword();
            }
        });
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is refused until agreement consent is given; the button stays enabled so
                // the user can retry after ticking it.
                if (((LoginActivity) mContext).isCheckAgreement) {
                    // Disabled before the request to block duplicate taps; every return path in
                    // login, and the result and error callbacks, enable it again.
                    loginTv.setEnabled(false);
                    login();
                    InputManager.hideALlSoftInput((BaseNewActivity) mContext);
                } else {
                    BaseUtils.toastErrorShow(mContext, "请先勾选同意用户协议");
                }
            }
        });
        userAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", ServerTypeConstant.USER_AGREEMENT_HTTP, false));
            }
        });
        userPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", ServerTypeConstant.USER_PRIVACY_HTTP, false));
            }
        });
        mContentView.findViewById(R.id.privacy_agreement_check_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeAgreement();
            }
        });
    }

    @Override
    public void processLogic() {

    }

    private void login() {
        // Values are re-read and trimmed here, so "13800138000 " with a trailing space still
        // passes the exact 11-length check.
        phoneNumber = phoneNumberEt.getText().toString().trim();
        passwordNumber = passwordEt.getText().toString().trim();
        // Unlike the text watcher's minimum of 11, this needs exactly 11 characters after
        // trimming.
        if (phoneNumber.length() != 11) {
            BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
            loginTv.setEnabled(true);
            return;
        }
        // Only emptiness is rejected here; the 6-character minimum is enforced only through the
        // button gate.
        if (TextUtils.isEmpty(passwordNumber)) {
            BaseUtils.toastErrorShow(mContext, "请输入你的密码(6-16位字符)！");
            loginTv.setEnabled(true);
            return;
        }
        LoginBody loginBody = new LoginBody();
        loginBody.setMobile(phoneNumber);
        loginBody.setPwd(passwordNumber);
        // The request is added to rxManager and composed with RxSchedulers.io_main before the
        // callbacks touch the views.
        rxManager.add(HttpRetrofit.getPrefixServer().postPasswordLogin(loginBody).compose(RxSchedulers.<BaseEntity<LoginInfoEntity>>io_main()).subscribe(new c<BaseEntity<LoginInfoEntity>>() {
            @Override
            public void call(BaseEntity<LoginInfoEntity> loginInfoEntityBaseEntity) {
                // Result 1 means success; the sign is saved first, then only an act of "login"
                // goes on to the profile step, and any other act just re-enables the button.
                if (loginInfoEntityBaseEntity.getResult() == 1) {
                    BaseSharedPreferences.saveUserSign(loginInfoEntityBaseEntity.getData().getSign());
                    if (loginInfoEntityBaseEntity.getData().getAct().equals("login")) {
                        // 直接切换为登录状态
                        doLoginManager(loginInfoEntityBaseEntity.getData().getUsertoken());
                    }
                } else {
                    BaseUtils.toastErrorShow(mContext, loginInfoEntityBaseEntity.getError());
                    // 1004 is the one failure code that, after its error toast, also switches to
                    // verification-code login with the number already entered.
                    if (loginInfoEntityBaseEntity.getResult() == 1004) {
                        // 切换到验证码页面
                        changeMobilePhoneLogin();
                    }
                }
                // Reached on both branches, so the button is enabled again whatever the server
                // result was.
                loginTv.setEnabled(true);
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "果果遇到一点小麻烦，等下再试吧");
                loginTv.setEnabled(true);
            }
        }));
    }

    private void doLoginManager(String userToken) {
        // Stored user info is cleared before new profile data is written in the success callback
        // below.
        SPUtils.clearUserInfo(mContext);

        // The push client id is fetched from PushManager only when none is stored; otherwise the
        // stored id is reused, and either way it is copied into Constant.CLIENTID for the
        // registration body.
        if (StringUtil.isEmpty(SPUtils.getClientid(getActivity()))) {
            Constant.CLIENTID = PushManager.getInstance().getClientid(getActivity());
            SPUtils.setClientid(getActivity(), Constant.CLIENTID);
        } else {
            Constant.CLIENTID = SPUtils.getClientid(getActivity());
        }

        RegistPushDeviceBody registPushDeviceBody = new RegistPushDeviceBody();
        registPushDeviceBody.setBundle_id(Constant.PROCESS_NAME);
        registPushDeviceBody.setGetui_client_id(Constant.CLIENTID);
        registPushDeviceBody.setUsertoken(userToken);

        g_2<BaseEntity<UserPersonalCenterInfoEntity>> observable = null;
        // -1 in the last landing time is taken as never recorded, so the first login records now
        // and always registers the push device.
        if (SPUtils.getLastLandingTime(mContext) == -1) {
            SPUtils.setLastLandingTime(mContext, System.currentTimeMillis());
            observable = getObservable(userToken, registPushDeviceBody, true);
        } else {
            // 距上次登录超过一天时重新注册推送设备
            long time = System.currentTimeMillis() - SPUtils.getLastLandingTime(mContext);
            // The difference is divided by 86,400,000 ms with integer division: 30 hours gives 1
            // and re-registers, 23 hours gives 0 and only fetches the profile.
            if (time / (1000 * 60 * 60 * 24) >= 1) {
                SPUtils.setLastLandingTime(mContext, System.currentTimeMillis());
                observable = getObservable(userToken, registPushDeviceBody, true);
            } else {
                // No body is built for this branch because getObservable ignores it when isPush is
                // false.
                observable = getObservable(userToken, null, false);
            }
        }

        rxManager.add(observable.compose(RxSchedulers.<BaseEntity<UserPersonalCenterInfoEntity>>io_main()).subscribe(new c<BaseEntity<UserPersonalCenterInfoEntity>>() {
            @Override
            public void call(BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity) {
                // On success the entered phone number is attached to the profile before it is
                // saved, and the teen-mode lookup uses the token from the profile rather than the
                // login response.
                if (userPersonalCenterInfoEntityBaseEntity.getResult() == 1) {
                    userPersonalCenterInfoEntityBaseEntity.getData().setPhotoNumber(phoneNumber);
                    SPUtils.setUserInfo(mContext, userPersonalCenterInfoEntityBaseEntity.getData());
                    HttpUtil.getTeenMode(userPersonalCenterInfoEntityBaseEntity.getData().getUsertoken());
                    // If notice settings are already stored, login finishes at once; otherwise the
                    // notice update runs first and finishes login itself.
                    if (SPUtils.getObjectFromShare(getContext(), "NOTICE") != null) {
                        ((LoginActivity) mContext).loginSuccess();//结束登录页面
                    } else {
                        updateUserNoticeState();
                    }
                    // The welcome toast appears at once, before any notice request returns.
                    BaseUtils.toastErrorShow(mContext, "欢迎回来");
                } else {
                    BaseUtils.toastErrorShow(mContext, userPersonalCenterInfoEntityBaseEntity.getError());
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "果果遇到一点小麻烦，等下再试吧");
            }
        }));

    }

    /**
     * With isPush true, the profile request and push registration are zipped and the callback
     * returns only the profile response, discarding the registration result; with false, only the
     * profile request is made.
     */
    private g_2<BaseEntity<UserPersonalCenterInfoEntity>> getObservable(String userToken, RegistPushDeviceBody registPushDeviceBody, boolean isPush) {
        g_2<BaseEntity<UserPersonalCenterInfoEntity>> observable;
        if (isPush) {
            observable = g_2.zip(HttpRetrofit.getPrefixServer().getPersonalCenterInfo(userToken), HttpRetrofit.getPrefixServer().postRegistPushDevice(registPushDeviceBody), new q<BaseEntity<UserPersonalCenterInfoEntity>, BaseEntity, BaseEntity<UserPersonalCenterInfoEntity>>() {
                @Override
                public BaseEntity<UserPersonalCenterInfoEntity> call(BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity, BaseEntity baseEntity) {
                    return userPersonalCenterInfoEntityBaseEntity;
                }
            });
        } else {
            observable = HttpRetrofit.getPrefixServer().getPersonalCenterInfo(userToken);
        }
        return observable;
    }

    private void updateUserNoticeState() {
        UserNoticeBody userNoticeBody = new UserNoticeBody();
        userNoticeBody.setUsertoken(SPUtils.getUserToken(mContext));
        // Sets item "all" to "1" for the user found by the token that doLoginManager's success
        // path has just saved.
        userNoticeBody.setItem("all");
        userNoticeBody.setVal("1");
        // Both callbacks call loginSuccess, so a failed notice request never blocks finishing the
        // login.
        rxManager.add(HttpRetrofit.getPrefixServer().postUserNotice(userNoticeBody).compose(RxSchedulers.<BaseEntity<SwitchStateDomain>>io_main()).subscribe(new c<BaseEntity<SwitchStateDomain>>() {
            @Override
            public void call(BaseEntity<SwitchStateDomain> switchStateDomainBaseEntity) {
                // The returned settings are stored under "NOTICE" only on result 1, which lets a
                // later login skip this request.
                if (switchStateDomainBaseEntity.getResult() == 1) {
                    SPUtils.setObjectToShare(getActivity(), switchStateDomainBaseEntity.getData(), "NOTICE");
                }
                ((LoginActivity) mContext).loginSuccess();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ((LoginActivity) mContext).loginSuccess();
            }
        }));
    }

    /**
     * Returns quietly when the fragment is no longer attached to a manager.
     */
    private void changeMobilePhoneLogin() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        // The tag lets one instance be reused: a new instance gets the number through arguments,
        // while an existing one is updated through setPhoneNumber.
        MobilePhoneLoginFragment mobilePhoneLoginFragment = (MobilePhoneLoginFragment) manager.findFragmentByTag("MobilePhoneLoginFragment");
        if (mobilePhoneLoginFragment == null) {
            mobilePhoneLoginFragment = new MobilePhoneLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString(LoginActivity.PHONE_NUMBER, phoneNumber);
            mobilePhoneLoginFragment.setArguments(bundle);
        } else {
            mobilePhoneLoginFragment.setPhoneNumber(phoneNumber);
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // The four animations cover entering, exiting, and the back-stack pop.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.activity_last_in, R.anim.activity_out);
        if (mobilePhoneLoginFragment.isAdded()) {
            fragmentTransaction.show(mobilePhoneLoginFragment);
        } else {
            fragmentTransaction.add(R.id.base_content, mobilePhoneLoginFragment, "MobilePhoneLoginFragment");
        }
        // This fragment is hidden, not removed, and the transaction goes on the back stack, so
        // pressing back shows it again with its fields as they were.
        fragmentTransaction.hide(this).addToBackStack(null).commit();
        InputManager.hideALlSoftInput((BaseNewActivity) mContext);
    }

    private void changeForgetPassword() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        // Same reuse pattern as code login, under the tag "ForgetPasswordFragment".
        ForgetPasswordFragment forgetPasswordFragment = (ForgetPasswordFragment) manager.findFragmentByTag("ForgetPasswordFragment");
        if (forgetPasswordFragment == null) {
            forgetPasswordFragment = new ForgetPasswordFragment();
            Bundle bundle = new Bundle();
            bundle.putString(LoginActivity.PHONE_NUMBER, phoneNumber);
            forgetPasswordFragment.setArguments(bundle);
        } else {
            forgetPasswordFragment.setPhoneNumber(phoneNumber);
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.activity_last_in, R.anim.activity_out);
        if (forgetPasswordFragment.isAdded()) {
            fragmentTransaction.show(forgetPasswordFragment);
        } else {
            fragmentTransaction.add(R.id.base_content, forgetPasswordFragment, "ForgetPasswordFragment");
        }
        // After committing, the host activity is told a password reset is in progress before the
        // keyboard is hidden.
        fragmentTransaction.hide(this).addToBackStack(null).commit();
        ((LoginActivity) mContext).forgetPassword(true);
        InputManager.hideALlSoftInput((BaseNewActivity) mContext);
    }

    private void changeAgreement() {
        ((LoginActivity) mContext).isCheckAgreement = !((LoginActivity) mContext).isCheckAgreement;
        // Redraws the checkbox right after flipping the shared flag, so the image always shows the
        // current consent state.
        privacyAgreementCheckIv.setImageResource(((LoginActivity) mContext).isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
    }

    /**
     * The button is both enabled and selected only when both gates are open; selected probably
     * drives its look.
     */
    private void setLoginStatus() {
        if (isPasswordInput && isPhoneInput) {
            loginTv.setEnabled(true);
            loginTv.setSelected(true);
        } else {
            loginTv.setEnabled(false);
            loginTv.setSelected(false);
        }
    }

    /**
     * Called by sibling fragments on reuse; it can open the phone gate at 11 or more characters
     * but never closes it, and it does not call setLoginStatus.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        phoneNumberEt.setText(phoneNumber);
        if (phoneNumber.length() >= 11) {
            isPhoneInput = true;
        }
    }

    @Override
    protected String getTCAgentName() {
        // Name passed to the base class via getTCAgentName for this page.
        return "密码登录";
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the base class sees it during resume.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again after a sibling was on top, the checkbox is redrawn because the shared
        // consent flag may have changed there; the null check covers calls that come before the
        // views are bound.
        if (!hidden) {
            if (privacyAgreementCheckIv != null) {
                privacyAgreementCheckIv.setImageResource(((LoginActivity) mContext).isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
            }
        }
    }
}
