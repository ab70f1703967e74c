/*
 * Loads bitmaps from local files, the network, assets or video thumbnails into ImageViews through
 * one shared instance. Every public load method ends in loadImageBylogic. On a CacheController
 * memory hit it sets the image at once; otherwise it queues an AsyncImage job. The job checks the
 * cache again, then fetches and sizes the bitmap, falls back to a default resource, caches the
 * result and applies it in onPostExecute. Network images are kept on disk under CACHE_ROOT, named
 * by an MD5 of the url. LK guards changes to job_que and the rename of downloaded files, and init
 * must supply a Context before asset, video-thumbnail or default-image loads work.
 */
package cn.zenrorio.dudumusic.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.util.MD5Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;

public class SyncCommonLocalLoadImage {
    /**
     * The LOAD_TYPE values choose how getLocalBitmap and getBitmapByType size a decoded bitmap.
     * Any other value makes getLocalBitmap yield null, which then deletes the file.
     */
    public static final int LOAD_TYPE_ORIGINAL = 1;// 源图片，不进行处理
    public static final int LOAD_TYPE_SCALE = 2;// 进行等比缩放
    public static final int LOAD_TYPE_APPOINT_SIZE = 3;// 缩放到指定宽和高
    /**
     * The SOURCE_TYPE values choose the fetch branch in AsyncImage.doInBackground.
     */
    public static final int SOURCE_TYPE_LOCAL = 1;// 源图片来源于本地
    public static final int SOURCE_TYPE_NETWORK = 2;// 源图片来源于网络
    public static final int SOURCE_TYPE_ASSET = 3;// 源图片来源于asset
    public static final int SOURCE_TYPE_NET_THUMBNAIL = 4;// 源图片来源于网络相应的缩略图
    public static final int SOURCE_TYPE_DATA_BASE = 5;// 源图片来源于数据库缩略图
    /**
     * Built eagerly at class load, so getInstance never returns null.
     */
    private static SyncCommonLocalLoadImage syncCommonLoadImage = new SyncCommonLocalLoadImage();
    /**
     * Read once at class load. This directory holds downloaded network images and their temporary
     * download files.
     */
    private static String CACHE_ROOT = Constant.getDatabasePath();
    /**
     * Stays null until init is called.
     */
    private Context context;
    /**
     * Jobs that are queued and not yet finished. Adds and removals happen only inside synchronized
     * (LK) blocks.
     */
    private LinkedList<AsyncImage> job_que = new LinkedList<AsyncImage>();
    /**
     * Guards job_que and the check-then-rename step in getNetWorkBitmap.
     */
    Object LK = new Object();

    /**
     * Must run before asset loads and video thumbnails, and before the default-image fallback,
     * because all of them read context.
     */
    public void init(Context context) {
        this.context = context;
    }

    public static SyncCommonLocalLoadImage getInstance() {
        return syncCommonLoadImage;
    }

    /**
     * 加载图片(源图片来源于本地)
     *
     * @param path           图片地址
     * @param imageView      加载到imageview
     * @param defaultImageId 加载失败时的默认图片
     */
    public void loadImage(String path, ImageView imageView, int defaultImageId) {
        // LOAD_TYPE_ORIGINAL ignores the 0 width and height passed here.
        loadImage(path, imageView, 0, 0, LOAD_TYPE_ORIGINAL, defaultImageId);
    }

    /**
     * 加载图片(源图片来源于本地)
     *
     * @param path           图片地址
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param defaultImageId 加载失败时的默认图片
     */
    public void loadImage(String path, ImageView imageView, int width, int height,
                          int loadType, int defaultImageId) {
        // Local loads use an empty tag, so clearQueByTag can never cancel them, and they pass
        // cache type 2 unchanged to CacheController.putInto.
        loadImageBylogic(path, imageView, width, height, loadType, SOURCE_TYPE_LOCAL, "",
                defaultImageId, 2);
    }

    /**
     * 加载图片(源图片来源于本地)
     *
     * @param path           图片地址
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param defaultImageId 加载失败时的默认图片
     * @param l              监听器
     */
    public void loadImage(String path, ImageView imageView, int width, int height,
                          int loadType, int defaultImageId, SyncImageLoadListener l) {
        // The listener is called once, with onLoadComplete on a cache hit or from the job's
        // onPostExecute.
        loadImageBylogic(path, imageView, width, height, loadType, SOURCE_TYPE_LOCAL, "",
                defaultImageId, 2, l);
    }

