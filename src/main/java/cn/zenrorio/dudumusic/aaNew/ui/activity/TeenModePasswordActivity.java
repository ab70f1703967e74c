/*
 * Collects a password (prompted as four digits) through a VerificationCodeInput and, depending on
 * the stored teen-mode value, either sets a new password and turns the mode on, or verifies the
 * existing one to turn it off. initData reads that value and picks the starting passwordStatus.
 * The completion listener set up in setListener then uses passwordStatus as a small state machine:
 * 0 records a first entry, 1 checks the confirmation and calls the server, and 2 sends the entry
 * to close the mode. On success the new value is saved, a "teenMode" event is sent on RxEventBus
 * and the screen is left. On failure the input is cleared for another try.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SetTeenModePwd;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UserTokenBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.VerificationCodeInput;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import rx.c.c;
import rx.c.p;
import rx.g_2;

/**
 * @Title: TeenModePasswordActivity
 * @Description: 青少年模式密码界面
 */
public class TeenModePasswordActivity extends BaseNewActivity {

    private CustomTextView teenModePasswordPrompt;
    private CustomTextView teenModePasswordPromptTv;
    private VerificationCodeInput passwordEditInput;
    private CustomTextView changePasswordTv;
    private CustomTextView forgotPasswordTv;
    /**
     * Holds the first entry while passwordStatus is 1, so the confirmation can be compared against
     * it.
     */
    private String firstPassWord;
    private String confirmPassWord;
    /**
     * Step of the password flow: 0 waits for a new password, 1 for its confirmation, and 2 for the
     * existing password to close the mode. It is set in initData and changed afterwards only by
     * the completion listener.
     */
    private int passwordStatus;
    /**
     * Holds the change-password and forgot-password links, which are hidden while a new password
     * is being created.
     */
    private LinearLayout bottomControlLayout;

