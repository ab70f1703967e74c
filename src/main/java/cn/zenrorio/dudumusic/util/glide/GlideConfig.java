/*
 * Wraps Glide in a chainable builder. with() creates a Build that keeps a RequestManager, a
 * RequestBuilder and a RequestOptions. Chained calls replace either the request builder (load,
 * asBitmap, listener, thumbnail) or the options (crops, placeholders, caching), and into() applies
 * the options and starts the load. For into(ImageView), when handleImage() was set and the URL
 * name has digits joined by an ampersand, the code first works out a size from the URL name or
 * from the image header. It then resizes the view's layout params and starts the request from the
 * Rx callback. The static pauseRequests and resumeRequests act directly on Glide's manager for a
 * context.
 */
package cn.zenrorio.dudumusic.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class GlideConfig {

    /**
     * The Context form gives an inert builder unless it receives an Activity that is not
     * finishing. The View form always asks Glide for a manager.
     */
    public static Build with(Context context) {
        return new Build(context);
    }

    public static Build with(View view) {
        return new Build(view);
    }

    /**
     * Holds the manager that made the request, the request builder that later calls replace, and
     * the options that into() applies last. asBitmap() and asGif() fetch a fresh builder from the
     * manager, so call them before load(), listener() or thumbnail(); otherwise those settings are
     * lost.
     */
    public static class Build {
        private RequestOptions options;
        private RequestBuilder requestBuilder;
        private RequestManager requestManager;
        /**
         * Set only by handleImage(). Together with a matching URL, it makes into(ImageView) size
         * the view before loading. crop chooses between the fixed-box sizing and the screen-fit
         * sizing in getImageWH.
         */
        private boolean handelImage; //是否开启图片尺寸读取
        private boolean crop;  //是否需要裁剪
        /**
         * Target box for cropped images. A value of 0 falls back to 127 dp wide for landscape
         * images or 173 dp high for portrait images.
         */
        private int width, height;

        /**
         * Builder for a manager the caller supplies. Unlike the Context form, it never leaves the
         * request builder null.
         */
        public Build(RequestManager requestManager) {
            this.requestManager = requestManager;
            requestBuilder = requestManager.asDrawable();
            options = new RequestOptions();
        }

        public Build(Context context) {
            // Only an Activity that is not finishing gets a manager. Any other Context, or a
            // finishing Activity, leaves requestManager and requestBuilder null. Later loads and
            // into() calls then do nothing, while option calls still work.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                requestManager = Glide.with(context);
                requestBuilder = requestManager.asDrawable();
            }
            options = new RequestOptions();
        }

        public Build(View mView) {
            requestManager = Glide.with(mView);
            requestBuilder = requestManager.asDrawable();
            options = new RequestOptions();
        }


        /**
         * Stored by load(String) so that into() can read the size hints from it. It stays null
         * after load(int).
         */
        private String imageUrl;

        //所需要的 裁剪尺寸
        private void getImageWH(final String url, final boolean crop, Consumer<int[]> consumer) {
            // Emits one int[2] holding width and height, then completes. Sizes come first from the
            // last path segment. Only if that yields a zero does the code read the image header
            // over the network with inJustDecodeBounds.
            Observable.create((ObservableOnSubscribe<int[]>) emitter -> {
                int width = 0, height = 0;
                // Example: for .../640&480_cover.jpg the segment is 640&480_cover.jpg and the part
                // before the underscore is 640&480, so width is 640 and height is 480. With no
                // underscore, indexOf returns -1 and substring throws; the catch then leads to the
                // header fallback.
                String wh = url.substring(url.lastIndexOf("/") + 1);
// 图片原尺寸
                try {
                    wh = wh.substring(0, wh.indexOf("_"));
                    width = Integer.parseInt(wh.split("&")[0]);
                    height = Integer.parseInt(wh.split("&")[1]);
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                if (width == 0 || height == 0) {
                    URL linkUrl = null;
                    try {
                        linkUrl = new URL(url);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        try (InputStream inputStream = linkUrl.openConnection().getInputStream()) {
                            BitmapFactory.decodeStream(inputStream, null, options);
                        }
                        width = options.outWidth;
                        height = options.outHeight;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                int[] lw = new int[2];
                /* 按宽高比例计算图片尺寸 */
                float ratio = width / (float) height;
                if (crop) {
                    //需要裁剪
                    if (width > height) {
                        width = Build.this.width == 0 ? BaseUtils.dp2px(BaseUtils.getInstances().getContext(), 127f) : Build.this.width;
                        height = (int) (width / ratio);
                        lw[0] = width;
                        lw[1] = height;
                        emitter.onNext(lw);
                    } else {
                        height = Build.this.height == 0 ? BaseUtils.dp2px(BaseUtils.getInstances().getContext(), 173f) : Build.this.height;
                        width = (int) (height * ratio);
                        lw[0] = width;
                        lw[1] = height;
                        emitter.onNext(lw);
                    }
                } else {
                    //不需要裁剪 直接显示
                    int screenWidth = (int) (BaseUtils.getDisplayMetrics(BaseUtils.getInstances().getContext()).widthPixels * 0.95);
                    if (width > screenWidth) {
                        lw[0] = screenWidth;
                        lw[1] = (int) (screenWidth / ratio);

                    } else {
                        lw[0] = width;
                        lw[1] = height;
                    }
                    emitter.onNext(lw);
                }
                // The error handler is empty. A thrown exception therefore ends the stream without
                // calling the consumer, and into(ImageView) never starts its request.
                emitter.onComplete();
            }).compose(RxSchedulers.io_main())
                    .subscribe(consumer, throwable -> {
                    });
        }


        /**
         * 判断正则是否符合特定的图片链接名称规则
         */
        private boolean isHandleImage(String url) {
            // String.matches tests the whole string, hence the leading and trailing .*. Any URL
            // with a digit, an ampersand and a digit in a row qualifies, such as
            // 640&480_cover.jpg.
            String regex = "^.*\\d&\\d.*$";
            return url.matches(regex);
        }


        /**
         * Replaces the request builder with a new bitmap builder from the manager, dropping any
         * load or listener set on the old one. Does nothing when there is no manager.
         */
        public Build asBitmap() {
            if (null != requestManager) {
                requestBuilder = requestManager.asBitmap();
            }
            return this;
        }

        public Build asGif() {
            if (null != requestManager) {
                requestBuilder = requestManager.asGif();
            }
            return this;
        }

        public Build centerCrop() {
            options = options.centerCrop();
            return this;
        }

        public Build centerInside() {
            options = options.centerInside();
            return this;
        }

        public Build circleCrop() {
            BitmapTransformation transformation = new CircleCrop();
            // Merges a circle-crop transform into the options gathered so far instead of replacing
            // them.
            options = options.apply(RequestOptions.bitmapTransform(transformation));
            return this;
        }

        public Build diskCacheStrategy(DiskCacheStrategy strategy) {
            options = options.diskCacheStrategy(strategy);
            return this;
        }

        public Build error(int i) {
            options = options.error(i);
            return this;
        }


        public Build fitCenter() {
            options = options.fitCenter();
            return this;
        }

        /**
         * Leaves width and height as they are, so a box from an earlier call stays in effect. On a
         * fresh builder they are 0, and the dp defaults apply.
         */
        public Build handleImage(boolean crop) {
            this.handelImage = true;
            this.crop = crop;
            return this;
        }
        public Build handleImage(boolean crop,int width,int height) {
            this.handelImage = true;
            this.crop = crop;
            this.width=width;
            this.height=height;
            return this;
        }

        public void into(ImageView view) {
            // Layout params are resized first when a usable size was computed, and the request is
            // started only once the computed size arrives, after into() has already returned.
            if (handelImage && !TextUtils.isEmpty(imageUrl) && isHandleImage(imageUrl)) {
                getImageWH(imageUrl, crop, lw -> {
                    // A zero or negative size, for example when both the name and the header read
                    // failed, leaves the layout params alone but still loads the image.
                    if (lw[0] > 0 && lw[1] > 0) {
                        view.getLayoutParams().width = lw[0];
                        view.getLayoutParams().height = lw[1];
                    }
                    if (null != requestBuilder) {
                        requestBuilder.apply(options).into(view);
                    }
                });
            } else {
                if (null != requestBuilder) {
                    requestBuilder.apply(options).into(view);
                }
            }
        }

        /**
         * The target forms skip the sizing step and load at once if a request builder exists.
         */
        public void into(CustomTarget<Bitmap> target) {
            if (null != requestBuilder) {
                requestBuilder.apply(options).into(target);
            }
        }

        public void into(BitmapImageViewTarget target) {
            if (null != requestBuilder) {
                requestBuilder.apply(options).into(target);
            }
        }

        public void into(SimpleTarget<Bitmap> target) {
            if (null != requestBuilder) {
                requestBuilder.apply(options).into(target);
            }
        }

        public Build listener(RequestListener listener) {
            if (null != requestBuilder) {
                requestBuilder = requestBuilder.listener(listener);
            }
            return this;
        }

        public Build load(int resourceid) {
            if (null != requestBuilder) {
                requestBuilder = requestBuilder.load(resourceid);
            }
            return this;
        }

        /**
         * The URL is stored only when a request builder exists, so an inert builder never enters
         * the sizing path.
         */
        public Build load(String imageUrl) {
            if (null != requestBuilder) {
                this.imageUrl = imageUrl;
                requestBuilder = requestBuilder.load(imageUrl);
            }
            return this;
        }

        public Build override(int width, int height) {
            options = options.override(width, height);
            return this;
        }

        public Build placeholder(int i) {
            options = options.placeholder(i);
            return this;
        }

        public Build skipMemoryCache(boolean b) {
            options = options.skipMemoryCache(b);
            return this;
        }

        /**
         * Adds a thumbnail request at the given fraction of the full size, loaded alongside the
         * main request.
         */
        public Build thumbnail(float v) {
            if (null != requestBuilder) {
                requestBuilder = requestBuilder.thumbnail(v);
            }
            return this;
        }

        public Build thumbnail(RequestBuilder<Drawable> drawRequestBuilder) {
            if (null != requestBuilder) {
                requestBuilder = requestBuilder.thumbnail(drawRequestBuilder);
            }
            return this;
        }

        public Build transform(BitmapTransformation transformation) {
            options = options.transform(transformation);
            return this;
        }

        public Build error(Drawable drawable) {
            options = options.error(drawable);
            return this;
        }

        public Build placeholder(Drawable drawable) {
            options = options.placeholder(drawable);
            return this;
        }

        public Build transform(Transformation<Bitmap> bitmapTransformation) {
            options = options.transform(bitmapTransformation);
            return this;
        }
    }

    /**
     * Acts on the manager Glide ties to this context, separately from any Build instance.
     */
    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }
}