    /**
     * 加载图片(源图片来源于本地)
     *
     * @param path           图片地址
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param defaultImageId 加载失败时的默认图片
     * @param cacheType      缓存类型
     */
    public void loadImage(String path, ImageView imageView, int width, int height,
                          int loadType, int defaultImageId, int cacheType) {
        loadImageBylogic(path, imageView, width, height, loadType, SOURCE_TYPE_LOCAL, "",
                defaultImageId, cacheType);
    }

    /**
     * 加载网络图片
     *
     * @param url            网络地址
     * @param imageView      加载到imageview
     * @param defaultImageId 加载失败时的默认图片
     */
    public void loadNetImage(String url, ImageView imageView, int defaultImageId) {
        loadNetImage(url, imageView, 0, 0, LOAD_TYPE_ORIGINAL, defaultImageId);
    }

    /**
     * 加载网络图片
     *
     * @param url            网络地址
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param defaultImageId 加载失败时的默认图片
     */
    public void loadNetImage(String url, ImageView imageView, int width, int height,
                             int loadType, int defaultImageId) {
        // Network loads store the downloaded file on disk first. The requested sizing is applied
        // when that file is decoded.
        loadImageBylogic(url, imageView, width, height, loadType, SOURCE_TYPE_NETWORK, "",
                defaultImageId, 2);
    }

    /**
     * 加载网络图片
     *
     * @param url            网络地址
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param defaultImageId 加载失败时的默认图片
     * @param l              监听器
     */
    public void loadNetImage(String url, ImageView imageView, int width, int height,
                             int loadType, int defaultImageId, SyncImageLoadListener l) {
        loadImageBylogic(url, imageView, width, height, loadType, SOURCE_TYPE_NETWORK, "",
                defaultImageId, 2, l);
    }

    /**
     * 加载网络图片
     *
     * @param url            网络地址
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param defaultImageId 加载失败时的默认图片
     * @param cacheType      缓存类型 CacheController.TYPE_BIG_IMAGE:长久占用内存 CacheController.TYPE_DEFAULT
     *                       普通
     */
    public void loadNetImage(String url, ImageView imageView, int width, int height,
                             int loadType, int defaultImageId, int cacheType) {
        loadImageBylogic(url, imageView, width, height, loadType, SOURCE_TYPE_NETWORK, "",
                defaultImageId, cacheType);
    }

    /**
     * 加载网络图片的缩略图
     *
     * @param url            网络地址
     * @param imageView      加载到imageview
     * @param defaultImageId 加载失败时的默认图片
     */
    public void loadNetThumbnailImage(String url, ImageView imageView, int defaultImageId) {
        loadNetThumbnailImage(url, imageView, 0, 0, LOAD_TYPE_ORIGINAL, defaultImageId);
    }

    /**
     * 加载网络图片的缩略图
     *
     * @param url            网络地址
     * @param imageView      加载到imageview
     * @param tag            当前加载图片的可标识列，以至于后面可对类别为列的加载进行取消
     * @param defaultImageId 加载失败时的默认图片
     */
    public void loadNetThumbnailImage(String url, ImageView imageView,
                                      String tag, int defaultImageId) {
        // The tag lets clearQueByTag cancel this load while it is still queued.
        loadNetThumbnailImage(url, imageView, 0, 0, LOAD_TYPE_ORIGINAL, tag,
                defaultImageId);
    }

    /**
     * 加载网络图片的缩略图
     *
     * @param url            网络地址
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param defaultImageId 加载失败时的默认图片
     */
    public void loadNetThumbnailImage(String url, ImageView imageView, int width, int height,
                                      int loadType, int defaultImageId) {
        loadNetThumbnailImage(url, imageView, width, height, loadType, "", defaultImageId);
    }

    /**
     * 加载网络图片的缩略图
     *
     * @param url            网络地址
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param defaultImageId 加载失败时的默认图片
     * @param cacheType      缓存类型 CacheController.TYPE_BIG_IMAGE:长久占用内存 CacheController.TYPE_DEFAULT
     *                       普通
     */
    public void loadNetThumbnailImage(String url, ImageView imageView, int width, int height,
                                      int loadType, int defaultImageId, int cacheType) {
        loadNetThumbnailImage(url, imageView, width, height, loadType, "", defaultImageId, cacheType);
    }

