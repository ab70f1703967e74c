/*
 * Wraps the shared upload service so that local images can be uploaded and their outcome broadcast
 * on RxBus. uploadImage builds an ImageEntity from a local path and size. uploadFile hands it to
 * UploadManager with one shared callback. afterUpload turns the result into an UploadFileEntity
 * posted under the image's own rxActionType, so each caller hears only its own uploads. The single
 * instance holds the Context set by init, which must run before any upload of a missing file,
 * since the toast for that case reads it.
 */
package cn.zenrorio.dudumusic.artist;

import android.content.Context;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.entity.UploadCompleteInfo;
import cn.zenrorio.dudumusic.common.manager.UploadManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.show.entity.UploadEntity;
import cn.zenrorio.dudumusic.show.entity.UploadFileEntity;
import cn.zenrorio.dudumusic.show.iface.UploadCallBack;
import cn.zenrorio.dudumusic.show.manager.ShowUploadManager;
import cn.zenrorio.dudumusic.utils.FileUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SendUploadManager {
    private static final String TAG = "SendUploadManager";
    public static final int MAX_STACK_SIZE = 10;
    private Context context;
    private String shopId;
    private UserBean userData;
    /**
     * Created when the class loads, so getInstance never returns null and all callers share one
     * context.
     */
    private static SendUploadManager sendUploadManager = new SendUploadManager();


    private SendUploadManager() {
    }

    public static SendUploadManager getInstance() {
        return sendUploadManager;
    }

    public void init(Context context) {
        this.context = context;
    }


    /**
     * 上传本地文件
     *
     * @param imageEntity
     */
    public void uploadFile(ImageEntity imageEntity) {
        if (imageEntity == null) {
            MyLogUtil.e(TAG, "in uploadFile context is null.");
            return;
        }
        // A missing file only raises a toast; the entity is still handed to UploadManager on the
        // next line.
        if (!FileUtil.isExist(imageEntity.getUrl()))
            ViewUtil.showToast(context, context.getString(R.string.local_file_not_exist));
        UploadManager.getInstance().upload(imageEntity, uploadCallBack);
    }

    /**
     * 上传本地图片: of the kind categoryType ("dynamic", "user" ...); the local file stays the
     * image shown until the result comes on RxBus under rxActionType
     */
    public void uploadImage(String categoryType, String url, int width, int height, int rxActionType) {
        ImageEntity imageEntity = new ImageEntity(url);
        imageEntity.setTempUrl(url);
        imageEntity.setType(2);
        imageEntity.setCategoryType(categoryType);
        imageEntity.setWidth(width);
        imageEntity.setHeight(height);
        imageEntity.setRxActionType(rxActionType);
        uploadFile(imageEntity);
    }


    /**
     * Every upload from this manager shares this callback, so it tells uploads apart only by the
     * entity it receives.
     */
    private UploadCallBack uploadCallBack = new UploadCallBack() {

        @Override
        public void beforeUpload(UploadEntity uploadEntity) {

        }

        @Override
        public void onProgressUpdate(UploadEntity uploadEntity, double v) {
        }

        @Override
        public void afterUpload(final UploadEntity uploadEntity, JSONObject data) {

            // Cancelled uploads post nothing, so listeners get neither a success nor a failure
            // event.
            if (uploadEntity.isHasCancel()) {
                return;
            }
            if (uploadEntity.isUploadFailed()) {
                MyLogUtil.e("HongLi", "upload error..." + uploadEntity.getId());

                // 延迟通知上传失败
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        UploadFileEntity uploadFileEntity = new UploadFileEntity(uploadEntity.getId(), 1, uploadEntity);
                        uploadFileEntity.setComplete(false);
                        RxBus.getInstance().post(uploadFileEntity, uploadFileEntity.getUploadEntity().getImageEntity().getRxActionType());
                    }
                }, 3000);
                return;
            }
            UploadCompleteInfo uploadCompleteInfo = getUploadCompleteInfo(data);
            final UploadFileEntity uploadFileEntity = new UploadFileEntity(uploadEntity.getId(), 1, uploadEntity);
            uploadFileEntity.setComplete(true);
            uploadFileEntity.setResourceId(uploadCompleteInfo.getRecourceId());
            uploadFileEntity.setNetUrl(uploadCompleteInfo.getNetFilePath());
            // The info is stored on the entity and copyMovieInfoToLocal returns before the success
            // event is scheduled, and that event waits a further 1000 ms.
            uploadEntity.setUploadCompleteInfo(uploadCompleteInfo);
            ShowUploadManager.getInstance().copyMovieInfoToLocal(uploadEntity, uploadCompleteInfo);
            PostManager.getInstance().postSlow(new Runnable() {
                @Override
                public void run() {
                    MyLogUtil.e("HongLi", "上传成功"+uploadFileEntity.getUploadEntity().getImageEntity().getRxActionType());
                    RxBus.getInstance().post(uploadFileEntity, uploadFileEntity.getUploadEntity().getImageEntity().getRxActionType());
                }
            }, 1000);
        }
    };

    /**
     * 上传完成信息包装
     *
     * @param data
     * @return
     */
    private UploadCompleteInfo getUploadCompleteInfo(JSONObject data) {
        String resourceId = "";
        String netFilePath = "";
        try {
            // If obj_id is absent, the exception also skips url and both stay empty strings; if
            // only url is absent, the id is kept. The constructor below takes the path first, then
            // the id.
            resourceId = data.getString("obj_id");
            netFilePath = data.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new UploadCompleteInfo(netFilePath, resourceId);
    }

}
