/*
 * Builds and shows the app's modal dialogs: two consent dialogs, an upgrade dialog, a
 * confirm-to-exit dialog and a one-time notice. Each method fills a config object, passes it to a
 * dialog with setData, then shows it. The click listeners close the dialog and record state
 * through SPUtils. Accepting the user agreement opens the privacy dialog if that is not yet
 * accepted, and refusing either one ends the process.
 */
package cn.zenrorio.dudumusic.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.login.NewLoginActivity;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.HandlerManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.widget.dialog.CenterContentConfig;
import cn.zenrorio.dudumusic.widget.dialog.CenterContentDialog;
import cn.zenrorio.dudumusic.widget.dialog.DialogCallBack;
import cn.zenrorio.dudumusic.widget.dialog.centerlight.SelectCenterLightConfig;
import cn.zenrorio.dudumusic.widget.dialog.centerlight.SelectCenterLightDialog;
import cn.zenrorio.dudumusic.widget.dialog.notice.NoticeConfig;
import cn.zenrorio.dudumusic.widget.dialog.notice.NoticeDialog;
import cn.zenrorio.dudumusic.widget.dialog.upgrade.bugly.UpgradeBuglyConfig;
import cn.zenrorio.dudumusic.widget.dialog.upgrade.bugly.UpgradeBuglyDialog;

public class DialogUtil {

    /**
     * Once the user agreement is accepted, later calls return at once, so it can be called on
     * every start. The callback gets onAgree only after both agreements are accepted, and onReject
     * when this one is refused.
     */
    public static void showUserAgreement(final Context activity, final DialogCallBack dialogCallBack) {
        if (SPUtils.isUserAgreementAgree(activity)) return;

        final CenterContentDialog centerContentDialog = new CenterContentDialog(activity);
        CenterContentConfig config = new CenterContentConfig();

        config.setTitle("听果音乐用户协议");
        config.setContent(FileReadUtil.getUserAgreement(activity));
        config.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerContentDialog.dismiss();
                // Finishing the login activity is queued on the main thread 500 ms later, while
                // the steps below run right away.
                HandlerManager.getInstance().postMainDelay(new Runnable() {
                    @Override
                    public void run() {
                        DNApplication.getInstance().finishActivity(NewLoginActivity.class);
                    }
                },500);

                if (dialogCallBack != null)
                    dialogCallBack.onReject();
                // Ends the whole process after the callback has been told of the refusal.
                System.exit(0);
            }
        });
        config.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerContentDialog.dismiss();
                // The flag is stored before the privacy check, so a later call skips this dialog
                // even if the privacy dialog is then refused.
                SPUtils.setUserAgreementAgree(activity, true);

                // Passes the same callback to the privacy dialog, so onAgree fires from there;
                // with neither accepted, two confirm taps give one onAgree call.
                if (!SPUtils.isPrivacyAgreementAgree(activity)) {
                    showPrivacyAgreement(activity, dialogCallBack);
                } else {
                    if (dialogCallBack != null)
                        dialogCallBack.onAgree();
                }


            }
        });
        centerContentDialog.setData(config);
        centerContentDialog.show();
    }

    /**
     * Same flow as the user agreement but for the privacy policy, ending in onAgree directly since
     * no dialog follows it; it is also reached from the user-agreement confirm button.
     */
    public static void showPrivacyAgreement(final Context activity, final DialogCallBack dialogCallBack) {
        if (SPUtils.isPrivacyAgreementAgree(activity)) return;

        final CenterContentDialog centerContentDialog = new CenterContentDialog(activity);
        CenterContentConfig config = new CenterContentConfig();

        config.setTitle("听果音乐个人信息保护政策");
        config.setContent(FileReadUtil.getPrivacyAgreement(activity));
        config.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerContentDialog.dismiss();
                HandlerManager.getInstance().postMainDelay(new Runnable() {
                    @Override
                    public void run() {
                        DNApplication.getInstance().finishActivity(NewLoginActivity.class);
                    }
                },500);
                if (dialogCallBack != null)
                    dialogCallBack.onReject();
                System.exit(0);
            }
        });
        config.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerContentDialog.dismiss();
                SPUtils.setPrivacyAgreementAgree(activity, true);
                if (dialogCallBack != null)
                    dialogCallBack.onAgree();
            }
        });
        centerContentDialog.setData(config);
        centerContentDialog.show();
    }

    /**
     * Shows the upgrade dialog with a new config on which nothing is set here.
     */
    public static void showUpgradeDialog(Activity activity) {

        UpgradeBuglyConfig upgradeVo = new UpgradeBuglyConfig();
        UpgradeBuglyDialog buglyDialog = new UpgradeBuglyDialog(activity);
        buglyDialog.setData(upgradeVo);
        buglyDialog.showDialog();
    }

    /**
     * Two-button dialog titled with the given text: the right confirm button hides it and ends the
     * process, and the left cancel button only hides it.
     */
    public static void showTinkerDialog(final Activity activity, String update30Content) {
        final   SelectCenterLightDialog selectCenterLightDialog = new SelectCenterLightDialog(activity);
        SelectCenterLightConfig config = new SelectCenterLightConfig();
        config.setTitle(update30Content);

        config.setRightBtnText(activity.getResources().getString(R.string.system_btn_confirm));
        config.setRightBtnClickListener(view -> {
            selectCenterLightDialog.hiddenDialog();
            System.exit(0);
        });
        config.setLeftBtnText(activity.getResources().getString(R.string.system_btn_cancel));
        config.setLeftBtnClickListener(view -> {
            selectCenterLightDialog.hiddenDialog();
        });
        selectCenterLightDialog.setData(config);
        selectCenterLightDialog.showDialog();
    }

    /**
     * Shows the notice only while no value is stored for it; confirming stores popupId, so every
     * later call returns early whatever popupId it passes.
     */
    public static void showNoticeDu2TCoin(final Activity activity,String title, String content, final String popupId) {

        if (!TextUtils.isEmpty(SPUtils.getNoticeDu2TCoin(activity)))
            return;


        final NoticeDialog noticeDialog = new NoticeDialog(activity);
        NoticeConfig config = new NoticeConfig();
        config.setTitle(title);
        config.setContent(content);
        config.setConfirmText(activity.getResources().getString(R.string.i_know));
        config.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing stores nothing, so the same notice appears again on the next call.
                noticeDialog.hiddenDialog();
            }
        });
        config.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.setNoticeDu2TCoin(activity, popupId);
                noticeDialog.hiddenDialog();
            }
        });

        noticeDialog.setData(config);
        noticeDialog.showDialog();
    }
}
