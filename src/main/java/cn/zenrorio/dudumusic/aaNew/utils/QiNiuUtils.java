/*
 * Uploads images and videos with a shared Qiniu UploadManager and supplies the custom DNS used for
 * those uploads. putImgs installs the Dns from buildDefaultDns into GlobalConfiguration and
 * uploads each path with a blocking syncPut. It passes the url/obj_id entities to the callback
 * once there is one for every input path. uploadVideo runs three stages in order: compress large
 * videos into a temporary file, upload one frame as a thumbnail, then upload the video with
 * progress. The results drive two dialogs and the callback. The class is also a DNS address
 * record: buildDefaultDns's lookup wraps each resolved Record in an instance.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import cn.zenrorio.dudumusic.aaNew.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.aaNew.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.UpLoadVideoDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.aaNew.utils.videoC.VideoCompress;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.FileUtil;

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

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.b.a_2;
import rx.c.c;
import rx.c.p;
import rx.e_2;
import rx.g_2;
import rx.schedulers.Schedulers;

public class QiNiuUtils implements IDnsNetworkAddress {
    /**
     * Values copied from one resolved DNS Record; buildDefaultDns's lookup passes "customized" as
     * the source.
     */
    private final String hostValue;
    private final String ipValue;
    private final Long ttlValue;
    private final String sourceValue;
    private final Long timestampValue;
    /**
     * One UploadManager created when the class loads and shared by every upload in both methods.
     */
    private static UploadManager uploadManager = new UploadManager();


    /**
     * Package-private, so records are built by lookup in buildDefaultDns rather than by outside
     * callers.
     */
    QiNiuUtils(String hostValue, String ipValue, Long ttlValue, String sourceValue,
               Long timestampValue) {
        this.hostValue = hostValue;
        this.ipValue = ipValue;
        this.ttlValue = ttlValue;
        this.sourceValue = sourceValue;
        this.timestampValue = timestampValue;
    }

    /**
     * These getters implement IDnsNetworkAddress, the element type lookup returns to the SDK.
     */
    @Override
    public String getHostValue() {
        return hostValue;
    }

    @Override
    public String getIpValue() {
        return ipValue;
    }

    @Override
    public Long getTtlValue() {
        return ttlValue;
    }

    @Override
    public String getSourceValue() {
        return sourceValue;
    }

    @Override
    public Long getTimestampValue() {
        return timestampValue;
    }

    /**
     * 上传图片
     *
     * @param token        token
     * @param images       图片地址集合
     * @param qiNiuCallback 回调
     */
    @SuppressLint("CheckResult")
    public static void putImgs(final String token, final List<String> images, SimpleQiNiuUploadCallBack qiNiuCallback) {
        // Replaces the process-wide DNS setting on each call; uploadVideo does not set it, so it
        // uploads with whatever setting is already in place.
        GlobalConfiguration.getInstance().dns = buildDefaultDns();
        // Filled by the success subscriber as each upload result arrives; its size is compared
        // with the input list to decide when to report.
        List<QiNiuUploadFileEntity> resultImagePath = new ArrayList<>();
        g_2.from(images)
                .concatMap(new p<String, g_2<QiNiuUploadFileEntity>>() {
                    @Override
                    public g_2<QiNiuUploadFileEntity> call(final String path) {
                        return g_2.create(new c<e_2<QiNiuUploadFileEntity>>() {
                            @Override
                            public void call(e_2<QiNiuUploadFileEntity> stringEmitter) {
                                // A blocking upload of the local file with the given token; it
                                // returns the server's ResponseInfo instead of using a callback.
                                ResponseInfo info = uploadManager.syncPut(path, null, token, null);
                                // A successful response must carry "url" and "obj_id" in its JSON;
                                // if either is missing, getString throws and the item becomes an
                                // error.
                                if (info.isOK()) {
                                    try {
                                        QiNiuUploadFileEntity entity = new QiNiuUploadFileEntity();
                                        entity.setUrl(info.response.getString("url"));
                                        entity.setObj_id(info.response.getString("obj_id"));
                                        stringEmitter.onNext(entity);
                                        stringEmitter.onCompleted();
                                    } catch (JSONException e) {
                                        stringEmitter.onError(new Throwable(e.getMessage()));
                                    }
                                } else {
                                    // A failed upload reports the SDK's error text, which reaches
                                    // qiNiuCallback.onError as the throwable's message.
                                    stringEmitter.onError(new Throwable(info.error));
                                }
                            }
                        }, e_2.a_2.DROP)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(a_2.a())
                .subscribe(new c<QiNiuUploadFileEntity>() {
                               @Override
                               public void call(QiNiuUploadFileEntity string) {
                                   resultImagePath.add(string);
                                   // onSuccess fires once, when one entity has been collected per
                                   // input path; a repeated path counts as a separate upload.
                                   if (resultImagePath.size() == images.size()) {
                                       qiNiuCallback.onSuccess(resultImagePath);
                                   }
                               }
                           }, new c<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   qiNiuCallback.onError(throwable.getMessage());
                               }
                           }
                );
    }

    /**
     * 上传视频
     *
     * @param token        token
     * @param media        视频
     * @param qiNiuCallback 回调
     */
    @SuppressLint("CheckResult")
    public static void uploadVideo(final Context mContext, final String token, final LocalMedia media,
                                   final SimpleQiNiuUploadCallBack qiNiuCallback, final UpLoadVideoDialog upLoadVideoDialog, final LoadingDialog loadingDialog) {
        // A one-element array so the anonymous subscriber can change the flag, since captured
        // locals must be effectively final.
        final boolean[] finished = {false};
        g_2.just(media)
                .flatMap(new p<LocalMedia, g_2<QiNiuUploadFileEntity>>() {
                    @Override
                    public g_2<QiNiuUploadFileEntity> call(final LocalMedia localMedia) {
                        return g_2.create(new c<e_2<QiNiuUploadFileEntity>>() {
                            @Override
                            public void call(final e_2<QiNiuUploadFileEntity> stringEmitter) {
                                // This entity travels through all three stages, gaining the file
                                // path, the delete flag, the thumbnail and finally the url, obj_id
                                // and percent.
                                final QiNiuUploadFileEntity responsEntity = new QiNiuUploadFileEntity();
                                // Only media over 20971520 (20 * 1024 * 1024) by getSize() is
                                // compressed; smaller files go to the upload stages unchanged.
                                if (localMedia.getSize() > 20971520L) {
                                    // The compressed output goes to a new file from FileUtils,
                                    // flagged for deletion once the video upload succeeds.
                                    String compressPath = FileUtils.createVideoCompressionFile(mContext).getAbsolutePath();
                                    responsEntity.setFilePath(compressPath);
                                    responsEntity.setDelete(true);
                                    VideoCompress.CompressListener compressListener = new VideoCompress.CompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // The next stage starts only when the compressor
                                            // reports success, so it always reads a finished
                                            // output file.
                                            stringEmitter.onNext(responsEntity);
                                            stringEmitter.onCompleted();
                                        }

                                        @Override
                                        public void onFail() {
                                            stringEmitter.onError(new Throwable("视频压缩失败"));
                                        }

                                        @Override
                                        public void onProgress(float percent) {
                                        }
                                    };
                                    try {
                                        // Media over 209715200 (200 * 1024 * 1024) uses
                                        // compressVideoLow; anything smaller uses
                                        // compressVideoMedium.
                                        if (localMedia.getSize() > 209715200L) {
                                            VideoCompress.compressVideoLow(localMedia.getPath(), compressPath, compressListener);
                                        } else if (localMedia.getSize() > 104857600L) {
                                            VideoCompress.compressVideoMedium(localMedia.getPath(), compressPath, compressListener);
                                        } else {
                                            VideoCompress.compressVideoMedium(localMedia.getPath(), compressPath, compressListener);
                                        }
                                    } catch (Exception e) {
                                        // An exception thrown while starting compression ends the
                                        // chain through the error subscriber.
                                        e.printStackTrace();
                                        stringEmitter.onError(e);
                                    }
                                } else {
                                    // The original file is uploaded directly and flagged false so
                                    // the last stage never deletes the user's video.
                                    responsEntity.setFilePath(localMedia.getPath());
                                    responsEntity.setDelete(false);
                                    stringEmitter.onNext(responsEntity);
                                    stringEmitter.onCompleted();
                                }
                            }
                        }, e_2.a_2.DROP)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .flatMap(new p<QiNiuUploadFileEntity, g_2<QiNiuUploadFileEntity>>() {
                    @Override
                    public g_2<QiNiuUploadFileEntity> call(final QiNiuUploadFileEntity qiNiuUploadFileEntity) {
                        return g_2.create(new c<e_2<QiNiuUploadFileEntity>>() {
                            @Override
                            public void call(e_2<QiNiuUploadFileEntity> emitter) {
                                // One frame of the file that will be uploaded is saved as an image
                                // and uploaded with the same token to serve as the video's
                                // thumbnail.
                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                media.setDataSource(qiNiuUploadFileEntity.getFilePath());// 本地视频的路径
                                Bitmap bitmap = media.getFrameAtTime();
                                // The retriever is released before the upload; a failure to
                                // release is only logged.
                                try { media.release(); } catch (Exception e) { e.printStackTrace(); }
                                String path = FileUtils.bitmap2File(bitmap, "videoThumbnail");
                                List<String> imgPath = new ArrayList<>();
                                imgPath.add(path);
                                // The thumbnail goes up synchronously; its url and obj_id go into
                                // the thumbnail fields, leaving url and obj_id free for the video.
                                ResponseInfo info = uploadManager.syncPut(path, null, token, null);
                                if (info.isOK()) {
                                    try {
                                        qiNiuUploadFileEntity.setThumbnail(info.response.getString("url"));
                                        qiNiuUploadFileEntity.setThumbnail_id(info.response.getString("obj_id"));
                                        // The temporary thumbnail file is deleted only after a
                                        // successful upload.
                                        FileUtils.deleteFile(path);
                                        // loadingDialog is dismissed on every outcome of this
                                        // stage, so it covers compression and thumbnail work but
                                        // not the video upload.
                                        loadingDialog.dismiss();
                                        emitter.onNext(qiNiuUploadFileEntity);
                                        emitter.onCompleted();
                                    } catch (JSONException e) {
                                        loadingDialog.dismiss();
                                        emitter.onError(new Throwable(e.getMessage()));
                                    }
                                } else {
                                    loadingDialog.dismiss();
                                    emitter.onError(new Throwable(info.error));
                                }
                            }
                        }, e_2.a_2.DROP)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .flatMap(new p<QiNiuUploadFileEntity, g_2<QiNiuUploadFileEntity>>() {

                    @Override
                    public g_2<QiNiuUploadFileEntity> call(final QiNiuUploadFileEntity responsEntity) {
                        return g_2.create(new c<e_2<QiNiuUploadFileEntity>>() {
                            @Override
                            public void call(final e_2<QiNiuUploadFileEntity> stringEmitter) {
                                // An asynchronous upload; the completion handler sends the final
                                // result, and the progress handler below sends intermediate
                                // results.
                                uploadManager.put(responsEntity.getFilePath(), null, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                        if (responseInfo.isOK()) {
                                            try {
                                                // The compressed temporary file is removed only
                                                // after the server accepts it, so a failed upload
                                                // leaves it on disk.
                                                if (responsEntity.isDelete()) {
                                                    FileUtil.deleteFile(new File(responsEntity.getFilePath()));
                                                }
                                                responsEntity.setUrl(responseInfo.response.getString("url"));
                                                responsEntity.setObj_id(responseInfo.response.getString("obj_id"));
                                                // Percent 1 is the marker the subscriber uses to
                                                // treat this entity as the finished upload.
                                                responsEntity.setPercent(1);
                                                stringEmitter.onNext(responsEntity);
                                                stringEmitter.onCompleted();
                                            } catch (JSONException e) {
                                                stringEmitter.onError(new Throwable(e.getMessage()));
                                            }
                                        } else {
                                            stringEmitter.onError(new Throwable(responseInfo.error));
                                        }
                                    }
                                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                    @Override
                                    public void progress(String s, double v) {
                                        if (v < 1) {
                                            responsEntity.setPercent(v);
                                            stringEmitter.onNext(responsEntity);
                                        }
                                    }
                                }, null));
                            }
                        }, e_2.a_2.BUFFER)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(a_2.a())
                .subscribe(new c<QiNiuUploadFileEntity>() {
                               @Override
                               public void call(QiNiuUploadFileEntity string) {

                                   // Percent reaches 1 only in the completion handler, and the flag
                                   // lets this branch run once, with url and obj_id already set.
                                   if (string.getPercent() == 1) {
                                       if (finished[0]) {
                                           return;
                                       }
                                       finished[0] = true;
                                       upLoadVideoDialog.setProgress((float) string.getPercent() * 100);
                                       upLoadVideoDialog.dismiss();
                                       qiNiuCallback.onSuccess(string);
                                   } else {
                                       // The first progress value opens the upload dialog, and
                                       // later values only update it; percent is scaled to 0..100,
                                       // so 0.35 shows as 35.
                                       if (!upLoadVideoDialog.isShowing()) {
                                           upLoadVideoDialog.setUploadText("正在发布");
                                           upLoadVideoDialog.show();
                                       }
                                       upLoadVideoDialog.setProgress((float) string.getPercent() * 100);
                                   }
                               }
                           }, new c<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Any stage's error closes both dialogs before the message is
                                   // passed to the caller.
                                   loadingDialog.dismiss();
                                   if (upLoadVideoDialog!=null && upLoadVideoDialog.isShowing()){
                                       upLoadVideoDialog.dismiss();
                                   }

                                   qiNiuCallback.onError(throwable.getMessage());
                               }
                           }
                );
    }


    /**
     * Two onSuccess overloads mirror the shapes the upload methods deliver: a list from putImgs
     * and a single entity from uploadVideo.
     */
    public interface QiNiuCallback {
        void onSuccess(List<QiNiuUploadFileEntity> imgPathLists);

        void onSuccess(QiNiuUploadFileEntity entity);

        void onError(String code);
    }


    /**
     * Builds a DnsManager over three resolvers in list order: two that return empty arrays for
     * every domain, then the Android system resolver for the application. Each add is wrapped on
     * its own, so a failure creating one resolver leaves the others in place; null is returned
     * only when the list ends up empty.
     */
    public static Dns buildDefaultDns() {
        final List<IResolver> resolvers = new ArrayList<>(3);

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
            resolvers.add(AndroidDnsServer.defaultResolver(DNApplication.getMainApplication()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resolvers.size() == 0) {
            return null;
        }
        IResolver[] rs = new IResolver[resolvers.size()];
        resolvers.toArray(rs);
        // NetworkInfo.normal is fixed here, so every query is made with the same network
        // description.
        final DnsManager dnsManager = new DnsManager(NetworkInfo.normal, rs);
        Dns dns = new Dns() {
            @Override
            public List<IDnsNetworkAddress> lookup(String hostName) throws UnknownHostException {
                Domain domain = new Domain(hostName);
                List<IDnsNetworkAddress> list = null;

                Record[] records;
                try {
                    records = dnsManager.queryRecords(domain);

                    if (records == null || records.length <= 0) {
                        return list;
                    }
                    list = new ArrayList<>();
                    for (Record record : records) {
                        list.add(new QiNiuUtils(hostName, record.value,
                                Long.valueOf(record.ttl), "customized", Long.valueOf(record.timeStamp)));
                    }
                } catch (IOException e) {
                    // 查询失败时返回null
                }

                return list;
            }
        };
        return dns;
    }
}
