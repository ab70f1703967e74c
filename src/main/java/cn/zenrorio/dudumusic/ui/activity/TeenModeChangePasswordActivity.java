/*
 * Walks the current user through changing the teen-mode password with one code-entry widget whose
 * meaning depends on passwordStatus. Entry starts at state 2, where the old password is sent to
 * the server for checking. Only a result of 1 moves on to state 0, which takes a new password, and
 * then to state 1, where it must be typed again. A matching second entry posts the user token, the
 * checked old password and the new one in a single update request, and success closes the screen.
 * Failures and mismatches clear the widget but keep the state, so the same step is retried.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ChangeTeenModePwdBody;
import cn.zenrorio.dudumusic.http.postBody.SetTeenModePwd;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.VerificationCodeInput;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

public class TeenModeChangePasswordActivity extends BaseActivity {
    private CustomTextView teenModePasswordPrompt;
    private CustomTextView teenModePasswordPromptTv;
    private VerificationCodeInput passwordEditInput;
    private LinearLayout bottomControlLayout;
    /**
     * Step selector for the shared input: 2 checks the old password, 0 takes the new one, 1
     * confirms it. It only moves forward, from 2 to 0 on a successful check and from 0 to 1 on any
     * complete entry.
     */
    private int passwordStatus;
    private String newPassword;
    /**
     * Assigned in state 2 before the server answers, so a failed check is simply overwritten by
     * the next attempt. The value that passed is the one sent with the update.
     */
    private String oldPassword;

    @Override
    protected int getLayout() {
        return R.layout.activity_teen_mode_password;
    }

    @Override
    protected void findViewById() {
        teenModePasswordPrompt= findViewById(R.id.teen_mode_password_prompt);
        teenModePasswordPromptTv= findViewById(R.id.teen_mode_password_prompt_tv);
        passwordEditInput= findViewById(R.id.password_edit_input);
        bottomControlLayout= findViewById(R.id.bottom_control_layout);
    }

    @Override
    protected void initData(Bundle bundle) {
        setToolBarTitle("");

        teenModePasswordPrompt.setText("修改密码");
        teenModePasswordPromptTv.setText("请输入原密码，以验证身份");

        // The layout is shared with TeenModePasswordActivity, and its bottom controls are hidden
        // on this screen.
        bottomControlLayout.setVisibility(View.GONE);
        //初始已保存密码的用户，输入旧密码 修改密码
        passwordStatus = 2;

    }

    @Override
    protected void setListener() {
        passwordEditInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {

                switch (passwordStatus) {
                    case 0:
                        passwordStatus = 1;
                        // Any complete entry is accepted as the new password. The input is cleared
                        // so the confirmation starts empty.
                        newPassword = content;

                        passwordEditInput.clear();
                        teenModePasswordPrompt.setText("二次确认密码");
                        teenModePasswordPromptTv.setText("请再次输入4位数密码");
                        break;
                    case 1:

                        // On a mismatch the state stays 1, so the retry is compared with the same
                        // newPassword. A different new password cannot be chosen without leaving
                        // the screen.
                        if (newPassword.equals(content)) {
                            HttpRetrofit.getPrefixServer().postUpdateTeenModePwd(new ChangeTeenModePwdBody(UserInfoUtils.getUserToken(), oldPassword, newPassword))
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new Consumer<BaseEntity>() {
                                        @Override
                                        public void accept(BaseEntity baseEntity) {
                                            // Any result other than 1 shows the server's error
                                            // text and leaves the step at confirmation.
                                            if (baseEntity.getResult() == 1) {
                                                BaseUtils.toastSuccessShow(mContext, "密码修改成功");
                                                onBackPressed();
                                            } else {
                                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                            }

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            // A request failure shows a generic message and
                                            // empties the input but stays in state 1, so the next
                                            // matching entry sends the update again.
                                            BaseUtils.toastErrorShow(mContext, "密码修改失败");
                                            passwordEditInput.clear();
                                        }
                                    });
                        } else {
                            BaseUtils.toastSuccessShow(mContext, "两次密码不一致");
                            passwordEditInput.clear();
                        }

                        break;
                    case 2:
                        oldPassword=content;
                        HttpRetrofit.getPrefixServer().checkTeenModePwd(new SetTeenModePwd(UserInfoUtils.getUserToken(),content))

                                .compose(RxSchedulers.io_main())
                                .subscribe(new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity baseEntity) {
                                        if (baseEntity.getResult() == 1) {
                                            // Only a confirmed old password unlocks the
                                            // new-password step.
                                            passwordStatus = 0;
                                            passwordEditInput.clear();
                                            teenModePasswordPrompt.setText("输入密码");
                                            teenModePasswordPromptTv.setText("请设置4位数密码");

                                        } else {
                                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                            passwordEditInput.clear();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // A failed check request only clears the input, with no
                                        // message, and the step stays at 2.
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
