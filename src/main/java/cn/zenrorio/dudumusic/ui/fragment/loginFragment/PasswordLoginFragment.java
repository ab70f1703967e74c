/*
 * Drives the password login screen: two text watchers track whether an 11-digit phone number and a
 * password of at least six characters are entered, and the login button is enabled only when both
 * hold. A tap checks the agreement flag kept on the host LoginActivity, posts the credentials, and
 * on success runs doLoginManager. That method clears cached user data, resolves the push client
 * id, fetches the personal center info (zipped with a push device registration at most about once
 * a day), stores it and ends with loginSuccess. Side links swap in the code-login or
 * forgot-password fragments, handing over the typed phone number.
 */
package cn.zenrorio.dudumusic.ui.fragment.loginFragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.entity.login.LoginInfoEntity;
import cn.zenrorio.dudumusic.entity.login.SwitchStateEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.postBody.LoginBody;
import cn.zenrorio.dudumusic.http.postBody.RegistPushDeviceBody;
import cn.zenrorio.dudumusic.http.postBody.UserNoticeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.igexin.sdk.PushManager;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

/**
 * 登陆页面
 */
public class PasswordLoginFragment extends BaseFragment {
    /**
     * Views are bound once in findViewById and used by setListener, initData and onHiddenChanged,
     * so those rely on findViewById having run first.
     */
    private CustomTextView changeMobilePhoneLogin, forgetPasswordTv, userAgreementTv,userPrivacyTv;
    private REditText phoneNumberEt, passwordEt;
    private RTextView loginTv;
    private AppCompatImageView privacyAgreementCheckIv;
    /**
     * phoneNumber follows the phone field on every keystroke and is handed to the sibling
     * fragments; login overwrites both fields with trimmed text.
     */
    private String phoneNumber = "",passwordNumber = "";
    /**
     * Each flag is recomputed by its text watcher, and setLoginStatus enables the button only when
     * both are true.
     */
    private boolean isPhoneInput,isPasswordInput;

    @Override
    protected int getLayout() { return R.layout.fragmen_passwrod_login; }

    @Override
    protected void findViewById() {
        // Every id must exist in fragmen_passwrod_login, or the later listener calls fail on a
        // null view.
        phoneNumberEt =  mContentView.findViewById(R.id.phone_number_et);
        passwordEt =  mContentView.findViewById(R.id.password_et);
        loginTv =  mContentView.findViewById(R.id.login_tv);
        changeMobilePhoneLogin = mContentView.findViewById(R.id.change_mobile_phone_login);
        forgetPasswordTv = mContentView.findViewById(R.id.forget_password_tv);
        userAgreementTv = mContentView.findViewById(R.id.user_agreement_tv);
        userPrivacyTv = mContentView.findViewById(R.id.user_privacy_tv);
        privacyAgreementCheckIv = mContentView.findViewById(R.id.privacy_agreement_check_iv);
    }

