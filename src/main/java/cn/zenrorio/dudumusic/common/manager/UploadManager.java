/*
 * Runs image and video uploads to Qiniu storage through five reusable channels, and queues
 * requests that find every channel busy. Each started upload first asks the server for an upload
 * token. It then compresses type-1 media and hands the file to QiNiuUpLoadManager inside an
 * AsyncCommonWithPool task. When an upload ends in success, failure or a token error,
 * doRecoveryAndActivate either passes its channel straight to the oldest queued entity or frees
 * it. The channel list and the waiting queue are shared state; upload(ImageEntity) and the
 * recovery step lock on the TAG string while they take a channel or queue.
 */
package cn.zenrorio.dudumusic.common.manager;

import cn.zenrorio.dudumusic.common.entity.CompressEntity;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.show.entity.UploadChannel;
import cn.zenrorio.dudumusic.show.entity.UploadEntity;
import cn.zenrorio.dudumusic.show.iface.UploadCallBack;
import cn.zenrorio.dudumusic.show.media.manager.QiNiuUpLoadManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;

import com.lidroid.xutils.exception.HttpException;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.zero.zerolib.async.AsyncCommonWithPool;
import com.zero.zerolib.async.IThreadCommon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {
    /**
     * Also used as the lock object in upload(ImageEntity) and doRecoveryAndActivate, so both
     * blocks share one monitor only while this field keeps the same string.
     */
    private static String TAG = "UploadManager";
    /*私有属性*///单例模式实例对象
    private static UploadManager uploadManager = new UploadManager();
    /*上传通道数组*/
    private List<UploadChannel> uploadChannelList = new ArrayList<UploadChannel>() {
        {
            // Five channels set how many uploads can be in flight before new requests go to the
            // waiting queue.
            add(new UploadChannel());
            add(new UploadChannel());
            add(new UploadChannel());
            add(new UploadChannel());
            add(new UploadChannel());
        }
    };
    /*上传堆栈*/
    private LinkedBlockingQueue<UploadEntity> uploadStack = new LinkedBlockingQueue<UploadEntity>();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return uploadManager;
    }

    /*初始化数组*/
    public void initChannel() {
        // Only resets the channels; the waiting queue and the entities' cancel flags are left as
        // they are.
        for (UploadChannel uploadChannel : uploadChannelList) {
            uploadChannel.setFree(true);
            uploadChannel.setUploadEntity(null);
        }
    }

    /*启动上传*/
    public void upload(ImageEntity imageEntity, UploadCallBack uploadCallBack) {
        // Bad input is only logged; the callback is never called, so the caller gets no
        // beforeUpload or afterUpload.
        if (imageEntity == null || uploadCallBack == null) {
            MyLogUtil.e(TAG, "imageEntity is null or uploadCallBack is null.");
            return;
        }
        // Holding the lock across getFreeChannel and setFree(false) stops two callers of this
        // overload from taking the same free channel.
        synchronized (TAG) {
        UploadChannel uploadChannel = getFreeChannel();
        if (uploadChannel != null) {/*如果有空闲通道*/
            uploadChannel.setFree(false);/*设置为占用状态*/
            // Channel and entity are linked both ways here; a queued entity from the else branch
            // has no channel until doRecoveryAndActivate gives it one.
            UploadEntity uploadEntity = new UploadEntity(BaseUtil.getTempSign(), imageEntity, uploadCallBack, uploadChannel);
            uploadChannel.setUploadEntity(uploadEntity);/*设置为占用状态*/
            startUpload(uploadEntity);
        } else {
            try {
                // A queued entity gets no callback yet; beforeUpload fires only when startUpload
                // finally runs for it.
                uploadStack.put(new UploadEntity(BaseUtil.getTempSign(), imageEntity, uploadCallBack));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        }
    }

    /**
     * Takes an existing UploadEntity and overwrites its callback, then follows the same
     * take-or-queue path as the ImageEntity overload but without the TAG lock.
     */
    public void upload(UploadEntity uploadEntity, UploadCallBack uploadCallBack) {
        if (uploadEntity == null || uploadCallBack == null) {
            MyLogUtil.e(TAG, "imageEntity is null or uploadCallBack is null.");
            return;
        }
        UploadChannel uploadChannel = getFreeChannel();
        uploadEntity.setUploadCallBack(uploadCallBack);
        if (uploadChannel != null) {/*如果有空闲通道*/
            uploadChannel.setFree(false);/*设置为占用状态*/
            uploadEntity.setUploadChannel(uploadChannel);
            uploadChannel.setUploadEntity(uploadEntity);/*设置为占用状态*/
            startUpload(uploadEntity);
        } else {
            try {
                uploadStack.put(uploadEntity);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each image gets its own entity and sign through the single-item overload, all sharing one
     * callback; e.g. 7 images with 5 free channels start 5 uploads and queue 2.
     */
    public void upload(List<ImageEntity> imageEntityList, UploadCallBack uploadCallBack) {/*上传多个*/
        if (imageEntityList == null || imageEntityList.size() == 0 || uploadCallBack == null) {
            MyLogUtil.e(TAG, "imageEntityList is null or size is zero or uploadCallBack is null.");
            return;
        }
        for (ImageEntity imageEntity : imageEntityList) {
            upload(imageEntity, uploadCallBack);
        }
    }

    /**
     * A channel is freed only in doRecoveryAndActivate when the queue is empty, so a true result
     * also means nothing was waiting at that moment.
     */
    public boolean isAllFree() {
        for (UploadChannel uploadChannel : uploadChannelList) {
            if (!uploadChannel.isFree()) return false;
        }
        return true;
    }

    /**
     * Queued entities are dropped without any afterUpload call; running ones are only flagged, and
     * their isCancelled check picks the flag up. Their channels stay busy until the completion
     * handler reports back.
     */
    public void cancelAllUpload() {
        uploadStack.clear();/*清空等待队列*/
        for (UploadChannel uploadChannel : uploadChannelList) {
            if (uploadChannel.getUploadEntity() != null) {
                uploadChannel.getUploadEntity().setHasCancel(true);
            }
        }
    }


    /*实际上传*/
    public void startUpload(final UploadEntity uploadEntity) {
        if (uploadEntity == null) {
            MyLogUtil.e(TAG, "in start upload uploadEntity is null.");
            return;
        }
        // beforeUpload runs before the token request, so the callback sees the start even when
        // fetching the token fails.
        uploadEntity.getUploadCallBack().beforeUpload(uploadEntity);
        // A fresh token is requested for every upload, using the media's category type and the
        // user's nickname.
        HttpImpls.getQiNiuUpToken(DNApplication.getMainApplication(), uploadEntity.getImageEntity().getCategoryType(),
                BaseUtil.getNickName(DNApplication.getMainApplication()), new NetUtils.NetCallBackListener() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    public void onSuccess(String code, String result) {
                        try {
                            // The token is read from the "token" field of the response; a parse
                            // error falls into the catch below and ends the upload as failed.
                            final String token = JSONParser.getStrValueByName(result, "token");
                            // Compression and the Qiniu call run in doAsyncTask; doReturnAction
                            // stays empty because the result is reported by the Qiniu completion
                            // handler instead.
                            new AsyncCommonWithPool(new IThreadCommon() {
                                @Override
                                public Object doAsyncTask(int taskFlag, Object object) {
                                    //****************
                                    //****************七牛上传
                                    //****************
                                    /*类型1为视频, 需先压缩*/
                                    String path = uploadEntity.getImageEntity().getType() == 1 ?
                                            doVideoCompressAction(uploadEntity) : uploadEntity.getImageEntity().getUrl();
                                    // path is the compressed video path for type 1, otherwise the
                                    // entity's url used directly as a local file path.
                                    doQiNiuUploadAction(path, token, uploadEntity);
                                    return null;
                                }

                                @Override
                                public void doReturnAction(int taskFlag, Object object, Object result) {

                                }
                            }, 0, 1).execute();
                        } catch (JSONException e) {
                            //****************
                            //****************java解析错误
                            //****************
                            e.printStackTrace();
                            // Order matters: the callback sees the failed entity while it is still
                            // linked to its channel, then recovery unlinks it and reuses or frees
                            // the channel.
                            uploadEntity.setUploadFailed(true);
                            uploadEntity.getUploadCallBack().afterUpload(uploadEntity, null);
                            doRecoveryAndActivate(uploadEntity);
                        }
                    }

                    @Override
                    public void onFailure(String code, HttpException error, String msg) {
                        //设置上传异常标记
                        uploadEntity.setUploadFailed(true);
                        uploadEntity.getUploadCallBack().afterUpload(uploadEntity, null);
                        doRecoveryAndActivate(uploadEntity);
                    }
                });
    }

    /*执行七牛上传*/
    private void doQiNiuUploadAction(String path, String token, final UploadEntity uploadEntity) {
        QiNiuUpLoadManager.upLoad(new File(path), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The failed flag comes from the Qiniu ResponseInfo, and afterUpload gets the
                // server's JSON response whether or not the upload succeeded.
                uploadEntity.setUploadFailed(!info.isOK());
                uploadEntity.getUploadCallBack().afterUpload(uploadEntity, response);
                doRecoveryAndActivate(uploadEntity);
            }
        }, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Progress is forwarded as Qiniu reports it, with no scaling or throttling.
                uploadEntity.getUploadCallBack().onProgressUpdate(uploadEntity, percent);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                //在上传前,上传已经被标记为取消了,此方法将会在正式上传前被调用. 在上传过程中需要取消操作,需要根据自身状态
                //判断是否需要取消(返回true).
                return uploadEntity.isHasCancel();
            }
        });
    }

    /*视频压缩*/
    private String doVideoCompressAction(UploadEntity uploadEntity) {
        // Compresses the file at the entity's url and returns the compressed video path; tempUrl
        // is filled only when empty, so an existing temp path is kept.
        CompressEntity compressEntity = BaseUtil.doCompressVideo(uploadEntity.getImageEntity().getUrl());
        if (StringUtil.isEmpty(uploadEntity.getImageEntity().getTempUrl())) {
            uploadEntity.getImageEntity().setTempUrl(compressEntity.getTempPath());
        }
        return compressEntity.getVideoPath();
    }

    /*回收重启*/
    private void doRecoveryAndActivate(UploadEntity uploadEntity) {
        if (uploadEntity == null) {
            MyLogUtil.e(TAG, "in doRecoveryAndActivate uploadEntity is null.");
            return;
        }
        // The channel is read before the entity is detached, because after setUploadChannel(null)
        // the entity no longer knows which channel it held.
        UploadChannel finishChannel = uploadEntity.getUploadChannel();
        uploadEntity.setUploadChannel(null);/*断开上传实体与终止通道的依赖*/
        synchronized (TAG) {
            // Hand-off: a finished channel goes straight to the oldest waiting entity and is never
            // marked free in between, so an upload call cannot grab it. E.g. with 5 busy and 2
            // queued, the next finish starts queued entity 1 on that channel.
            if (uploadStack.size() > 0) {/*如果等待堆栈还有元素*/
                UploadEntity stackUploadEntity = uploadStack.poll();/*从堆栈中取一个出来*/
                stackUploadEntity.setUploadChannel(finishChannel);/*单向关联堆栈上传实体与终止通道*/
                finishChannel.setUploadEntity(stackUploadEntity);/*单向关联释放通道与堆栈上传实体*/
                // startUpload runs while the lock is held, so beforeUpload and the token request
                // for the queued entity start inside the synchronized block.
                startUpload(stackUploadEntity);/*启动上传*/
            } else {/*如果等待堆栈没有元素了*/
                // An entity with no channel has nothing to release, so the method returns without
                // touching any channel.
                if (finishChannel == null) return;
                finishChannel.setFree(true);/*释放通道*/
                finishChannel.setUploadEntity(null);/*清空对上传实体的占用*/
            }
        }
    }

    public int getStackCount() {
        // Adds the full channel count, not the busy count; e.g. 2 queued entities give 7 whatever
        // the channel states.
        return uploadStack.size() + uploadChannelList.size();
    }

    /*实时获取空闲通道*/
    private UploadChannel getFreeChannel() {
        // Channels are scanned in list order, so the lowest-index free channel is always taken
        // first.
        for (UploadChannel uploadChannel : uploadChannelList) {
            if (uploadChannel.isFree()) return uploadChannel;
        }
        return null;
    }
}
