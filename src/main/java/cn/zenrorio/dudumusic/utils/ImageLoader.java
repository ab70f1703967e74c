package cn.zenrorio.dudumusic.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cn.zenrorio.dudumusic.iface.ImageLoadCallback;

/**
 * Loads net pictures into views (Glide), at the given size. loadType 2 scales keeping the
 * aspect ratio, 3 fills the exact size; sourceType 0 or 2 is the network.
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String url, ImageView view, int width, int height, int loadType, int sourceType) {
        request(url, view, width, height, loadType).into(view);
    }

    public void display(String url, ImageView view, int width, int height, int loadType, int sourceType) {
        displayImage(url, view, width, height, loadType, sourceType);
    }

    public void loadImage(String url, ImageView view, int width, int height, int loadType, int sourceType) {
        displayImage(url, view, width, height, loadType, sourceType);
    }

    /** as displayImage, and tells the callback once the picture is in the view */
    public void displayImageWithCallback(final String url, final ImageView view, int width, int height, int loadType,
                                         int sourceType, final ImageLoadCallback callback) {
        request(url, view, width, height, loadType).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoadError(view, url);
                        }
                    }
                });
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull final Drawable resource, @NonNull Object model, Target<Drawable> target,
                                           @NonNull DataSource dataSource, boolean isFirstResource) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoadComplete(view, url);
                        }
                    }
                });
                return false;
            }
        }).into(view);
    }

    private RequestBuilder<Drawable> request(String url, ImageView view, int width, int height, int loadType) {
        RequestBuilder<Drawable> builder = Glide.with(view.getContext()).load(url);
        if (width > 0 && height > 0) {
            builder = builder.override(width, height);
        }
        return loadType == 3 ? builder.centerCrop() : builder.fitCenter();
    }
}
