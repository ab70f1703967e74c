/*
 * Fluent builder for loading an image into a target. with(context) or with(view) creates a Build
 * holding a request manager, a request builder and an options object. Chained calls either replace
 * the request builder (asBitmap, asGif, load, thumbnail, listener) or accumulate options (crop
 * modes, size, caching, placeholders), and an into call applies the options and starts the load.
 * When handleImage was set and the loaded URL contains a digit-&-digit pattern, into(ImageView)
 * first works out a display size on the io scheduler and writes it into the view's layout params.
 */
package cn.zenrorio.dudumusic.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.util.BaseUtils;

import com.bumptech.glide.e;
import com.bumptech.glide.load.a.a.l;
import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.m;
import com.bumptech.glide.n;
import com.bumptech.glide.request.f;
import com.bumptech.glide.request.g;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import rx.android.b.a_2;
import rx.c.c;
import rx.e_2;
import rx.g_2;
import rx.schedulers.Schedulers;

public class GlideConfig {
    public static class Build {
        /**
         * Stays null when Build(Context) gets a non-Activity or a finishing Activity; every
         * builder and into call checks for null and then silently does nothing.
         */
        private n requestManager;
        /**
         * Each chained call reassigns this field. asBitmap and asGif start again from
         * requestManager, so any load, thumbnail or listener made before them is lost and must
         * come after them.
         */
        private m requestBuilder;
        /**
         * Options are applied only inside into, so option calls can come before or after load.
         */
        private g options;
        private boolean crop;   //如果是网络图片，用来标识图片显示是否裁剪
        private boolean handelImage;    //标识是否处理图片，或暂时只处理网络图片的宽高问题，有特殊需求在做处理。
        private String imageUrl;    //网络图片地址
        /**
         * A value of 0 tells getImageWH to use its default of 127dp for landscape width or 173dp
         * for portrait height.
         */
        private int width,height;   //图片填充控件后的宽、高

