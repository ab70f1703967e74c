/*
 * Downloads queued files one at a time on a single background thread and moves each finished file
 * to its target path. addDownloadTask puts the entity on the queue and posts startTask to a
 * Handler on its own HandlerThread, created on first use. startTask sets isStart and runs
 * loopDownload, which takes entries until the queue is empty. Every download first lands at a
 * shared temporary path and is renamed only after an optional MD5 check passes.
 */
package cn.zenrorio.dudumusic.common.manager;

import android.os.Handler;
import android.os.HandlerThread;

import cn.zenrorio.dudumusic.common.entity.DownloadEntity;
import cn.zenrorio.dudumusic.utils.FileUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import cn.zenrorio.dudumusic.util.MD5Util;
import com.zero.zerolib.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 启动下载的管理器
 */

public class DownloadManager {
    /**
     * Eagerly built singleton; the queue, handler and flag below are shared by all callers.
     */
    private static DownloadManager downloadManager = new DownloadManager();

    private LinkedBlockingQueue<DownloadEntity> downloadEntityQueue = new LinkedBlockingQueue<>();

    private Handler downloadHandler;

    /**
     * Read and written only inside tasks posted to downloadHandler, so it stays on one thread. It
     * is true while a loop is draining the queue, which makes extra startTask posts return at
     * once.
     */
    private boolean isStart = false;

    private DownloadManager() {}

    public static DownloadManager getInstance() {
        return downloadManager;
    }

    public void addDownloadTask(DownloadEntity downloadEntity) {
        if(downloadEntity == null) {
            return;
        }

        try {
            // The queue has no capacity set, so put waits only if Integer.MAX_VALUE entries are
            // already pending.
            downloadEntityQueue.put(downloadEntity);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // One startTask is posted per added task. If a loop is already running, the posted call
        // does nothing and the running loop picks up the new entry when it polls.
        getDownloadHandler().post(new Runnable() {
            @Override
            public void run() {
                startTask();
            }
        });
    }

    private void startTask() {
        if(isStart) {return;}

        isStart = true;
        loopDownload();
    }

    private void loopDownload() {
        // poll returns null instead of waiting, so an empty queue ends the loop and clears
        // isStart, letting the next posted startTask begin again.
        DownloadEntity downloadEntity = downloadEntityQueue.poll();
        if(downloadEntity == null) {
            isStart = false;
            return;
        }

        String tempUrl = SyncCommonLocalLoadImage.getTempUrl();
        // Clears anything left at the temporary path, such as a file kept after a failed MD5 check
        // on the previous entry.
        FileUtil.deleteFile(tempUrl);
        FileUtil.downloadFile(downloadEntity.getUrl(), tempUrl);

        if(FileUtil.isExist(tempUrl)) {

            // With no expected MD5 the file is accepted as downloaded; otherwise it is renamed
            // only when checkMD5 reports a match.
            if(StringUtil.isEmpty(downloadEntity.getMd5())) {
                MyLogUtil.e("HongLi", "download success:" + downloadEntity.getUrl());
                FileUtil.rename(tempUrl, downloadEntity.getLocalPath());
            }else {
                if(checkMD5(tempUrl, downloadEntity.getMd5())) {
                    MyLogUtil.e("HongLi", "download success:" + downloadEntity.getUrl());
                    FileUtil.rename(tempUrl, downloadEntity.getLocalPath());
                }
            }
        }else {
            FileUtil.deleteFile(tempUrl);
        }

        // Calls itself for the next entry, so one startTask drains every entry queued before the
        // poll finds the queue empty.
        loopDownload();
    }


    /**
     * Returns false for an empty name or hash, a missing file, an IOException or a mismatch. The
     * expected hash is upper-cased before equals, so a match needs MD5Util to return the same hex
     * digits in upper case.
     */
    private boolean checkMD5(String fileName, String md5) {
        if(StringUtil.isEmpty(fileName) || StringUtil.isEmpty(md5)) {return false;}

        boolean ret = false;

        if(cn.zenrorio.dudumusic.utils.FileUtil.isExist(fileName)) {
            try {
                String filemd5 = MD5Util.getFileMD5String(new File(fileName));

                if(filemd5.equals(md5.toUpperCase())) {
                    MyLogUtil.i("HongLi", "MD5 match success");
                    ret = true;
                }else {
                    MyLogUtil.e("HongLi", "MD5 match error file md5:：" + filemd5  + ";net md5" + md5);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return ret;
    }


    private Handler getDownloadHandler() {
        if(downloadHandler == null) {
            createDownloadHandler();
        }

        return downloadHandler;
    }

    /**
     * The HandlerThread is started before getLooper so that the looper exists; the thread is never
     * quit, so the handler lives as long as the singleton.
     */
    private void createDownloadHandler() {
        HandlerThread handlerThread = new HandlerThread("DownloadHandlerThread");
        handlerThread.start();
        downloadHandler = new Handler(handlerThread.getLooper());
    }
}
