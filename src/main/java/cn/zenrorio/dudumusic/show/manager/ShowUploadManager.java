/*
 * Uploads images and videos for a show and drives the chat message that shows each upload's
 * progress and result. setData must run first: it stores the context, user and shop id that every
 * uploadFile overload checks, and sets up the UploadManager channel. Uploads are handed to
 * UploadManager together with the shared uploadCallBack. That callback adds a chat message before
 * sending and updates its progress during the upload. Afterwards it copies the local file to a
 * path built from the server reply and requests a media comment. Results reach listeners through
 * RxBus: code 14 carries progress, code 15 carries the final outcome.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.app.Activity;
import android.content.Context;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMImageInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMMovieInfo;
import cn.zenrorio.dudumusic.common.entity.UploadCompleteInfo;
import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.common.manager.UploadManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.entity.UploadEntity;
import cn.zenrorio.dudumusic.show.entity.UploadFileEntity;
import cn.zenrorio.dudumusic.show.iface.UploadCallBack;
import cn.zenrorio.dudumusic.show.media.manager.MediaShootManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.FileUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lidroid.xutils.exception.HttpException;
import com.zero.zerolib.async.AsyncCommonWithPool;
import com.zero.zerolib.async.IThreadCommon;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowUploadManager {
    private final static String TAG = "ShowUploadManager";

    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way in.
     */
    private static ShowUploadManager showUploadManager = new ShowUploadManager();

    public static ShowUploadManager getInstance() {
        return showUploadManager;
    }

    /**
     * Null until setData runs; each uploadFile overload returns early while this, userData or
     * shopId is unset.
     */
    private Context context;

    private UserEntity userData;

    private String shopId;

    /**
     * Compared with UploadManager's stack count by canSendImgOrVideo: with 9 queued it returns
     * true, with 10 it returns false.
     */
    public static final int MAX_STACK_SIZE = 10;


    private ShowUploadManager() {
    }

    /**
     * Replaces all three fields on every call, so the most recent caller's context is used by
     * later callbacks.
     */
    public void setData(Context context, UserEntity userData, String shopId) {
        this.userData = userData;
        this.context = context;
        this.shopId = shopId;
        UploadManager.getInstance().initChannel();
    }

    /**
     * A missing local file only triggers a toast; the entity is still handed to UploadManager with
     * the shared callback.
     */
    public void uploadFile(ImageEntity imageEntity) {

        if(context == null || userData == null || StringUtil.isEmpty(shopId) || imageEntity == null) {
            MyLogUtil.e(TAG, "in uploadFile context or userData or shopId is null.");
            return;
        }

        if(!FileUtil.isExist(imageEntity.getUrl())) {
            ViewUtil.showToast(context, context.getString(R.string.local_file_not_exist));
        }
        UploadManager.getInstance().upload(imageEntity, uploadCallBack);
    }

    /**
     * Reads uploadEntity.getImageEntity().getUrl(), so the wrapped image entity must be non-null
     * when this is called.
     */
    public void uploadFile(UploadEntity uploadEntity) {

        if(context == null || userData == null || StringUtil.isEmpty(shopId) || uploadEntity == null) {
            MyLogUtil.e(TAG, "in uploadFile context or userData or shopId is null.");
            return;
        }

        if(!FileUtil.isExist(uploadEntity.getImageEntity().getUrl())) {
            ViewUtil.showToast(context, context.getString(R.string.local_file_not_exist));
        }
        UploadManager.getInstance().upload(uploadEntity, uploadCallBack);
    }

    /**
     * Uses the caller's callback instead of uploadCallBack, so the chat message, local copy and
     * comment request below do not run for this path.
     */
    public void uploadFile(List<ImageEntity> imageEntities, UploadCallBack uploadCallBack) {

        if(context == null || userData == null || StringUtil.isEmpty(shopId)) {
            MyLogUtil.e(TAG, "in uploadFile context or userData or shopId is null.");
            return;
        }

        UploadManager.getInstance().upload(imageEntities, uploadCallBack);
    }

    /**
     * The list itself is not null-checked here; it goes to UploadManager as given, with the shared
     * callback.
     */
    public void uploadFile(List<ImageEntity> imageEntities) {

        if(context == null || userData == null || StringUtil.isEmpty(shopId)) {
            MyLogUtil.e(TAG, "in uploadFile context or userData or shopId is null.");
            return;
        }

        UploadManager.getInstance().upload(imageEntities, uploadCallBack);
    }

    public int getStackSize() {
        return UploadManager.getInstance().getStackCount();
    }

    public boolean canSendImgOrVideo() {
        return getStackSize() < MAX_STACK_SIZE;
    }

    /**
     * Returns true at once for a null or empty list, without consulting UploadManager. Otherwise
     * each video or image entry must report progress 100. For example, one image at 100 and one
     * video at 60 gives false. Entries of other types are ignored.
     */
    public boolean canBack(List<QQIMBaseInfo> qqimBaseInfoList) {
        boolean isOK = true;
        if(qqimBaseInfoList == null || qqimBaseInfoList.size() == 0) {
            return isOK;
        }
        boolean isUploadCompleted = true;
        for (QQIMBaseInfo qqimBaseInfo : qqimBaseInfoList) {
            if(qqimBaseInfo instanceof  QQIMMovieInfo || qqimBaseInfo instanceof QQIMImageInfo) {
                if (qqimBaseInfo instanceof QQIMMovieInfo && ((QQIMMovieInfo) qqimBaseInfo).getProgress() != 100) {
                    isUploadCompleted = false;
                    break;
                }
                if (qqimBaseInfo instanceof QQIMImageInfo && ((QQIMImageInfo) qqimBaseInfo).getProgress() != 100) {
                    isUploadCompleted = false;
                    break;
                }

            }
        }
        // Even when every listed item is at 100, leaving is refused while UploadManager reports
        // that it is not all free.
        if(!isUploadCompleted || !UploadManager.getInstance().isAllFree()) {
            isOK = false;
        }
        return isOK;
    }

    public void cancelAllUpload() {
        UploadManager.getInstance().cancelAllUpload();
    }

    /**
     * Starts two independent background copies, the video file and its thumbnail (the image
     * entity's temp url), each to a path keyed by the resource id. Nothing waits for them to
     * finish.
     */
    public void copyMovieInfoToLocal(UploadEntity uploadEntity, UploadCompleteInfo uploadCompleteInfo) {
        new AsyncCommonWithPool(iThreadCommon, 0, 1, new CopyFileEntity(uploadEntity.getImageEntity().getUrl(), getMovieLocalUrl(uploadCompleteInfo.getRecourceId()))).execute();
        new AsyncCommonWithPool(iThreadCommon, 0, 1, new CopyFileEntity(uploadEntity.getImageEntity().getTempUrl(), getMovieThumbLocalUrl(uploadCompleteInfo.getRecourceId()))).execute();
    }

    /**
     * The resource id plus a fixed suffix is passed to getBase64Url, so a movie and its thumbnail
     * with the same id get distinct paths.
     */
    public String getMovieLocalUrl(String resourceId) {
        return SyncCommonLocalLoadImage.getBase64Url(resourceId + "movie.mp4");
   }

    public String getMovieThumbLocalUrl(String resourceId) {
        return SyncCommonLocalLoadImage.getBase64Url(resourceId  + "thumb.jpg");
    }

    /**
     * Shared by the single-item and list uploads. It reads userData, shopId and context from the
     * singleton at the moment each callback fires.
     */
    private UploadCallBack uploadCallBack = new UploadCallBack() {
        @Override
        public void beforeUpload(UploadEntity uploadEntity) {
            // The chat message is created before any bytes are sent and kept on the entity, so
            // onProgressUpdate and canBack can track its progress.
            QQIMBaseInfo qqimBaseInfo = MediaShootManager.pushIMMsg(uploadEntity.getImageEntity(), uploadEntity.getId(), userData);
            uploadEntity.setQqimBaseInfo(qqimBaseInfo);
        }

        @Override
        public void afterUpload(final UploadEntity uploadEntity, JSONObject object) {

            // A cancelled upload posts nothing, so listeners receive no final result for it.
            if(uploadEntity.isHasCancel()) {
                return;
            }

            if(uploadEntity.isUploadFailed()) {
                MyLogUtil.e("UploadTrace", "upload error..." + uploadEntity.getId());
                // The failure result is posted on the main thread after a 3000 ms delay, marked
                // not complete, under the same code 15 used for success.
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        UploadFileEntity sendSilkBagEntity = new UploadFileEntity(uploadEntity.getId(), 1, uploadEntity);
                        sendSilkBagEntity.setComplete(false);
                        RxBus.getInstance().post(sendSilkBagEntity, 15);
                    }
                }, 3000);

                return;
            }

            // The server reply is parsed before any copy, because the destination path for images
            // and the resource id for videos come from it.
            final UploadCompleteInfo uploadCompleteInfo = getUploadCompleteInfo(object);
            uploadEntity.setUploadCompleteInfo(uploadCompleteInfo);

            // Type 1 takes the video path, which copies both the video and the thumbnail. Every
            // other type copies the single file to a path derived from the returned url.
            if(uploadEntity.getImageEntity().getType() != 1) {
                new AsyncCommonWithPool(iThreadCommon, 0, 1, new CopyFileEntity(uploadEntity.getImageEntity().getUrl(), SyncCommonLocalLoadImage.getBase64Url(uploadCompleteInfo.getNetFilePath()))).execute();
            } else {
                copyMovieInfoToLocal(uploadEntity, uploadCompleteInfo);
                MyLogUtil.e("UploadTrace", "resourceId:" + uploadCompleteInfo.getRecourceId() + ";;;;file:" + getMovieLocalUrl(uploadCompleteInfo.getRecourceId()));
            }

            // The stored context is cast to Activity, so setData must have been given an Activity
            // or this line throws ClassCastException.
            ShowManager.requestSendMediaComment((Activity) context, context, shopId, "2",
                    BaseUtil.getUserToken(context), null, null, Constant.SHOPNAME, BaseUtil.getNickName(context),
                    null, "false", null, null, uploadCompleteInfo.getRecourceId(),
                    new NetUtils.NetCallBackListener() {
                        @Override
                        public void onStartRequest() {

                        }

                        @Override
                        public void onSuccess(String url, String result) {
                            String msgId = JSONParser.getDataString(result, "msg_id");
                            final UploadFileEntity sendSilkBagEntity = new UploadFileEntity(uploadEntity.getId(), 1, uploadEntity);
                            sendSilkBagEntity.setRealMsgId(msgId);
                            // A successful HTTP reply without a msg_id still counts as not
                            // complete; only a non-empty msg_id marks the entity complete.
                            if(StringUtil.isEmpty(msgId)) {
                                sendSilkBagEntity.setComplete(false);
                                RxBus.getInstance().post(sendSilkBagEntity, 15);
                            } else {
                                sendSilkBagEntity.setComplete(true);
                                RxBus.getInstance().post(sendSilkBagEntity, 15);
                            }
                        }

                        @Override
                        public void onFailure(String url, HttpException exception, String error) {
                            UploadFileEntity sendSilkBagEntity = new UploadFileEntity(uploadEntity.getId(), 1, uploadEntity);
                            sendSilkBagEntity.setComplete(false);

                            sendSilkBagEntity = new UploadFileEntity(uploadEntity.getId(), 1, uploadEntity);
                            RxBus.getInstance().post(sendSilkBagEntity, 15);
                        }
                    });
        }

        @Override
        public void onProgressUpdate(UploadEntity uploadEntity, double percent) {
            if(uploadEntity.isHasCancel()) {
                return;
            }
            double preProgress = uploadEntity.getUploadPercent();
            // Progress is reported only when it rises by at least 0.1, or reaches exactly 1. For
            // example, with a previous value of 0.30, 0.35 is dropped and 0.45 is sent as progress
            // 45. With a previous value of 0.95, a final 1 is still sent as 100, which is what
            // canBack waits for.
            if(percent > preProgress && (percent - preProgress >= 0.1 || percent == 1)) {
                MyLogUtil.e("UploadTrace", percent + "");
                if(uploadEntity.getQqimBaseInfo() instanceof  QQIMMovieInfo) {
                    ((QQIMMovieInfo)uploadEntity.getQqimBaseInfo()).setProgress((int) (percent*100));
                } else if(uploadEntity.getQqimBaseInfo() instanceof  QQIMImageInfo) {
                    ((QQIMImageInfo)uploadEntity.getQqimBaseInfo()).setProgress((int) (percent*100));
                }
                // Blocks the calling thread for 100 ms on every reported step before posting.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                UploadFileEntity sendSilkBagEntity = new UploadFileEntity(uploadEntity.getId(), percent, uploadEntity);
                RxBus.getInstance().post(sendSilkBagEntity, 14);
                // The stored percent is updated only after posting, and only for reported steps,
                // so skipped small steps do not move the baseline.
                uploadEntity.setUploadPercent(percent);
            }
        }
    };


    /**
     * Runs the copy for each CopyFileEntity on a pooled thread. doReturnAction is empty, so
     * callers never learn whether a copy succeeded.
     */
    private IThreadCommon iThreadCommon = new IThreadCommon() {
        @Override
        public Object doAsyncTask(int taskId, Object param) {
            CopyFileEntity copyFileEntity = (CopyFileEntity) param;
            FileUtil.mCopyFile(copyFileEntity.getLocalFilePath(), copyFileEntity.getNetFilePath());
            return null;
        }

        @Override
        public void doReturnAction(int taskId, Object param, Object result) {

        }
    };

    /**
     * Pairs the uploaded file's local path with the path its copy is written to; both are set once
     * in the constructor.
     */
    private class CopyFileEntity {

        private String localFilePath;

        private String netFilePath;

        public CopyFileEntity(String localFilePath, String netFilePath) {
            this.localFilePath = localFilePath;
            this.netFilePath = netFilePath;
        }

        public String getLocalFilePath() {
            return localFilePath;
        }

        public String getNetFilePath() {
            return netFilePath;
        }
    }

    /**
     * If obj_id is missing, getString throws before url is read and both values stay empty. If
     * only url is missing, the id is kept and the path is empty. In both cases an
     * UploadCompleteInfo is still returned.
     */
    private UploadCompleteInfo getUploadCompleteInfo(JSONObject object) {
        String id = "";
        String filePath = "";
        try {
            id = object.getString("obj_id");
            filePath = object.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UploadCompleteInfo uploadCompleteInfo = new UploadCompleteInfo(filePath, id);
        return uploadCompleteInfo;
    }
}
