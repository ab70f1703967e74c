/*
 * Runs the one-tap phone-number login, with an empty layout of its own, and routes the user to
 * either a logged-in or a profile-completion state. startVerify opens the verification SDK, whose
 * page is customized by MobilePhoneLoginAdapter. A token sends a login request; a failure falls
 * back to captcha login. Existing accounts get their profile fetched alongside push-device
 * registration, are saved locally, and finish via LoginActivity.loginSuccess. New accounts go to
 * CompleteInfoActivity. RxEventBus events from the adapter swap this fragment for the captcha or
 * password fragment, which share the same back stack and container.
 */
package cn.zenrorio.dudumusic.ui.fragment.loginFragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.entity.login.LoginInfoEntity;
import cn.zenrorio.dudumusic.entity.login.SwitchStateEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.MobilePhoneLogingBody;
import cn.zenrorio.dudumusic.http.postBody.RegistPushDeviceBody;
import cn.zenrorio.dudumusic.http.postBody.SaleReportBody;
import cn.zenrorio.dudumusic.http.postBody.UserNoticeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.CompleteInfoActivity;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.igexin.sdk.PushManager;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

public class MobilePhoneLoginFragment extends BaseFragment {

    /**
     * Set by setPhoneNumber and passed to the captcha and password fragments; it is also stored as
     * the user's phone number after login.
     */
    private String phoneNumber = "";
    private boolean isLogin;
    private boolean homePageUser = false;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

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
        if (getArguments() != null) {
            // Passed on to CompleteInfoActivity so it knows the login started from the home page.
            homePageUser = getArguments().getBoolean("homePageUser");
        }
        // These events come from MobilePhoneLoginAdapter. The SDK page is closed first because it
        // sits above this fragment and would otherwise stay on screen over the new one.
        rxManager.on("changeCaptchaLogin", new Consumer<String>() {
            @Override
            public void accept(String changeMessage) {
                SecVerify.finishOAuthPage();
                changeCaptchaLoginFragment();
            }
        });

