package com.zero.magicshow;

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
}
