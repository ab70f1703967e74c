/*
 * Downloads files over HTTP into a configurable folder, resuming from bytes already on disk with a
 * byte-range request, and reports each file's state through one registered callback. Both download
 * methods run the same chain: drop URLs already tracked in downCalls, fetch the total size with a
 * separate connection, pick a local file name and resume offset, then append the response body to
 * that file on the IO scheduler. The multi-file variant also checks and unzips each finished
 * archive and reports once per file, while the single-file variant reports progress after every
 * buffer. Requests are kept in downCalls by URL so pauseDownload and cancelDownload can stop them,
 * and setCallBackDownloadInfo has to be called before downloading because the result handlers call
 * the listener without a null check.
 */
package cn.zenrorio.dudumusic.aaNew.utils.download;

import android.os.Environment;

import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.aaNew.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.aa;
import okhttp3.e;

import rx.android.b.a_2;
import rx.c.c;
import rx.c.p;
import rx.e_2;
import rx.g_2;
import rx.h_2;
import rx.schedulers.Schedulers;

public class DownloadManager {

    /**
     * Holds the one shared instance, filled lazily by getInstance through compare-and-set rather
     * than a lock.
     */
    private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<>();

    /**
     * Read at each use rather than captured, so a later setFILE_PATH call changes where the
     * following steps create, append to, unzip into or delete files.
     */
    private String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LiveGiftAnim/";
    /**
     * Maps a URL to its in-flight request; every access is made under this map's own lock because
     * the copy runs on the IO scheduler while status checks and pauses can come from other
     * threads.
     */
    private HashMap<String, e> downCalls;//用来存放各个下载的请求
    private aa mClient;

    /**
     * The item most recently handled by either download method; overwritten when a file's transfer
     * starts and in each onNext, then read by the result handlers to set the status.
     */
    public DownloadInfo fileDownloadInfo;//文件下载信息
    private CallBackDownloadInfo callBackDownloadInfo;

    /**
     * Results of the multi-file download, both finished and failed; compared with the batch size
     * to flag the last report.
     */
    private List<DownloadInfo> completeFileDownloadList;

    public void setFILE_PATH(String FILE_PATH) {
        this.FILE_PATH = FILE_PATH;
    }

    private DownloadManager() {
        downCalls = new HashMap<>();
        completeFileDownloadList=new ArrayList<>();
        mClient = new aa.a_2().E();
    }


    /**
     * Creates the instance on first use. If two threads race, both may construct one, but only the
     * compare-and-set winner is stored; the loser loops, reads the stored instance and returns it,
     * so every caller gets the same object.
     */
    public static DownloadManager getInstance() {
        for (; ; ) {
            DownloadManager current = INSTANCE.get();
            if (current != null) {
                return current;
            }
            current = new DownloadManager();
            if (INSTANCE.compareAndSet(null, current)) {
                return current;
            }
        }
    }

    /**
     * 判断下载是否已经存在
     * @param url
     * @return
     */
    public boolean getDownloadUrl(String url){
        // True from just before a request for this URL is executed until its copy ends, fails or
        // is paused.
        synchronized (downCalls) {
            return downCalls.containsKey(url);
        }
    }

