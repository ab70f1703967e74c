/*
 * Queries the device MediaStore for images or videos, groups the rows by parent directory, and
 * hands the grouped folders to a listener. loadAllMedia must be called first: it stores the
 * LoaderManager and starts a CursorLoader whose id is the media type, and the finished cursor is
 * passed to loadData. loadData walks the cursor inside an RxJava Observable composed with
 * RxSchedulers.io_main. It builds one LocalMediaFolder per directory, sorts them by item count and
 * puts an aggregate folder of every item first. The success and error paths both then destroy the
 * loader with that same id.
 */
package cn.zenrorio.dudumusic.ui.widget.mediaSelect;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMediaFolder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LocalMediaLoader {

    /**
     * loadData and the sort order rely on column positions: [0] is the id used for sorting, [1]
     * the path, [4] and [5] the dimensions, [6] the MIME type and [7] the byte size. Reordering
     * the array breaks the reads.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE};

    /**
     * Same layout as the image columns up to [6]. Then [7] is the duration used by
     * getDurationCondition and [8] is the byte size read in loadData.
     */
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE};

    /**
     * Bound in order to the three ? placeholders in CONDITION, so the array and the placeholders
     * must stay the same length.
     */
    private static final String[] SELECT = {
            "image/jpeg",
            "image/png",
            "image/webp"
    };

    /**
     * Keeps only JPEG, PNG and WebP rows with a positive width. In SQLite, a WIDTH of 0 or NULL
     * fails the comparison, so those rows are dropped.
     */
    private static final String CONDITION = "(" + MediaStore.Images.Media.MIME_TYPE + " = ? or "
            + MediaStore.Images.Media.MIME_TYPE + " = ?  or "
            + MediaStore.Images.Media.MIME_TYPE + " =? )" + " AND " + MediaStore.Images.Media.WIDTH + " >0 ";

    /**
     * 0 loads images and 1 loads videos. The same value is used as the loader id.
     */
    private int type;
    private long videoMaxS;// 视频过滤最大时长
    private long videoMinS;// 视频过滤最小时长
    private AppCompatActivity activity;
    private LoaderManager loaderManager;

    /**
     * A zero bound means no limit from that field, as handled in getDurationCondition.
     */
    public LocalMediaLoader(AppCompatActivity activity, int type, long videoMaxS,
                            long videoMinS) {
        this.activity = activity;
        this.type = type;
        this.videoMaxS = videoMaxS;
        this.videoMinS = videoMinS;
    }

    /**
     * 拼装视频过滤时长sql语句
     *
     * @param filterMaxDuration 最大
     * @param filterMinDuration 最小
     */
    private String getDurationCondition(long filterMaxDuration, long filterMinDuration) {
        // A zero maximum becomes Long.MAX_VALUE, and each bound is then combined with the matching
        // field. For example, with max 60000 and min 3000 this yields "3000 <= duration and
        // duration <= 60000". With both zero it yields "0 < duration and duration <=
        // 9223372036854775807", which also drops zero-length videos. The %s adds "=" only when a
        // minimum is set.
        long maxS = videoMaxS == 0 ? Long.MAX_VALUE : videoMaxS;
        if (filterMaxDuration != 0) {
            maxS = Math.min(maxS, filterMaxDuration);
        }
        long minS = Math.max(filterMinDuration, videoMinS);
        // A fixed locale keeps the number formatting independent of the device's locale settings.
        return String.format(Locale.CHINA, "%d <%s " + VIDEO_PROJECTION[7] + " and " + VIDEO_PROJECTION[7] + " <= %d", minS, minS == 0 ? "" : "=", maxS);
    }

    /**
     * Receives one result per load, called from the subscriber in loadData.
     */
    public interface LocalMediaLoadListener {

        void loadComplete(List<LocalMediaFolder> folders);

        void loadFailed(String message);

    }

    /**
     * 遍历【文件夹】
     */
    private LocalMediaFolder getImageFolder(String path, List<LocalMediaFolder> imageFolders) {
        // A linear search by the parent directory's absolute path, so each directory maps to one
        // folder. A new folder is named after the directory and takes this path, the first row
        // seen there, as its cover. Because rows come id-descending, that is the directory's
        // highest-id item.
        File imageFile = new File(path);
        File folderFile = imageFile.getParentFile();

        for (LocalMediaFolder folder : imageFolders) {
            if (folderFile.getAbsolutePath().equals(folder.getPath())) {
                return folder;
            }
        }
        LocalMediaFolder newFolder = new LocalMediaFolder();
        newFolder.setName(folderFile.getName());
        newFolder.setPath(folderFile.getAbsolutePath());
        newFolder.setFirstImagePath(path);
        imageFolders.add(newFolder);
        return newFolder;

    }

    //获取全部图片
    private void loadData(final Cursor data, final LocalMediaLoadListener imageLoadListener) {
        Observable.create(new ObservableOnSubscribe<List<LocalMediaFolder>>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<List<LocalMediaFolder>> emitter) throws Throwable {
                try {
                    LocalMediaFolder allFolder = new LocalMediaFolder();
                    List<LocalMedia> allLocalData = new ArrayList<>();
                    List<LocalMediaFolder> localLocalMediaFolder = new ArrayList<>();
                    // A null cursor emits nothing, so neither listener method runs. A cursor with
                    // no rows emits an empty list.
                    if (data != null) {
                        int count = data.getCount();
                        if (count > 0) {
                            data.moveToFirst();
                            do {
                                int duration = 0;
                                int width = 0;
                                int height = 0;
                                int orientation = 0;
                                long size = 0;
                                // Any type other than 0 reads the video columns.
                                boolean isImage = type == 0;
                                String path = data.getString(data.getColumnIndexOrThrow(isImage ? IMAGE_PROJECTION[1] : VIDEO_PROJECTION[1]));
                                String mimeType = data.getString(data.getColumnIndexOrThrow(isImage ? IMAGE_PROJECTION[6] : VIDEO_PROJECTION[6]));
                                size = data.getLong(data.getColumnIndexOrThrow(isImage ? IMAGE_PROJECTION[7] : VIDEO_PROJECTION[8]));
                                if (isImage) {
                                    width = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
                                    height = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
                                } else {
                                    // Videos get their dimensions, duration and rotation from the
                                    // file itself. parseInt throws on a missing key, and the catch
                                    // keeps the values parsed before the failure while the rest
                                    // stay 0. One bad video therefore does not abort the whole
                                    // load.
                                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                    try {
                                        mmr.setDataSource(path);
                                        width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                        height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                        duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                        orientation = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            mmr.release();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Each item goes into two places: its directory's folder and the
                                // aggregate list. Both counters are incremented.
                                LocalMedia category = new LocalMedia(path, type, mimeType, width, height, duration, size, orientation);

                                LocalMediaFolder imageFolder = getImageFolder(path, localLocalMediaFolder);
                                List<LocalMedia> mediaList = imageFolder.getMediaList();
                                mediaList.add(category);
                                imageFolder.setImageNum(imageFolder.getImageNum() + 1);
                                allLocalData.add(category);
                                allFolder.setImageNum(allFolder.getImageNum() + 1);
                            } while (data.moveToNext());

                            // Sorting happens before the aggregate folder is inserted, so it stays
                            // at index 0 whatever its count. Its cover is the first row, and its
                            // name is a literal chosen by type.
                            if (allLocalData.size() > 0) {
                                sortFolder(localLocalMediaFolder);
                                localLocalMediaFolder.add(0, allFolder);
                                allFolder.setFirstImagePath(allLocalData.get(0).getPath());
                                allFolder.setName(type == 0 ? "全部照片" : "全部视频");
                                allFolder.setMediaList(allLocalData);
                            }
                        }
                        emitter.onNext(localLocalMediaFolder);
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    // Any exception from reading the cursor, such as getColumnIndexOrThrow on a
                    // missing column, goes to the error consumer.
                    emitter.onError(e);
                }
            }
        })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<List<LocalMediaFolder>>() {
                    @Override
                    public void accept(List<LocalMediaFolder> localMediaFolders) {
                        // The listener runs before the loader is destroyed. Because the loader
                        // owns the cursor, destroying it only after loadData has finished reading
                        // keeps the cursor open for the whole walk. A later initLoader with the
                        // same id then builds a new query.
                        imageLoadListener.loadComplete(localMediaFolders);
                        loaderManager.destroyLoader(type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only the throwable's message is passed on, and that message may be null.
                        imageLoadListener.loadFailed(throwable.getMessage());
                        loaderManager.destroyLoader(type);
                    }
                });
    }

    private void sortFolder(List<LocalMediaFolder> imageFolders) {
        // 文件夹按图片数量排序
        Collections.sort(imageFolders, new Comparator<LocalMediaFolder>() {
            @Override
            public int compare(LocalMediaFolder lhs, LocalMediaFolder rhs) {
                List<LocalMedia> images1 = lhs.getMediaList();
                List<LocalMedia> images2 = rhs.getMediaList();
                if (images1 == null || images2 == null) {
                    return 0;
                }
                int lSize = lhs.getImageNum();
                int rSize = rhs.getImageNum();
                return lSize == rSize ? 0 : (lSize < rSize ? 1 : -1);
            }
        });
    }


    /**
     * 解析loadfinish
     */
    public void loadAllMedia(final LocalMediaLoadListener imageLoadListener) {
        // Stores the LoaderManager that loadData later uses to destroy the loader, so loadData can
        // only work after this call. initLoader reuses a live loader with the same id instead of
        // calling onCreateLoader again.
        loaderManager = activity.getSupportLoaderManager();
        loaderManager.initLoader(type, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                CursorLoader cursorLoader = null;
                // The id is the type. 0 queries images with the MIME filter and 1 queries videos
                // with the duration filter, both newest id first. Any other type yields a null
                // loader.
                switch (id) {
                    case 0:
                        cursorLoader = new CursorLoader(
                                activity,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                IMAGE_PROJECTION,
                                CONDITION,
                                SELECT,
                                IMAGE_PROJECTION[0] + " DESC");
                        break;
                    case 1:
                        String durationCondition = getDurationCondition(videoMaxS, videoMinS);
                        cursorLoader = new CursorLoader(
                                activity,
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                VIDEO_PROJECTION,
                                durationCondition,
                                null,
                                VIDEO_PROJECTION[0] + " DESC");
                        break;
                    default:
                        break;
                }
                return cursorLoader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // Hands the cursor to loadData, which reads it inside the Observable and reports
                // through the listener.
                loadData(data, imageLoadListener);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }


}