    @Override
    protected void findViewById() {
        teenModePasswordPrompt = (CustomTextView) findViewById(R.id.teen_mode_password_prompt);
        teenModePasswordPromptTv = (CustomTextView) findViewById(R.id.teen_mode_password_prompt_tv);
        passwordEditInput = (VerificationCodeInput) findViewById(R.id.password_edit_input);
        changePasswordTv = (CustomTextView) findViewById(R.id.change_password_tv);
        forgotPasswordTv = (CustomTextView) findViewById(R.id.forgot_password_tv);
        bottomControlLayout = (LinearLayout) findViewById(R.id.bottom_control_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("");
        // Gives the first child of the code input focus, so typing starts in the first box without
        // a tap.
        passwordEditInput.getChildAt(0).setFocusable(true);
        passwordEditInput.getChildAt(0).setFocusableInTouchMode(true);
        passwordEditInput.getChildAt(0).requestFocus();
        // Stored values 1 and 2 share the verification branch. Any value other than 0, 1 or 2
        // matches no case, which leaves passwordStatus at its default 0 and the prompts as the
        // layout defines them.
        int teenModeValue = SPUtils.getTeenMode(mContext); // 0: 未设置, 1: 开启, 2: 关闭
        switch (teenModeValue) {
            case 0: // 输入密码
                passwordStatus = 0;
                teenModePasswordPrompt.setText("输入密码");
                teenModePasswordPromptTv.setText("请设置4位数密码");
                bottomControlLayout.setVisibility(View.GONE);
                break;
            case 1: // 开启
            case 2: // 关闭
                bottomControlLayout.setVisibility(View.VISIBLE);
                teenModePasswordPrompt.setText("请输入密码");
                teenModePasswordPromptTv.setText("关闭青少年模式需要验证密码");
                passwordStatus = 2;
                break;
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        changePasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TeenModeChangePasswordActivity.class);
            }
        });
        forgotPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a hint pointing to in-app feedback; this screen has no reset flow.
                BaseUtils.toastSuccessShow(mContext, "请到 我的→设置→意见反馈 联系客服处理");
            }
        });
        passwordEditInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                // Each case either advances passwordStatus or clears the input, so the same step
                // repeats on the next completed entry.
                switch (passwordStatus) {
                    case 0: // 首次输入密码
                        // The step moves to 1 before the input is cleared, so the next completed
                        // entry is treated as the confirmation.
                        passwordStatus = 1;
                        firstPassWord = content;
                        passwordEditInput.clear();
                        teenModePasswordPrompt.setText("二次确认密码");
                        teenModePasswordPromptTv.setText("请再次输入4位数密码");
                        break;
                    case 1: // 二次创建密码
                        confirmPassWord = content;
                        // Example: entering 1234 and then 1234 calls the server. Entering 1234 and
                        // then 4321 shows a toast, clears the input and keeps passwordStatus at 1,
                        // so the retry is compared with the same first entry 1234.
                        if (firstPassWord.equals(confirmPassWord)) { // 二次密码一致调用接口
                            // Two requests run in sequence. The password is set first, and the
                            // open request is issued only when that returns result 1. Otherwise
                            // the callback returns an error carrying the server's error text,
                            // which ends in the error handler below.
                            HttpRetrofit.getPrefixServer()
                                    .setTeenModePwd(new SetTeenModePwd(UserInfoUtils.getUserToken(mContext),
                                            firstPassWord, confirmPassWord))
                                    .flatMap(new p<BaseEntity, g_2<BaseEntity>>() {
                                        @Override
                                        public g_2<BaseEntity> call(BaseEntity baseEntity) {
                                            if (baseEntity.getResult() == 1) { // 设置成功后开启青少年模式
                                                return HttpRetrofit.getPrefixServer()
                                                        .openTeenMode(new UserTokenBody(UserInfoUtils.getUserToken(mContext)));
                                            }
                                            return g_2.error(new Throwable(baseEntity.getError()));
                                        }
                                    })
                                    .compose(RxSchedulers.<BaseEntity>io_main())
                                    .subscribe(new c<BaseEntity>() {
                                        @Override
                                        public void call(BaseEntity baseEntity) {
                                            // Result 1 from the open request saves 1 as the local
                                            // teen-mode value, sends the teenMode event to
                                            // listeners, and then leaves the screen.
                                            if (baseEntity.getResult() == 1) { // 开启成功
                                                BaseUtils.toastSuccessShow(mContext, "青少年模式已开启");
                                                SPUtils.setTeenMode(mContext, 1);
                                                RxEventBus.getDefault().send("teenMode");
                                                onBackPressed();
                                            } else {
                                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                                passwordEditInput.clear();
                                            }
                                        }
                                    }, new c<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // Reached both by request failures and by the error
                                            // built when setting the password fails. The input is
                                            // cleared, but passwordStatus stays 1.
                                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                                            passwordEditInput.clear();
                                        }
                                    });
                        } else {
                            BaseUtils.toastSuccessShow(mContext, "两次密码不一致");
                            passwordEditInput.clear();
                        }
                        break;
                    case 2: // 关闭青少年模式
                        confirmPassWord = content;
                        // Closing sends only the token and the typed password; the server decides
                        // whether the password matches.
                        HttpRetrofit.getPrefixServer()
                                .closeTeenMode(new SetTeenModePwd(UserInfoUtils.getUserToken(mContext), confirmPassWord))
                                .compose(RxSchedulers.<BaseEntity>io_main())
                                .subscribe(new c<BaseEntity>() {
                                    @Override
                                    public void call(BaseEntity baseEntity) {
                                        if (baseEntity.getResult() == 1) { // 关闭成功
                                            BaseUtils.toastSuccessShow(mContext, "青少年模式已关闭");
                                            // Saving 2 means a later visit to this screen takes
                                            // the verification branch again instead of asking for
                                            // a new password.
                                            SPUtils.setTeenMode(mContext, 2);
                                            RxEventBus.getDefault().send("teenMode");
                                            onBackPressed();
                                        } else {
                                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                            passwordEditInput.clear();
                                        }
                                    }
                                }, new c<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                                        passwordEditInput.clear();
                                    }
                                });
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_teen_mode_password;
    }
}
