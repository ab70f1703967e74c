/*
 * Shows queued dialogs one at a time on an activity, using static state shared by all callers.
 * showDialog polls the queue only while no dialog is current, builds the dialog from the entry's
 * type code in getCurrentDialog, shows it and, if time is non-zero, posts a dismiss after that
 * delay. Its dismiss listener clears currentDialog and calls showDialog again, so each dismissal
 * pulls the next entry.
 */
package cn.zenrorio.dudumusic.homepage.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import cn.zenrorio.dudumusic.homepage.entity.DialogQueueBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.PopupsInfoEntity;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.util.download.UpdateManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class QuequeDialogManager {

    /**
     * Each showDialog call overwrites these fields, so a later call replaces the queue, delay and
     * activity used by a chain already running.
     */
    private static Queue<DialogQueueBaseEntity> dialogQueue = new LinkedList<>();
    private static Dialog currentDialog;
    private static int time;
    private static Activity activity;
    private static DialogQueueBaseEntity dialogQueueBaseEntity;


    /**
     * 入口 依次弹出队列中的 升级包 引导开通 自定义弹框和嘟嘟猜 弹框
     *
     * @param dialogQueue 队列
     */
    public static void showDialog(Activity activity, Queue<DialogQueueBaseEntity> dialogQueue, int time) {
        QuequeDialogManager.dialogQueue = dialogQueue;
        QuequeDialogManager.time = time;
        QuequeDialogManager.activity = activity;
        //当currentDialog为空时，取出dialogQueue的头
        if (currentDialog == null) {
            // poll gives null on an empty queue, and a type code other than 1 to 4 also builds
            // nothing; either way no listener is set and the chain stops.
            dialogQueueBaseEntity = QuequeDialogManager.dialogQueue.poll();
            getCurrentDialog();
            if (null != currentDialog) {
                currentDialog.show();
                if (QuequeDialogManager.time != 0) {
                    // Captured so the delayed task dismisses the dialog shown now, even if
                    // currentDialog changes later.
                    final Dialog shownDialog = currentDialog;
                    PostManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            shownDialog.dismiss();
                        }
                    }, QuequeDialogManager.time);
                }
                //关闭后继续弹出队列中的下一个
                currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // currentDialog must be cleared before recursing, since showDialog only
                        // advances when it is null.
                        currentDialog = null;
                        showDialog(QuequeDialogManager.activity, QuequeDialogManager.dialogQueue, QuequeDialogManager.time);
                    }
                });
            }
        }
    }

    /**
     * * 根据当前的dialog中的类型判断是哪一个dialog
     */
    private static void getCurrentDialog() {
        if (dialogQueueBaseEntity != null) {
            // Types 3 and 4 cast data to PopupsInfoEntity and List, so data of another class
            // throws ClassCastException; types 1 and 2 ignore data.
            if (1 == dialogQueueBaseEntity.getType()) {
                currentDialog = UpdateManager.showNoticeDialog();
            } else if (2 == dialogQueueBaseEntity.getType()) {
                currentDialog = DialogUtil.getInstance().showInvitingFriendsDialog(activity);
            } else if (3 == dialogQueueBaseEntity.getType()) {
                currentDialog = DialogUtil.getInstance().showCustomDialog(activity, (PopupsInfoEntity) dialogQueueBaseEntity.getData(), "home");
                // Only type 3 reports a display stat, sent before the dialog is shown.
                HttpImpls.getAppPopupsStat(activity, ((PopupsInfoEntity) dialogQueueBaseEntity.getData()).getPopId(), "home", "display", BaseUtil.getUserToken(activity), null);
            } else if (4 == dialogQueueBaseEntity.getType()) {
                currentDialog = DialogUtil.getInstance().showDuDuGuessDialog(activity, (List) dialogQueueBaseEntity.getData());
            }
        }
    }

}
