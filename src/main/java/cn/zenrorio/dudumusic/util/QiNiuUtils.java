/*
 * Uploads images and videos with the Qiniu upload SDK through one shared UploadManager and reports
 * results through callbacks. putImgs first installs a custom DNS from buildDefaultDns; its lookups
 * wrap each record in an instance of this class as an IDnsNetworkAddress. It then uploads the
 * given paths one after another. uploadVideo chains three stages, each an Observable subscribed on
 * the io scheduler: compression of large files, a thumbnail upload, and the video upload with
 * progress. Their events drive the upload dialog on the main thread. Every upload's result is read
 * from the reply JSON fields "url" and "obj_id".
 */
package cn.zenrorio.dudumusic.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.UpLoadVideoDialog;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.videoC.VideoCompress;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.Domain;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.Record;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.dns.Dns;
import com.qiniu.android.http.dns.IDnsNetworkAddress;
import com.qiniu.android.storage.GlobalConfiguration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuUtils implements IDnsNetworkAddress {
    /**
     * This single manager serves every upload here, both the blocking syncPut calls and the
     * asynchronous put.
     */
    private static UploadManager uploadManager = new UploadManager();

    /**
     * Fields of one DNS answer. They are set once by the constructor and returned unchanged by the
     * getters below.
     */
    private final String hostValue;
    private final String ipValue;
    private final Long ttlValue;
    private final String sourceValue;
    private final Long timestampValue;

    /**
     * Package-private. buildDefaultDns's lookup creates one instance per DNS record.
     */
    QiNiuUtils(String hostValue, String ipValue, Long ttlValue, String sourceValue, Long timestampValue) {
        this.hostValue = hostValue;
        this.ipValue = ipValue;
        this.ttlValue = ttlValue;
        this.sourceValue = sourceValue;
        this.timestampValue = timestampValue;
    }

    /**
     * Builds a DnsManager from three resolvers: two that answer every query with no records, then
     * the system resolver for the application context. null comes back only if the list stays
     * empty.
     */
    public static Dns buildDefaultDns() {
        ArrayList<IResolver> resolvers = new ArrayList<>(3);
        try {
            resolvers.add(new IResolver() {
                @Override
                public Record[] resolve(Domain domain, NetworkInfo networkInfo) throws IOException {
                    // An empty array means this resolver has no answer for any domain.
                    return new Record[0];
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            resolvers.add(new IResolver() {
                @Override
                public Record[] resolve(Domain domain, NetworkInfo networkInfo) throws IOException {
                    return new Record[0];
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Uses the application-wide context, so callers pass no Context.
            resolvers.add(AndroidDnsServer.defaultResolver(TZMusicApplication.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resolvers.size() == 0) {
            return null;
        }
        // NetworkInfo.normal is a fixed network state, not one read from the device.
        DnsManager dnsManager = new DnsManager(NetworkInfo.normal, resolvers.toArray(new IResolver[resolvers.size()]));
        return new Dns() {
            @Override
            public List<IDnsNetworkAddress> lookup(String s) throws UnknownHostException {
                // Each record of the answer becomes one address with source "customized", and its
                // int ttl is widened to Long. A null or empty answer, or an IOException, returns
                // null instead of throwing UnknownHostException.
                Domain domain = new Domain(s);

                try {
                    Record[] records = dnsManager.queryRecords(domain);
                    if (records == null || records.length <= 0) {
                        return null;
                    }
                    List<IDnsNetworkAddress> inetAddressList = new ArrayList<>();

                    for (Record record : records) {
                        IDnsNetworkAddress address = new QiNiuUtils(s, record.value, (long) record.ttl, "customized", record.timeStamp);
                        inetAddressList.add(address);
                    }
                    return inetAddressList;
                } catch (IOException e) {
                    // 解析失败时返回 null
                }
                return null;
            }
        };
    }


    /**
     * 获取视频缩略图
     */
    public static Bitmap getVideoThumbnail(String path) {
        // A null or empty path gives null. Otherwise the platform extracts a MINI_KIND frame,
        // which is itself null when the file cannot be read.
        if (TextUtils.isEmpty(path))
            return null;
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }


    @SuppressLint("CheckResult")
    public static void putImgs(String token, List<String> images, SimpleQiNiuUploadCallBack qiNiuCallback) {
        // Replaces the process-wide DNS setting on every call, so it stays in place for uploads
        // started afterwards.
        GlobalConfiguration.getInstance().dns = buildDefaultDns();
        // Collects successful uploads in order. onSuccess fires once the list's size equals
        // images.size(), so an empty images list completes without any callback.
        List<QiNiuUploadFileEntity> resultImagePath = new ArrayList<>();
        // concatMap starts the next path only after the previous upload completes. Files therefore
        // go up one at a time, and the results follow the order of images.
        Observable.fromIterable(images)
                .concatMap(new Function<String, ObservableSource<QiNiuUploadFileEntity>>() {
                    @Override
                    public ObservableSource<QiNiuUploadFileEntity> apply(String path) throws Throwable {
                        return Observable.create(new ObservableOnSubscribe<QiNiuUploadFileEntity>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<QiNiuUploadFileEntity> emitter) throws Throwable {
                                // syncPut blocks until this file's upload has finished and returns
                                // its response.
                                ResponseInfo info = uploadManager.syncPut(path, null, token, null);

                                if (info.isOK()) {
                                    try {
                                        QiNiuUploadFileEntity responsEntity = new QiNiuUploadFileEntity();
                                        responsEntity.setUrl(info.response.getString("url"));
                                        responsEntity.setObj_id(info.response.getString("obj_id"));
                                        emitter.onNext(responsEntity);
                                        emitter.onComplete();
                                    } catch (JSONException e) {
                                        emitter.onError(new Throwable(e.getMessage()));
                                    }
                                } else {
                                    // A failed upload, or a reply without the two fields, ends the
                                    // whole stream. Later paths are not uploaded, onSuccess never
                                    // fires, and the callback gets only the error message.
                                    emitter.onError(new Throwable(info.error));
                                }
                            }
                        });
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<QiNiuUploadFileEntity>() {
                    @Override
                    public void accept(QiNiuUploadFileEntity entity) throws Throwable {
                        resultImagePath.add(entity);
                        if (resultImagePath.size() == images.size()) {
                            qiNiuCallback.onSuccess(resultImagePath);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        qiNiuCallback.onError(throwable.getMessage());
                    }
                });
    }


    @SuppressLint("CheckResult")
    public static void uploadVideo(Context mContext, String token, LocalMedia media, SimpleQiNiuUploadCallBack qiNiuCallback, UpLoadVideoDialog upLoadVideoDialog, LoadingDialog loadingDialog) {
        // A one-element array lets the anonymous subscriber change the flag, so the success
        // callback below runs at most once.
        final boolean[] finished = {false};
        // Three stages run in order for the single media item: compress the file if it is large,
        // upload a thumbnail, then upload the video. An error at any stage skips the stages after
        // it.
        Observable.just(media)
                //视频压缩
                .flatMap(new Function<LocalMedia, ObservableSource<QiNiuUploadFileEntity>>() {
                    @Override
                    public ObservableSource<QiNiuUploadFileEntity> apply(LocalMedia localMedia) throws Throwable {
                        return Observable.create(new ObservableOnSubscribe<QiNiuUploadFileEntity>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<QiNiuUploadFileEntity> emitter) throws Throwable {
                                QiNiuUploadFileEntity responsEntity = new QiNiuUploadFileEntity();
                                // The limit is 20 MiB, which is 20,971,520 bytes. A file at or
                                // below it is uploaded as it is and is never deleted afterwards.
                                if (localMedia.getSize() > (1024 * 1024 * 20)) {
                                    File file = FileUtils.createVideoCompressionFile(mContext);
                                    String out_path = file.getAbsolutePath();
                                    // The entity carries the output path and the delete flag, so
                                    // the last stage uploads the compressed file and removes it
                                    // after success.
                                    responsEntity.setFilePath(out_path);
                                    responsEntity.setDelete(true);
                                    VideoCompress.CompressListener listener = new VideoCompress.CompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess() {
                                            // Emission waits for the compressor's callback, so
                                            // this Observable stays open until compression ends.
                                            emitter.onNext(responsEntity);
                                            emitter.onComplete();
                                        }

                                        @Override
                                        public void onFail() {
                                            emitter.onError(new Throwable("视频压缩失败"));
                                        }

                                        @Override
                                        public void onProgress(float percent) {
                                        }
                                    };
                                    try {
                                        // Files above 200 MiB use the low setting. Every other
                                        // file above 20 MiB, over 100 MiB or not, uses medium.
                                        if (localMedia.getSize() > (1024 * 1024 * 200)) {//大于200M
                                            VideoCompress.compressVideoLow(localMedia.getPath(), out_path, listener);
                                        } else if (localMedia.getSize() > (1024 * 1024 * 100)) {//大于100M
                                            VideoCompress.compressVideoMedium(localMedia.getPath(), out_path, listener);
                                        } else {
                                            VideoCompress.compressVideoMedium(localMedia.getPath(), out_path, listener);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // An exception while starting compression takes the same
                                        // error path as a failed compression.
                                        emitter.onError(e);//视频压缩异常
                                    }
                                } else {
                                    responsEntity.setFilePath(localMedia.getPath());
                                    responsEntity.setDelete(false);
                                    emitter.onNext(responsEntity);
                                    emitter.onComplete();
                                }
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                })
                .flatMap(new Function<QiNiuUploadFileEntity, ObservableSource<QiNiuUploadFileEntity>>() {
                    @Override
                    public ObservableSource<QiNiuUploadFileEntity> apply(QiNiuUploadFileEntity qiNiuUploadFileEntity) throws Throwable {
                        return Observable.create(new ObservableOnSubscribe<QiNiuUploadFileEntity>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<QiNiuUploadFileEntity> emitter) throws Throwable {
                                // The thumbnail is taken from the entity's file path, which is the
                                // compressed file whenever one was made.
                                String videoThumbnailPath = FileUtils.bitmap2File(qiNiuUploadFileEntity.getFilePath(), "videoThumbnail");

                                List<String> images = new ArrayList<>();
                                images.add(videoThumbnailPath);

                                // Uploads with the same token and blocks this io thread until the
                                // upload finishes.
                                ResponseInfo info = uploadManager.syncPut(videoThumbnailPath, null, token, null);

                                if (info.isOK()) {
                                    try {
                                        qiNiuUploadFileEntity.setThumbnail(info.response.getString("url"));
                                        qiNiuUploadFileEntity.setThumbnail_id(info.response.getString("obj_id"));
                                        // The local thumbnail file is deleted only on success. The
                                        // loading dialog is dismissed on every outcome of this
                                        // stage.
                                        FileUtils.deleteFile(videoThumbnailPath);
                                        loadingDialog.dismiss();
                                        emitter.onNext(qiNiuUploadFileEntity);
                                        emitter.onComplete();
                                    } catch (JSONException e) {
                                        loadingDialog.dismiss();
                                        emitter.onError(new Throwable(e.getMessage()));
                                    }
                                } else {
                                    loadingDialog.dismiss();
                                    emitter.onError(new Throwable(info.error));
                                }
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                })
                //上传视频文件
                .flatMap(new Function<QiNiuUploadFileEntity, ObservableSource<QiNiuUploadFileEntity>>() {
                    @Override
                    public ObservableSource<QiNiuUploadFileEntity> apply(QiNiuUploadFileEntity qiNiuUploadFileEntity) throws Throwable {
                        return Observable.create(new ObservableOnSubscribe<QiNiuUploadFileEntity>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<QiNiuUploadFileEntity> emitter) throws Throwable {
                                // Asynchronous put. Progress and completion arrive through the
                                // handlers below, and only the completion handler can complete
                                // this Observable.
                                uploadManager.put(qiNiuUploadFileEntity.getFilePath(), null, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String s, ResponseInfo info, JSONObject jsonObject) {
                                        if (info.isOK()) {
                                            try {
                                                if (qiNiuUploadFileEntity.isDelete()) {
                                                    FileUtils.deleteFile(new File(qiNiuUploadFileEntity.getFilePath()));
                                                }
                                                qiNiuUploadFileEntity.setUrl(info.response.getString("url"));
                                                qiNiuUploadFileEntity.setObj_id(info.response.getString("obj_id"));
                                                // A percent of 1.00 marks the completion event,
                                                // which the subscriber treats as final.
                                                qiNiuUploadFileEntity.setPercent(1.00);
                                                emitter.onNext(qiNiuUploadFileEntity);
                                                emitter.onComplete();
                                            } catch (JSONException e) {

                                                emitter.onError(new Throwable(e.getMessage()));
                                            }
                                        } else {
                                            emitter.onError(new Throwable(info.error));
                                        }
                                    }
                                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                    @Override
                                    public void progress(String s, double v) {
                                        // Only values below 1.00 are sent, which leaves 1.00 to
                                        // the completion event. Each send reuses the same mutated
                                        // entity.
                                        if (v < 1.00) {
                                            qiNiuUploadFileEntity.setPercent(v);
                                            emitter.onNext(qiNiuUploadFileEntity);
                                        }
                                    }
                                }, null));
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QiNiuUploadFileEntity>() {
                    @Override
                    public void accept(QiNiuUploadFileEntity qiNiuUploadFileEntity) throws Throwable {
                        // Intermediate events show the progress dialog and update it. The
                        // completion event closes the dialog and delivers the entity, once:
                        // queued progress events read the same entity and may see 1.00 too.
                        if (qiNiuUploadFileEntity.getPercent() == 1.00) {
                            if (finished[0]) {
                                return;
                            }
                            finished[0] = true;
                            upLoadVideoDialog.setProgress((float) qiNiuUploadFileEntity.getPercent() * 100);
                            upLoadVideoDialog.dismiss();
                            qiNiuCallback.onSuccess(qiNiuUploadFileEntity);
                        } else {
                            // The first progress event sets the text and shows the dialog. Later
                            // events only move the bar.
                            if (!upLoadVideoDialog.isShowing()) {
                                upLoadVideoDialog.setUploadText("正在发布");
                                upLoadVideoDialog.show();
                            }
                            // Percent 0..1 becomes 0..100 for the dialog, so 0.37 shows as 37.
                            upLoadVideoDialog.setProgress((float) qiNiuUploadFileEntity.getPercent() * 100);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Errors from any stage end up here, and the dialogs are closed before the
                        // error is reported.
                        loadingDialog.dismiss();
                        // The dialog is dismissed only when present and showing, because an error
                        // before the first progress event never showed it.
                        if (upLoadVideoDialog != null && upLoadVideoDialog.isShowing()) {
                            upLoadVideoDialog.dismiss();
                        }
                        qiNiuCallback.onError(throwable.getMessage());
                    }
                });
    }


    /**
     * The getters give the SDK the host, ip, source, timestamp and ttl of one record, as
     * IDnsNetworkAddress requires.
     */
    @Override
    public String getHostValue() {
        return this.hostValue;
    }

    @Override
    public String getIpValue() {
        return this.ipValue;
    }

    @Override
    public String getSourceValue() {
        return this.sourceValue;
    }

    @Override
    public Long getTimestampValue() {
        return this.timestampValue;
    }

    @Override
    public Long getTtlValue() {
        return this.ttlValue;
    }

    /**
     * 七牛回调
     */
    public interface QiNiuCallback {
        /**
         * Reports a batch of uploaded files as one list.
         */
        void onSuccess(List<QiNiuUploadFileEntity> entity);

        /**
         * Reports one uploaded file, such as a video with its thumbnail fields filled.
         */
        void onSuccess(QiNiuUploadFileEntity entity);

        /**
         * Gets only the error's message text, not the Throwable.
         */
        void onError(String msg);
    }
}