        /**
         * Only an Activity that is not finishing gets a request manager; other contexts still get
         * options, but nothing will load.
         */
        public Build(Context context) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    requestManager = e.c(context);
                    requestBuilder = requestManager.asDrawable();
                }
            }
            options = new g();
        }

        public Build(View view) {
            // The View and manager constructors always set a request builder, unlike the Context
            // path.
            requestManager = e.a(view);
            requestBuilder = requestManager.asDrawable();
            options = new g();
        }

        public Build(n requestManager) {
            this.requestManager = requestManager;
            requestBuilder = requestManager.asDrawable();
            options = new g();
        }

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

        public Build load(int resId) {
            if (null != requestBuilder) {
                requestBuilder = requestBuilder.load(resId);
            }
            return this;
        }

        /**
         * imageUrl is recorded only when a builder exists. into(ImageView) reads it to decide on
         * and compute the sizing.
         */
        public Build load(String string) {
            if (null != requestBuilder) {
                imageUrl = string;
                requestBuilder = requestBuilder.load(string);
            }
            return this;
        }

        public Build thumbnail(float sizeMultiplier) {
            if (null != requestBuilder) {
                requestBuilder = requestBuilder.thumbnail(sizeMultiplier);
            }
            return this;
        }

        public Build thumbnail(m<Drawable> thumbnailRequest) {
            if (null != requestBuilder) {
                requestBuilder = requestBuilder.thumbnail(thumbnailRequest);
            }
            return this;
        }

        public Build listener(f requestListener) {
            if (null != requestBuilder) {
                requestBuilder = requestBuilder.listener(requestListener);
            }
            return this;
        }

        public Build centerCrop() {
            // Each option call keeps the returned value, so earlier option calls are not lost.
            options = options.centerCrop();
            return this;
        }

        public Build centerInside() {
            options = options.centerInside();
            return this;
        }

        public Build fitCenter() {
            options = options.fitCenter();
            return this;
        }

        public Build circleCrop() {
            options = options.apply(g.bitmapTransform(new l()));
            return this;
        }

        public Build transform(com.bumptech.glide.load.a.a.g transformation) {
            options = options.transform(transformation);
            return this;
        }

        public Build transform(com.bumptech.glide.load.l<Bitmap> transformation) {
            options = options.transform(transformation);
            return this;
        }

        public Build override(int width, int height) {
            options = options.override(width, height);
            return this;
        }

        public Build diskCacheStrategy(i diskCacheStrategy) {
            options = options.diskCacheStrategy(diskCacheStrategy);
            return this;
        }

        public Build placeholder(int resourceId) {
            options = options.placeholder(resourceId);
            return this;
        }

        public Build placeholder(Drawable placeholderDrawable) {
            options = options.placeholder(placeholderDrawable);
            return this;
        }

        public Build error(int resourceId) {
            options = options.error(resourceId);
            return this;
        }

        public Build error(Drawable errorDrawable) {
            options = options.error(errorDrawable);
            return this;
        }

        public Build skipMemoryCache(boolean skipMemoryCache) {
            options = options.skipMemoryCache(skipMemoryCache);
            return this;
        }

        /**
         * 处理网络图片的宽高
         *
         * @param dpSize 是否裁剪
         */
        public Build handleImage(boolean dpSize) {
            // width and height keep their current values, 0 unless set before, so the 127dp/173dp
            // defaults apply.
            handelImage = true;
            crop = dpSize;
            return this;
        }

        /**
         * 处理网络图片的宽高
         *
         * @param dpSize 是否裁剪
         * @param width  裁剪时横图的宽，0 为默认值
         * @param height 裁剪时竖图的高，0 为默认值
         */
        public Build handleImage(boolean dpSize, int width, int height) {
            handelImage = true;
            crop = dpSize;
            this.width = width;
            this.height = height;
            return this;
        }

        public void into(final ImageView view) {
            // With sizing on, the load starts only after the size lookup completes on the io
            // scheduler. The view's layout width and height are overwritten with the computed size,
            // when one is known, before the request is applied.
            if (handelImage && !TextUtils.isEmpty(imageUrl) && isHandleImage(imageUrl)) {
                getImageWH(imageUrl, crop, new c<int[]>() {
                    @Override
                    public void call(int[] wh) {
                        // A {0,0} result from the error path, or any non-positive size, leaves the
                        // layout params untouched while the load still runs. For a positive size
                        // the view must already have layout params, because they are dereferenced
                        // here.
                        if (wh[0] > 0 && wh[1] > 0) {
                            view.getLayoutParams().width = wh[0];
                            view.getLayoutParams().height = wh[1];
                        }
                        if (null != requestBuilder) {
                            requestBuilder.apply(options).into(view);
                        }
                    }
                });
            } else {
                // Without sizing, the load starts at once on the calling thread.
                if (null != requestBuilder) {
                    requestBuilder.apply(options).into(view);
                }
            }
        }

        /**
         * The other into overloads never perform the URL-based sizing.
         */
        public void into(com.bumptech.glide.request.a.n<Bitmap> notificationTarget) {
            if (null != requestBuilder) {
                requestBuilder.apply(options).into(notificationTarget);
            }
        }

        public void into(com.bumptech.glide.request.a.e<Bitmap> viewTarget) {
            if (null != requestBuilder) {
                requestBuilder.apply(options).into(viewTarget);
            }
        }

        public void into(com.bumptech.glide.request.a.c target) {
            if (null != requestBuilder) {
                requestBuilder.apply(options).into(target);
            }
        }

        private boolean isHandleImage(String imageUrl) {
            // matches needs the whole string to fit, so a URL qualifies when a digit, '&' and
            // another digit appear anywhere in it, for example "x/1&2.png", but not "a&b".
            String regex = "^.*\\d&\\d.*$";
            return imageUrl.matches(regex);
        }

        private void getImageWH(final String imageUrl, final boolean crop, final c<int[]> onNext) {
            g_2.create(new c<e_2<int[]>>() {
                @Override
                public void call(e_2<int[]> emitter) {
                    // 文件名形如 "宽&高_xxx"，解析失败时读取图片本身的尺寸
                    String wh = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                    int flag = wh.indexOf("_");
                    wh = flag >= 0 ? wh.substring(0, flag) : wh;
                    int width = 0, height = 0;
                    try {
                        // Without an underscore, "640&480.jpg" sets width to 640 but fails to
                        // parse "480.jpg". height stays 0, and the image itself is then fetched.
                        width = Integer.parseInt(wh.split("&")[0]);
                        height = Integer.parseInt(wh.split("&")[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // If either dimension is missing, the image is fetched and decoded with
                    // inJustDecodeBounds, which reads only its size. On an IOException the
                    // previously parsed values remain.
                    if (width == 0 || height == 0) {
                        try {
                            URL url = new URL(imageUrl);
                            URLConnection connection = url.openConnection();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            try (InputStream in = connection.getInputStream()) {
                                BitmapFactory.decodeStream(in, null, options);
                            }
                            width = options.outWidth;
                            height = options.outHeight;
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    int[] ints;
                    // When height is 0, the float division yields Infinity or NaN rather than
                    // throwing. With width and height both 0 under crop, height becomes the
                    // portrait default and width becomes (int)(NaN) = 0, so into skips resizing.
                    float scale = (float) width / (float) height;
                    if (crop) {
                        // Build.this is needed because the locals width and height shadow the
                        // builder's fields. For example, a 640x480 image with field width 300
                        // gives scale 1.333 and height (int)(300/1.333) = 225. A square image
                        // takes the portrait branch.
                        if (width > height) {
                            width = (Build.this.width == 0) ? BaseUtils.dp2px(BaseUtils.getInstances().getContext(), 127) : Build.this.width;
                            height = (int) (width / scale);
                        } else {
                            // Portrait example: a 480x640 image with field height 400 gives scale
                            // 0.75 and width (int)(400*0.75) = 300.
                            height = (Build.this.height == 0) ? BaseUtils.dp2px(BaseUtils.getInstances().getContext(), 173) : Build.this.height;
                            width = (int) (height * scale);
                        }
                    } else {
                        // Without crop, only wider images are scaled down, to 95% of the screen
                        // width. For example, on a 1080px screen maxWidth is 1026, and 2000x1000
                        // becomes 1026x513.
                        int maxWidth = (int) (BaseUtils.getDisplayMetrics(BaseUtils.getInstances().getContext()).widthPixels * 0.95);
                        if (width > maxWidth) {
                            width = maxWidth;
                            height = (int) (width / scale);
                        }
                    }
                    ints = new int[]{width, height};
                    emitter.onNext(ints);
                    emitter.onCompleted();
                }
            }, e_2.a_2.DROP).subscribeOn(Schedulers.io()).observeOn(a_2.a()).subscribe(onNext, new c<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    // Sending {0,0} on error makes into still start the load, just without
                    // resizing.
                    onNext.call(new int[]{0, 0});
                }
            });
        }
    }

    public static Build with(Context context) {
        return new Build(context);
    }

    public static Build with(View view) {
        return new Build(view);
    }

    /**
     * Unlike with(Context), these call e.c(context) for any context, without the Activity or
     * finishing check that Build applies.
     */
    public static void resumeRequests(Context context) {
        e.c(context).resumeRequests();
    }

    public static void pauseRequests(Context context) {
        e.c(context).pauseRequests();
    }
}