    /**
     * 加载网络图片的缩略图
     *
     * @param url            网络地址
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param tag            当前加载图片的可标识列，以至于后面可对类别为列的加载进行取消
     * @param defaultImageId 加载失败时的默认图片
     */
    public void loadNetThumbnailImage(String url, ImageView imageView, int width, int height,
                                      int loadType, String tag, int defaultImageId) {
        // Thumbnail loads cache with type 1. In the background they decode the downloaded file as
        // LOAD_TYPE_ORIGINAL, so width, height and loadType have no effect there.
        loadImageBylogic(url, imageView, width, height, loadType, SOURCE_TYPE_NET_THUMBNAIL, tag,
                defaultImageId, 1);
    }

    /**
     * 加载网络图片的缩略图
     *
     * @param url            网络地址
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param tag            当前加载图片的可标识列，以至于后面可对类别为列的加载进行取消
     * @param defaultImageId 加载失败时的默认图片
     * @param cacheType      缓存类型 CacheController.TYPE_BIG_IMAGE:长久占用内存 CacheController.TYPE_DEFAULT
     *                       普通
     */
    public void loadNetThumbnailImage(String url, ImageView imageView, int width, int height,
                                      int loadType, String tag, int defaultImageId, int cacheType) {
        loadImageBylogic(url, imageView, width, height, loadType, SOURCE_TYPE_NET_THUMBNAIL, tag,
                defaultImageId, cacheType);
    }

    /**
     * 初始化网络图片加载时用
     */
    public void loadNetImage4Prepare(String path, int width, int height,
                                     int loadType) {
        // Fills the cache ahead of time with no view to update, and does nothing if the bitmap is
        // already cached.
        Bitmap bitmap = getBitmapFromCache(path);
        if (bitmap == null || bitmap.isRecycled()) {
            loadImageInAsyncTask4Prepare(path, width, height, loadType);
        }
    }

    /**
     * 加载assets图片
     *
     * @param path           图片地址 相对于assets路径
     * @param imageView      加载到imageview
     * @param defaultImageId 加载失败时的默认图片
     */
    public void loadAssetImage(String path, ImageView imageView, int defaultImageId) {
        loadAssetImage(path, imageView, 0, 0, LOAD_TYPE_ORIGINAL, defaultImageId);
    }

    /**
     * 加载assets图片
     *
     * @param path           图片地址 相对于assets路径
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param defaultImageId 加载失败时的默认图片
     */
    public void loadAssetImage(String path, ImageView imageView, int width, int height,
                               int loadType, int defaultImageId) {
        loadImageBylogic(path, imageView, width, height, loadType, SOURCE_TYPE_ASSET, "",
                defaultImageId, 2);
    }

    /**
     * 加载assets图片
     *
     * @param path           图片地址 相对于assets路径
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param defaultImageId 加载失败时的默认图片
     * @param cacheType      缓存类型 CacheController.TYPE_BIG_IMAGE:长久占用内存 CacheController.TYPE_DEFAULT
     *                       普通
     */
    public void loadAssetImage(String path, ImageView imageView, int width, int height,
                               int loadType, int defaultImageId, int cacheType) {
        loadImageBylogic(path, imageView, width, height, loadType, SOURCE_TYPE_ASSET, "",
                defaultImageId, cacheType);
    }

    /**
     * 加载一个来自与数据库的视频的缩略图（截屏）
     *
     * @param path           视频地址
     * @param imageView      加载到imageview
     * @param width          所需图片宽
     * @param height         所需图片高
     * @param loadType       是否进行等比例缩放 LOAD_TYPE_ORIGINAL:不缩(源图片) LOAD_TYPE_SCALE:等比例缩放
     *                       LOAD_TYPE_APPOINT_SIZE:缩放到指定宽和高
     * @param defaultImageId 加载失败时的默认图片
     */
    public void loadVideoThumb(String path, ImageView imageView, int width, int height,
                               int loadType, int defaultImageId) {
        loadImageBylogic(path, imageView, width, height, loadType, SOURCE_TYPE_DATA_BASE, "",
                defaultImageId, 2);
    }