    //=============================下载多个文件===============================
    public void download(List<DownloadInfo> fileDownloadList) {
        // Reset per batch so the size comparison in the handlers counts only this batch's results.
        completeFileDownloadList.clear();
        g_2.from(fileDownloadList)
                .filter(new p<DownloadInfo, Boolean>() {
                    @Override
                    public Boolean call(DownloadInfo downInfo) {
                        // URLs that are already downloading are dropped here and produce no
                        // callback for this batch.
                        return !getDownloadUrl(downInfo.getFilePath());
                    }
                })
                .map(new p<DownloadInfo, DownloadInfo>() {
                    @Override
                    public DownloadInfo call(DownloadInfo downInfo) {
                        // Blocking size lookup made on the subscription thread; the total becomes
                        // -1 when unknown.
                        return createDownInfo(downInfo);
                    }
                })
                .map(new p<Object, DownloadInfo>() {
                    @Override
                    public DownloadInfo call(Object o) {
                        // Picks the local name and resume offset, e.g. progress 40 when 40 bytes
                        // of that file already exist.
                        return getRealFileName((DownloadInfo) o);
                    }
                })
                .flatMap(new p<DownloadInfo, g_2<DownloadInfo>>() {
                    @Override
                    public g_2<DownloadInfo> call(final DownloadInfo downloadInfo) {
                        return g_2.create(new c<e_2<DownloadInfo>>() {
                            @Override
                            public void call(e_2<DownloadInfo> subscriber) {
                                fileDownloadInfo=downloadInfo;

                                String url = downloadInfo.getFilePath();
                                long downloadLength = downloadInfo.getProgress();//已经下载好的长度
                                long contentLength = downloadInfo.getTotal();//文件的总长度
                                // Asks only for the missing bytes: with progress 40 and total 100
                                // the header is bytes=40-100, and with an unknown total of -1 the
                                // end is left open as bytes=40-.
                                Request request = new Request.a_2()
                                        .b("RANGE", "bytes=" + downloadLength + "-"+(contentLength >= 0 ? String.valueOf(contentLength) : ""))//设置下载的字节区间，断点续传
                                        .b(url)
                                        .i();

                                e call = mClient.a(request);
                                // Stored before the request runs, so pauseDownload can find it by
                                // URL while the body is still being read. It is removed when the
                                // copy ends.
                                synchronized (downCalls) {
                                    downCalls.put(url, call);//把这个添加到call里,方便取消
                                }

                                Response response = null;
                                try {
                                    // Runs the request synchronously on this thread; a failure
                                    // unregisters the URL and ends this file's stream with an
                                    // error.
                                    response = call.b();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    removeCall(url);
                                    subscriber.onError(e);
                                    return;
                                }
                                File file = new File(FILE_PATH, downloadInfo.getFileName());
                                downloadInfo.setDownloadFilePath(file.getPath());
                                InputStream inputStream = null;
                                FileOutputStream fileOutputStream = null;
                                try {
                                    inputStream = response.body().byteStream();
                                    // Append mode puts resumed bytes after those already on disk,
                                    // matching the offset sent in the range header.
                                    fileOutputStream = new FileOutputStream(file, true);
                                    byte[] buffer = new byte[2048];//缓冲数组2kB
                                    int len;
                                    while ((len = inputStream.read(buffer)) != -1) {
                                        fileOutputStream.write(buffer, 0, len);
                                        downloadLength += len;
                                        // Progress is stored on the item, but this variant emits
                                        // nothing until the whole file is written and unzipped.
                                        downloadInfo.setProgress(downloadLength);
                                    }
                                    //下载解压
                                    checkZipEntries(downloadInfo.getDownloadFilePath(), FILE_PATH);
                                    // Unzipping runs only after checkZipEntries has walked every
                                    // entry without throwing; the path it returns is stored as the
                                    // html path.
                                    String lastImgPath = FileUtils.UnZipFolder(downloadInfo.getDownloadFilePath(), FILE_PATH);
                                    downloadInfo.setHtmlPath(lastImgPath);
                                    //接下来屌用subscribe里的onNext方法
                                    subscriber.onNext(downloadInfo);
                                    subscriber.onCompleted();
                                    fileOutputStream.flush();
                                    // Unregisters the URL so the same file can be requested again.
                                    removeCall(url);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    removeCall(url);
                                    subscriber.onError(e);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    removeCall(url);
                                    subscriber.onError(e);
                                } finally {
                                    //关闭IO流
                                    DownloadIO.closeAll(inputStream, fileOutputStream);
                                }
                            }
                        }, e_2.a_2.BUFFER);
                    }
                })
                //===============订阅===================
                .observeOn(a_2.a())
                .subscribeOn(Schedulers.io())
                .subscribe(new h_2<DownloadInfo>() {
                    @Override
                    public void onCompleted() {
                        // Only marks the last recorded item as over; no callback is sent from
                        // here.
                        if(fileDownloadInfo!=null){
                            fileDownloadInfo.setDownloadStatus("over");//已经下载完成
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Skips reporting when no item has been recorded yet.
                        if(fileDownloadInfo==null){
                            return;
                        }
                        //如果下载失败，就删除该任务,并且提示下载失败
                        if(getDownloadUrl(fileDownloadInfo.getFilePath())){
                            //存在
                            pauseDownload(fileDownloadInfo.getFilePath());//取消下载并删除
                            // Either way the status becomes error; the first branch also cancels
                            // and unregisters a request still tracked for the URL.
                            fileDownloadInfo.setDownloadStatus("error");//下载失败
                        }else {
                            fileDownloadInfo.setDownloadStatus("error");//下载失败
                        }
                        completeFileDownloadList.add(fileDownloadInfo);
                        // isComplete is true once the results for this batch equal the input list
                        // size, e.g. on the third report of a three-file list.
                        callBackDownloadInfo.callBackDownloadInfo(fileDownloadInfo,completeFileDownloadList.size() == fileDownloadList.size());
                    }

                    @Override
                    public void onNext(DownloadInfo fileDownInfo) {
                        // This variant emits an item only after its copy and unzip ended, so each
                        // one is reported as over.
                        fileDownloadInfo = fileDownInfo;
                        fileDownloadInfo.setDownloadStatus("over");//已经下载完成
                        completeFileDownloadList.add(fileDownloadInfo);

                        //回调给UI界面
                        callBackDownloadInfo.callBackDownloadInfo(fileDownloadInfo,completeFileDownloadList.size() == fileDownloadList.size());
                    }
                });
    }

    //====================常规下载==============

    public void download(final DownloadInfo info) {
        // Single-file variant: same filter, size lookup and naming, but it reports progress after
        // every read and does not unzip.
        g_2.just(info)
                .filter(new p<DownloadInfo, Boolean>() {
                    @Override
                    public Boolean call(DownloadInfo downInfo) {
                        //如果返回false,则过滤掉
                        return !getDownloadUrl(downInfo.getFilePath());
                    }
                })
                .map(new p<DownloadInfo, DownloadInfo>() {
                    @Override
                    public DownloadInfo call(DownloadInfo downInfo) {
                        ////获取文件总的大小
                        return createDownInfo(downInfo);
                    }
                })
                .map(new p<Object, DownloadInfo>() {//确定本地文件名和已下载长度
                    @Override
                    public DownloadInfo call(Object o) {
                        return getRealFileName((DownloadInfo) o);
                    }
                })
                .flatMap(new p<DownloadInfo, g_2<DownloadInfo>>() {
                    @Override
                    public g_2<DownloadInfo> call(final DownloadInfo downloadInfo) {
                        return g_2.create(new c<e_2<DownloadInfo>>() {
                            @Override
                            public void call(e_2<DownloadInfo> subscriber) {
                                fileDownloadInfo=downloadInfo;

                                String url = downloadInfo.getFilePath();
                                long downloadLength = downloadInfo.getProgress();//已经下载好的长度
                                long contentLength = downloadInfo.getTotal();//文件的总长度
                                // Emits the item once before the request so the handler can report
                                // the starting progress.
                                subscriber.onNext(downloadInfo);
                                //初始进度信息
                                Request request = new Request.a_2()
                                        .b("RANGE", "bytes=" + downloadLength + "-"+contentLength)//设置下载的字节区间，断点续传
                                        .b(url)
                                        .i();

                                e call = mClient.a(request);
                                synchronized (downCalls) {
                                    downCalls.put(url, call);//把这个添加到call里,方便取消
                                }

                                Response response = null;
                                try {
                                    response = call.b();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                File file = new File(FILE_PATH, downloadInfo.getFileName());
                                downloadInfo.setDownloadFilePath(file.getPath());
                                InputStream inputStream = null;
                                FileOutputStream fileOutputStream = null;
                                try {
                                    inputStream = response.body().byteStream();
                                    // Append mode continues the partial file from the offset
                                    // requested above.
                                    fileOutputStream = new FileOutputStream(file, true);
                                    byte[] buffer = new byte[2048];//缓冲数组2kB
                                    int len;
                                    while ((len = inputStream.read(buffer)) != -1) {
                                        fileOutputStream.write(buffer, 0, len);
                                        downloadLength += len;

                                        downloadInfo.setProgress(downloadLength);
                                        // Each read of up to 2048 bytes produces one progress
                                        // report to the handler.
                                        subscriber.onNext(downloadInfo);
                                    }
                                    fileOutputStream.flush();
                                    // Unregistering before onCompleted lets the handler's check
                                    // see the URL as no longer active.
                                    removeCall(url);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    removeCall(url);
                                    subscriber.onError(e);
                                    return;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    removeCall(url);
                                    subscriber.onError(e);
                                    return;
                                } finally {
                                    //关闭IO流
                                    DownloadIO.closeAll(inputStream, fileOutputStream);
                                }
                                // This sits after the finally block and is reached only when the
                                // copy loop finished.
                                subscriber.onCompleted();
                            }
                        }, e_2.a_2.BUFFER);//背压策略：缓冲
                    }
                })
                .observeOn(a_2.a())
                .subscribeOn(Schedulers.io())
                .subscribe(new h_2<DownloadInfo>() {
                    @Override
                    public void onCompleted() {
                        // Reports the download as finished only when its URL is no longer
                        // registered, which holds after the copy ended and removeCall ran.
                        if(fileDownloadInfo!=null && !getDownloadUrl(info.getFilePath())){
                            fileDownloadInfo.setDownloadStatus("over");//已经下载完成
                        //回调给UI界面
                        callBackDownloadInfo.callBackDownloadInfo(fileDownloadInfo,true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //如果下载失败，就删除该任务,并且提示下载失败
                        if(getDownloadUrl(fileDownloadInfo.getFilePath())){
                            //存在
                            pauseDownload(fileDownloadInfo.getFilePath());//取消下载并删除
                            fileDownloadInfo.setDownloadStatus("error");//下载失败
                        }else {
                            fileDownloadInfo.setDownloadStatus("error");//下载失败
                        }
                        // A failed single download is always reported with isComplete false.
                        callBackDownloadInfo.callBackDownloadInfo(fileDownloadInfo, false);
                    }

                    @Override
                    public void onNext(DownloadInfo fileDownInfo) {
                        fileDownloadInfo = fileDownInfo;
                        // Every progress emission marks the item as downloading and passes
                        // isComplete false.
                        fileDownInfo.setDownloadStatus("download");//下载中
                        //回调给UI界面
                        callBackDownloadInfo.callBackDownloadInfo(fileDownInfo,false);
                    }
                });
    }

    //取消下载并删除
    public void cancelDownload(DownloadInfo downloadInfo) {
        // Stops and unregisters the request first, then resets progress to 0 and status to wait,
        // publishes the item on the event bus under the LiveData key, and deletes the partial file
        // so a later download starts from byte 0.
        pauseDownload(downloadInfo.getFilePath());
        downloadInfo.setProgress(0);
        downloadInfo.setDownloadStatus("wait");
        RxEventBus.getDefault().send("LiveData", downloadInfo);
        //删除文件
        FileUtils.deleteFile(new File(FILE_PATH, downloadInfo.getFileName()).getPath());

    }

    /**
     * 暂停下载，仅仅是只需是取消请求
     */
    public void pauseDownload(String url) {
        // Cancels the tracked request if there is one and drops the URL in every case, so a later
        // download of it is no longer filtered out; the partial file stays on disk and the next
        // run resumes from its length.
        synchronized (downCalls) {
            e call = downCalls.get(url);
            if (call != null) {
                call.c();
            }
            downCalls.remove(url);
        }
    }

    /**
     * Only unregisters the URL; unlike pauseDownload it does not cancel the request.
     */
    private void removeCall(String url) {
        synchronized (downCalls) {
            downCalls.remove(url);
        }
    }



    private void checkZipEntries(String zipPath, String destDir) throws IOException {
        // The canonical form resolves links and dot segments so entry paths can be compared as
        // plain strings.
        String base = new File(destDir).getCanonicalPath();
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                String target = new File(destDir, entry.getName()).getCanonicalPath();
                // Rejects any entry whose resolved path falls outside destDir, e.g. ../x resolving
                // beside the folder; requiring base plus a separator also keeps a sibling such as
                // /a/dir2 from passing as inside /a/dir.
                if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
            }
        } finally {
            // Closes the stream even when an entry is rejected.
            zipInputStream.close();
        }
    }

    private DownloadInfo createDownInfo(DownloadInfo downInfo) {
        //获取文件总的大小
        long contentLength = getContentLength(downInfo.getFilePath());
        // Stores the size from getContentLength, which is -1 when the server gives none or reports
        // 0.
        downInfo.setTotal(contentLength);
        return downInfo;
    }

    /**
     * @param downInfo 找到一个尚未下载完成的本地文件名，并记录已下载的长度
     */
    private DownloadInfo getRealFileName(DownloadInfo downInfo) {
        String fileName = downInfo.getFileName();
        long downloadLength = 0;
        long contentLength = downInfo.getTotal();
        // Suffix counter for alternate names, starting at (1).
        int range = 1;
        //先判断文件夹是否存在，不存在就创建
        File file1 = new File(FILE_PATH);
        if (!file1.exists()) {
            // mkdir creates only the last folder level; its parent must already exist.
            file1.mkdir();
        }
        File file = new File(FILE_PATH, fileName);
        if (file.exists()) {
            // Bytes already on disk become the resume offset.
            downloadLength = file.length();
        }

        //接着判断下载的文件长度是否大于等于文件的总长度，如果大于就重新命名（总长度未知时不重命名）
        while (contentLength >= 0 && downloadLength >= contentLength) {
            // While the candidate is already complete, the next numbered name is tried: a.zip with
            // 100 of 100 bytes becomes a(1).zip, the suffix going before the last dot or at the
            // end when there is none; a missing file has length 0, which ends the loop, and an
            // unknown total of -1 skips it.
            int dotIndex = fileName.lastIndexOf(".");
            String fileNameOther;
            if (dotIndex == -1) {
                fileNameOther = fileName + "(" + range + ")";
            } else {
                fileNameOther = fileName.substring(0, dotIndex)
                        + "(" + range + ")" + fileName.substring(dotIndex);
            }
            File newFile = new File(FILE_PATH, fileNameOther);
            file = newFile;
            downloadLength = newFile.length();
            range++;
        }

        // The offset and the name chosen above are what the copy step uses for its range header
        // and output file.
        downInfo.setProgress(downloadLength);
        downInfo.setFileName(file.getName());
        return downInfo;
    }


    /**
     * @param url
     * @return 获取下载长度
     */
    private long getContentLength(String url) {
        URL url1 = null;
        try {
            url1 = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            // Opens a separate connection only to read the Content-Length header, which
            // HttpURLConnection gives as -1 when the header is absent.
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            try {
                long contentLength = conn.getContentLength();
                // A reported size of 0 is also mapped to -1, so the range and renaming logic treat
                // both as unknown.
                return contentLength != 0 ? contentLength : -1;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 监听下载回调
     *
     */
    public interface CallBackDownloadInfo {
        /**
         * isComplete is true for the last report of a multi-file batch and for a finished single
         * download; progress reports pass false.
         */
        void callBackDownloadInfo(DownloadInfo downInfo, boolean isComplete);
    }

    public void setCallBackDownloadInfo(CallBackDownloadInfo callBackDownloadInfo) {
        // Replaces any earlier listener; this one listener receives the reports of every download.
        this.callBackDownloadInfo = callBackDownloadInfo;
    }
}
