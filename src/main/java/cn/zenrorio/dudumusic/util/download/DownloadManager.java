/*
 * Downloads files over HTTP with OkHttp into a local directory, resuming partial files through a
 * Range header and reporting results to a single CallBackDownloadInfo listener. Both download
 * methods run the same RxJava pipeline: skip urls already running, ask the server for the total
 * length, pick a local file name and resume offset, then stream the body to disk inside
 * Observable.create. Each running request is kept in downCalls under its url, which is how
 * duplicates are skipped and how pauseDownload and cancelDownload reach the call to cancel it. The
 * list variant unzips each finished file and counts results to tell the listener when the whole
 * batch has ended, while the single variant writes a ".apk" file and reports progress after every
 * chunk. The class also exposes fixed cache directories under the app's external files area and
 * builds hashed cache paths for launch media.
 */
package cn.zenrorio.dudumusic.util.download;

import android.os.Environment;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.MD5Util;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    /**
     * Root of the app cache, computed once when the class loads; the path constants below are
     * CACHE_FILE followed by a subfolder name and a trailing slash.
     */
    public static String CACHE_FILE = getCacheFile();

    public static final String LIVE_GIFT_ANIM = CACHE_FILE + "LiveGiftAnim/";

    public static final String LAUNCHING_FILE_PATH = CACHE_FILE + "launching/";

    /**
     * Unlike the other paths, this one sits under the app's external Downloads directory rather
     * than CACHE_FILE; UpdateManager saves the update apk here.
     */
    public static final String UPDATE_APK = TZMusicApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/apk/";

    public static final String IMG_FILE = CACHE_FILE + "img/";

    public static final String EMOJI_FILE = CACHE_FILE + "emoji/";

    public static final String SHOW_SHOOT_MEDIA_PATH = CACHE_FILE + "video/";

    /**
     * Target directory for both download methods, getRealFileName and cancelDownload. It is shared
     * by every caller of the singleton and read again inside each subscribe block, so setFILE_PATH
     * also affects downloads already queued that have not yet built their File.
     */
    private String FILE_PATH = CACHE_FILE;

    /**
     * Maps a download url to its running OkHttp call. An entry is added just before the request
     * executes and removed when it finishes, fails or is paused, so containsKey means this url is
     * downloading right now.
     */
    private Map<String, Call> downCalls;//用来存放各个下载的请求
    private OkHttpClient mClient;//OKHttpClient;
    /**
     * The info most recently taken up by a subscribe block or delivered to onNext; onComplete and
     * onError receive no item of their own, so they read this field instead.
     */
    public DownloadInfo fileDownloadInfo;

    /**
     * Results, finished or failed, of the current list download; its size is compared with the
     * input list size to decide allEnd.
     */
    private List<DownloadInfo> completeFileDownloadList;            //完成下载的任务

    private CallBackDownloadInfo callBackDownloadInfo;

    /**
     * Listener for results; the second argument is true once every item of a list download has
     * reported, or when the single download completes.
     */
    public interface CallBackDownloadInfo {
        void callBackDownloadInfo(DownloadInfo fileDownloadInfo, boolean allEnd);
    }

    private DownloadManager() {
        downCalls = new ConcurrentHashMap<>();
        completeFileDownloadList = new ArrayList<>();
        mClient = new OkHttpClient.Builder().build();
    }

    private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<>();

    /**
     * Lock-free lazy singleton: two racing threads may each build an instance, but only the one
     * that wins compareAndSet is kept, and the loser's next pass through the loop reads and
     * returns the winner.
     */
    public static DownloadManager getInstance() {
        for (; ; ) {
            DownloadManager instance = INSTANCE.get();
            if (instance != null) {
                return instance;
            }
            instance = new DownloadManager();
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    public static String getCacheFile() {
        return TZMusicApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + "/tingoMusicCache/";
    }

    public static final String getDatabasePath() {
        return CACHE_FILE;
    }

    /**
     * Local path for a launch-media url: LAUNCHING_FILE_PATH, then the MD5 of the url, then an
     * extension; an empty or null url gives an empty string.
     */
    public static String getBase64Url(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result = LAUNCHING_FILE_PATH + MD5Util.getMD5String(url);
        // 默认为png，后面的类型优先
        String extension = ".png";
        // For example, a url that passes both the mp4 and the gif check ends in ".gif", because
        // that assignment runs last.
        if (FileUtils.isJpgFile(url)) {
            extension = ".jpg";
        }
        if (FileUtils.isMp4File(url)) {
            extension = ".mp4";
        }

        if (FileUtils.isGifFile(url)) {
            extension = ".gif";
        }

        return result + extension;
    }

    //设置总长度
    private DownloadInfo createDownInfo(DownloadInfo fileDownloadInfo) {
        // getFilePath holds the remote url here. The total becomes -1 when the length cannot be
        // read, which the Range header and getRealFileName both treat as unknown.
        long contentLength = getContentLength(fileDownloadInfo.getFilePath());//获得文件大小
        fileDownloadInfo.setTotal(contentLength);
        return fileDownloadInfo;
    }

    public void setCallBackDownloadInfo(CallBackDownloadInfo callBackDownloadInfo) {
        this.callBackDownloadInfo = callBackDownloadInfo;
    }

    public void setFILE_PATH(String path) {
        this.FILE_PATH = path;
    }

    /**
     * 下载
     */
    public void download(List<DownloadInfo> fileDownloadList) {
        // Each list download starts its result count from zero.
        completeFileDownloadList.clear();
        Observable.fromIterable(fileDownloadList)
                .filter(new Predicate<DownloadInfo>() {
                    @Override
                    public boolean test(DownloadInfo downloadInfo) throws Throwable {
                        // Items whose url already has a running call are dropped here; they
                        // produce no result and are never added to completeFileDownloadList.
                        return !downCalls.containsKey(downloadInfo.getFilePath());
                    }
                }).map(new Function<DownloadInfo, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(DownloadInfo downloadInfo) throws Throwable {
                        // Blocking HTTP request that reads the total length before any bytes are
                        // fetched.
                        return createDownInfo(downloadInfo);
                    }
                })
                .map(new Function<DownloadInfo, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(DownloadInfo downloadInfo) throws Throwable {
                        // Chooses the local file name and sets progress to the bytes already on
                        // disk, which becomes the resume offset.
                        return getRealFileName(downloadInfo);
                    }
                }).flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(DownloadInfo downloadInfo) throws Throwable {
                        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<DownloadInfo> e) throws Throwable {
                                // Stored in the shared field so the observer can see which item is
                                // in flight.
                                fileDownloadInfo = downloadInfo;
                                String url = downloadInfo.getFilePath();
                                long downloadLength = downloadInfo.getProgress();
                                long contentLength = downloadInfo.getTotal();

                                // Requests only the missing bytes: with 1000 bytes on disk and a
                                // total of 5000 the header is "bytes=1000-5000"; with an unknown
                                // total (-1) it is the open range "bytes=1000-".
                                Request request = new Request.Builder()
                                        .header("RANGE", "bytes=" + downloadLength + "-" + (contentLength >= 0 ? String.valueOf(contentLength) : ""))
                                        .url(url)
                                        .build();
                                Call call = mClient.newCall(request);
                                // Registered before execute so pauseDownload can cancel the call
                                // while it blocks; every failure path below removes the entry
                                // again.
                                downCalls.put(url, call);
                                Response response = null;
                                //同步调用,返回Response,会抛出IO异常
                                try {
                                    // Blocks the subscribing thread until the response arrives;
                                    // cancelling the call makes this, or the body read below,
                                    // throw IOException.
                                    response = call.execute();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    downCalls.remove(url);
                                    e.tryOnError(e1);
                                    return;
                                }

                                // Same name that getRealFileName measured, so the bytes written
                                // continue that file.
                                File file = new File(FILE_PATH, downloadInfo.getFileName());

                                downloadInfo.setDownloadFilePath(file.getPath());

                                InputStream is = null;
                                byte[] buf = new byte[2048];
                                int len = 0;
                                FileOutputStream fos = null;

                                try {
                                    is = response.body().byteStream();
                                    // Append mode puts the new bytes after those already on disk;
                                    // progress grows by each chunk read, at most 2048 bytes at a
                                    // time.
                                    fos = new FileOutputStream(file, true);
                                    while ((len = is.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                        downloadLength += len;
                                        downloadInfo.setProgress(downloadLength);
                                    }

                                    // Runs only after the whole body is written. This variant
                                    // emits one result per item, with no per-chunk progress
                                    // events.
                                    String htmlPath = FileUtils.unzip(downloadInfo.getDownloadFilePath(), FILE_PATH);

                                    downloadInfo.setHtmlPath(htmlPath);

                                    e.onNext(downloadInfo);

                                    e.onComplete();

                                    fos.flush();

                                    // The entry is removed only after the result has been emitted.
                                    downCalls.remove(url);
                                } catch (FileNotFoundException e2) {
                                    e2.printStackTrace();
                                    downCalls.remove(url);
                                    e.tryOnError(e2);
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    downCalls.remove(url);
                                    e.tryOnError(e1);
                                } finally {
                                    // The streams are closed on both the success and the failure
                                    // paths.
                                    DownloadIO.closeAll(is, fos);
                                }

                            }
                        });

                    }
                }).compose(RxSchedulers.<DownloadInfo>io_main()).subscribe(new DisposableObserver<DownloadInfo>() {
                            // Fires once, after all inner downloads have completed. It only marks
                            // the last seen info "over" and does not call the listener, because
                            // each item was already reported in onNext.
                            @Override
                            public void onComplete() {
                                if (fileDownloadInfo != null) {
                                    fileDownloadInfo.setDownloadStatus("over");
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // An error terminates the whole merged stream. If the url is still
                                // registered, its call is cancelled and removed; either way the
                                // last seen info is marked "error", counted as a result and
                                // reported.
                                if (getDownloadUrl(fileDownloadInfo.getFilePath())) {
                                    pauseDownload(fileDownloadInfo.getFilePath());
                                    fileDownloadInfo.setDownloadStatus("error");
                                } else {
                                    fileDownloadInfo.setDownloadStatus("error");
                                }

                                completeFileDownloadList.add(fileDownloadInfo);
                                // callBackDownloadInfo must be set before results arrive, since it
                                // is called without a null check.
                                callBackDownloadInfo.callBackDownloadInfo(fileDownloadInfo,
                                        completeFileDownloadList.size() == fileDownloadList.size());
                            }

                            @Override
                            public void onNext(@NonNull DownloadInfo downloadInfo) {
                                fileDownloadInfo = downloadInfo;
                                downloadInfo.setDownloadStatus("over");
                                completeFileDownloadList.add(downloadInfo);
                                // allEnd becomes true when the number of results reaches the input
                                // size, for example on the third result of a three-item list.
                                callBackDownloadInfo.callBackDownloadInfo(fileDownloadInfo,
                                        completeFileDownloadList.size() == fileDownloadList.size());
                            }
                        }
                );
    }

    /**
     * 下载
     */
    public void download(DownloadInfo info) {
        // Single-item variant used for the apk. It has the same filter and naming steps, but the
        // file on disk gets a ".apk" suffix, progress is emitted after every chunk, and nothing is
        // unzipped.
        Observable.just(info)
                .filter(new Predicate<DownloadInfo>() {
                    @Override
                    public boolean test(DownloadInfo downloadInfo) throws Throwable {
                        return !downCalls.containsKey(downloadInfo.getFilePath());
                    }
                }).map(new Function<DownloadInfo, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(DownloadInfo downloadInfo) throws Throwable {
                        return createDownInfo(downloadInfo);
                    }
                })
                .map(new Function<DownloadInfo, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(DownloadInfo downloadInfo) throws Throwable {
                        return getRealFileName(downloadInfo);
                    }
                }).flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(DownloadInfo downloadInfo) throws Throwable {
                        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<DownloadInfo> e) throws Throwable {
                                DownloadManager.this.fileDownloadInfo = downloadInfo;
                                String url = downloadInfo.getFilePath();
                                // The apk is written under its name with ".apk", so the resume
                                // point is read from that file.
                                long downloadLength = new File(FILE_PATH, downloadInfo.getFileName() + ".apk").length();
                                downloadInfo.setProgress(downloadLength);
                                long contentLength = downloadInfo.getTotal();
                                // Emitted before the request, so the listener sees the starting
                                // offset with status "download" straight away.
                                e.onNext(downloadInfo);

                                // Same Range rule as the list download, starting from the length
                                // of the .apk file.
                                Request request = new Request.Builder()
                                        .header("RANGE", "bytes=" + downloadLength + "-" + (contentLength >= 0 ? String.valueOf(contentLength) : ""))
                                        .url(url)
                                        .build();
                                Call call = mClient.newCall(request);
                                downCalls.put(url, call);
                                Response response = null;
                                //同步调用,返回Response,会抛出IO异常
                                try {
                                    response = call.execute();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    downCalls.remove(url);
                                    e.tryOnError(e1);
                                    return;
                                }

                                // Must be the file measured above, so that appending resumes at
                                // that offset.
                                File file = new File(FILE_PATH, downloadInfo.getFileName() + ".apk");

                                downloadInfo.setDownloadFilePath(file.getPath());

                                InputStream is = null;
                                byte[] buf = new byte[2048];
                                int len = 0;
                                FileOutputStream fos = null;

                                try {
                                    is = response.body().byteStream();
                                    fos = new FileOutputStream(file, true);
                                    while ((len = is.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                        downloadLength += len;
                                        downloadInfo.setProgress(downloadLength);
                                        // One progress event per chunk read; a 10240-byte
                                        // remainder gives at least five events of up to 2048 bytes
                                        // each.
                                        e.onNext(downloadInfo);
                                    }
                                    fos.flush();

                                    downCalls.remove(url);
                                } catch (FileNotFoundException e2) {
                                    e2.printStackTrace();
                                    downCalls.remove(url);
                                    e.tryOnError(e2);
                                    // Returning here skips onComplete, so a failed or cancelled
                                    // transfer is reported only through onError.
                                    return;
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    downCalls.remove(url);
                                    e.tryOnError(e1);
                                    return;
                                } finally {
                                    DownloadIO.closeAll(is, fos);
                                }
                                // Completion is signalled only after the streams are closed.
                                e.onComplete();

                            }
                        });

                    }
                })
                .compose(RxSchedulers.<DownloadInfo>io_main())
                .subscribe(new DisposableObserver<DownloadInfo>() {
                    @Override
                    public void onComplete() {
                        // Reports the end only when the url is no longer in downCalls; after a
                        // successful transfer the subscribe block has already removed it, and
                        // allEnd is passed as true.
                        if (fileDownloadInfo != null && !getDownloadUrl(info.getFilePath())) {
                            fileDownloadInfo.setDownloadStatus("over");
                            callBackDownloadInfo.callBackDownloadInfo(fileDownloadInfo, true);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Marks the item "error" and reports it with allEnd false; a call that is
                        // still registered is cancelled first.
                        if (getDownloadUrl(fileDownloadInfo.getFilePath())) {
                            pauseDownload(fileDownloadInfo.getFilePath());
                            fileDownloadInfo.setDownloadStatus("error");
                        } else {
                            fileDownloadInfo.setDownloadStatus("error");
                        }

                        callBackDownloadInfo.callBackDownloadInfo(fileDownloadInfo, false);
                    }

                    @Override
                    public void onNext(@NonNull DownloadInfo downloadInfo) {
                        DownloadManager.this.fileDownloadInfo = downloadInfo;
                        // Every progress event sets the status back to "download".
                        downloadInfo.setDownloadStatus("download");
                        callBackDownloadInfo.callBackDownloadInfo(downloadInfo, false);
                    }
                });
    }


    /**
     * 该链接是否正在下载
     */
    public boolean getDownloadUrl(String url) {
        // True while a call for this url is registered, from just before its request executes
        // until the transfer ends, fails or is paused.
        return downCalls.containsKey(url);
    }

    /**
     * Cancels the running call and forgets it; the partial file stays on disk, so a later download
     * resumes from its length. The cancel makes the blocked request or read in the subscribe block
     * throw IOException, which ends in onError.
     */
    public void pauseDownload(String url) {
        Call call = downCalls.get(url);
        if (call != null) {
            call.cancel();//取消
        }
        downCalls.remove(url);
    }

    /**
     * 取消下载
     */
    public void cancelDownload(DownloadInfo downloadInfo) {
        // Unlike a pause, this resets the item to zero progress and status "wait", posts it on the
        // event bus under "LiveData", and deletes the file with the item's name in FILE_PATH.
        pauseDownload(downloadInfo.getFilePath());
        downloadInfo.setProgress(0L);
        downloadInfo.setDownloadStatus("wait");
        RxEventBus.getDefault().send("LiveData", downloadInfo);
        FileUtils.deleteFile(new File(FILE_PATH, downloadInfo.getFileName()).getPath());
    }

    /**
     * 重命名文件，防止重复下载：若同名文件已存在且长度不小于总长度，则命名为（x），
     * 依次递增，直到找到长度小于总长度的文件，以其长度作为断点进度
     */
    private DownloadInfo getRealFileName(DownloadInfo fileDownloadInfo) {
        String fileName = fileDownloadInfo.getFileName();
        long downloadLength = 0, contentLength = fileDownloadInfo.getTotal();
        File fileDir = new File(FILE_PATH);
        if (!fileDir.exists()) {
            // Creates FILE_PATH and its parents before any file in it is measured or written.
            fileDir.mkdirs();
        }
        File file = new File(FILE_PATH, fileName);
        if (file.exists()) {
            //找到了文件,代表已经下载过,则获取其长度
            downloadLength = file.length();
        }
        //之前下载过，需要重命名；总长度未知时不重命名
        int i = 1;
        // Runs only when the total is known. Example: total 5000 and "song.mp3" already holds 5000
        // bytes, so "song(1).mp3" is tried; if it holds 2000 bytes, progress becomes 2000 under
        // that name. A missing file has length 0, which ends the loop with a fresh start.
        while (contentLength > 0 && downloadLength >= contentLength) {
            int dotIndex = fileName.lastIndexOf(".");
            String fileNameOther;
            // A name without a dot gets the suffix at the end, for example "data(1)".
            if (dotIndex == -1) {
                fileNameOther = fileName + "(" + i + ")";
            } else {
                // The suffix is inserted before the last dot of the original name each round, so
                // the second try is "song(2).mp3", not "song(1)(2).mp3".
                fileNameOther = fileName.substring(0, dotIndex)
                        + "(" + i + ")" + fileName.substring(dotIndex);
            }
            File newFile = new File(FILE_PATH, fileNameOther);
            file = newFile;
            downloadLength = newFile.length();
            i++;
        }

        // This progress is the resume offset used by the Range header in the list download.
        fileDownloadInfo.setProgress(downloadLength);
        fileDownloadInfo.setFileName(file.getName());
        return fileDownloadInfo;
    }

    /**
     * 获取下载长度
     */
    private long getContentLength(String downloadUrl) {
        // Opens a plain connection only to read Content-Length. A malformed url, an I/O failure or
        // a length of 0 all return -1, and HttpURLConnection itself reports -1 when the length is
        // unknown.
        URL url = null;
        try {
            url = new URL(downloadUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return -1;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                long contentLength = conn.getContentLength();
                // A zero length is treated the same as an unknown one.
                if (contentLength == 0) {
                    return -1;
                }
                return contentLength;
            } finally {
                // Disconnect runs even though the try block returns early.
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
