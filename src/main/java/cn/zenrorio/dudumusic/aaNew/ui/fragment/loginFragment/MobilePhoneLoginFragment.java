/*
 * Runs one-tap login for the device's own number through SecVerify, and falls back to the captcha
 * or password fragment when that is not used. processLogic starts verification, and so does each
 * un-hide. A token from onComplete is posted to the mobile login endpoint, while a failure swaps
 * in the captcha fragment. A server act of "login" leads to doLoginManager, which clears stored
 * user info, resolves the push client id, fetches and stores the profile, and ends in
 * LoginActivity.loginSuccess. Any other act opens CompleteInfoActivity and sends a register sale
 * report. The host must be a LoginActivity, because mContext is cast to it in several callbacks.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.loginFragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.login.LoginInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.MobilePhoneLogingBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.RegistPushDeviceBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SaleReportBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UserNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.CompleteInfoActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;

import com.igexin.sdk.PushManager;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

import rx.c.q;
import rx.g_2;

/**
 * @描述 手机号登录模块
 */
public class MobilePhoneLoginFragment extends BaseNewFragment {

    private boolean isLogin;// 标记:本机号码校验是否成功
    /**
     * Read from the "homePageUser" argument in initData and forwarded to CompleteInfoActivity;
     * stays false when no arguments are set.
     */
    private boolean homePageUser = false;
    /**
     * Empty unless setPhoneNumber is called, so an empty string can flow into the fallback
     * fragments, CompleteInfoActivity and the stored profile.
     */
    private String phoneNumber = "";

