/*
 * A singleton wrapper around Bugly that sets up crash reporting, app upgrades and hot-fix patches.
 * init stores the app id, channel, beta flag and context, then configures Beta before Bugly
 * starts. checkUpdate records the Activity that later dialogs attach to and asks for an upgrade
 * check. Recommended upgrades show a dialog at most once per process, and an applied patch shows
 * one only when its strategy text holds the marker and its id is new.
 */
package cn.zenrorio.dudumusic.common.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.common.utils.BuglySharedPreference;
import cn.zenrorio.dudumusic.common.utils.DialogUtil;
import cn.zenrorio.dudumusic.myapplication.DNApplication;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.zero.zerolib.util.LogUtil;

import java.util.Locale;

/**
 * 此接口用于  bugly的升级管理者
 */

public class BuglyManage {

    /**
     * Marker searched for in the strategy's newFeature text; its presence asks for the hot-fix
     * dialog, and it is stripped before the text is shown.
     */
    private final String showDialogSign = "ShowDialog";

    /**
     * Set true whenever an upgrade dialog is shown; from then on it blocks recommended-type
     * dialogs, while other types still show.
     */
    private boolean hadShowRecommendDialog = false;

    private boolean isBetaApp;
    private Context context;


    private BuglyManage() {
    }

    private static BuglyManage buglyManage = new BuglyManage();

    public static BuglyManage getInstance() {
        return buglyManage;
    }

    /**
     * init
     *
     * @param context context
     * @param appId   appId
     * @param isBetaApp   isBetaApp
     */
    public void init(Context context, String appId, String channel, boolean isBetaApp) {
        this.appId = appId;
        this.isBetaApp = isBetaApp;
        this.channel = channel;
        this.context = context;
        initBugly();
    }

    private String appId;

    private String channel;


    private void initBugly() {
        // Hot-fix and upgrade settings are assigned before Bugly.init runs, so they are in place
        // when it starts.
        setTinkerConfig();
        setUpdateConfig();
        Bugly.setAppChannel(context, channel);
        Bugly.init(context, appId, isBetaApp);
        // Crash reporting also starts on the application object, with ServerTypeConstant.DEBUG as
        // its debug flag.
        CrashReport.initCrashReport(DNApplication.getMainApplication(), appId, ServerTypeConstant.DEBUG);

    }

    /**
     *
     * @param activity
     * @param silce
     */
    public void checkUpdate(Activity activity, boolean silce) {
        // Call this before an upgrade callback arrives, or showUpgradeDialog has no Activity to
        // use.
        this.mainActivityContent = activity;
        // false marks the check as not user-initiated; silce is passed as the silent flag.
        Beta.checkUpgrade(false, silce);
    }

    private Activity mainActivityContent;


    private void setUpdateConfig() {
        // Upgrade checks happen only through checkUpdate, downloads go to the public Downloads
        // folder, and Wi-Fi auto download is off.
        Beta.autoCheckUpgrade = false;
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.enableNotification = true;
        Beta.autoDownloadOnWifi = false;
        Beta.showInterruptedStrategy = true;
        Beta.canShowApkInfo = false;
        Beta.upgradeDialogLayoutId = R.layout.dialog_bugly_update;
        Beta.strUpgradeDialogUpgradeBtn = context.getString(R.string.system_upgrade_update);

        // Every upgrade result, whatever ret or mode, goes to showUpgradeDialog, which shows the
        // app's own dialog.
        Beta.upgradeListener = new UpgradeListener() {

            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                showUpgradeDialog(strategy);
            }
        };
    }


    /**
     * 设置 热修复
     */
    private void setTinkerConfig() {
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        Beta.canNotifyUserRestart = false;
        Beta.tipsDialogLayoutId = R.layout.dialog_bugly_tip;

        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFile) {
                LogUtil.d(TAG, "onPatchReceived patchFile=" + patchFile);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // The percent uses integer math: 512 of 2048 bytes gives 25, and a total of 0
                // shows 0 instead of dividing by zero.
                LogUtil.d(TAG, "onDownloadReceived " + String.format(Locale.getDefault(),
                        "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
            }

            @Override
            public void onDownloadSuccess(String msg) {
                LogUtil.d(TAG, "onDownloadSuccess msg=" + msg);
                // Patches are applied as soon as they finish downloading.
                Beta.applyDownloadedPatch();
            }

            @Override
            public void onDownloadFailure(String msg) {
                LogUtil.d(TAG, "onDownloadFailure msg=" + msg);
            }

            @Override
            public void onApplySuccess(String msg) {
                LogUtil.d(TAG, "onApplySuccess msg=" + msg);
                // A dialog follows only if the strategy exists, its newFeature contains the
                // marker, and canShowHotFixDialog accepts the id.
                if (Beta.getUpgradeStrategy() != null
                        && !TextUtils.isEmpty(Beta.getUpgradeStrategy().newFeature)) {
                    if (Beta.getUpgradeStrategy().newFeature.contains(showDialogSign)) {
                        if (canShowHotFixDialog(Beta.getUpgradeStrategy().id)) {
                            showTinkerDialog();
                        }
                    }
                }
            }

            @Override
            public void onApplyFailure(String msg) {
                LogUtil.d(TAG, "onApplyFailure msg=" + msg);
            }

            @Override
            public void onPatchRollback() {
                LogUtil.d(TAG, "onPatchRollback");
            }

        };

        Bugly.setIsDevelopmentDevice(context, isBetaApp);
    }

    private final static String TAG = "HongLi";

    /**
     * 显示升级Dialog
     *
     * @param strategy
     */
    private void showUpgradeDialog(UpgradeInfo strategy) {

        if (strategy == null) {
            return;
        }
        // Only recommended upgrades are deduplicated; forced and other types show on every
        // callback.
        if (strategy.upgradeType == UPGRADE_TYPE_RECOMMEND) {
            if (hadShowRecommendDialog) {
                return;
            }
        }

        hadShowRecommendDialog = true;
        DialogUtil.showUpgradeDialog(mainActivityContent);

    }


    public static final int UPGRADE_TYPE_RECOMMEND = 1;
    public static final int UPGRADE_TYPE_FORCE = 2;


    /**
     * 判断热更新策略ID是否和当前保存的ID一致
     *
     * @param strategyId 策略ID
     * @return true 不是重复ID，可以更新提示
     */
    public boolean canShowHotFixDialog(String strategyId) {
        // A null or empty id never shows a dialog. A new id is stored before returning true, so
        // later calls with that id return false.
        if (TextUtils.isEmpty(strategyId)) {
            return false;// 无ID直接返回
        }
        if (strategyId.equals(BuglySharedPreference.getStrategyId(context))) {
            return false;
        }
        BuglySharedPreference.setStrategyId(context, strategyId);
        return true;
    }


    /**
     * 显示热修复Dialog
     */
    private void showTinkerDialog() {
        if (Beta.getUpgradeStrategy() == null) {
            return;
        }
        if (TextUtils.isEmpty(Beta.getUpgradeStrategy().newFeature)) {
            return;
        }
        // Skips the dialog when checkUpdate never recorded an Activity or that Activity is
        // finishing.
        if (mainActivityContent == null || mainActivityContent.isFinishing()) {
            return;
        }
        // The marker is removed so users see only the feature text; for example, "ShowDialog Fixed
        // login" becomes " Fixed login".
        String msg = Beta.getUpgradeStrategy().newFeature.replace(showDialogSign, "");
        DialogUtil.showTinkerDialog(mainActivityContent, msg);
    }

}
