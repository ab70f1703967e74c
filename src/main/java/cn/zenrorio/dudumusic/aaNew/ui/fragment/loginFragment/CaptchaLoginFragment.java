/*
 * Runs the phone-number-and-SMS-code login screen inside LoginActivity. Two text watchers keep
 * isPhoneInput and isCaptchaInput current, and setLoginStatus enables the login button only when
 * both are true. The code button records the request in PhoneCodeUtils and starts a countdown, so
 * processLogic can resume that countdown when the screen is built again. login posts the mobile
 * number and code. A reply whose act is "login" goes through doLoginManager, which loads the
 * user's personal center data, registers the push device at most once a day, and handles notice
 * settings before calling loginSuccess on the activity. Any other act opens CompleteInfoActivity.
 * The agreement flag lives on the activity, not on this fragment.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.loginFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.CommentReplyEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.login.LoginInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LoginBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.RegistPushDeviceBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SaleReportBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SendCodeBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UserNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.CompleteInfoActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.util.PhoneCodeUtils;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import com.igexin.sdk.PushManager;

import java.util.concurrent.TimeUnit;

import rx.android.b.a_2;
import rx.c.c;
import rx.c.q;
import rx.g_2;
import rx.n;
import rx.o;
import rx.schedulers.Schedulers;

/**
 * 验证码登录
 */

public class CaptchaLoginFragment extends BaseNewFragment {

    /**
     * Phone number input; its watcher copies every change into phoneNumber and recomputes
     * isPhoneInput.
     */
    private REditText phoneNumberEt;

    private RTextView getCaptchaTv;

    private RTextView loginTv;

    /**
     * Entry field for the SMS code; login reads its trimmed text into codeNumber, and its watcher
     * sets isCaptchaInput.
     */
    private REditText captchaTv;

    private CustomTextView changePasswordLoginTv;
    private CustomTextView userAgreementTv;
    private CustomTextView userPrivacyTv;
    private AppCompatImageView privacyAgreementCheckIv;

    // 手机号是否输入正确
    private boolean isPhoneInput;
    /**
     * True once the code field holds at least 6 characters; setLoginStatus combines it with
     * isPhoneInput.
     */
    private boolean isCaptchaInput;

    /**
     * Latest phone number: the watcher updates it on each keystroke, and getCode and login
     * overwrite it with the trimmed field text before using it.
     */
    private String phoneNumber = "";

    private String codeNumber = "";

    /**
     * Seconds the countdown starts from. processLogic loads it from PhoneCodeUtils, and each
     * finished countdown resets it to 60.
     */
    private long countTime;

    /**
     * 是否来自首页的登录注册
     */
    private boolean homePageUser = false;

    /**
     * Handle to the running countdown, kept so countdown60S can cancel an earlier countdown before
     * starting a new one.
     */
    private o subscription;

    @Override
    protected int getLayout() {
        return R.layout.fragment_captcha_login;
    }

    @Override
    protected String getTCAgentName() {
        return "验证码登录";
    }

