/*
 * Callback for image load outcomes, giving the target ImageView and URL on success or on error.
 */
package cn.zenrorio.dudumusic.iface;

import android.widget.ImageView;

public interface SyncImageLoadListener {
    void onLoadComplete(ImageView loadingView, String url);

    void onLoadError(ImageView loadingView, String url);
}
