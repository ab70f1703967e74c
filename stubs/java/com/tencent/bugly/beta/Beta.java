// Stand-in for Tencent Bugly's upgrade/hotfix entry com.tencent.bugly.beta.Beta (not served by any registry).
// There is no upgrade service: a check finds no new version, no patch arrives, a download never starts.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import java.io.File;

public class Beta {
    public static boolean autoCheckUpgrade = true;
    public static File storageDir;
    public static boolean enableNotification = true;
    public static boolean autoDownloadOnWifi;
    public static boolean showInterruptedStrategy = true;
    public static boolean canShowApkInfo = true;
    public static int upgradeDialogLayoutId;
    public static int tipsDialogLayoutId;
    public static String strUpgradeDialogUpgradeBtn = "立即更新";
    public static String strNotificationDownloading = "正在下载";
    public static UpgradeListener upgradeListener;
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canAutoPatch;
    public static boolean canNotifyUserRestart;
    public static BetaPatchListener betaPatchListener;

    private static final DownloadTask strategyTask = new DownloadTask();
    private static DownloadListener downloadListener;

    /** no upgrade service: the listener hears "no new version" (ret 0, no strategy) */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(0, null, isManual, isSilence);
        }
    }

    /** the latest upgrade strategy; none without an upgrade service */
    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public static UpgradeInfo getUpgradeStrategy() {
        return getUpgradeInfo();
    }

    public static DownloadTask getStrategyTask() {
        return strategyTask;
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }

    /** nothing to download: the task stays in its first state */
    public static DownloadTask startDownload() {
        return strategyTask;
    }

    public static void cancelDownload() {
    }

    /** no patch is ever downloaded, so there is nothing to apply */
    public static void applyDownloadedPatch() {
    }
}