    /**
     * Matching jobs are taken off the list and their cancel flag is set, so jobs not yet started
     * skip loading and no matching job sets its image.
     */
    public void clearQueByTag(String tag) {
        // An empty tag returns at once, so loads queued with the default "" tag cannot be cleared
        // this way.
        if (StringUtil.isEmpty(tag)) {
            return;
        }
        MyLogUtil.i("AlexChen", "start clear que by tag." + job_que.size());
        synchronized (LK) {
            // Removed jobs that are already running keep loading. Their cancel flag only stops
            // onPostExecute from touching the view or the listener.
            Iterator<AsyncImage> it = job_que.iterator();
            while (it.hasNext()) {
                AsyncImage image = it.next();
                if (tag.equals(image.getCategoryTag())) {
                    image.cancel = true;
                    it.remove();
                }
            }
        }
        MyLogUtil.i("AlexChen", "end clear que by tag." + job_que.size());
    }

    private void loadImageInAsyncTask4Prepare(String path, int width, int height,
                                              int loadType) {
        // Looks the path up exactly as given, without the FileUtil.getUTF8 step that
        // getBitmapFromCache applies.
        Bitmap bitmap = CacheController.getInstance().getBitmapFromCache(path);
        if (bitmap != null && !bitmap.isRecycled()) {
            return;
        }

        // With a null view and eight arguments, this call resolves to the ImageView-typed overload
        // below, which adds an empty tag. A job with no view never matches contrast, so later
        // loads cannot cancel it.
        loadImageInAsyncTask(path, null, width, height, loadType,
                SOURCE_TYPE_NET_THUMBNAIL, 0,
                1);
    }

    private void loadImageBylogic(String path, Object imageView, int width, int height,
                                  int loadType, int sourceType, String tag, int defaultImageId,
                                  int cacheType) {
        loadImageBylogic(path, imageView, width, height, loadType, sourceType, tag,
                defaultImageId, cacheType, null);
    }

    private void loadImageBylogic(String path, Object imageView, int width, int height,
                                  int loadType, int sourceType, String tag, int defaultImageId,
                                  int cacheType, SyncImageLoadListener l) {
        // A hit is applied on the calling thread, so the listener fires before this method
        // returns. A miss queues a job.
        Bitmap bitmap = getBitmapFromCache(path);
        if (bitmap == null || bitmap.isRecycled()) {
            loadImageInAsyncTask(path, imageView, width, height, loadType, sourceType,
                    tag, defaultImageId, cacheType, l);
        } else {
            if (imageView != null) {
                // A target that is not an ImageView gets nothing on a cache hit.
                if (imageView instanceof ImageView) {
                    ImageView iv = (ImageView) imageView;
                    iv.setImageBitmap(bitmap);
                    if (l != null) {
                        l.onLoadComplete(iv, path);
                    }
                }
            }
        }
    }

    private void loadImageInAsyncTask(String path, Object imageView, int width, int height,
                                      int loadType, int sourceType, String tag, int defaultImageId,
                                      int cacheType) {
        loadImageInAsyncTask(path, imageView, width, height, loadType, sourceType, tag, defaultImageId,
                cacheType, null);
    }

    private void loadImageInAsyncTask(String path, Object imageView, int width, int height,
                                      int loadType, int sourceType, String tag, int defaultImageId,
                                      int cacheType, SyncImageLoadListener l) {
        loadImageBySelfTool(path, imageView, width, height, loadType, sourceType, tag,
                defaultImageId, cacheType, l);
    }

    private void loadImageBySelfTool(String path, Object imageView, int width, int height,
                                     int loadType, int sourceType, String tag, int defaultImageId,
                                     int cacheType, SyncImageLoadListener l) {
        // With an empty path nothing is queued: the view keeps its current image and the listener
        // is never called.
        if (StringUtil.isEmpty(path)) {
            MyLogUtil.e("SyncCom", "path is empty,return.");
            return;
        }
        AsyncImage myAsync = new AsyncImage();
        myAsync.init(imageView, path, width, height, loadType, sourceType, tag,
                defaultImageId, cacheType, l);
        synchronized (LK) {
            // 取消同一个ImageView上尚未完成的加载任务
            Iterator<AsyncImage> it = job_que.iterator();
            // Earlier jobs for the same view are only flagged, not removed. Each one removes
            // itself when it finishes, and a null view matches none of them.
            while (it.hasNext()) {
                AsyncImage image = it.next();
                if (image.contrast(imageView)) {
                    image.cancel = true;
                }
            }
            // The job is added and started while LK is held, so a concurrent scan of job_que sees
            // it before it can finish.
            job_que.add(myAsync);
            myAsync.execute();
        }
    }