        rxManager.on("changePasswordLogin", new Consumer<String>() {
            @Override
            public void accept(String changeMessage) {
                SecVerify.finishOAuthPage();
                changePasswordLogin();
            }
        });
    }



    @Override
    public void onDestroy() {
        // Closes any open SDK authorization page before the fragment is torn down.
        SecVerify.finishOAuthPage();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this fragment is shown again, for example after popping back from captcha or
        // password login, verification restarts because the SDK page was closed on the way out.
        if (!hidden) {
            startVerify();
        }
    }


    @Override
    public void processLogic() {
        // Verification starts as soon as the fragment's logic runs, so the SDK page appears with
        // no user action.
        startVerify();
    }

    /**
     * 更改到验证码登录
     */
    private void changeCaptchaLoginFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // Reuses a fragment already tagged in the manager and only updates its number; a new
            // one receives the number through its arguments instead.
            CaptchaLoginFragment fragment = (CaptchaLoginFragment) fm.findFragmentByTag("CaptchaLoginFragment");
            if (fragment == null) {
                fragment = new CaptchaLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString(LoginActivity.PHONE_NUMBER, phoneNumber);
                fragment.setArguments(bundle);
            } else {
                fragment.setPhoneNumber(phoneNumber);
            }
            FragmentTransaction ft = fm.beginTransaction();

            ft.setCustomAnimations(R.anim.slide_in_left,
                    R.anim.slide_out_right,
                    R.anim.activity_last_in,
                    R.anim.activity_out);

            // Showing an already added fragment avoids adding a second copy under the same tag.
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.base_content, fragment, "CaptchaLoginFragment");
            }
            // Hiding rather than removing keeps this fragment alive, and the back-stack entry lets
            // Back reverse the swap and trigger onHiddenChanged(false).
            ft.hide(this).addToBackStack(null).commit();
            // Assumes the host is a BaseActivity.
            InputManager.hideALlSoftInput((BaseActivity) mContext);
        }
    }

    /**
     * 更改到密码登录
     */
    private void changePasswordLogin() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            PasswordLoginFragment fragment = (PasswordLoginFragment) fm.findFragmentByTag("PasswordLoginFragment");
            if (fragment == null) {
                fragment = new PasswordLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString(LoginActivity.PHONE_NUMBER, phoneNumber);
                fragment.setArguments(bundle);
            } else {
                fragment.setPhoneNumber(phoneNumber);
            }
            FragmentTransaction ft = fm.beginTransaction();

            ft.setCustomAnimations(R.anim.slide_in_left,
                    R.anim.slide_out_right,
                    R.anim.activity_last_in,
                    R.anim.activity_out);

            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.base_content, fragment, "PasswordLoginFragment");
            }
            ft.hide(this).addToBackStack(null).commit();
            InputManager.hideALlSoftInput((BaseActivity) mContext);
        }
    }

    /**
     * 登录后拉取用户信息并注册推送设备
     */
    private void doLoginManager(String token) {
        // Local user data is cleared before the new account's profile is saved.
        UserInfoUtils.clearUserInfo();
        // Uses the cached push client id if there is one; otherwise it asks the push SDK and
        // caches the answer, so later logins reuse it.
        if (TextUtils.isEmpty(UserInfoUtils.getClientid())) {
            Constant.CLIENTID = PushManager.getInstance().getClientid(getActivity());
            UserInfoUtils.setClientid(Constant.CLIENTID);
        } else {
            Constant.CLIENTID = UserInfoUtils.getClientid();
        }

        RegistPushDeviceBody registPushDeviceBody = new RegistPushDeviceBody();
        registPushDeviceBody.setBundle_id(Constant.PROCESS_NAME);
        registPushDeviceBody.setGetui_client_id(Constant.CLIENTID);
        registPushDeviceBody.setUsertoken(token);
        // The subscription is added to rxManager so it is disposed with the fragment.
        rxManager.add(getObservable(token, registPushDeviceBody, true).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<UserPersonalCenterInfoEntity>>() {
            @Override
            public void accept(BaseEntity<UserPersonalCenterInfoEntity> rsp) {
                // A result of 1 means success. The phone number is attached before saving, because
                // the profile is saved together with it.
                if (rsp.getResult() == 1) {
                    rsp.getData().setPhotoNumber(phoneNumber);
                    UserInfoUtils.saveUserInfo(rsp.getData());
                    HttpUtil.getTeenMode(rsp.getData().getUsertoken());
                    // A stored "NOTICE" object means notification settings were already sent, so
                    // login completes at once; otherwise updateUserNoticeState sends them first
                    // and then completes login.
                    if (UserInfoUtils.getObjectFromShare("NOTICE") != null) {
                        ((LoginActivity) mContext).loginSuccess();
                    } else {
                        updateUserNoticeState();
                    }
                    // The welcome toast is shown right after the success branch is chosen, even
                    // before updateUserNoticeState finishes.
                    BaseUtils.toastErrorShow(mContext, "欢迎回来");
                } else {
                    BaseUtils.toastErrorShow(mContext, rsp.getError());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "果果遇到一点小麻烦，等下再试吧");
            }
        }));
    }


    private Observable<BaseEntity<UserPersonalCenterInfoEntity>> getObservable(String token, RegistPushDeviceBody registPushDeviceBody, boolean isLogin) {
        // Called here only with true. In that case zip waits for both the profile request and the
        // push registration, and an error in either goes to the caller's error consumer.
        if (isLogin)
            return Observable.zip(HttpRetrofit.getPrefixServer().getPersonalCenterInfo(token)
                    , HttpRetrofit.getPrefixServer().postRegistPushDevice(registPushDeviceBody)
                    , new BiFunction<BaseEntity<UserPersonalCenterInfoEntity>, BaseEntity, BaseEntity<UserPersonalCenterInfoEntity>>() {

                        @Override
                        public BaseEntity<UserPersonalCenterInfoEntity> apply(BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity, BaseEntity baseEntity)
                                throws Throwable {
                            // Only the profile response is passed on; the push registration reply
                            // is dropped.
                            return userPersonalCenterInfoEntityBaseEntity;
                        }
                    });
        else
            return HttpRetrofit.getPrefixServer().getPersonalCenterInfo(token);
    }

    /**
     * 手机号登录
     */
    private void login(MobilePhoneLogingBody mobilePhoneLogingBody) {
        rxManager.add(HttpRetrofit.getPrefixServer().postMobilePhoneLogin(mobilePhoneLogingBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<LoginInfoEntity>>() {
                    @Override
                    public void accept(BaseEntity<LoginInfoEntity> rsp) {
                        if (rsp.getResult() == 1) {
                            // The sign is saved for both existing and new users, before the act
                            // value decides the branch.
                            BaseSharedPreferences.saveUserSign(rsp.getData().getSign());
                            // An act of "login" marks an existing account. Any other value is
                            // treated as a new registration that still needs profile details.
                            if ("login".equals(rsp.getData().getAct())) {
                                doLoginManager(rsp.getData().getUsertoken());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("usertoken", rsp.getData().getUsertoken());
                                bundle.putString("phoneNumber", phoneNumber);
                                bundle.putBoolean("homePageUser", homePageUser);
                                // Nicknames containing the default "听果用户" prefix are not passed,
                                // so the completion screen does not prefill them.
                                if (!rsp.getData().getUser().getNickname().contains("听果用户")) {
                                    bundle.putString("nickname", rsp.getData().getUser().getNickname());
                                }
                                // The first image is passed only if the list is non-empty and the
                                // URL lacks the "zhanweitu" marker.
                                if (rsp.getData().getUser().getImage() != null
                                        && rsp.getData().getUser().getImage().size() > 0
                                        && !rsp.getData().getUser().getImage().get(0).contains("zhanweitu")) {
                                    bundle.putString("userImage", rsp.getData().getUser().getImage().get(0));
                                }
                                // The completion screen is opened and the login activity is
                                // closed. The registration report is then fired with empty
                                // handlers, so its outcome never affects the flow.
                                startActivity(CompleteInfoActivity.class, bundle);
                                ((LoginActivity) mContext).finish();
                                HttpRetrofit.getPrefixServer().postSaleReport(new SaleReportBody(BaseSharedPreferences.getSaleChannelId()
                                        ,"register"))
                                        .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity baseEntity) {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                    }
                                });
                            }
                        } else {
                            // On a failed login the server's error is shown and the login activity
                            // is closed.
                            BaseUtils.toastErrorShow(mContext, rsp.getError());
                            ((LoginActivity) mContext).finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "果果遇到一点小麻烦，等下再试吧");
                    }
                }));
    }

    private void startVerify() {
        SecVerify.verify(new GetTokenCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                // The SDK result's token, operator token and operator are forwarded as the body of
                // the phone-login request.
                login(new MobilePhoneLogingBody(data.getToken(), data.getOpToken(), data.getOperator()));
                isLogin = true;
            }

            @Override
            public void onFailure(VerifyException e) {
                isLogin = false;
                // Any verification failure, including the user cancelling, falls back to captcha
                // login.
                changeCaptchaLoginFragment();
            }
        });
    }

    /**
     * 开启以后无需再发
     */
    private void updateUserNoticeState() {
        UserNoticeBody body = new UserNoticeBody();
        body.setUsertoken(UserInfoUtils.getUserToken());
        // Turns on every notification item ("all" set to "1") for the newly logged-in user.
        body.setItem("all");
        body.setVal("1");
        rxManager.add(HttpRetrofit.getPrefixServer().postUserNotice(body).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<SwitchStateEntity>>() {
                    @Override
                    public void accept(BaseEntity<SwitchStateEntity> userPersonalCenterInfoEntityBaseEntity) {
                        // The returned switch state is stored as "NOTICE" only on success.
                        // loginSuccess is called whether the request succeeds, returns an error or
                        // throws, so a notice problem never blocks login.
                        if (userPersonalCenterInfoEntityBaseEntity.getResult() == 1) {
                            UserInfoUtils.saveObjectToShare(userPersonalCenterInfoEntityBaseEntity.getData(),"NOTICE");
                        }
                        ((LoginActivity) mContext).loginSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ((LoginActivity) mContext).loginSuccess();
                    }
                }));
    }
}
