/*
 * Runs the password-reset screen of the login flow. Three text watchers set flags, and the submit
 * button is enabled only when the phone field has 11+ characters and the code and new-password
 * fields have 6+ each. Tapping the code button checks the phone and posts a send-code request with
 * action "reset_pwd". On success it records the send time in PhoneCodeUtils and starts a
 * per-second countdown that keeps the button disabled; processLogic resumes that countdown when
 * the screen is reopened. Submitting posts phone, code and new password, and on success closes the
 * screen through LoginActivity.
 */
package cn.zenrorio.dudumusic.ui.fragment.loginFragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.LoginBody;
import cn.zenrorio.dudumusic.http.postBody.SendCodeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.PhoneCodeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 忘记密码
 */
public class ForgetPasswordFragment extends BaseFragment {
    private REditText phoneNumberEt;
    private REditText captchaTv;
    private RTextView getCaptchaTv;
    private REditText newPasswordEt;
    private RTextView changePassword;

    /**
     * Holds the latest phone text, which initData, the phone watcher, setPhoneNumber, getCode and
     * resetPassword all overwrite; processLogic uses it to look up a pending countdown.
     */
    private String phoneNumber = "";
    private String codeNumber = "";
    private String passwordNumber = "";

    /**
     * Length checks only, combined by setLoginStatus; the real phone-format check happens on click
     * through BaseUtils.verifyPhoneNumber.
     */
    private boolean isPhoneInput;
    private boolean isCaptchaInput;
    private boolean isPasswordInput;

    /**
     * Seconds left on the code button, taken from PhoneCodeUtils in processLogic and set back to
     * 60 when a countdown finishes; countdown60S always counts down from whatever it holds.
     */
    private long countTime;
    /**
     * The single countdown stream; countdown60S disposes any earlier one first, so two timers
     * never write to the label at once.
     */
    private Disposable subscription;

    /**
     * Enabled and selected state always change together, recomputed from all three flags on every
     * keystroke.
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

    @Override
    protected void findViewById() {
        phoneNumberEt = mContentView.findViewById(R.id.phone_number_et);
        captchaTv = mContentView.findViewById(R.id.captcha_tv);
        getCaptchaTv = mContentView.findViewById(R.id.get_captcha_tv);
        newPasswordEt = mContentView.findViewById(R.id.new_password_et);
        changePassword = mContentView.findViewById(R.id.change_password);
    }

    @Override
    protected String getTCAgentName() {
        return "忘记密码";
    }

    /**
     * The flag is only ever raised here, so a prefilled number of 11+ characters counts as entered
     * without typing.
     */
    @Override
    protected void initData() {
        if (getArguments() != null) {
            phoneNumber = getArguments().getString(LoginActivity.PHONE_NUMBER);
            phoneNumberEt.setText(phoneNumber);
            if (phoneNumber.length() >= 11) {
                isPhoneInput = true;
            }
        }
    }

    @Override
    public void onResume() {
        // Set before calling super so the flag already holds true while the base onResume runs.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_forget_password;
    }

