/*
 * Shows the user's teen-mode state and a button to change it, based on login state and the mode
 * value from UserInfoUtils. setView picks the texts and visibility: logged-out users and modes 0
 * and 2 see the not-enabled texts, while mode 1 sees the enabled texts with the cancel button
 * hidden. The main button sends a logged-out user to login. For a logged-in user, mode 2 enables
 * the mode directly through the server, and any other value hands over to TeenModePasswordActivity
 * and closes this screen. A loginOk event redraws the screen, since logging in changes which
 * branch setView takes.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.UserTokenBody;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 描述：青少年模式
 */
public class TeenModeActivity extends BaseActivity {

    private RTextView cancelRt, openTeenModeRt;
    private CustomTextView teenModeTitleTv, teenModeSubTv, teenModePromptTv;


    @Override
    protected int getLayout() {
        return R.layout.activity_teen_mode;
    }

    @Override
    protected void findViewById() {
        cancelRt = findViewById(R.id.cancel_rt);
        openTeenModeRt = findViewById(R.id.open_teen_mode_rt);
        teenModeTitleTv = findViewById(R.id.teen_mode_title_tv);
        teenModeSubTv = findViewById(R.id.teen_mode_sub_tv);
        teenModePromptTv = findViewById(R.id.teen_mode_prompt_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("");
        setView();
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        cancelRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeenModeActivity.this.finish();
            }
        });

        openTeenModeRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isLogin()) {
                    // Only mode 2 enables without a password. Any other stored value, including 0
                    // and 1, goes to the password screen.
                    if (UserInfoUtils.getTeenMode() == 2) {
                        //开启青少年模式
                        rxManager.add(HttpRetrofit.getPrefixServer().openTeenMode(new UserTokenBody(UserInfoUtils.getUserToken()))
                                .compose(RxSchedulers.<BaseEntity>io_main()).subscribe(new Consumer<BaseEntity>() {
                            @Override
                            public void accept(BaseEntity baseEntity) {
                                // A result of 1 is success. The local mode is set to 1 first, then
                                // other listeners are told through the teenMode event, and then
                                // this screen closes.
                                if (baseEntity.getResult() == 1) {
                                    BaseUtils.toastSuccessShow(mContext, "青少年模式已开启");
                                    UserInfoUtils.setTeenMode(1);
                                    RxEventBus.getDefault().send("teenMode");
                                    finish();
                                } else {
                                    // Any other result shows the server's error text and leaves
                                    // the stored mode unchanged.
                                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }));
                    } else {
                        startActivity(TeenModePasswordActivity.class);
                        // Finishing after starting the password screen removes this screen from
                        // the back stack, so back does not return here.
                        finish();
                    }
                } else {
                    JumpPageManager.jumpToLogin(mContext);
                }
            }
        });

        // Re-renders after a login, such as one started by the login jump above, because the shown
        // state depends on being logged in.
        rxManager.on("loginOk", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                setView();
            }
        });
    }

    private void setView() {
        // Logged-out users get the same view as mode 0, because the mode value is read only after
        // login.
        if (!UserInfoUtils.isLogin()) {
            teenModePromptTv.setVisibility(View.VISIBLE);
            teenModeSubTv.setText("进入青少年模式后您将无法进行以下操作");
            teenModeTitleTv.setText("青少年模式未开启");
            cancelRt.setVisibility(View.VISIBLE);
            openTeenModeRt.setText("开启青少年模式");
        } else {
            switch (UserInfoUtils.getTeenMode()) {
                case 0:
                    //未开启
                    teenModePromptTv.setVisibility(View.VISIBLE);
                    teenModeSubTv.setText("进入青少年模式后您将无法进行以下操作");
                    teenModeTitleTv.setText("青少年模式未开启");
                    cancelRt.setVisibility(View.VISIBLE);
                    openTeenModeRt.setText("开启青少年模式");
                    break;
                case 1:
                    //已开启
                    teenModePromptTv.setVisibility(View.GONE);
                    teenModeSubTv.setText("关闭青少年模式后您将可以使用以下功能");
                    teenModeTitleTv.setText("青少年模式已开启");
                    cancelRt.setVisibility(View.GONE);
                    openTeenModeRt.setText("关闭青少年模式");
                    break;
                // Mode 2 uses the not-enabled texts like mode 0 but hides the prompt. A value
                // other than 0, 1 or 2 leaves the views as they were.
                case 2:
                    teenModePromptTv.setVisibility(View.GONE);
                    teenModeSubTv.setText("进入青少年模式后您将无法进行以下操作");
                    teenModeTitleTv.setText("青少年模式未开启");
                    cancelRt.setVisibility(View.VISIBLE);
                    openTeenModeRt.setText("开启青少年模式");
                    break;
            }
        }
    }
}
