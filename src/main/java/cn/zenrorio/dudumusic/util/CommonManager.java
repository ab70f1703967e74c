package cn.zenrorio.dudumusic.util;

import android.app.Activity;

import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;

import com.zero.magicshow.MagicShowManager;
import com.zero.magicshow.common.callback.OnCompentFinishedListener;
import com.zero.magicshow.common.entity.MagicShowResultEntity;

/**
 * 打开相册编辑页、拍照页，结果交给 AlbumEditEndListener（文件路径、角度）
 */
public class CommonManager {

    public static void openEditPage(Activity activity, String filePath, final AlbumEditEndListener editEndListener) {
        if (activity == null) return;
        MagicShowManager.getInstance().openEdit(activity, filePath, new OnCompentFinishedListener() {
            @Override
            public void onCompentFinished(MagicShowResultEntity entity) {
                editEndListener.onEditEnd(entity.getFilePath(), entity.getAngle());
            }
        });
    }

    public static void openCameraPage(Activity activity, final AlbumEditEndListener editEndListener) {
        if (activity == null) return;
        MagicShowManager.getInstance().openCamera(activity, new OnCompentFinishedListener() {
            @Override
            public void onCompentFinished(MagicShowResultEntity entity) {
                editEndListener.onEditEnd(entity.getFilePath(), entity.getAngle());
            }
        });
    }
}