    /**
     * Restores the code button across reopenings. For example, if getCountTime returns 40 for a
     * number still inside the window, the label starts at "40" and the countdown continues from
     * there; otherwise the button is active.
     */
    @Override
    public void processLogic() {
        setLoginStatus();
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
     * intervalRange emits countTime values starting at 0, the first immediately, so with countTime
     * 60 the label reads 60, 59 … 1 before completion restores the button. With countTime 0 it
     * completes at once.
     */
    private void countdown60S() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // counts from 0 up to countTime once per second on the main thread
        subscription = Flowable.intervalRange(0L, countTime, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    // Re-applied on every tick so the button stays disabled for the whole
                    // countdown, even when the countdown is restored by processLogic.
                    getCaptchaTv.setEnabled(false);
                    getCaptchaTv.setTextColor(Color.parseColor("#51000000"));
                    getCaptchaTv.setText(String.valueOf(countTime - aLong));
                })
                .doOnComplete(() -> {
                    // Reset so the next countdown started by a successful send runs a full 60
                    // seconds rather than reusing a restored shorter value.
                    countTime = 60;
                    getCaptchaTv.setEnabled(true);
                    getCaptchaTv.setTextColor(Color.parseColor("#FF33C3C2"));
                    getCaptchaTv.setText("获取验证码");
                })
                .subscribe();
        // Registered with rxManager alongside the network calls instead of being held only in the
        // field.
        rxManager.add(subscription);
    }

    @Override
    protected void setListener() {
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw untrimmed text; getCode and resetPassword re-read and trim the
                // field before use.
                phoneNumber = s.toString();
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
                // Any code of six or more characters passes; longer input is left for the server
                // to reject.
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
        newPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the lower bound is checked here; the server's 1001 reply covers passwords
                // outside 6-16 characters.
                if (s.length() >= 6) {
                    isPasswordInput = true;
                } else {
                    isPasswordInput = false;
                }
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getCaptchaTv.setOnClickListener(v -> {
            // Disabled before the request to block double taps; every failure path in getCode
            // re-enables it, while success leaves it to the countdown.
            getCaptchaTv.setEnabled(false);
            getCode();
            //隐藏输入键盘
            InputManager.hideALlSoftInput((BaseActivity) mContext);
        });
        changePassword.setOnClickListener(v -> {
            // Disabled until resetPassword finishes, whether the phone check fails locally or the
            // server replies or errors.
            changePassword.setEnabled(false);
            resetPassword();
            //隐藏输入键盘
            InputManager.hideALlSoftInput((BaseActivity)mContext);
        });
    }

    private void getCode() {
        // Trimmed and validated before sending; an invalid number stops here with a toast and the
        // button re-enabled.
        phoneNumber = phoneNumberEt.getText().toString().trim();
        if (!BaseUtils.verifyPhoneNumber(phoneNumber)) {
            BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
            getCaptchaTv.setEnabled(true);
            return;
        }
        // Captured so the send time is recorded for the number actually sent, even if the watcher
        // overwrites phoneNumber before the reply arrives.
        final String sentNumber = phoneNumber;
        SendCodeBody sendCodeBody = new SendCodeBody();
        sendCodeBody.setMobile(phoneNumber);
        sendCodeBody.setAction("reset_pwd");
        rxManager.add(
                HttpRetrofit.getPrefixServer().postSendCode(sendCodeBody).compose(RxSchedulers.io_main())
                        .subscribe(
                                commentReplyEntityBaseEntity -> {
                                    switch (commentReplyEntityBaseEntity.getResult()) {
                                        case 1:
                                            // Recorded before the countdown starts so processLogic
                                            // can resume it for this number later.
                                            PhoneCodeUtils.getInstance().putNumberTime(sentNumber);
                                            countdown60S();
                                            break;
                                        case 1001:
                                            //手机号错误
                                            BaseUtils.toastErrorShow(mContext, "错误的手机号");
                                            getCaptchaTv.setEnabled(true);
                                            break;
                                        case 160034:
                                            // 手机号被加入黑名单
                                            BaseUtils.toastErrorShow(mContext, "号码黑名单");
                                            getCaptchaTv.setEnabled(true);
                                            break;
                                        case 4001:
                                            BaseUtils.toastErrorShow(mContext, "操作太频繁");
                                            getCaptchaTv.setEnabled(true);
                                            break;
                                        // Unknown result codes show the server's own error text.
                                        default:
                                            BaseUtils.toastErrorShow(mContext, commentReplyEntityBaseEntity.getError());
                                            getCaptchaTv.setEnabled(true);
                                            break;
                                    }
                                },
                                throwable -> {
                                    // Network or parsing failures re-enable the button so the user
                                    // can retry.
                                    BaseUtils.toastErrorShow(mContext, "服务器错误");
                                    getCaptchaTv.setEnabled(true);
                                })
        );
    }

    /**
     * Only the phone format is checked locally; code and password lengths rely on the watchers
     * that gate the button, and the server answers wrong values with 1001 or 1002.
     */
    private void resetPassword() {
        phoneNumber = phoneNumberEt.getText().toString().trim();
        codeNumber = captchaTv.getText().toString().trim();
        passwordNumber = newPasswordEt.getText().toString().trim();
        if (!BaseUtils.verifyPhoneNumber(phoneNumber)) {
            BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
            changePassword.setEnabled(true);
            return;
        }
        LoginBody postRegister = new LoginBody();
        postRegister.setMobile(phoneNumber);
        postRegister.setNew_pwd(passwordNumber);
        postRegister.setCode(codeNumber);
        rxManager.add(
                HttpRetrofit.getPrefixServer().postResetPassword(postRegister).compose(RxSchedulers.io_main())
                        .subscribe(
                                commentReplyEntityBaseEntity -> {
                                    switch (commentReplyEntityBaseEntity.getResult()) {
                                        case 1:
                                            BaseUtils.toastSuccessShow(mContext, "修改密码成功");
                                            // Assumes the fragment is hosted by LoginActivity; the
                                            // cast fails under any other host.
                                            LoginActivity loginActivity = (LoginActivity) mContext;
                                            loginActivity.closeForgetPasswordFragment();
                                            break;
                                        case 1001:
                                            BaseUtils.toastErrorShow(mContext, "请输入正确的密码(6-16位字符)");
                                            break;
                                        case 1002:
                                            BaseUtils.toastErrorShow(mContext, "请输入正确的验证码");
                                            break;
                                        case 1003:
                                            BaseUtils.toastErrorShow(mContext, "手机号未注册");
                                            break;
                                        case -1:
                                            BaseUtils.toastErrorShow(mContext, "果果遇到一点小麻烦，等下再试吧");
                                            break;
                                        default:
                                            //未知错误
                                            BaseUtils.toastErrorShow(mContext, commentReplyEntityBaseEntity.getError());
                                            break;
                                    }
                                    // The button is enabled again after any response, so the user
                                    // can retry.
                                    changePassword.setEnabled(true);
                                },
                                throwable -> {
                                    BaseUtils.toastErrorShow(mContext, "果果遇到一点小麻烦，等下再试吧");
                                    changePassword.setEnabled(true);
                                })
        );
    }

    /**
     * If the watchers are already attached, setText also fires the phone watcher, which recomputes
     * isPhoneInput in both directions and refreshes the button.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        phoneNumberEt.setText(phoneNumber);
        if (phoneNumber.length() >= 11) {
            isPhoneInput = true;
        }
    }

    /**
     * Changes only the field; phoneNumber and the flag follow through the phone watcher when it is
     * attached.
     */
    public void setPhoneNums(String phoneNum) {
        phoneNumberEt.setText(phoneNum);
    }

    /** the phone number as typed, untrimmed */
    public String getPhoneText() {
        // Reads the field directly, so it can differ from phoneNumber after getCode or
        // resetPassword has stored a trimmed copy.
        return phoneNumberEt.getText().toString();
    }
}
