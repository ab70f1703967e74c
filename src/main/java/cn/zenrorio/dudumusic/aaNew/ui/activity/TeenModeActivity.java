/*
 * Shows the teen-mode status and lets the user turn it on or move on to the password screen. The
 * stored mode from SPUtils and the login state decide both what setView displays and what the main
 * button does. Turning the mode on from the stored "password set, off" state calls the server,
 * saves the new mode locally, broadcasts "teenMode" and closes; any other stored mode hands off to
 * TeenModePasswordActivity. A "loginOk" event re-runs setView so the screen follows a login made
 * from here.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UserTokenBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import rx.c.c;

public class TeenModeActivity extends BaseNewActivity {
    private CustomTextView teenModeTitleTv;
    private CustomTextView teenModeSubTv;
    private CustomTextView teenModePromptTv;
    private RTextView cancelRt;
    private RTextView openTeenModeRt;

    @Override
    protected int getLayout() {
        return R.layout.activity_teen_mode;
    }

    @Override
    protected void findViewById() {
        cancelRt = (RTextView) findViewById(R.id.cancel_rt);
        openTeenModeRt = (RTextView) findViewById(R.id.open_teen_mode_rt);
        teenModeTitleTv = (CustomTextView) findViewById(R.id.teen_mode_title_tv);
        teenModeSubTv = (CustomTextView) findViewById(R.id.teen_mode_sub_tv);
        teenModePromptTv = (CustomTextView) findViewById(R.id.teen_mode_prompt_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("");
        setView();
    }

    @Override
    protected void setListener() {
        cancelRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        openTeenModeRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login and this screen stays open, waiting for the
                // "loginOk" event.
                if (SPUtils.isLogin(mContext)) {
                    // Only mode 2 can be switched on directly, since a password already exists;
                    // modes 0 and 1 both go to the password screen, to create a password or to
                    // turn the mode off.
                    if (SPUtils.getTeenMode(mContext) == 2) {
                        HttpRetrofit.getPrefixServer()
                                .openTeenMode(new UserTokenBody(UserInfoUtils.getUserToken(mContext)))
                                .compose(RxSchedulers.<BaseEntity>io_main())
                                .subscribe(new c<BaseEntity>() {
                                    @Override
                                    public void call(BaseEntity baseEntity) {
                                        // A result of 1 is success; only then is the local mode
                                        // updated, and the broadcast lets other screens react
                                        // before this one closes. Any other result shows the
                                        // server's error text and keeps the screen open.
                                        if (baseEntity.getResult() == 1) {
                                            BaseUtils.toastSuccessShow(mContext, "青少年模式已开启");
                                            SPUtils.setTeenMode(mContext, 1);
                                            RxEventBus.getDefault().send("teenMode");
                                            finish();
                                        } else {
                                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                        }
                                    }
                                }, new c<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                    } else {
                        startActivity(TeenModePasswordActivity.class);
                        finish();
                    }
                } else JumpPageManager.jumpToLogin(mContext);
            }
        });
        // Re-renders with the stored mode of the user who just logged in, so the button matches
        // the path its click will take.
        rxManager.on("loginOk", new c<Object>() {
            @Override
            public void call(Object o) {
                setView();
            }
        });

    }

    private void setView() {
        // A logged-out user sees the same "not enabled" layout as mode 0; any mode value outside 0
        // to 2 leaves the views as they were.
        if (!SPUtils.isLogin(mContext)) {
            teenModePromptTv.setVisibility(View.VISIBLE);
            teenModeSubTv.setText("进入青少年模式后您将无法进行以下操作");
            teenModeTitleTv.setText("青少年模式未开启");
            cancelRt.setVisibility(View.VISIBLE);
            openTeenModeRt.setText("开启青少年模式");
        } else {
            switch (SPUtils.getTeenMode(mContext)) {
                case 0: //未设置密码
                    teenModePromptTv.setVisibility(View.VISIBLE);
                    teenModeSubTv.setText("进入青少年模式后您将无法进行以下操作");
                    teenModeTitleTv.setText("青少年模式未开启");
                    cancelRt.setVisibility(View.VISIBLE);
                    openTeenModeRt.setText("开启青少年模式");
                    break;
                case 1: //已开启
                    teenModePromptTv.setVisibility(View.GONE);
                    teenModeSubTv.setText("关闭青少年模式后您将可以使用以下功能");
                    teenModeTitleTv.setText("青少年模式已开启");
                    // The cancel button is hidden while the mode is on, leaving only the button
                    // that leads to turning it off.
                    cancelRt.setVisibility(View.GONE);
                    openTeenModeRt.setText("关闭青少年模式");
                    break;
                case 2: //已设置密码，但是未开启
                    teenModePromptTv.setVisibility(View.GONE);
                    teenModeSubTv.setText("进入青少年模式后您将无法进行以下操作");
                    teenModeTitleTv.setText("青少年模式未开启");
                    cancelRt.setVisibility(View.VISIBLE);
                    openTeenModeRt.setText("开启青少年模式");
                    break;
            }
        }
    }

    @Override
    protected void processLogic() {

    }
}
