/*
 * Either sets the teen-mode password and opens teen mode, or closes teen mode after checking the
 * password, depending on the teen-mode value stored through UserInfoUtils. initData picks the
 * starting step in passwordStatus, and the code-entry widget's completion listener then acts on
 * that step. Step 0 takes a new password, step 1 confirms it and chains a set-password request
 * into an open request, and step 2 sends the entry to the close request. A successful open or
 * close stores the new teen-mode value, posts "teenMode" on RxEventBus and leaves the screen. The
 * bottom links lead to the separate password-change screen or show a support hint.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.SetTeenModePwd;
import cn.zenrorio.dudumusic.http.postBody.UserTokenBody;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.VerificationCodeInput;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

public class TeenModePasswordActivity extends BaseActivity {
    private CustomTextView teenModePasswordPrompt;
    private CustomTextView teenModePasswordPromptTv;
    private VerificationCodeInput passwordEditInput;
    private CustomTextView changePasswordTv;
    private CustomTextView forgotPasswordTv;
    private LinearLayout bottomControlLayout;
    /**
     * Holds the password from step 0. Step 1 compares the second entry with it, so after a
     * mismatch the next entry must still match this value.
     */
    private String firstPassWord;
    /**
     * Holds the confirmation in step 1 and the close password in step 2.
     */
    private String confirmPassWord;
    /**
     * 0 is the first entry, 1 the confirmation, 2 the close check. A stored teen-mode value other
     * than 0, 1 or 2 leaves the int default of 0, so the set-password flow runs with the layout's
     * own prompts.
     */
    private int passwordStatus;

    @Override
    protected int getLayout() {
        return R.layout.activity_teen_mode_password;
    }

    @Override
    protected void findViewById() {
        teenModePasswordPrompt = findViewById(R.id.teen_mode_password_prompt);
        teenModePasswordPromptTv = findViewById(R.id.teen_mode_password_prompt_tv);
        passwordEditInput = findViewById(R.id.password_edit_input);
        changePasswordTv = findViewById(R.id.change_password_tv);
        forgotPasswordTv = findViewById(R.id.forgot_password_tv);
        bottomControlLayout = findViewById(R.id.bottom_control_layout);
    }

    @Override
    protected void initData(Bundle bundle) {
        setToolBarTitle("");

        // Makes the widget's first cell focusable and focused, so entry starts there without a
        // tap.
        passwordEditInput.getChildAt(0).setFocusable(true);
        passwordEditInput.getChildAt(0).setFocusableInTouchMode(true);
        passwordEditInput.getChildAt(0).requestFocus();

        int teenMode = UserInfoUtils.getTeenMode();
        if (teenMode == 0) {
            passwordStatus = 0;

            teenModePasswordPrompt.setText("输入密码");
            teenModePasswordPromptTv.setText("请设置4位数密码");

            bottomControlLayout.setVisibility(View.GONE);
        }else if (teenMode == 1 || teenMode == 2) {
            //初始已保存密码的用户，输入此密码关闭青少年模式
            bottomControlLayout.setVisibility(View.VISIBLE);
            // Values 1 and 2 both lead to the close step, with the change and forgot links shown.
            teenModePasswordPrompt.setText("请输入密码");
            teenModePasswordPromptTv.setText("关闭青少年模式需要验证密码");
            passwordStatus = 2;
        }

    }

    @Override
    protected void setListener() {

        changePasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password changes run in TeenModeChangePasswordActivity, which starts by checking
                // the old password.
                startActivity(TeenModeChangePasswordActivity.class);
            }
        });

        forgotPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No reset request is made here. Only a hint pointing to the feedback page is
                // shown.
                BaseUtils.toastSuccessShow(mContext, "请到 我的→设置→意见反馈 联系客服处理");
            }
        });

        passwordEditInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {

                switch (passwordStatus) {
                    case 0:
                        // Step 0 accepts any complete entry and moves to confirmation with an
                        // empty widget.
                        passwordStatus = 1;
                        firstPassWord = content;

                        passwordEditInput.clear();
                        teenModePasswordPrompt.setText("二次确认密码");
                        teenModePasswordPromptTv.setText("请再次输入4位数密码");

                        break;
                    case 1:

                        confirmPassWord = content;
                        if (firstPassWord.equals(confirmPassWord)) {
                            // Both entries go to set-password. Only a result of 1 there starts the
                            // open request. Otherwise the server's error text is wrapped in a
                            // Throwable and reaches the error consumer below.
                            HttpRetrofit.getPrefixServer().setTeenModePwd(new SetTeenModePwd(UserInfoUtils.getUserToken(),firstPassWord, confirmPassWord))

                                    .flatMap(new Function<BaseEntity, ObservableSource<BaseEntity>>() {
                                        @Override
                                        public ObservableSource<BaseEntity> apply(BaseEntity baseEntity) throws Throwable {

                                            if (baseEntity.getResult() == 1) {
                                                return HttpRetrofit.getPrefixServer().openTeenMode(new UserTokenBody(UserInfoUtils.getUserToken()));
                                            } else {
                                                return Observable.error(new Throwable(baseEntity.getError()));
                                            }
                                        }
                                    })
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new Consumer<BaseEntity>() {
                                        @Override
                                        public void accept(BaseEntity baseEntity) {
                                            // This result comes from the open request. On 1 the
                                            // local value is set to 1 before the event is posted,
                                            // so the new value is already stored when the event
                                            // goes out.
                                            if (baseEntity.getResult() == 1) {
                                                BaseUtils.toastSuccessShow(mContext, "青少年模式已开启");
                                                UserInfoUtils.setTeenMode(1);
                                                //修改后通知其他页面
                                                RxEventBus.getDefault().send("teenMode");
                                                onBackPressed();
                                            } else {
                                                // On failure the step stays 1, so the next entry is
                                                // again compared with firstPassWord.
                                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                                passwordEditInput.clear();
                                            }

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                                            passwordEditInput.clear();
                                        }
                                    });
                        } else {
                            // A mismatch also stays in step 1 and keeps firstPassWord.
                            BaseUtils.toastSuccessShow(mContext, "两次密码不一致");
                            passwordEditInput.clear();

                        }
                        break;
                    case 2:
                        confirmPassWord = content;
                        // Only the typed password is sent with the token, using the two-argument
                        // SetTeenModePwd form.
                        HttpRetrofit.getPrefixServer().closeTeenMode(new SetTeenModePwd(UserInfoUtils.getUserToken(),confirmPassWord))
                                .compose(RxSchedulers.io_main())
                                .subscribe(new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity baseEntity) {
                                        if (baseEntity.getResult() == 1) {

                                            BaseUtils.toastSuccessShow(mContext, "青少年模式已关闭");
                                            // Stores 2 after a close, before posting the event.
                                            UserInfoUtils.setTeenMode(2);
                                            //修改后通知其他页面
                                            RxEventBus.getDefault().send("teenMode");
                                            onBackPressed();
                                        } else {
                                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                            passwordEditInput.clear();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // Failures show the error text and clear the input. The
                                        // step stays 2, so the password can be tried again.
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
    protected void processLogic() {

    }
}
