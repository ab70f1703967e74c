/*
 * Drives a password-reset form with phone, verification code and new password fields. Text
 * watchers keep three flags, and the submit button is enabled only when the phone has at least 11
 * characters and the code and password have at least 6 each. Tapping the code button validates the
 * phone and posts a send-code request with action reset_pwd. On success it records the send
 * through PhoneCodeUtils and starts a countdown that keeps the button disabled; processLogic
 * resumes such a countdown when the screen opens. Tapping submit posts phone, code and password,
 * and result 1 asks LoginActivity to close this fragment.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.loginFragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.CommentReplyEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LoginBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SendCodeBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.util.PhoneCodeUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import java.util.concurrent.TimeUnit;

import rx.android.b.a_2;
import rx.c.c;
import rx.g_2;
import rx.n;
import rx.o;
import rx.schedulers.Schedulers;

public class ForgetPasswordFragment extends BaseNewFragment {
    private REditText phoneNumberEt, captchaTv, newPasswordEt;
    private RTextView changePassword, getCaptchaTv;
    private String phoneNumber = "", codeNumber = "", passwordNumber = "";
    /**
     * Each flag mirrors one field's length test from its watcher, and setLoginStatus needs all
     * three to be true.
     */
    private boolean isPhoneInput, isCaptchaInput, isPasswordInput;
    /**
     * Start value of the countdown; processLogic reads it from PhoneCodeUtils, and it is reset to
     * 60 whenever a countdown completes.
     */
    private long countTime;
    /**
     * Holds the current countdown so that countdown60S can cancel a running one before starting
     * another.
     */
    private o subscription;

    @Override
    protected void initData() {
        // Arguments carry a prefilled phone number under LoginActivity.PHONE_NUMBER. phoneNumberEt
        // must already be assigned by findViewById, or setText throws a NullPointerException.
        if (getArguments() != null) {
            phoneNumber = getArguments().getString(LoginActivity.PHONE_NUMBER);
            phoneNumberEt.setText(phoneNumber);
            // Uses the same 11-character threshold as the phone watcher, so a prefilled number
            // counts as entered.
            if (phoneNumber.length() >= 11)
                isPhoneInput = true;
        }
    }

    @Override
    protected void findViewById() {
        phoneNumberEt = (REditText) mContentView.findViewById(R.id.phone_number_et);
        captchaTv = (REditText) mContentView.findViewById(R.id.captcha_tv);
        getCaptchaTv = (RTextView) mContentView.findViewById(R.id.get_captcha_tv);
        newPasswordEt = (REditText) mContentView.findViewById(R.id.new_password_et);
        changePassword = (RTextView) mContentView.findViewById(R.id.change_password);
    }

    @Override
    protected void setListener() {
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // phoneNumber tracks the raw text as typed; getCode and resetPassword re-read and
                // trim the field before they use it.
                phoneNumber = charSequence.toString();
                // Only the length is checked here: 11 characters sets the flag and 10 clears it.
                // Format checking happens in BaseUtils.verifyPhoneNumber on click.
                if (charSequence.length() >= 11) {
                    isPhoneInput = true;
                } else
                    isPhoneInput = false;
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        captchaTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A code of 6 or more characters counts as entered; anything shorter clears the
                // flag and disables submit.
                if (charSequence.length() >= 6) {
                    isCaptchaInput = true;
                } else
                    isCaptchaInput = false;
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        newPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The new password uses the same 6-character minimum; the toast for server result
                // 1001 in resetPassword mentions 6 to 16 characters.
                if (charSequence.length() >= 6) {
                    isPasswordInput = true;
                } else
                    isPasswordInput = false;
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        getCaptchaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before the request, so repeated taps cannot send several
                // codes. getCode re-enables it on each failure, and on success the countdown keeps
                // it disabled.
                getCaptchaTv.setEnabled(false);
                getCode();
                InputManager.hideALlSoftInput((BaseNewActivity) mContext);
            }
        });
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled while the reset request runs; resetPassword re-enables
                // it after any response or error.
                changePassword.setEnabled(false);
                resetPassword();
                InputManager.hideALlSoftInput((BaseNewActivity) mContext);
            }
        });
    }

    @Override
    public void processLogic() {
        // Sets the submit button from the flags that initData may already have filled.
        setLoginStatus();
        // PhoneCodeUtils, keyed by phone number, reports whether a code was requested recently. If
        // so, the button shows the remaining count and the countdown resumes from it instead of
        // allowing a new request.
        countTime = PhoneCodeUtils.getInstance().getCountTime(phoneNumber);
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
     * Enabled and selected always change together, so the button's look follows whether all three
     * fields pass their length checks.
     */
    private void setLoginStatus() {
        if (isCaptchaInput && isPhoneInput && isPasswordInput) {
            changePassword.setEnabled(true);
            changePassword.setSelected(true);
        } else {
            changePassword.setEnabled(false);
            changePassword.setSelected(false);
        }
    }

    private void countdown60S() {
        // Cancels a previous countdown so two never update the button at once, for example when
        // processLogic started one and a new code is then requested.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        subscription = g_2.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(a_2.a())
                .subscribe(new n<Long>() {

                    @Override
                    public void onCompleted() {
                        // Resets the start value and restores the button's label ("get
                        // verification code"), its colour and its enabled state.
                        countTime = 60L;
                        getCaptchaTv.setEnabled(true);
                        getCaptchaTv.setTextColor(Color.parseColor("#FF33C3C2"));
                        getCaptchaTv.setText("获取验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long num) {
                        // The button shows the remaining count, countTime - num: with countTime 60
                        // and num 15 it reads 45. Once num reaches countTime, the branch below
                        // calls onCompleted directly and then unsubscribe().
                        if (num < countTime) {
                            getCaptchaTv.setEnabled(false);
                            getCaptchaTv.setTextColor(Color.parseColor("#51000000"));
                            getCaptchaTv.setText((countTime - num) + "");
                        } else {
                            onCompleted();
                            unsubscribe();
                        }
                    }
                });
        // The countdown is also registered with rxManager, as are the network requests below.
        rxManager.add(subscription);
    }

    /**
     * Lets the host fill the number in later and applies the same 11-character rule as initData.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        phoneNumberEt.setText(phoneNumber);
        if (phoneNumber.length() >= 11)
            isPhoneInput = true;
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Re-reads and trims the field rather than using phoneNumber, so surrounding spaces never
        // reach verifyPhoneNumber or the request.
        phoneNumber = phoneNumberEt.getText().toString().trim();
        if (!BaseUtils.verifyPhoneNumber(phoneNumber)) {
            BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
            getCaptchaTv.setEnabled(true);
            return;
        }
        SendCodeBody postBody = new SendCodeBody();
        postBody.setMobile(phoneNumber);
        postBody.setAction("reset_pwd");
        rxManager.add(HttpRetrofit.getPrefixServer().postSendCode(postBody)
                .compose(RxSchedulers.<BaseEntity<CommentReplyEntity>>io_main())
                .subscribe(new c<BaseEntity<CommentReplyEntity>>() {
                               @Override
                               public void call(BaseEntity<CommentReplyEntity> commentReplyData) {
                                   // Result 1 stores the send for this number in PhoneCodeUtils,
                                   // which processLogic later reads, then starts the countdown.
                                   // Codes 1001, 160034 and 4001 get fixed messages (wrong number,
                                   // blacklisted number, too frequent), and any other code shows
                                   // the server's error text. Every branch except success
                                   // re-enables the button.
                                   switch (commentReplyData.getResult()) {
                                       case 1:
                                           PhoneCodeUtils.getInstance().putNumberTime(phoneNumber);
                                           countdown60S();
                                           break;
                                       case 1001:
                                           BaseUtils.toastErrorShow(mContext, "错误的手机号");
                                           getCaptchaTv.setEnabled(true);
                                           break;
                                       case 160034:
                                           BaseUtils.toastErrorShow(mContext, "号码黑名单");
                                           getCaptchaTv.setEnabled(true);
                                           break;
                                       case 4001:
                                           BaseUtils.toastErrorShow(mContext, "操作太频繁");
                                           getCaptchaTv.setEnabled(true);
                                           break;
                                       default:
                                           BaseUtils.toastErrorShow(mContext, commentReplyData.getError());
                                           getCaptchaTv.setEnabled(true);
                                           break;
                                   }
                               }
                           },
                        new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any error reaching this handler shows a generic server-error
                                // toast and re-enables the button so the user can retry.
                                BaseUtils.toastErrorShow(mContext, "服务器错误");
                                getCaptchaTv.setEnabled(true);
                            }
                        }));
    }

    private void resetPassword() {
        // All three values are trimmed, so a password typed with a trailing space, such as "abc123
        // ", is sent as "abc123".
        phoneNumber = phoneNumberEt.getText().toString().trim();
        codeNumber = captchaTv.getText().toString().trim();
        passwordNumber = newPasswordEt.getText().toString().trim();
        // Only the phone is validated here; code and password lengths were already enforced by the
        // watchers that enabled the button, and the server reports other problems by result code.
        if (!BaseUtils.verifyPhoneNumber(phoneNumber)) {
            BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
            changePassword.setEnabled(true);
            return;
        }
        LoginBody postBody = new LoginBody();
        postBody.setMobile(phoneNumber);
        postBody.setNew_pwd(passwordNumber);
        postBody.setCode(codeNumber);
        rxManager.add(HttpRetrofit.getPrefixServer().postResetPassword(postBody)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity loginData) {
                        // Result 1 shows success and closes the fragment through LoginActivity,
                        // which requires mContext to be that activity. Results 1001, 1002, 1003
                        // and -1 have fixed messages, and any other result shows the server's
                        // error text.
                        switch (loginData.getResult()) {
                            case 1:
                                BaseUtils.toastSuccessShow(mContext, "修改密码成功");
                                ((LoginActivity) mContext).closeForgetPasswordFragment();
                                break;
                            case 1001://请输入正确密码！
                                BaseUtils.toastSuccessShow(mContext, "请输入正确的密码(6-16位字符)");
                                break;
                            case 1002://验证码错误
                                BaseUtils.toastSuccessShow(mContext, "请输入正确的验证码");
                                break;
                            case 1003://手机号未注册
                                BaseUtils.toastSuccessShow(mContext, "手机号未注册");
                                break;
                            case -1:
                                BaseUtils.toastSuccessShow(mContext, "果果遇到一点小麻烦，等下再试吧");
                                break;
                            default:
                                BaseUtils.toastSuccessShow(mContext, loginData.getError());
                                break;
                        }
                        // Runs after every branch, including success, so the button is usable
                        // again whatever the result.
                        changePassword.setEnabled(true);
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastSuccessShow(mContext, "果果遇到一点小麻烦，等下再试吧");
                        changePassword.setEnabled(true);
                    }
                }));
    }

    @Override
    public void onResume() {
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_forget_password;
    }

    @Override
    protected String getTCAgentName() {
        // Screen name handed to the base class; the string means "forgot password".
        return "忘记密码";
    }
}