    @Override
    protected int getLayout() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Arguments are optional, and the null check leaves homePageUser at false instead of
        // failing.
        if (getArguments() != null)
            homePageUser = getArguments().getBoolean("homePageUser");
        // Both event handlers close the SecVerify authorization page before switching, so the new
        // fragment is not left behind it.
        rxManager.on("changeCaptchaLogin", new rx.c.c<String>() {
            @Override
            public void call(String s) {
                SecVerify.finishOAuthPage();
                changeCaptchaLoginFragment();
            }
        });
        rxManager.on("changePasswordLogin", new rx.c.c<String>() {
            @Override
            public void call(String s) {
                SecVerify.finishOAuthPage();
                changePasswordLogin();
            }
        });
    }

    @Override
    public void processLogic() {
        //主动进入免密登陆页面
        startVerify();
    }

    /**
     * 接受一个手机号
     *
     * @param phoneNumber
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Verification restarts each time the fragment becomes visible again, such as after Back
        // from a fallback fragment, not only on first load.
        if (!hidden)
            startVerify();
    }

    private void startVerify() {
        // The result arrives by callback, and no login request is made until onComplete supplies
        // the token, op token and operator.
        SecVerify.verify(new GetTokenCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                // 当回调onComplete(VerifyResult)时，才是真正获取掩码成功
                login(new MobilePhoneLogingBody(data.getToken(), data.getOpToken(), data.getOperator()));
                isLogin = true;
            }

            @Override
            public void onFailure(VerifyException e) {
                // Any verification failure sends the user to the captcha login, carrying the
                // current phoneNumber.
                isLogin = false;
                changeCaptchaLoginFragment();
            }
        });
    }

    /**
     * Posts the verification tokens and branches on the response. Result 1 with act "login" means
     * an existing account, and result 1 with any other act means the account still needs
     * completing. Any other result shows the server error and closes LoginActivity.
     */
    private void login(MobilePhoneLogingBody body) {
        rxManager.add(HttpRetrofit.getPrefixServer().postMobilePhoneLogin(body).compose(RxSchedulers.io_main())
                .subscribe(new rx.c.c<BaseEntity<LoginInfoEntity>>() {
                    @Override
                    public void call(BaseEntity<LoginInfoEntity> entity) {
                        if (entity.getResult() == 1) {
                            // The sign is saved before branching, so both the existing-account
                            // path and the completion path have it.
                            BaseSharedPreferences.saveUserSign(entity.getData().getSign());
                            if ("login".equals(entity.getData().getAct())) {
                                doLoginManager(entity.getData().getUsertoken());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("usertoken", entity.getData().getUsertoken());
                                bundle.putString("phoneNumber", phoneNumber);
                                bundle.putBoolean("homePageUser", homePageUser);
                                // A nickname containing the fixed marker string is not forwarded,
                                // and neither is a first image containing the marker checked
                                // below. A null or empty image list also leaves no image to
                                // prefill.
                                if (!entity.getData().getUser().getNickname().contains("听果用户"))
                                    bundle.putString("nickname", entity.getData().getUser().getNickname());
                                if (entity.getData().getUser().getImage() != null && entity.getData().getUser().getImage().size() > 0) {
                                    if (!entity.getData().getUser().getImage().get(0).contains("zhanweitu"))
                                        bundle.putString("userImage", entity.getData().getUser().getImage().get(0));
                                }
                                // The completion screen is started before LoginActivity is
                                // finished, so the login flow closes once the user moves on.
                                startActivity(CompleteInfoActivity.class, bundle);
                                //finish掉LoginActivity
                                ((LoginActivity) mContext).finish();
                                // The register sale report is fire-and-forget: both of its
                                // handlers are empty, so its outcome never affects the flow.
                                HttpRetrofit.getPrefixServer().postSaleReport(new SaleReportBody(BaseUtil.getSaleChannelId(getActivity()), "register"))
                                        .compose(RxSchedulers.io_main())
                                        .subscribe(new rx.c.c<BaseEntity>() {
                                            @Override
                                            public void call(BaseEntity entity) {
                                            }
                                        }, new rx.c.c<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                            }
                                        });
                            }
                        } else {
                            // A non-1 result finishes LoginActivity after the toast, while a
                            // network error below only shows a toast and leaves the page open.
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                            ((LoginActivity) mContext).finish();
                        }
                    }
                }, new rx.c.c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "果果遇到一点小麻烦，等下再试吧");
                    }
                }));
    }

    /**
     * loading登陆成功后做的一系列事情
     *
     * @param usertoken
     */
    private void doLoginManager(String usertoken) {
        //把登陆状态全部清空
        SPUtils.clearUserInfo(mContext);
        // The push client id is taken from SPUtils when one is stored; otherwise it is read from
        // PushManager and persisted for later logins. Either way Constant.CLIENTID is set before
        // the body is built.
        if (StringUtil.isEmpty(SPUtils.getClientid(getActivity()))) {
            Constant.CLIENTID = PushManager.getInstance().getClientid(getActivity());
            SPUtils.setClientid(getActivity(), Constant.CLIENTID);
        } else {
            Constant.CLIENTID = SPUtils.getClientid(getActivity());
        }
        // The registration body is built up front but is only sent when getObservable is told to
        // register.
        RegistPushDeviceBody body = new RegistPushDeviceBody();
        body.setBundle_id(Constant.PROCESS_NAME);
        body.setGetui_client_id(Constant.CLIENTID);
        body.setUsertoken(usertoken);
        g_2<BaseEntity<UserPersonalCenterInfoEntity>> observable;
        // A stored value of -1 means no landing time exists yet, so the time is recorded now and
        // the push device is registered. The stored time is only written in this case.
        if (SPUtils.getLastLandingTime(mContext) == -1L) {
            SPUtils.setLastLandingTime(mContext, System.currentTimeMillis());
            observable = getObservable(usertoken, body, true);
        } else {
            // Whole days since the stored time, rounded down. 24 * 3600000 is 86,400,000 ms, so
            // 90,000,000 ms elapsed gives 1 and registers again, while 50,000,000 ms gives 0 and
            // only fetches the profile.
            long day = (System.currentTimeMillis() - SPUtils.getLastLandingTime(mContext)) / (24 * 3600000);
            if (day >= 1) {
                observable = getObservable(usertoken, body, true);
            } else {
                observable = getObservable(usertoken, null, false);
            }
        }
        rxManager.add(observable.compose(RxSchedulers.io_main())
                .subscribe(new rx.c.c<BaseEntity<UserPersonalCenterInfoEntity>>() {
                    @Override
                    public void call(BaseEntity<UserPersonalCenterInfoEntity> baseEntity) {
                        if (baseEntity.getResult() == 1) {
                            // The server profile is stamped with the locally held phoneNumber
                            // before it is stored.
                            baseEntity.getData().setPhotoNumber(phoneNumber);
                            SPUtils.setUserInfo(mContext, baseEntity.getData());
                            HttpUtil.getTeenMode(baseEntity.getData().getUsertoken());
                            // If a "NOTICE" object is already stored, login completes at once;
                            // otherwise updateUserNoticeState sets the default and calls
                            // loginSuccess itself.
                            if (SPUtils.getObjectFromShare(getContext(), "NOTICE") != null)
                                ((LoginActivity) mContext).loginSuccess();
                            else
                                updateUserNoticeState();
                            BaseUtils.toastErrorShow(mContext, "欢迎回来");
                        } else
                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                    }
                }, new rx.c.c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "果果遇到一点小麻烦，等下再试吧");
                    }
                }));
    }

    /**
     * 设置默认推送状态
     */
    private void updateUserNoticeState() {
        // Turns on every notice category ("all" with value "1") using the token that
        // SPUtils.setUserInfo just stored, so it must run after that save.
        UserNoticeBody b = new UserNoticeBody();
        b.setUsertoken(SPUtils.getUserToken(mContext));
        b.setItem("all");
        b.setVal("1");
        rxManager.add(HttpRetrofit.getPrefixServer().postUserNotice(b).compose(RxSchedulers.io_main())
                .subscribe(new rx.c.c<BaseEntity<SwitchStateDomain>>() {
                    @Override
                    public void call(BaseEntity<SwitchStateDomain> baseEntity) {
                        // Only a result of 1 stores the returned state under "NOTICE".
                        // loginSuccess runs whatever the outcome, error included, so a failed
                        // notice update never blocks login.
                        if (baseEntity.getResult() == 1)
                            SPUtils.setObjectToShare(getActivity(), baseEntity.getData(), "NOTICE");
                        ((LoginActivity) mContext).loginSuccess();
                    }
                }, new rx.c.c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((LoginActivity) mContext).loginSuccess();
                    }
                }));
    }

    /**
     * When isRegister is true, the profile request and push registration are combined, and the
     * combiner returns only the profile response, so the registration result is dropped. When it
     * is false, body may be null and is never used.
     */
    private g_2<BaseEntity<UserPersonalCenterInfoEntity>> getObservable(String usertoken, final RegistPushDeviceBody body, boolean isRegister) {
        g_2<BaseEntity<UserPersonalCenterInfoEntity>> observable;
        if (isRegister) {
            observable = g_2.zip(HttpRetrofit.getPrefixServer().getPersonalCenterInfo(usertoken),
                    HttpRetrofit.getPrefixServer().postRegistPushDevice(body), new q<BaseEntity<UserPersonalCenterInfoEntity>, BaseEntity, BaseEntity<UserPersonalCenterInfoEntity>>() {
                        @Override
                        public BaseEntity<UserPersonalCenterInfoEntity> call(BaseEntity<UserPersonalCenterInfoEntity> b, BaseEntity b1) {
                            return b;
                        }
                    });
        } else {
            observable = HttpRetrofit.getPrefixServer().getPersonalCenterInfo(usertoken);
        }
        return observable;
    }

    /**
     * 销毁Fragment
     */
    @Override
    public void onDestroy() {
        //无论成功与否，都finish授权页
        SecVerify.finishOAuthPage();
        super.onDestroy();
    }

    private void changeCaptchaLoginFragment() {
        // getFragmentManager returns null once the fragment is detached, and then no switch
        // happens.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // A fragment already found by its tag is reused and only updated through setPhoneNumber; a
        // new one receives the number through its arguments.
        CaptchaLoginFragment captchaLoginFragment = (CaptchaLoginFragment) fragmentManager.findFragmentByTag("CaptchaLoginFragment");
        if (captchaLoginFragment == null) {
            captchaLoginFragment = new CaptchaLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString(LoginActivity.PHONE_NUMBER, phoneNumber);
            captchaLoginFragment.setArguments(bundle);
        } else {
            captchaLoginFragment.setPhoneNumber(phoneNumber);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right,
                R.anim.activity_last_in,
                R.anim.activity_out);
        // Showing an already added fragment instead of adding it keeps the same tagged fragment
        // from being added twice.
        if (captchaLoginFragment.isAdded()) {
            transaction.show(captchaLoginFragment);
        } else {
            transaction.add(R.id.base_content, captchaLoginFragment, "CaptchaLoginFragment");
        }
        // This fragment is hidden rather than removed, and the transaction goes on the back stack,
        // so Back shows it again and onHiddenChanged restarts verification.
        transaction.hide(this)
                .addToBackStack(null)
                .commit();
        // Closes the soft keyboard after the switch; mContext must be a BaseNewActivity for this
        // cast.
        InputManager.hideALlSoftInput((BaseNewActivity) mContext);
    }

    /**
     * Mirrors changeCaptchaLoginFragment for PasswordLoginFragment, with the same reuse by tag,
     * hiding and back-stack behavior.
     */
    private void changePasswordLogin() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        PasswordLoginFragment passwordLoginFragment = (PasswordLoginFragment) fragmentManager.findFragmentByTag("PasswordLoginFragment");
        if (passwordLoginFragment == null) {
            passwordLoginFragment = new PasswordLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString(LoginActivity.PHONE_NUMBER, phoneNumber);
            passwordLoginFragment.setArguments(bundle);
        } else {
            passwordLoginFragment.setPhoneNumber(phoneNumber);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right,
                R.anim.activity_last_in,
                R.anim.activity_out);
        if (passwordLoginFragment.isAdded()) {
            transaction.show(passwordLoginFragment);
        } else {
            transaction.add(R.id.base_content, passwordLoginFragment, "PasswordLoginFragment");
        }
        transaction.hide(this)
                .addToBackStack(null)
                .commit();
        InputManager.hideALlSoftInput((BaseNewActivity) mContext);
    }
}
