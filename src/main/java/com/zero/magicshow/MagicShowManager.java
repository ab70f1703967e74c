package com.zero.magicshow;

import android.app.Activity;

import com.zero.magicshow.common.callback.OnCompentFinishedListener;
import com.zero.magicshow.common.entity.MagicShowResultEntity;

import java.io.File;

/**
 * Entry point of the app's photo library (album, edit). The app tells it at start where the
 * album's pictures are kept.
 */
public class MagicShowManager {
    private static volatile MagicShowManager instance;
    private String albumPath;

    private MagicShowManager() {
    }

    public static MagicShowManager getInstance() {
        if (instance == null) {
            synchronized (MagicShowManager.class) {
                if (instance == null) {
                    instance = new MagicShowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Folder the album reads its pictures from.
     */
    public MagicShowManager setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
        return this;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    /**
     * Opens the edit page for a picture. The filter/sticker editor is not part of this build, so the
     * picture comes back as it was, unrotated, when the file exists.
     */
    public void openEdit(Activity activity, String filePath, OnCompentFinishedListener listener) {
        if (activity == null || listener == null || filePath == null) {
            return;
        }
        if (new File(filePath).exists() || filePath.startsWith("http")) {
            listener.onCompentFinished(new MagicShowResultEntity(filePath, 0));
        }
    }

    /**
     * Opens the library's camera page. No camera engine is part of this build, so no picture is
     * taken and the listener is not called.
     */
    public void openCamera(Activity activity, OnCompentFinishedListener listener) {
    }
}