    //添加监听
    @Override
    protected void setListener() {
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneNumber = s.toString();
                // Ten characters leave the flag false, and eleven or more set it; the exact-length
                // check happens later in login.
                if(s.length() >= 11){
                    isPhoneInput = true;
                }else{
                    isPhoneInput = false;
                }
                // Called on every change so the button state never lags behind the text.
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the raw, untrimmed length, so six spaces count as a valid password
                // here.
                if(s.length() >= 6){
                    isPasswordInput = true;
                }else{
                    isPasswordInput = false;
                }
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable s) { }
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
                // mContext is cast to LoginActivity, so this fragment must be hosted by that
                // activity, or the cast throws ClassCastException.
                if(((LoginActivity)mContext).isCheckAgreement){
                    // Disabling first keeps repeated taps from sending more login requests while
                    // one is pending; every exit path of login enables it again.
                    loginTv.setEnabled(false);
                    login();
                    InputManager.hideALlSoftInput((BaseActivity) mContext);
                }else{
                    BaseUtils.toastErrorShow(mContext,"请先勾选同意用户协议");
                }
            }
        });
        userAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both links open WebTitleActivity with a server URL constant and an empty title.
                startActivity(WebTitleActivity.class,WebTitleActivity.getWebViewBundle("", ServerTypeConstant.USER_AGREEMENT_HTTP,false));
            }
        });
        userPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WebTitleActivity.class,WebTitleActivity.getWebViewBundle("", ServerTypeConstant.USER_PRIVACY_HTTP,false));
            }
        });
        // The whole layout around the check icon is the tap target, not just the icon.
        mContentView.findViewById(R.id.privacy_agreement_check_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeAgreement();
            }
        });
    }

    /**
     * 改变同意用户协议的状态
     */
    private void changeAgreement() {
        ((LoginActivity)mContext).isCheckAgreement = !((LoginActivity)mContext).isCheckAgreement;
        // The flag lives on the activity, so the icon is redrawn here and again in initData and
        // onHiddenChanged to match it.
        privacyAgreementCheckIv.setImageResource(((LoginActivity)mContext).isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
    }

    /**
     * 切换到验证码登陆界面
     */
    private void changeMobilePhoneLogin() {
        // When getFragmentManager returns null the tap does nothing.
        FragmentManager fm = getFragmentManager();
        if (null != fm) {
            // The fragment is looked up by tag so that repeated switches reuse one instance
            // instead of stacking new ones.
            MobilePhoneLoginFragment mobilePhoneLoginFragment = (MobilePhoneLoginFragment) fm.findFragmentByTag("MobilePhoneLoginFragment");
            if (null == mobilePhoneLoginFragment) {
                mobilePhoneLoginFragment = new MobilePhoneLoginFragment();
                Bundle bundle = new Bundle();
                // A new instance gets the number through its arguments, while a reused one gets it
                // through setPhoneNumber, because arguments cannot be replaced once it is added.
                bundle.putString(LoginActivity.PHONE_NUMBER, phoneNumber);
                mobilePhoneLoginFragment.setArguments(bundle);
            } else {
                mobilePhoneLoginFragment.setPhoneNumber(phoneNumber);
            }
            FragmentTransaction transaction = fm.beginTransaction();
            // The first pair animates the forward switch, and the second pair plays when the back
            // stack pops.
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                    R.anim.activity_last_in, R.anim.activity_out);
            if (mobilePhoneLoginFragment.isAdded()) {
                transaction.show(mobilePhoneLoginFragment);
            } else {
                transaction.add(R.id.base_content, mobilePhoneLoginFragment, "MobilePhoneLoginFragment");
            }
            // Hiding rather than removing keeps this fragment and its typed text alive, and the
            // back stack entry lets Back bring it into view again.
            transaction.hide(this).addToBackStack(null).commit();
            InputManager.hideALlSoftInput((BaseActivity) mContext);// 隐藏键盘
        }
    }

    /**
     * 切换到忘记密码界面
     */
    private void changeForgetPassword() {
        FragmentManager fm = getFragmentManager();
        if (null != fm) {
            // Same reuse-by-tag pattern as changeMobilePhoneLogin, with the same argument or
            // setter hand-off of the phone number.
            ForgetPasswordFragment forgetPasswordFragment = (ForgetPasswordFragment) fm.findFragmentByTag("ForgetPasswordFragment");
            if (null == forgetPasswordFragment) {
                forgetPasswordFragment = new ForgetPasswordFragment();
                Bundle bundle = new Bundle();
                bundle.putString(LoginActivity.PHONE_NUMBER, phoneNumber);
                forgetPasswordFragment.setArguments(bundle);
            } else {
                forgetPasswordFragment.setPhoneNumber(phoneNumber);
            }
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                    R.anim.activity_last_in, R.anim.activity_out);
            if (forgetPasswordFragment.isAdded()) {
                transaction.show(forgetPasswordFragment);
            } else {
                transaction.add(R.id.base_content, forgetPasswordFragment, "ForgetPasswordFragment");
            }
            // After the transaction is committed the activity is told that the forgot-password
            // flow is active.
            transaction.hide(this).addToBackStack(null).commit();
            ((LoginActivity)mContext).forgetPassword(true);
            InputManager.hideALlSoftInput((BaseActivity) mContext);// 隐藏键盘
        }
    }

    //设置按钮的样式
    private void setLoginStatus (){
        // The button is both enabled and selected, so its selected state can drive its look.
        if (isPasswordInput && isPhoneInput) {
            loginTv.setEnabled(true);
            loginTv.setSelected(true);
        } else {
            loginTv.setEnabled(false);
            loginTv.setSelected(false);
        }
    }

    //登陆
    private void login (){
        // Re-reads and trims both fields instead of trusting the watcher values, which are
        // untrimmed.
        phoneNumber = phoneNumberEt.getText().toString().trim();
        passwordNumber = passwordEt.getText().toString().trim();
        // The watcher accepts eleven or more characters, but this check needs exactly eleven: a
        // twelve-digit entry enables the button and is rejected here.
        if (phoneNumber.length() != 11) {
            BaseUtils.toastErrorShow(mContext,"请输入正确的手机号！");
            loginTv.setEnabled(true);
            return;
        }
        // Only emptiness after trimming is checked: six spaces pass the watcher, trim to "", and
        // hit this message.
        if(TextUtils.isEmpty(passwordNumber)){
            BaseUtils.toastErrorShow(mContext,"请输入你的密码(6-16位字符)！");
            loginTv.setEnabled(true);
            return;
        }
        LoginBody loginBody = new LoginBody();
        loginBody.setMobile(phoneNumber);
        loginBody.setPwd(passwordNumber);
        // The request is added to rxManager, and RxSchedulers.io_main places the network call and
        // the callbacks on their threads.
        rxManager.add(HttpRetrofit.getPrefixServer().postPasswordLogin(loginBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<LoginInfoEntity>>() {
                    @Override
                    public void accept(BaseEntity<LoginInfoEntity> loginInfoEntityBaseEntity) {
                        if(loginInfoEntityBaseEntity.getResult() == 1){
                            // The sign is saved on any successful result, but the session only
                            // continues when act is "login".
                            BaseSharedPreferences.saveUserSign(loginInfoEntityBaseEntity.getData().getSign());
                            if(loginInfoEntityBaseEntity.getData().getAct().equals("login")){
                                doLoginManager(loginInfoEntityBaseEntity.getData().getUsertoken());
                            }
                        }else{
                            BaseUtils.toastErrorShow(mContext,loginInfoEntityBaseEntity.getError());
                            // Result 1004 sends the user to code login, after the server's error
                            // text is shown.
                            if(loginInfoEntityBaseEntity.getResult() == 1004){
                                changeMobilePhoneLogin();
                            }
                        }
                        // Runs after every server response, success or not, to release the button
                        // disabled on tap.
                        loginTv.setEnabled(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failures show a fixed message and also re-enable the
                        // button.
                        BaseUtils.toastErrorShow(mContext,"果果遇到一点小麻烦，等下再试吧");
                        loginTv.setEnabled(true);
                    }
                }));
    }

    /**
     * 登陆成功后的处理
     */
    private void doLoginManager(String usertoken){
        // Previous user info is cleared before the new session's info is saved below.
        UserInfoUtils.clearUserInfo();
        // A stored client id is reused; only when none is stored is PushManager queried, and its
        // answer is both stored and put in Constant.CLIENTID.
        if(TextUtils.isEmpty(UserInfoUtils.getClientid())){
            String clientId = PushManager.getInstance().getClientid(getActivity());
            Constant.CLIENTID = clientId;
            UserInfoUtils.setClientid(clientId);
        }else{
            Constant.CLIENTID = UserInfoUtils.getClientid();
        }
        RegistPushDeviceBody bodyRegistPushDevice = new RegistPushDeviceBody();
        bodyRegistPushDevice.setBundle_id(Constant.PROCESS_NAME);
        bodyRegistPushDevice.setGetui_client_id(Constant.CLIENTID);
        bodyRegistPushDevice.setUsertoken(usertoken);
        Observable<BaseEntity<UserPersonalCenterInfoEntity>> observable;
        // -1 marks that no landing time was recorded, so the first login always registers the push
        // device.
        if(UserInfoUtils.getLastLandingTime() == -1){
            UserInfoUtils.setLastLandingTime(System.currentTimeMillis());
            observable = getObservable( usertoken, bodyRegistPushDevice , true );
        }else{
            long currentTime = System.currentTimeMillis() - UserInfoUtils.getLastLandingTime();
            // Elapsed milliseconds divided by 86,400,000 gives whole days: after 30 hours this is
            // 1 and the device is registered again, while after 23 hours it is 0 and only the info
            // is fetched.
            long dayTime = currentTime / (24 * 60 * 60 * 1000);
            if(dayTime >= 1){
                UserInfoUtils.setLastLandingTime(System.currentTimeMillis());
                observable = getObservable( usertoken, bodyRegistPushDevice , true );
            }else{
                // No body is needed because getObservable ignores it when isRegister is false.
                observable = getObservable( usertoken, null , false );
            }
        }
        // Whichever observable was chosen, only the personal center entity reaches this
        // subscriber.
        rxManager.add(observable.compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<UserPersonalCenterInfoEntity>>() {
                    @Override
                    public void accept(BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity) {
                        if(userPersonalCenterInfoEntityBaseEntity.getResult() == 1){
                            // The phone number used to log in is set on the entity before it is
                            // saved.
                            userPersonalCenterInfoEntityBaseEntity.getData().setPhotoNumber(phoneNumber);
                            UserInfoUtils.saveUserInfo(userPersonalCenterInfoEntityBaseEntity.getData());
                            //获取青少模式状态
                            HttpUtil.getTeenMode(userPersonalCenterInfoEntityBaseEntity.getData().getUsertoken());
                            //获取消息通知状态
                            Object oNoticeObject = UserInfoUtils.getObjectFromShare("NOTICE");
                            // A stored NOTICE object means the notice switch was already set, so
                            // login finishes at once; otherwise updateUserNoticeState sets it and
                            // then finishes.
                            if(oNoticeObject != null){
                                ((LoginActivity)mContext).loginSuccess();
                            }else{
                                updateUserNoticeState();
                            }
                            BaseUtils.toastErrorShow(mContext,"欢迎回来");
                        }else{
                            // On a non-1 result only the server error is shown, and loginSuccess
                            // is not called.
                            BaseUtils.toastErrorShow(mContext,userPersonalCenterInfoEntityBaseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure of the zipped requests also lands here, because zip fails
                        // when either source fails.
                        BaseUtils.toastErrorShow(mContext,"果果遇到一点小麻烦，等下再试吧");
                    }
                })
        );
    }

    /**
     * isRegister picks between a plain personal center fetch and one paired with push device
     * registration.
     */
    private Observable<BaseEntity<UserPersonalCenterInfoEntity>> getObservable(String usertoken , RegistPushDeviceBody bodyRegistPushDevice , boolean isRegister ) {
        if(isRegister){
            // zip waits until both requests have emitted before emitting one combined value.
            return Observable.zip(HttpRetrofit.getPrefixServer().getPersonalCenterInfo(usertoken), HttpRetrofit.getPrefixServer().postRegistPushDevice(bodyRegistPushDevice),
                    new BiFunction<BaseEntity<UserPersonalCenterInfoEntity> , BaseEntity , BaseEntity<UserPersonalCenterInfoEntity>>() {
                        @Override
                        public BaseEntity<UserPersonalCenterInfoEntity> apply(BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity, BaseEntity baseEntity) throws Throwable {
                                // The registration result is discarded, so registration only
                                // matters for completing or failing the pair.
                                return userPersonalCenterInfoEntityBaseEntity;
                        }
                    });

        }else{
            // Without registration the body argument is unused and may be null.
            return HttpRetrofit.getPrefixServer().getPersonalCenterInfo(usertoken);
        }
    }

    //更新消息通知状态
    private void updateUserNoticeState (){
        // Reads the token from UserInfoUtils rather than taking it as a parameter, so it uses
        // whatever is stored there when called, which in doLoginManager is after saveUserInfo.
        UserNoticeBody userNoticeBody = new UserNoticeBody();
        userNoticeBody.setUsertoken(UserInfoUtils.getUserToken());
        // Sets every notification item on with the value "1".
        userNoticeBody.setItem("all");
        userNoticeBody.setVal("1");
        rxManager.add(HttpRetrofit.getPrefixServer().postUserNotice(userNoticeBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<SwitchStateEntity>>() {
                    @Override
                    public void accept(BaseEntity<SwitchStateEntity> switchStateEntityBaseEntity) {
                        // The switch state is cached under NOTICE only on result 1, but
                        // loginSuccess runs after any response, so login never stalls on this
                        // call.
                        if(switchStateEntityBaseEntity.getResult() == 1){
                            UserInfoUtils.saveObjectToShare(switchStateEntityBaseEntity.getData(),"NOTICE");
                        }
                        ((LoginActivity)mContext).loginSuccess();
                    }
                }, new Consumer<Throwable>() {
                    // A failed notice update still finishes the login.
                    @Override
                    public void accept(Throwable throwable) {
                        ((LoginActivity)mContext).loginSuccess();
                    }
                }));
    }

    @Override
    protected void initData() {
        // Prefills the phone field from the number passed by a sibling fragment, skipping null or
        // empty values.
        if (null != getArguments() && !TextUtils.isEmpty(getArguments().getString(LoginActivity.PHONE_NUMBER))) {
            phoneNumber = getArguments().getString(LoginActivity.PHONE_NUMBER);
            phoneNumberEt.setText(phoneNumber);
            // Sets the phone flag directly, without calling setLoginStatus.
            if (phoneNumber.length() >= 11) {
                isPhoneInput = true;
            }
        }
        // Matches the check icon to the activity's current agreement flag when the view first
        // loads.
        privacyAgreementCheckIv.setImageResource(((LoginActivity)mContext).isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
    }

    @Override
    public void processLogic() { }


    @Override
    protected String getTCAgentName() {
        // Fixed page name returned to BaseFragment.
        return "密码登录";
    }

    /**
     * Sibling fragments call this to pass a number when this fragment is reused; it assumes the
     * views are already bound and the number is not null.
     */
    public void setPhoneNumber (String phoneNumber){
        this.phoneNumber = phoneNumber;
        phoneNumberEt.setText(phoneNumber);
        if (phoneNumber.length() >= 11) {
            isPhoneInput = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // Coming back into view, the icon is redrawn because the flag on LoginActivity can change
        // while this fragment is hidden.
        if(!hidden){
            // The view may not be bound yet when this callback first fires.
            if(privacyAgreementCheckIv != null){
                privacyAgreementCheckIv.setImageResource(((LoginActivity)mContext).isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
            }
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume so that BaseFragment reads the updated value there.
        isUpPageTitle = true;
        super.onResume();
    }
}
