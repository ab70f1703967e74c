/*
 * Bitmap helpers for the app: stretchable nine-patch drawables scaled to screen density, video
 * thumbnails, saving bitmaps as JPEG files, matrix resizing, and RxJava wrappers that decode,
 * shrink and recompress image files or load remote images through Glide. The static methods need
 * no instance, while the three Rx methods are instance methods reached through a lazily created
 * shared instance. Asynchronous work goes through RxSchedulers.io_main, and failures in the
 * file-based pipelines hand null to the caller's consumer. changeAndCopyBitmapToNinePatch relies
 * on zoomImg for its density scaling.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.util.download.DownloadManager;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;


import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public class ImagesUtils {

    /**
     * Holds the single shared instance; it stays null until the first getInstance call.
     */
    private static final AtomicReference<ImagesUtils> IMAGE_UTILS = new AtomicReference<>();

    /**
     * Private so that instances come only from getInstance.
     */
    private ImagesUtils() {
    }

    /**
     * Builds a nine-patch drawable from a bitmap authored for density 2, with stretch bounds
     * x1..x2 and y1..y2 given at that density; a recycled bitmap yields null.
     */
    public static NinePatchDrawable changeAndCopyBitmapToNinePatch(Bitmap modelBmp, Context context, int x1, int x2, int y1, int y2) {
        if (modelBmp.isRecycled()) {
            return null;
        }
        DisplayMetrics metrics = BaseUtils.getDisplayMetrics(context);
        float density = metrics.density;
        // Bitmap and bounds are scaled by density/2. Example: at density 3 the factor is 1.5, so a
        // 100x40 bitmap becomes 150x60 and x1 = 10 becomes 15; at density 1.5, x1 = 10 gives 7.5,
        // truncated to 7. The source bitmap is kept because isRecycle is false.
        if (density != 2) {
            modelBmp = zoomImg(modelBmp, (int) (modelBmp.getWidth() * (density / 2f)), (int) (modelBmp.getHeight() * (density / 2f)), false);
        }

        x1 = (int) (x1 * (density / 2f));
        x2 = (int) (x2 * (density / 2f));
        y1 = (int) (y1 * (density / 2f));
        y2 = (int) (y2 * (density / 2f));
        NinePatch patch = null;
        NinePatch patch2 = null;
        try {
            // The chunk is built from the already scaled bitmap and bounds, so both must be scaled
            // before this call.
            byte[] data = NinePatchUtils.readChunkByNum(modelBmp, x1, x2, y1, y2);
            patch = new NinePatch(modelBmp, data);
            patch2 = new NinePatch(modelBmp, data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), patch);
        new NinePatchDrawable(context.getResources(), patch2);
        return drawable;
    }


    /**
     * Returns a frame chosen by MediaMetadataRetriever, or null when the file does not exist.
     * Exceptions from setDataSource are not caught here and reach the caller, but release still
     * runs in the finally block.
     */
    public static Bitmap createVideoThumbnail(File file) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (file.exists()) {
                retriever.setDataSource(file.getAbsolutePath());
                bitmap = retriever.getFrameAtTime();
            }
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Lock-free lazy creation: when two threads race, compareAndSet stores only one instance; the
     * loser drops its own, and the loop rereads and returns the stored one.
     */
    public static ImagesUtils getInstance() {
        for (; ; ) {
            ImagesUtils current = IMAGE_UTILS.get();
            if (current != null) {
                return current;
            }
            ImagesUtils created = new ImagesUtils();
            if (IMAGE_UTILS.compareAndSet(null, created)) {
                return created;
            }
        }
    }


    public static String saveImage(Bitmap bitmap) {
        // mkdir creates only the last directory level, so the parent of IMG_FILE must already
        // exist.
        File file = new File(DownloadManager.IMG_FILE);
        if (!file.exists()) {
            file.mkdir();
        }
        // Names come from the current time in milliseconds, so two saves in the same millisecond
        // target the same file and the second overwrites the first.
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(file, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The returned string joins IMG_FILE and the name directly, so it matches the written file
        // only when IMG_FILE ends with a path separator.
        return DownloadManager.IMG_FILE + fileName;
    }

    /**
     * 图片缩放的方法
     *
     * @param bitmap
     * @param width  希望生成的宽度
     * @param height 希望生成的高度
     * @return bitmap
     */
    public static Bitmap zoomImg(Bitmap bitmap, int width, int height, boolean isRecycle) {
        // Each axis is scaled independently, so the aspect ratio changes when the requested size
        // has a different ratio. Example: 200x100 to 100x100 gives scaleWidth 0.5 and scaleHeight
        // 1.0.
        if (bitmap == null) {
            return null;
        }
        // 获得图片的宽高
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) width / w);
        float scaleHeight = ((float) height / h);
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        // createBitmap can return the source itself when no scaling is needed, and recycling it
        // then would destroy the returned bitmap.
        if (isRecycle && newbmp != bitmap) {
            bitmap.recycle();
        }
        return newbmp;
    }


    /**
     * Decodes the file at a reduced size, recompresses it at quality 40 and passes the bytes to
     * the consumer on the main thread. A last path segment containing "jpg" or "jpeg" anywhere
     * selects JPEG, anything else PNG. An error passes null to the consumer.
     */
    public void getImageBytes(final String path, Consumer<byte[]> consumer) {
        Observable
                .create((ObservableOnSubscribe<byte[]>) emitter -> {
                    String fileName = path.substring(path.lastIndexOf("/") + 1);
                    int type = fileName.contains("jpg") || fileName.contains("jpeg") ? 1 : 2;
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    //只解码图片,但不返回图片
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    final int height = options.outHeight;
                    final int width = options.outWidth;

                    // The target is half the screen size. Example: a 1080x2340 screen gives
                    // 540x1170; a 4000x3000 photo gives widthRatio round(7.4) = 7 and heightRatio
                    // round(2.56) = 3, and the smaller, 3, is used, so the less oversized side
                    // decides the reduction.
                    int reqWidth = WindowsUtils.getMobileWidth(
                            TZMusicApplication.getContext().getApplicationContext()) / 2;
                    int reqHeight = WindowsUtils.getMobileHeight(
                            TZMusicApplication.getContext().getApplicationContext()) / 2;
                    int inSampleSize = 1;
                    if (height > reqHeight || width > reqWidth) {
                        int heightRatio = Math.round(
                                (float) height / (float) reqHeight);
                        int widthRatio = Math.round((float) width / (float) reqWidth);
                        // A ratio can round to 0 when one side is far below target while the other
                        // is only just over it; BitmapFactory treats a sample size below 1 as 1.
                        inSampleSize = Math.min(heightRatio, widthRatio);
                    }
                    //正式解码,返回图片
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = inSampleSize;
                    // If the file cannot be decoded, decodeFile returns null and compress throws,
                    // which ends in the error handler below.
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();

                    if (type == 1) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, output);
                    } else {
                        // PNG is lossless, so the quality value 40 has no effect on this branch.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 40, output);
                    }
                    emitter.onNext(output.toByteArray());
                    emitter.onComplete();
                }).compose(RxSchedulers.io_main())
                .subscribe(consumer, throwable -> {
                    consumer.accept(null);
                });
    }

    /**
     * Each subscription starts a new Glide load and emits the bitmap once, then completes. A
     * failed load emits an error.
     */
    public Observable<Bitmap> getImgPhoto(Context mContext, String imgUrl) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Throwable {
                // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on
                // disk, so repeated subscriptions for the same URL can be served from the disk
                // cache.
                GlideConfig.with(mContext)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(imgUrl).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // The error message carries the URL so a subscriber can tell which
                                // load failed.
                                emitter.onError(new Exception("Image load failed: " + imgUrl));
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                emitter.onNext(resource);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    /**
     * Decodes the file at full size, scales it to a 64dp square and compresses it at quality 100,
     * then emits the input path; the consumer receives that path on the main thread, or null on
     * any failure.
     */
    public void getPhotoImageBytes(final String path, Consumer<String> consumer) {
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                        String fileName = path.substring(path.lastIndexOf("/") + 1);
                        int type = fileName.contains("jpg") || fileName.contains("jpeg") ? 1 : 2;
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        // If decodeFile returns null, this first dereference throws and the error
                        // handler passes null to the consumer.
                        bitmap.getWidth();
                        bitmap.getHeight();

                        //创建一个新的bitmap
                        int mWidth = BaseUtils.dp2px(TZMusicApplication.getContext().getApplicationContext(), 64f);
                        int mHeigth = BaseUtils.dp2px(TZMusicApplication.getContext().getApplicationContext(), 64f);
                        bitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeigth, true);
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        if (type == 1) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                        }
                        // Recycling has to follow compress, which still reads the pixels.
                        bitmap.recycle();
                        emitter.onNext(path);
                        emitter.onComplete();
                    }
                }).compose(RxSchedulers.io_main())
                .subscribe(consumer, throwable -> {
                    consumer.accept(null);
                });
    }
}
