package cn.zenrorio.dudumusic.iface;

import android.widget.ImageView;

/** Told when a picture has been put into its view. */
public interface ImageLoadCallback {
    void onLoadComplete(ImageView target, String url);

    void onLoadError(ImageView target, String url);
}
