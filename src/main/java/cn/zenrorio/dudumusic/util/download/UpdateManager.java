/*
 * Checks whether the installed version matches the newest one in Constant.VERSION and, if not,
 * shows an update dialog whose button asks for storage permissions. Once permission is granted, a
 * url containing ".apk" is downloaded on a background thread into DownloadManager.UPDATE_APK, with
 * progress shown in a non-cancelable dialog and installation started when the stream ends; any
 * other url leads to a page opened through JumpPageManager. All state is static. The context is
 * whichever one was last passed to the constructor or to showUpdateDialog with a click listener,
 * so one must be stored before update or the dialogs are used. The download thread and the UI
 * communicate only through mHandler messages and the shared progress field.
 */
package cn.zenrorio.dudumusic.util.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.ui.dialog.UpdateDialog;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.hjq.permissions.OnPermissionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class UpdateManager {
    /**
     * Message codes for mHandler: DOWNLOAD refreshes the progress bar and DOWNLOAD_FINISH starts
     * installation.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static String mSavePath;
    /**
     * Percentage written by the download thread and read by the handler.
     */
    private static int progress;
    /**
     * The download loop keeps running while this stays false.
     */
    private static boolean cancelUpdate = false;

    private static Context mContext;
    private static ProgressBar mProgress;
    private static Dialog mDownloadDialog;

    private static UpdateDialog updateDialog;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that first loads
     * this class; progress updates and installApk run on that thread.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    public UpdateManager(Context context) {
        // Writes a static field, so each new instance replaces the context used by every static
        // method.
        this.mContext = context;
    }

    private static void downloadApk() {
        new downloadApkThread().start();
    }

    private static class downloadApkThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream ins = null;
            FileOutputStream fos = null;
            try {
                mSavePath = DownloadManager.UPDATE_APK;

                // The apk comes from the version url and is saved inside UPDATE_APK under the
                // version code as its file name.
                URL url = new URL(Constant.VERSION.getUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                ins = conn.getInputStream();

                File file = new File(mSavePath);
                if (!file.exists()) {
                    file.mkdir();
                }

                File apkFile = new File(mSavePath, Constant.VERSION.getCode());
                // Opened without append, so any earlier file of that name is overwritten.
                fos = new FileOutputStream(apkFile);
                int count = 0;
                byte buf[] = new byte[1024];

                do {
                    int numread = ins.read(buf);
                    count += numread;
                    // Percentage of Content-Length read so far: with a length of 4000 and 1024
                    // bytes read, (1024 / 4000) * 100 = 25.6, which is truncated to 25.
                    progress = (int) (((float) count / length) * 100);
                    mHandler.sendEmptyMessage(DOWNLOAD);
                    // read returns -1 at the end of the stream, which posts the finish message and
                    // so triggers installation.
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!cancelUpdate);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                DownloadIO.closeAll(fos, ins);
                if (conn != null) {
                    conn.disconnect();
                }
            }

            // Dismissed after the streams are closed, whether the download succeeded or failed.
            if (mDownloadDialog != null) {
                mDownloadDialog.dismiss();
            }
        }
    }

    private static void installApk() {
        File apkfile = new File(mSavePath, Constant.VERSION.getCode());
        // Returns without installing when no file was produced.
        if (!apkfile.exists()) {
            return;
        }
        InstallUtil.installApk(mContext, apkfile);
    }

    public static boolean isUpdate() {
        String v = BaseUtils.getVersion();
        // True means the installed version already equals the newest code, so no update is needed.
        if (v.equals(Constant.VERSION.getCode())) {
            return true;
        }
        return false;
    }

    private static void showDownloadDialog() {
        mDownloadDialog = new Dialog(mContext, R.style.CustomDialog);
        mDownloadDialog.setContentView(R.layout.softupdate_progress);
        // Not cancelable, so the dialog stays open until the download thread ends.
        mDownloadDialog.setCancelable(false);
        mProgress = (ProgressBar) mDownloadDialog.findViewById(R.id.update_progress);
        mDownloadDialog.show();
        downloadApk();
    }

    /** the update dialog for the context given to the last new UpdateManager, told when it is dismissed */
    public static UpdateDialog showUpdateDialog(cn.zenrorio.dudumusic.interfaces.DialogDismissCallBack dismissCallBack) {
        // With no stored context, the previous dialog, which may be null, is returned unchanged.
        if (mContext != null) {
            updateDialog = new UpdateDialog(mContext);
            updateDialog.setDismissCallBack(dismissCallBack);
        }
        return updateDialog;
    }

    public static UpdateDialog showUpdateDialog(UpdateDialog.UpdateClick updateClick, Context context) {
        mContext = context;
        if (mContext != null) {
            updateDialog = new UpdateDialog(mContext);
            updateDialog.setUpdateClick(updateClick);
        }

        return updateDialog;
    }

    public static void update() {
        PermissionManager.requestPermissions(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all) {
                    // Acts only when every requested permission is granted. An ".apk" url is
                    // downloaded in the app; any other url opens an external page, and the update
                    // dialog stays open when the update is enforced.
                    if (Constant.VERSION.getUrl().indexOf(".apk") != -1) {
                        // updateDialog must come from an earlier showUpdateDialog call, since it
                        // is used without a null check.
                        updateDialog.dismiss();
                        showDownloadDialog();
                    } else {
                        if (!Constant.VERSION.isEnforceUpdata())
                            updateDialog.dismiss();
                        JumpPageManager.jumpTencentYYBaoWebAction(mContext);
                    }

                }
            }
        }, PermissionGroupConstants.PERMS_READ_AND_WRITE, mContext, mContext.getResources().getString(R.string.permission_read_update_tip));

    }

    /** the older screens' check: shows the update dialog at once when this version is not the newest */
    public void checkUpdate() {
        if (!isUpdate()) {
            // Null when no context has been stored yet.
            UpdateDialog dialog = showNoticeDialog();
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /** the update notice for the home page's dialog queue (not shown yet); its update button starts the update */
    public static UpdateDialog showNoticeDialog() {
        // Reuses the stored context, so checkUpdate depends on the constructor having set it.
        return showUpdateDialog(new UpdateDialog.UpdateClick() {
            @Override
            public void dismiss() {
            }

            @Override
            public void update() {
                UpdateManager.update();
            }
        }, mContext);
    }
}
