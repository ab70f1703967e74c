/*
 * Runs the teen-mode password change as a three-step input flow on one code-entry view.
 * passwordStatus starts at 2, where the server checks the entered old password; on success it
 * moves to 0 to capture the new password, then to 1 to confirm it, and a matching confirmation
 * posts the old and new passwords together. Each step clears the input and rewrites the two
 * prompts, and the bottom controls of the shared layout stay hidden.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ChangeTeenModePwdBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SetTeenModePwd;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.VerificationCodeInput;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import rx.c.c;

public class TeenModeChangePasswordActivity extends BaseNewActivity {
    private LinearLayout bottomControlLayout;
    private CustomTextView teenModePasswordPrompt;
    private CustomTextView teenModePasswordPromptTv;
    private VerificationCodeInput passwordEditInput;
    /**
     * Only the success callback of the old-password check leaves state 2, so entries completed
     * before the server answers are checked again as old passwords.
     */
    private int passwordStatus; //0表示第一次输入，1表示第二次输入，2表示输入原来的密码
    /**
     * oldPassword is kept from state 2 because the final update request needs it along with
     * newPassword.
     */
    private String oldPassword, newPassword;

    @Override
    protected int getLayout() {
        return R.layout.activity_teen_mode_password;
    }

    @Override
    protected void findViewById() {
        teenModePasswordPrompt = (CustomTextView) findViewById(R.id.teen_mode_password_prompt);
        teenModePasswordPromptTv = (CustomTextView) findViewById(R.id.teen_mode_password_prompt_tv);
        passwordEditInput = (VerificationCodeInput) findViewById(R.id.password_edit_input);
        bottomControlLayout = (LinearLayout) findViewById(R.id.bottom_control_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("");
        teenModePasswordPrompt.setText("修改密码");
        teenModePasswordPromptTv.setText("请输入原密码，以验证身份");
        bottomControlLayout.setVisibility(View.GONE);
        // The flow begins by verifying the current password rather than by asking for a new one.
        passwordStatus = 2;
    }

    @Override
    protected void setListener() {
        passwordEditInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(final String content) {
                // onComplete fires once per finished entry, and the state decides what that entry
                // means.
                switch (passwordStatus) {
                    case 0:
                        passwordStatus = 1;
                        newPassword = content;
                        passwordEditInput.clear();
                        teenModePasswordPrompt.setText("二次确认密码");
                        teenModePasswordPromptTv.setText("请再次输入4位数密码");
                        break;
                    case 1:
                        // On a mismatch the state stays at 1 and newPassword is kept, so the user
                        // re-enters only the confirmation; for example, new 1234 then 1243 shows
                        // the error and waits for 1234 again.
                        if (newPassword.equals(content)) {
                            HttpRetrofit.getPrefixServer()
                                    .postUpdateTeenModePwd(new ChangeTeenModePwdBody(UserInfoUtils.getUserToken(mContext),
                                            oldPassword, newPassword))
                                    .compose(RxSchedulers.<BaseEntity>io_main())
                                    .subscribe(new c<BaseEntity>() {
                                        @Override
                                        public void call(BaseEntity baseEntity) {
                                            // On success the screen closes through onBackPressed;
                                            // on a server error the state stays 1 and the input is
                                            // left filled.
                                            if (baseEntity.getResult() == 1) {
                                                BaseUtils.toastSuccessShow(mContext, "密码修改成功");
                                                onBackPressed();
                                            } else
                                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                        }
                                    }, new c<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {

                                        }
                                    });
                        } else {
                            BaseUtils.toastErrorShow(mContext, "两次密码不一致");
                            passwordEditInput.clear();
                        }
                        break;
                    case 2:
                        // Stored before the request so a successful check leaves it ready for the
                        // update call.
                        oldPassword = content;
                        HttpRetrofit.getPrefixServer()
                                .checkTeenModePwd(new SetTeenModePwd(UserInfoUtils.getUserToken(mContext), oldPassword))
                                .compose(RxSchedulers.<BaseEntity>io_main())
                                .subscribe(new c<BaseEntity>() {
                                    @Override
                                    public void call(BaseEntity baseEntity) {
                                        if (baseEntity.getResult() == 1) {
                                            passwordStatus = 0;
                                            passwordEditInput.clear();
                                            teenModePasswordPrompt.setText("输入密码");
                                            teenModePasswordPromptTv.setText("请设置4位数密码");
                                        } else {
                                            // A rejected old password shows the server's message
                                            // and clears the input, staying in state 2 for another
                                            // try.
                                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                            passwordEditInput.clear();
                                        }
                                    }
                                }, new c<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // A network failure also just clears the input and keeps
                                        // state 2.
                                        passwordEditInput.clear();
                                    }
                                });
                        break;
                }
            }
        });
    }

    @Override
    protected void processLogic() {

    }
}