    /**
     * Used by the prefetch path, which passes a null view.
     */
    private void loadImageInAsyncTask(String path, ImageView imageView, int width, int height,
                                      int loadType, int sourceType, int defaultImageId,
                                      int cacheType) {
        loadImageInAsyncTask(path, imageView, width, height, loadType, sourceType, "",
                defaultImageId, cacheType);
    }

    private Bitmap getBitmapFromCache(String path) {
        if (StringUtil.isEmpty(path)) {
            MyLogUtil.e("SyncCom", "in getBitmapFromCache path is empty,return null.");
            return null;
        }
        // The key is converted through FileUtil.getUTF8 before the lookup.
        path = FileUtil.getUTF8(path);
        return CacheController.getInstance().getBitmapFromCache(path);
    }

    /**
     * Returns null when no file exists at path, and deletes nothing in that case.
     */
    public Bitmap getLocalBitmap(String url, String path, int width, int height,
                                 int loadType, int defaultImageId) {
        Bitmap bitmap = null, result = null;
        try {
            if (!((new File(path)).exists())) {
                return null;
            }
            // ORIGINAL decodes at full size and ignores width and height. SCALE only subsamples.
            // APPOINT_SIZE subsamples and then stretches with zoomBitmap.
            switch (loadType) {
                case LOAD_TYPE_ORIGINAL:
                    result = BitmapFactory.decodeFile(path);
                    break;
                case LOAD_TYPE_SCALE:
                    result = getBitmapBySimpleSize(path, width, height);
                    break;
                case LOAD_TYPE_APPOINT_SIZE:
                    bitmap = getBitmapBySimpleSize(path, width, height);
                    result = zoomBitmap(bitmap, width, height, true);
                    break;
                default:
                    break;
            }
            if (result != null) {
                return result;
            }
            // A file that will not decode is deleted, so a network image is downloaded again on
            // the next request.
            FileUtil.deleteFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while decoding deletes the file as well.
            FileUtil.deleteFile(path);
        }
        // 缩放失败时返回未缩放的图片
        return bitmap;
    }

    public Bitmap getDataBaseBitmap(String path) {
        // Depends on init having set context, because getContentResolver is called on it.
        return BaseUtil.getVideoThumbnail(context.getContentResolver(), path);
    }

