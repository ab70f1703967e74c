/*
 * Turns local image files into compressed bytes and loads remote images as bitmaps, all through
 * one shared instance. getImageBytes and getPhotoImageBytes each wrap their decoding work in
 * g_2.create with e_2.a_2.DROP. They compose it with RxSchedulers.io_main(), subscribe at once and
 * hand the result to the caller's onSuccess callback. A Throwable on that chain reaches onSuccess
 * as null, so null there means failure. getImgPhoto instead returns its g_2 without subscribing
 * and leaves that to the caller. The class has no fields, so the instance from getInstance only
 * groups these methods.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;

import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.request.a.n;
import com.bumptech.glide.request.b.f;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import rx.c.c;
import rx.e_2;
import rx.g_2;

public class ImagesUtils {
    /**
     * Holds the shared instance; it starts null and is only ever set from null by compareAndSet in
     * getInstance, never reset.
     */
    private final static AtomicReference<ImagesUtils> IMAGE_UTILS = new AtomicReference<>(null);

    private ImagesUtils() {

    }

    /**
     * Lock-free lazy creation: two racing threads may each build an instance, but only the one
     * whose compareAndSet succeeds is kept. The loser loops, reads the winner and returns it.
     * Because ImagesUtils has no fields, the discarded extra instance costs nothing.
     */
    public static ImagesUtils getInstance() {
        for (; ; ) {
            ImagesUtils imagesUtils = IMAGE_UTILS.get();
            if (imagesUtils != null) {
                return imagesUtils;
            }
            imagesUtils = new ImagesUtils();
            if (IMAGE_UTILS.compareAndSet(null, imagesUtils)) {
                return imagesUtils;
            }
        }
    }

    /**
     * Decodes the file at path with a sample size based on half the screen size, recompresses it
     * at quality 40 and delivers the bytes to onSuccess. The error callback also calls onSuccess,
     * with null, so callers must treat a null array as failure.
     */
    public void getImageBytes(final String path, c<byte[]> onSuccess) {
        g_2.create(new c<e_2<byte[]>>() {
            @Override
            public void call(e_2<byte[]> e) {
                Bitmap bitmap = null;
                String filetype;
                // The output format comes from the last path segment by case-sensitive substring
                // tests: "a.jpg" or "a.jpeg" gives JPEG, while "A.JPG" or "a.webp" falls back to
                // PNG.
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                if (!fileName.contains("jpg") && !fileName.contains("jpeg")) {
                    filetype = "png";
                } else {
                    filetype = "jpg";
                }
                //通过直接读取图片，识别宽高，将图片压缩，即按比例计算需要缩小的比例，对图片重新进行赋值
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight
                // and allocates no pixels, so the sample size can be chosen before the real
                // decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int width = options.outWidth; // 输入图像的宽度
                int height = options.outHeight; // 输入图像的高度
                // 计算缩放比
                int outwidth = WindowsUtils.getMobileWidth(DNApplication.getMainApplication().getApplicationContext()) / 2;
                int outheight = WindowsUtils.getMobileHeight(DNApplication.getMainApplication().getApplicationContext()) / 2;
                // Worked example: a 4000x3000 image on a 1080x1920 screen gives limits of 540x960.
                // That makes hRatio round(3000/960)=3 and wRatio round(4000/540)=7, and the
                // smaller, 3, is requested as inSampleSize. A ratio that rounds to 0 is treated by
                // the decoder the same as 1.
                if (height > outheight || width > outwidth) // 如果超出指定大小，则缩小相应的比例
                {
                    int hRatio = Math.round((float) height / outheight);
                    int wRatio = Math.round((float) width / outwidth);
                    options.inSampleSize = Math.min(hRatio, wRatio);
                } else // 如果图像不大于指定的大小，则取默认比例1，不缩放
                {
                    options.inSampleSize = 1;
                }
                // Must be cleared before the second decode, otherwise decodeFile would again
                // return only bounds and no bitmap to compress.
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(path, options);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The quality value 40 only affects JPEG output; PNG is lossless and ignores it.
                bitmap.compress(filetype.equals("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 40, baos);
                byte[] bys1 = baos.toByteArray();
                e.onNext(bys1);
                e.onCompleted();
            }
        }, e_2.a_2.DROP).compose(RxSchedulers.io_main()).subscribe(onSuccess, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onSuccess.call(null);
            }
        });
    }


    /**
     * Decodes path at full size, scales it to a 64dp square, compresses and recycles the scaled
     * copy, then passes the original path string to onSuccess. As in getImageBytes, onSuccess
     * receives null when the error callback runs.
     */
    public void getPhotoImageBytes(final String path, c<String> onSuccess) {
        g_2.create(new c<e_2<String>>() {
            @Override
            public void call(e_2<String> e) {
                String filetype;
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                if (!fileName.contains("jpg") && !fileName.contains("jpeg")) {
                    filetype = "png";
                } else {
                    filetype = "jpg";
                }
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Both target sides use the same BaseUtils.dp2px(64) value, so a non-square image
                // is stretched to a square rather than keeping its aspect ratio.
                Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap,
                        BaseUtils.dp2px(DNApplication.getMainApplication().getApplicationContext(), 64),
                        BaseUtils.dp2px(DNApplication.getMainApplication().getApplicationContext(), 64), true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap1.compress(filetype.equals("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, baos);

                bitmap1.recycle();
                e.onNext(path);
                e.onCompleted();
            }
        }, e_2.a_2.DROP).compose(RxSchedulers.io_main()).subscribe(onSuccess, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onSuccess.call(null);
            }
        });
    }


    /**
     * Returns a g_2 that loads imgUrl as a Bitmap through GlideConfig with diskCacheStrategy(i.a);
     * nothing here subscribes to it. A failed load does not signal an error: onLoadFailed emits
     * null and completes, so subscribers must check for a null bitmap.
     */
    public g_2<Bitmap> getImgPhoto(final Context mContext, String imgUrl) {
        return g_2.create(new c<e_2<Bitmap>>() {
            @Override
            public void call(e_2<Bitmap> emitter) {
                GlideConfig.with(mContext)
                        .asBitmap()
                        .diskCacheStrategy(i.a)
                        .load(imgUrl)
                        .into(new n<Bitmap>() {
                                  @Override
                                  public void onResourceReady(@NonNull Bitmap bitmap, f<? super Bitmap> transition) {
                                      emitter.onNext(bitmap);
                                      emitter.onCompleted();
                                  }

                                  @Override
                                  public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                      super.onLoadFailed(errorDrawable);
                                      emitter.onNext(null);
                                      emitter.onCompleted();
                                  }
                              }
                        );
            }
        }, e_2.a_2.DROP);
    }

}
