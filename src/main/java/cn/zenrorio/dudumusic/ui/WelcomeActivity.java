/*
 * Entry screen that gates the app behind the privacy agreement and then hands off to
 * IndexActivity. A launch that is not the task root finishes at once. Otherwise the activity
 * registers with AppManager and shows the agreement dialog until the user agrees. On agreement it
 * starts the app-configuration request and opens the home screen. Declining ends the process.
 */
package cn.zenrorio.dudumusic.ui;

import android.os.Bundle;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.AppConfigureEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.PromptOnclickListener;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.ui.dialog.PrivacyAgreementDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.DialogOnclickListener;
import cn.zenrorio.dudumusic.util.AppManager;
import cn.zenrorio.dudumusic.util.BaseUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 欢迎页  引导页
 */
public class WelcomeActivity extends BaseActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the app's task already exists this instance is not the root, so finishing returns
        // the user to the running task instead of restarting the flow.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        AppManager.getAppManager().addActivity(this);
        //还没有同意协议时展示用户隐私协议弹窗
        if (!BaseSharedPreferences.isPrivacyAgreementAgree()) {
            PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(mContext);
            // Both listener types get the same actions, so the outcome is the same whichever one
            // the dialog calls.
            dialog.setDialogOnclickListener(new DialogOnclickListener() {
                @Override
                public void confirm() {
                    checkAndJump();
                }

                @Override
                public void cancel() {
                    finish();
                    // After finishing, System.exit(0) ends the whole process.
                    System.exit(0);
                }
            });
            dialog.setPromptOnclickListener(new PromptOnclickListener() {
                @Override
                public void confirm() {
                    checkAndJump();
                }

                @Override
                public void cancel() {
                    finish();
                    System.exit(0);
                }
            });
            dialog.show();
            //已同意协议
        } else {
            checkAndJump();
        }
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected int getLayout() {
        return R.layout.layout_welcome;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    private void checkAndJump() {
        jumpToHome();
    }

    private void jumpToHome() {
        // The configuration request is not awaited. IndexActivity opens and this activity finishes
        // right after subscribing, and the response is saved, or its error message toasted,
        // whenever it arrives.
        HttpRetrofit.getPrefixServer().getAppConfigure()
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<AppConfigureEntity>>() {
                    @Override
                    public void accept(BaseEntity<AppConfigureEntity> entity) throws Throwable {
                        BaseSharedPreferences.saveAppAConfigure(entity.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                });
        startActivity(IndexActivity.class);
        finish();
    }
}