    @Override
    protected void initData() {
        // Arguments are optional; without them homePageUser stays false and is passed on as false
        // to CompleteInfoActivity.
        if (getArguments() != null) {
            homePageUser = getArguments().getBoolean("homePageUser");
        }
        // The checkbox image mirrors the flag stored on LoginActivity, so a change made while this
        // fragment was not visible is picked up here.
        privacyAgreementCheckIv.setImageResource(((LoginActivity) mContext).isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
    }

    @Override
    protected void findViewById() {
        phoneNumberEt = mContentView.findViewById(R.id.phone_number_et);
        getCaptchaTv = mContentView.findViewById(R.id.get_captcha_tv);
        loginTv = mContentView.findViewById(R.id.login_tv);
        captchaTv = mContentView.findViewById(R.id.captcha_tv);
        changePasswordLoginTv = mContentView.findViewById(R.id.change_password_login);
        userAgreementTv = mContentView.findViewById(R.id.user_agreement_tv);
        userPrivacyTv = mContentView.findViewById(R.id.user_privacy_tv);
        privacyAgreementCheckIv = mContentView.findViewById(R.id.privacy_agreement_check_iv);
    }

    @Override
    protected void setListener() {
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneNumber = s.toString();
                // The watcher only checks that the text has at least 11 characters, but getCode
                // and login require exactly 11 after trimming. A 12-digit entry therefore enables
                // the button, and login then rejects it with a toast.
                if (s.length() >= 11) {
                    isPhoneInput = true;
                } else {
                    isPhoneInput = false;
                }
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        captchaTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 6) {
                    isCaptchaInput = true;
                } else {
                    isCaptchaInput = false;
                }
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getCaptchaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps cannot send twice. getCode
                // re-enables it on a bad number; otherwise the countdown re-enables it when it
                // ends.
                getCaptchaTv.setEnabled(false);
                getCode();
            }
        });

        changePasswordLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePasswordLogin();
            }
        });
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login requires the agreement box to be checked. The button stays disabled until
                // login re-enables it, either on a validation failure or in one of its two
                // callbacks.
                if (((LoginActivity) mContext).isCheckAgreement) {
                    loginTv.setEnabled(false);
                    login();
                } else {
                    BaseUtils.toastErrorShow(mContext, "请先勾选同意用户协议");
                }
            }
        });

        userAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WebTitleActivity with an empty title on the agreement URL constant; the
                // privacy link below does the same with its own URL.
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", ServerTypeConstant.USER_AGREEMENT_HTTP, false));
            }
        });

        userPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", ServerTypeConstant.USER_PRIVACY_HTTP, false));
            }
        });

        mContentView.findViewById(R.id.privacy_agreement_check_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAgreement();
            }
        });
    }

    @Override
    public void processLogic() {
        // Applies the initial button state from the flags, which setPhoneNumber may already have
        // set.
        setLoginStatus();
        countTime = PhoneCodeUtils.getInstance().getCountTime(phoneNumber);
        // If this number asked for a code less than 60 s ago, the button shows the remaining
        // countTime, stays locked, and the countdown resumes from that value instead of 60.
        if (PhoneCodeUtils.getInstance().numberGetVerifyCodeIn60S(phoneNumber)) {
            getCaptchaTv.setText(countTime + "");
            getCaptchaTv.setTextColor(Color.parseColor("#51000000"));
            getCaptchaTv.setEnabled(false);
            countdown60S();
        } else {
            getCaptchaTv.setEnabled(true);
            getCaptchaTv.setTextColor(Color.parseColor("#FF33C3C2"));
        }
    }

    /**
     * 设置登录按钮状态
     */
    private void setLoginStatus() {
        // Both checks must pass; setSelected switches the button's look together with its enabled
        // state.
        if (isCaptchaInput && isPhoneInput) {
            loginTv.setEnabled(true);
            loginTv.setSelected(true);
        } else {
            loginTv.setEnabled(false);
            loginTv.setSelected(false);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The number is read from the field again rather than relying on the watcher, and it must
        // be exactly 11 characters once leading and trailing spaces are removed.
        phoneNumber = phoneNumberEt.getText().toString().trim();
        if (phoneNumber.length() != 11) {
            BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
            getCaptchaTv.setEnabled(true);
            return;
        }
        // The time is stored and the countdown started before the request is sent. A failed
        // request only shows a toast, so the button stays locked for the full countdown even then.
        PhoneCodeUtils.getInstance().putNumberTime(phoneNumber);
        countdown60S();
        SendCodeBody body = new SendCodeBody();
        body.setMobile(phoneNumber);
        body.setAction("login");
        rxManager.add(HttpRetrofit.getPrefixServer().postSendCode(body).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<CommentReplyEntity>>() {
            @Override
            public void call(BaseEntity<CommentReplyEntity> baseEntity) {
                // A result of 1 means the code was sent; any other result shows the server's error
                // text.
                if (baseEntity.getResult() == 1) {
                    BaseUtils.toastErrorShow(mContext, "验证码已发送");
                } else {
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "服务器错误");
            }
        }));
    }

    /**
     * 登录
     */
    private void login() {
        phoneNumber = phoneNumberEt.getText().toString().trim();
        // The code length is not checked here, because the button could only be enabled once the
        // code field held at least 6 characters.
        codeNumber = captchaTv.getText().toString().trim();
        if (phoneNumber.length() != 11) {
            BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
            loginTv.setEnabled(true);
            return;
        }

        LoginBody body = new LoginBody();
        body.setMobile(phoneNumber);
        body.setCode(codeNumber);
        rxManager.add(HttpRetrofit.getPrefixServer().postCodeLogin(body).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<LoginInfoEntity>>() {
            @Override
            public void call(BaseEntity<LoginInfoEntity> loginInfoEntityBaseEntity) {
                if (loginInfoEntityBaseEntity.getResult() == 1) {
                    // The sign from the reply is saved in both branches, before the code checks
                    // whether the account is existing or new.
                    BaseSharedPreferences.saveUserSign(loginInfoEntityBaseEntity.getData().getSign());
                    // An act of "login" is treated as an existing account. Any other value is
                    // handled as a new registration, whose token, number and homePageUser flag go
                    // to CompleteInfoActivity.
                    if ("login".equals(loginInfoEntityBaseEntity.getData().getAct())) {
                        doLoginManager(loginInfoEntityBaseEntity.getData().getUsertoken());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("usertoken", loginInfoEntityBaseEntity.getData().getUsertoken());
                        bundle.putString("phoneNumber", phoneNumber);
                        bundle.putBoolean("homePageUser", homePageUser);
                        // The nickname is passed only when it does not contain the given text.
                        // Likewise, the first image is passed only when the list is non-empty and
                        // that entry does not contain its given text.
                        if (!loginInfoEntityBaseEntity.getData().getUser().getNickname().contains("听果用户")){
                            bundle.putString("nickname", loginInfoEntityBaseEntity.getData().getUser().getNickname());
                        }
                        if (loginInfoEntityBaseEntity.getData().getUser().getImage() != null
                                && loginInfoEntityBaseEntity.getData().getUser().getImage().size() > 0
                                && !loginInfoEntityBaseEntity.getData().getUser().getImage().get(0).contains("zhanweitu")){
                            bundle.putString("userImage", loginInfoEntityBaseEntity.getData().getUser().getImage().get(0));
                        }
                        // The hosting LoginActivity is finished right after CompleteInfoActivity
                        // starts.
                        startActivity(CompleteInfoActivity.class, bundle);
                        ((LoginActivity) mContext).finish();

                        //注册后的上报
                        HttpRetrofit.getPrefixServer().postSaleReport(new SaleReportBody(BaseUtil.getSaleChannelId(getActivity()), "register")).compose(RxSchedulers.io_main())
                                .subscribe(new c<BaseEntity>() {
                                    // The registration report sends the sale channel id with
                                    // "register". Both of its callbacks are empty, and it is not
                                    // added to rxManager.
                                    @Override
                                    public void call(BaseEntity s) {

                                    }
                                }, new c<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                    }
                } else {
                    BaseUtils.toastErrorShow(mContext, loginInfoEntityBaseEntity.getError());
                }
                // Re-enabled after any server reply; in the registration branch the activity is
                // already finishing.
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

    /**
     * 登录成功后根据条件做一些操作
     *
     * @param usertoken 用户token
     */
    private void doLoginManager(String usertoken) {
        // Stored user info is cleared first, so data from a previous account cannot remain once
        // the new info is saved.
        SPUtils.clearUserInfo(mContext);
        // A stored client id is reused. If none is stored, it is fetched from PushManager and
        // saved, and it is always copied into Constant.CLIENTID for the registration body.
        if (StringUtil.isEmpty(SPUtils.getClientid(getActivity()))) {
            Constant.CLIENTID = PushManager.getInstance().getClientid(getActivity());
            SPUtils.setClientid(getActivity(), Constant.CLIENTID);
        } else {
            Constant.CLIENTID = SPUtils.getClientid(getActivity());
        }
        RegistPushDeviceBody registPushDeviceBody = new RegistPushDeviceBody();
        registPushDeviceBody.setBundle_id(Constant.PROCESS_NAME);
        registPushDeviceBody.setGetui_client_id(Constant.CLIENTID);
        registPushDeviceBody.setUsertoken(usertoken);

        // Holds the personal-center request, optionally combined with push registration, depending
        // on the stored landing time.
        g_2<BaseEntity<UserPersonalCenterInfoEntity>> observable;
        // -1 means no landing time is stored yet. The time is written here and again each time
        // the push device is registered, so later logins are measured from that registration.
        if (SPUtils.getLastLandingTime(mContext) == -1) {
            SPUtils.setLastLandingTime(mContext, System.currentTimeMillis());
            observable = getObservable(usertoken, registPushDeviceBody, true);
        } else {
            // 获取持续时间天数
            if ((System.currentTimeMillis() - SPUtils.getLastLandingTime(mContext)) / (1000 * 60 * 60 * 24) >= 1) {
                // Elapsed milliseconds are divided by 86,400,000 using integer division, so a full
                // day must pass. For example, 23 h gives 0 and skips registration, while 25 h
                // gives 1 and registers again and updates the stored time.
                SPUtils.setLastLandingTime(mContext, System.currentTimeMillis());
                observable = getObservable(usertoken, registPushDeviceBody, true);
            } else {
                // Within the same day, only the personal-center data is requested and no
                // registration body is needed.
                observable = getObservable(usertoken, null, false);
            }
        }

        rxManager.add(observable.compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<UserPersonalCenterInfoEntity>>() {
            @Override
            public void call(BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity) {
                if (userPersonalCenterInfoEntityBaseEntity.getResult() == 1) {
                    // The number typed on this screen is written into the returned data before it
                    // is stored with setUserInfo.
                    userPersonalCenterInfoEntityBaseEntity.getData().setPhotoNumber(phoneNumber);
                    SPUtils.setUserInfo(mContext, userPersonalCenterInfoEntityBaseEntity.getData());
                    // The teen-mode lookup uses the token from the response data, not the one
                    // passed into this method.
                    HttpUtil.getTeenMode(userPersonalCenterInfoEntityBaseEntity.getData().getUsertoken());
                    // If notice settings are already stored, login finishes at once. Otherwise
                    // updateUserNoticeState runs first and calls loginSuccess itself when it
                    // completes. The welcome toast is shown in both cases.
                    if (SPUtils.getObjectFromShare(getContext(), "NOTICE") != null) {
                        ((LoginActivity) mContext).loginSuccess();
                    } else {
                        updateUserNoticeState();
                    }
                    BaseUtils.toastErrorShow(mContext, "欢迎回来");
                } else {
                    // On a failed reply the user stays on this screen and only the server's error
                    // text is shown.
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
     * 重新获取 Observable
     *
     * @param usertoken            用户token
     * @param registPushDeviceBody 请求体
     * @param isGetData            是否执行推送注册
     * @return 返回数据
     */
    private g_2<BaseEntity<UserPersonalCenterInfoEntity>> getObservable(String usertoken, RegistPushDeviceBody registPushDeviceBody, boolean isGetData) {
        // The personal-center request and the push registration are zipped. The combiner keeps
        // only the personal-center reply and ignores the registration reply, so both branches
        // return the same type to doLoginManager.
        if (isGetData) {
            return g_2.zip(
                    HttpRetrofit.getPrefixServer().getPersonalCenterInfo(usertoken),
                    HttpRetrofit.getPrefixServer().postRegistPushDevice(registPushDeviceBody),
                    new q<BaseEntity<UserPersonalCenterInfoEntity>, BaseEntity, BaseEntity<UserPersonalCenterInfoEntity>>() {
                        @Override
                        public BaseEntity<UserPersonalCenterInfoEntity> call(BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity, BaseEntity baseEntity) {
                            return userPersonalCenterInfoEntityBaseEntity;
                        }
                    }
            );
        } else {
            return HttpRetrofit.getPrefixServer().getPersonalCenterInfo(usertoken);
        }
    }

    /**
     * 更新用户通知
     */
    private void updateUserNoticeState() {
        UserNoticeBody userNoticeBody = new UserNoticeBody();
        // The token comes from SPUtils, which doLoginManager has just filled with setUserInfo
        // before this method is called.
        userNoticeBody.setUsertoken(SPUtils.getUserToken(mContext));
        // Sends item "all" with val "1" for the logged-in user.
        userNoticeBody.setItem("all");
        userNoticeBody.setVal("1");
        rxManager.add(HttpRetrofit.getPrefixServer().postUserNotice(userNoticeBody).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<SwitchStateDomain>>() {
            @Override
            public void call(BaseEntity<SwitchStateDomain> baseEntity) {
                // The returned state is stored under "NOTICE" only on success. loginSuccess runs
                // on every reply and also on error, so a failed notice update never blocks login.
                if (baseEntity.getResult() == 1)
                    SPUtils.setObjectToShare(getActivity(), baseEntity.getData(), "NOTICE");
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
     * 60s倒计时
     */
    private void countdown60S() {
        // Cancels a countdown that is still running, so two timers cannot update the label at the
        // same time.
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        // Ticks once per second, and the label is updated in onNext.
        subscription = g_2.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(a_2.a()).subscribe(new n<Long>() {
            @Override
            public void onCompleted() {
                // Reset to 60 so the next countdown, started from getCode, runs a full minute even
                // if this one resumed from a shorter remaining time.
                countTime = 60;
                getCaptchaTv.setEnabled(true);
                getCaptchaTv.setTextColor(Color.parseColor("#FF33C3C2"));
                getCaptchaTv.setText("获取验证码");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                // The label shows countTime - aLong. With countTime 60 it runs from 60 down to 1,
                // and the countdown ends on the tick where aLong reaches 60. If it resumed with
                // countTime 25, it shows 25 to 1 and ends at 25.
                if (aLong < countTime) {
                    getCaptchaTv.setEnabled(false);
                    getCaptchaTv.setTextColor(Color.parseColor("#51000000"));
                    getCaptchaTv.setText((countTime - aLong) + "");
                } else {
                    // Calls its own onCompleted to restore the button, then unsubscribes so no
                    // further ticks arrive.
                    onCompleted();
                    unsubscribe();
                }
            }
        });
        // Also registered with rxManager alongside the network calls.
        rxManager.add(subscription);
    }

    /**
     * 设置手机号
     *
     * @param phoneNumber 手机号
     */
    public void setPhoneNumber(String phoneNumber) {
        // Pre-fills the number from outside. setText also fires the phone watcher, which
        // recomputes the flags and the button state; the line below can only set the flag to true,
        // never to false.
        this.phoneNumber = phoneNumber;
        phoneNumberEt.setText(phoneNumber);
        if (phoneNumber.length() >= 11) {
            isPhoneInput = true;
        }
    }

    /**
     * 切换密码登录页面
     */
    private void changePasswordLogin() {
        // Reuses the password fragment found by tag. A new one receives the number through its
        // arguments, and an existing one through setPhoneNumber.
        FragmentManager fragmentManager = getFragmentManager();
        if (null != fragmentManager) {
            PasswordLoginFragment passwordLoginFragment = (PasswordLoginFragment) fragmentManager.findFragmentByTag("PasswordLoginFragment");
            if (null == passwordLoginFragment) {
                passwordLoginFragment = new PasswordLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString(LoginActivity.PHONE_NUMBER, phoneNumber);
                passwordLoginFragment.setArguments(bundle);
            } else {
                passwordLoginFragment.setPhoneNumber(phoneNumber);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.activity_last_in, R.anim.activity_out);
            // An already added fragment is shown, otherwise it is added under its tag. This
            // fragment is hidden, not removed, and the transaction goes on the back stack so Back
            // returns here.
            if (passwordLoginFragment.isAdded()) {
                transaction.show(passwordLoginFragment);
            } else {
                transaction.add(R.id.base_content, passwordLoginFragment, "PasswordLoginFragment");
            }
            transaction.hide(CaptchaLoginFragment.this).addToBackStack(null).commit();

            // Hides the soft keyboard, which could otherwise stay open over the password screen.
            InputManager.hideALlSoftInput((BaseNewActivity) mContext);
        }
    }

    /**
     * 更换协议状态
     */
    private void changeAgreement() {
        ((LoginActivity) mContext).isCheckAgreement = !((LoginActivity) mContext).isCheckAgreement;
        // The flag was just toggled on the activity; the image is redrawn from it.
        privacyAgreementCheckIv.setImageResource(((LoginActivity) mContext).isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
    }

    @Override
    public void onResume() {
        // Set before calling super.onResume, so it is already true when the base onResume runs.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the checkbox is redrawn because the activity flag may have changed
        // while this fragment was hidden. The null check skips this if the views are not bound
        // yet.
        if (!hidden && privacyAgreementCheckIv != null)
            privacyAgreementCheckIv.setImageResource(((LoginActivity) mContext).isCheckAgreement ? R.drawable.icon_privacy_agreement_check : R.drawable.icon_privacy_agreement_no_check);
    }
}