    private Bitmap getNetThumbnailBitmap(String path, int width, int height,
                                         int loadType, int defaultImageId) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = FileUtil.loadBitmapFromUrl(path);
        return getBitmapByType(bitmap, width, height, loadType);
    }

    public Bitmap getNetWorkBitmap(String url, int width, int height,
                                   int loadType, int defaultImageId) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The same url always maps to the same file, so an existing file works as a disk cache and
        // skips the download.
        String path = getBase64Url(url);
        if (!FileUtil.isExist(path)) {
            // The download goes to a timestamp-named temp file first, so a partial download never
            // sits under the final name.
            String temp_name = getTempUrl();
            if (FileUtil.downloadFile(url, temp_name)) {
                // The second existence check runs under LK. If another job already produced the
                // file, that file is kept and this job's temp copy is deleted.
                synchronized (LK) {
                    if (!FileUtil.isExist(path)) {
                        FileUtil.rename(temp_name, path);
                    } else {
                        FileUtil.deleteFile(temp_name);
                    }
                }
            }
        }
        // If the download failed the file is missing, so this returns null and doInBackground
        // falls back to the default image.
        return getLocalBitmap(url, path, width, height, loadType, defaultImageId);
    }

    private Bitmap getAssetBitmap(String url, int width, int height,
                                  int loadType, int defaultImageId) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The asset is decoded at full size first, then sized by getBitmapByType.
        Bitmap bitmap = getBitmapFromAsset(context, url);
        return getBitmapByType(bitmap, width, height, loadType);
    }

    private Bitmap getBitmapByType(Bitmap bitmap, int width, int height,
                                   int loadType) {
        if (bitmap == null) {
            return null;
        }
        // SCALE makes a uniform scale that covers both target sides. APPOINT_SIZE stretches to the
        // exact size, but only when both sides grow.
        switch (loadType) {
            case LOAD_TYPE_ORIGINAL:
                break;
            case LOAD_TYPE_SCALE:
                bitmap = zoomBitmapBySimpleSize(bitmap, width,
                        height, true);
                break;
            case LOAD_TYPE_APPOINT_SIZE:
                bitmap = zoomBitmap(bitmap, width, height, true);
                break;
            default:
                break;
        }
        return bitmap;
    }

    private Bitmap getBitmapFromAsset(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the stream. An IOException leaves bitmap null.
        try (InputStream bitmapStream = context.getAssets().open(url)) {
            bitmap = BitmapFactory.decodeStream(bitmapStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static String getTempUrl() {
        // Uniqueness of the name depends only on the timestamp.
        return FileUtil.getFolderByPath(CACHE_ROOT).getAbsolutePath() + "/"
                + com.zero.zerolib.util.BaseUtil.getTimeStamp();
    }

    /**
     * Builds CACHE_ROOT/MD5(url) plus an extension, checking gif, then mp4, then jpg, and using
     * png otherwise. An empty url gives "".
     */
    public static String getBase64Url(String url) {
        if (StringUtil.isEmpty(url)) {
            return "";
        }
        String s = FileUtil.getFolderByPath(CACHE_ROOT).getAbsolutePath() + "/"
                + MD5Util.getMD5String(url);
        if (FileUtil.isGifFile(url)) {
            return s + ".gif";
        }
        if (FileUtil.isMp4File(url)) {
            return s + ".mp4";
        }
        if (FileUtil.isJpgFile(url)) {
            return s + ".jpg";
        }
        return s + ".png";
    }

    /**
     * Decodes in two passes: the first reads only the bounds into opts, setBitmapNormalOptions
     * picks inSampleSize, and the second decodes the pixels.
     */
    public Bitmap getBitmapBySimpleSize(String path, float width, float height) {

        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        setBitmapNormalOptions(opts, width, height);
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Worked example: a 1000x800 source with a 300x300 target gives rateX 3.33 and rateY 2.67.
     * 800/3.33 = 240 < 300, so rate becomes 2.67. That truncates to 2, and the 0.67 remainder is ≥
     * 0.2, so inSampleSize is 3 and the predicted size is 333x266.
     */
    private void setBitmapNormalOptions(BitmapFactory.Options opts,
                                        float width, float height) {
        if (opts == null) {
            return;
        }
        // Subsampling happens only when the source is wider than the target. Otherwise
        // inSampleSize stays 1 before the size caps.
        if (opts.outWidth > width) {
            float rateX = opts.outWidth / width;
            float rateY = opts.outHeight / height;
            float rate = rateX;
            // Switches to the smaller ratio when the width ratio would leave the height short of
            // the target, so the shorter side still reaches it.
            if ((opts.outHeight / rate) < height) {
                rate = rateY;
            }
            int inSampleSize = (int) rate;
            if (rate - inSampleSize >= 0.2) {
                inSampleSize++;
            }
            opts.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
            // outWidth and outHeight are overwritten with the predicted decoded size, which the
            // 3500-pixel checks below compare against.
            opts.outWidth /= opts.inSampleSize;
            opts.outHeight /= opts.inSampleSize;
        } else {
            opts.inSampleSize = 1;
        }
        // Caps very large images. With inSampleSize 1 and a height of 8000, i = 2, so the sample
        // size rises to 2.
        if (opts.outHeight > 3500) {
            int i = opts.outHeight / 3500;
            opts.inSampleSize = opts.inSampleSize > i ? opts.inSampleSize : i;
        }
        if (opts.outWidth > 3500) {
            int i = opts.outWidth / 3500;
            opts.inSampleSize = opts.inSampleSize > i ? opts.inSampleSize : i;
        }
        // inJustDecodeBounds must be reset, or the second decodeFile returns no pixels. ARGB_8888
        // uses four bytes per pixel.
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    /**
     * Only enlarges: if either target side is smaller than the source, the source is returned
     * untouched and not recycled. Otherwise the two sides scale separately, so 100x50 to 200x200
     * scales by 2 and 4.
     */
    private Bitmap zoomBitmap(Bitmap origin, int newWidth, int newHeight,
                              boolean recycle) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        if ((scaleHeight < 1) || (scaleWidth < 1)) {
            return origin;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 按比例缩放到指定宽和高
        // The last argument of createBitmap is its filter flag. createBitmap can return the source
        // itself, which is why the identity check comes before recycle.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                recycle);
        // After this the caller must not use origin, because its pixels are freed.
        if (recycle && newBM != origin) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     * Uses one scale for both sides: the width ratio, switched to the height ratio if the height
     * would fall short. A 200x100 source with a 100x100 target goes from 0.5 to 1.0 and stays
     * 200x100. The origin is never recycled here.
     */
    private Bitmap zoomBitmapBySimpleSize(Bitmap origin, float newWidth,
                                          float newHeight, boolean recycle) {
        if (origin == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        float scaleWidth = newWidth / origin.getWidth();
        if ((origin.getHeight() * scaleWidth) < newHeight) {
            scaleWidth = newHeight / origin.getHeight();
        }
        // A zero or negative scale, such as both targets being 0, returns the source unchanged.
        if (scaleWidth <= 0) {
            return origin;
        }
        matrix.postScale(scaleWidth, scaleWidth);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
                origin.getHeight(), matrix, recycle);
        return newBM;
    }

    public void clearBig() {
        CacheController.getInstance().clearCacheBig();
    }

    public void clearThumb() {
        CacheController.getInstance().clearCacheThumb();
    }

    public void clearTopScreen() {
        CacheController.getInstance().clearCacheTopScreen();
    }

    public void clearLocalFile() {
        // listFiles returns null when the directory is missing. Only top-level entries are
        // deleted.
        File[] files = new File(CACHE_ROOT).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Matches by identity and stops at the first match. Each job calls this twice, and the second
     * call finds nothing and does nothing.
     */
    private void remove_job(AsyncImage myAsyncImage) {
        synchronized (LK) {
            Iterator<AsyncImage> it = job_que.iterator();
            while (it.hasNext()) {
                AsyncImage image = it.next();
                if (image == myAsyncImage) {
                    it.remove();
                    return;
                }
            }
        }
    }

    public void setCacheMaxSize(int sizeOfMb) {
        CacheController.getInstance().setMaxMemorry(sizeOfMb);
    }

    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            MyLogUtil.e("AlexChen", "in SyncCommon key is null.");
            return;
        }
        CacheController.getInstance().removeCache(key);
    }

    /**
     * One queued load. doInBackground produces the bitmap, and onPostExecute applies it to the
     * view and reports to the listener.
     */
    private class AsyncImage extends MyAsyncTask<String, String, Bitmap> {

        /**
         * sourceType holds a SOURCE_TYPE_* value, and type holds a LOAD_TYPE_* value.
         */
        protected int sourceType;
        protected int type;
        protected String url;
        /**
         * Set under LK by later loads on the same view or by clearQueByTag. It is checked before
         * loading and before the view is updated.
         */
        protected boolean cancel;
        protected int width = 0;
        protected int height = 0;
        private Object myImageView;
        private String tag;
        private int defaultImageResId;
        private int cacheType;
        private SyncImageLoadListener imageLoadListener;
        /**
         * These flags keep the default image, and a bitmap taken from the cache, from being put
         * into the cache under url.
         */
        private boolean hasLoadDefaultId = false;
        private boolean hasIncache = false;

        public String getCategoryTag() {
            return tag;
        }

        /**
         * The parameter named loadType is stored in sourceType.
         */
        public void init(Object imageView, String url, int loadType,
                         String tag, int defaultImageId, int cacheType) {
            myImageView = imageView;
            this.url = url;
            this.sourceType = loadType;
            this.defaultImageResId = defaultImageId;
            this.tag = tag;
            this.cacheType = cacheType;
        }

        /**
         * In this order, type receives the load type and loadType receives the source type,
         * matching how loadImageBySelfTool passes them.
         */
        public void init(Object imageView, String url, int width,
                         int height, int type, int loadType, String tag, int defaultImageId,
                         int cacheType, SyncImageLoadListener l) {
            this.init(imageView, url, loadType, tag, defaultImageId, cacheType);
            this.width = width;
            this.height = height;
            this.type = type;
            imageLoadListener = l;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // A job cancelled before it starts skips all loading. It is still removed from the
            // queue in onPostExecute.
            if (cancel) {
                return null;
            }
            if (myImageView instanceof ImageView) {
                ImageView iv = (ImageView) myImageView;
                Object o = iv.getTag();
                // ImageView已被复用到其他地址
                if (o != null && !o.toString().equals(url)) {
                    return null;
                }
            }
            // Checks the cache again, because another job may have cached this url after this one
            // was queued.
            Bitmap bitmap = CacheController.getInstance().getBitmapFromCache(url);
            if (bitmap != null && !bitmap.isRecycled()) {
                hasIncache = true;
                return bitmap;
            }
            switch (sourceType) {
                case SOURCE_TYPE_LOCAL:
                    bitmap = getLocalBitmap("", url, width, height,
                            type, defaultImageResId);
                    break;
                case SOURCE_TYPE_NETWORK:
                    bitmap = getNetWorkBitmap(url, width, height,
                            type, defaultImageResId);
                    break;
                case SOURCE_TYPE_NET_THUMBNAIL:
                    // Thumbnails go through the same download and disk cache as network images,
                    // but are decoded at full size.
                    bitmap = getNetWorkBitmap(url, width, height,
                            LOAD_TYPE_ORIGINAL, defaultImageResId);
                    break;
                case SOURCE_TYPE_ASSET:
                    bitmap = getAssetBitmap(url, width, height, type,
                            defaultImageResId);
                    break;
                case SOURCE_TYPE_DATA_BASE:
                    // Uses context, so init must have been called.
                    bitmap = getDataBaseBitmap(url);
                    break;
                default:
                    break;
            }
            // The fallback needs both a non-zero resource id and a Context. Otherwise a failed
            // load returns null.
            if (bitmap == null && defaultImageResId != 0 && context != null) {
                MyLogUtil.e("AlexChen", "load image error.then load default image.url:" + url);
                Resources res = context.getResources();
                bitmap = BitmapFactory.decodeResource(res, defaultImageResId);
                hasLoadDefaultId = true;
            }
            if (!hasIncache && !hasLoadDefaultId && !TextUtils.isEmpty(url)
                    && bitmap != null) {
                CacheController.getInstance().putInto(url, bitmap, cacheType);
            }
            // Leaves the queue as soon as loading ends, so later cancel scans skip it.
            remove_job(this);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                // The image is set only if the job was not cancelled and the view's tag is null or
                // still equals url.
                if (!cancel && myImageView != null && myImageView instanceof ImageView) {
                    ImageView iv = (ImageView) myImageView;
                    Object o = iv.getTag();
                    boolean isSamePath = o != null && o.toString().equals(url);
                    if (isSamePath || o == null) {
                        iv.setImageBitmap(result);
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadComplete(iv, url);
                            // Cleared after one call, so the listener fires at most once per job.
                            imageLoadListener = null;
                        }
                    }
                }
            } else {
                // On failure the view is not changed, and only the listener hears about it.
                if (!cancel && myImageView != null && myImageView instanceof ImageView) {
                    ImageView iv = (ImageView) myImageView;
                    Object o = iv.getTag();
                    boolean isSamePath = o != null && o.toString().equals(url);
                    if (isSamePath || o == null) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadError(iv, url);
                            imageLoadListener = null;
                        }
                    }
                }
            }
            // Also covers the early returns in doInBackground that skipped remove_job.
            remove_job(this);
        }

        /**
         * Matches by identity of the target view. A job with no view never matches.
         */
        public boolean contrast(Object obj) {
            if (myImageView == null) {
                return false;
            }
            if (obj instanceof AsyncImage) {
                return ((AsyncImage) obj).myImageView == myImageView;
            } else if (obj instanceof String) {
                if (myImageView != null) {
                    return false;
                } else {
                    return url.equals(obj);
                }
            } else {
                if (myImageView == null) {
                    return false;
                }
                return obj == myImageView;
            }
        }
    }

    public static void initFresco(Context context) {
    }

}
