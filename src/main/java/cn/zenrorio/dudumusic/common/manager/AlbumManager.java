/*
 * Static helpers for album and movie screens. They restyle a playback SeekBar between expanded and
 * collapsed looks, inline or full screen, and find local copies of the user's own sent movies.
 * They also build AlbumShowEntity objects, route grid clicks by display mode, check photo size,
 * compress photos through AsyncCommon and launch the album show activity. The class keeps no
 * fields, so each method works only on its arguments and shared singletons.
 */
package cn.zenrorio.dudumusic.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.adapter.AlbumAdapter;
import cn.zenrorio.dudumusic.common.entity.AlbumPhotoInfo;
import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.iface.CompressCallBack;
import cn.zenrorio.dudumusic.common.view.albumshow.AlbumForShowActivity;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.show.manager.ShowUploadManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.FileUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.zero.zerolib.async.AsyncCommon;
import com.zero.zerolib.async.IThreadCommon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 此接口用于 : 专辑管理类
 */

public class AlbumManager {


    /**
     * Expanded inline look: 10dp tall, with the progress thumb drawable and no bottom margin. The
     * layout params must be RelativeLayout params, or the cast throws ClassCastException.
     * requestLayout applies the new size and invalidate redraws the thumb.
     */
    public static void showSeekBar(SeekBar seekBar) {
        seekBar.getLayoutParams().height = ViewUtil.dipToPix(seekBar.getContext(), 10);
        seekBar.setThumb(InmemoryCache.getInstance().getDrawable(seekBar.getContext(), R.drawable.movie_embed_progress_seekbar_icon));
        ((RelativeLayout.LayoutParams) seekBar.getLayoutParams()).bottomMargin = 0;
        seekBar.requestLayout();
        seekBar.invalidate();
    }


    /**
     * Expanded full-screen look: the same 10dp height and thumb as showSeekBar, inset 80dp left,
     * 40dp right and 25dp from the bottom, with 10dp of right padding.
     */
    public static void showFullSeekBar(SeekBar seekBar) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        layoutParams.height = ViewUtil.dipToPix(seekBar.getContext(), 10);
        layoutParams.leftMargin = ViewUtil.dipToPix(seekBar.getContext(), 80);
        layoutParams.rightMargin = ViewUtil.dipToPix(seekBar.getContext(), 40);
        layoutParams.bottomMargin = ViewUtil.dipToPix(seekBar.getContext(), 25);
        seekBar.setPadding(seekBar.getPaddingLeft(),
                seekBar.getPaddingTop(), ViewUtil.dipToPix(seekBar.getContext(), 10), seekBar.getPaddingBottom());
        seekBar.setThumb(InmemoryCache.getInstance().getDrawable(seekBar.getContext(), R.drawable.movie_embed_progress_seekbar_icon));
        seekBar.requestLayout();
        seekBar.invalidate();


    }

    /**
     * Collapsed inline look and the reverse of showSeekBar: a 2dp line, 4dp above the bottom, with
     * the thumb removed.
     */
    public static void hiddenSeekBar(SeekBar seekBar) {
        seekBar.getLayoutParams().height = ViewUtil.dipToPix(seekBar.getContext(), 2);
        ((RelativeLayout.LayoutParams) seekBar.getLayoutParams()).bottomMargin = ViewUtil.dipToPix(seekBar.getContext(), 4);
        seekBar.setThumb(null);
        seekBar.requestLayout();
        seekBar.invalidate();


    }

    /**
     * Collapsed full-screen look: it sets the margins and right padding that showFullSeekBar added
     * back to 0 and leaves a thumbless 2dp line.
     */
    public static void hiddenFullSeekBar(SeekBar seekBar) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        layoutParams.bottomMargin = 0;
        layoutParams.height = ViewUtil.dipToPix(seekBar.getContext(), 2);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        seekBar.setPadding(seekBar.getPaddingLeft(),
                seekBar.getPaddingTop(), 0, seekBar.getPaddingBottom());
        seekBar.setThumb(null);
        seekBar.requestLayout();
        seekBar.invalidate();


    }


    /**
     * 返回发送成功的本地视频地址
     *
     * @param dynamicId
     * @return
     */
    public static String getSelfSendLocalMovieFile(String dynamicId) {
        // Returns the path only while that file exists; otherwise the result is an empty string,
        // so callers should test for empty rather than null.
        String selfMovieLocalUrl = ShowUploadManager.getInstance().getMovieLocalUrl(dynamicId);

        if (FileUtil.isExist(selfMovieLocalUrl)) {
            return selfMovieLocalUrl;
        }
        return "";
    }

    /**
     * 获取自己发送成功的图片地址
     *
     * @param dynamicId
     * @return
     */
    public static String getSelfSendLocalMovieThumbFile(String dynamicId) {
        // Same rule as the movie lookup, but for the thumbnail path.
        String selfMovieThumbLocalUrl = ShowUploadManager.getInstance().getMovieThumbLocalUrl(dynamicId);
        if (FileUtil.isExist(selfMovieThumbLocalUrl)) {
            return selfMovieThumbLocalUrl;
        }
        return "";
    }


    /**
     * Minimal entity: the resource id plus a thumbnail ImageEntity wrapping the URL, with every
     * other field left at its default.
     */
    public static AlbumShowEntity getAlbumShowEntity(String id, String thumbUrl) {
        AlbumShowEntity ae = new AlbumShowEntity();
        ae.setResourceId(id);
        ImageEntity entity = new ImageEntity();
        entity.setUrl(thumbUrl);
        ae.setThumbImageEntity(entity);
        return ae;
    }

    /**
     * 获取
     *
     * @param id
     * @param thumbUrl
     * @param movieUrl
     * @return
     */
    public static AlbumShowEntity getAlbumShowEntity(String id, String thumbUrl, String movieUrl) {
        // Same as the two-argument version, plus the movie URL.
        AlbumShowEntity ae = new AlbumShowEntity();
        ae.setResourceId(id);
        ImageEntity entity = new ImageEntity();
        entity.setUrl(thumbUrl);
        ae.setThumbImageEntity(entity);
        ae.setMovieUrl(movieUrl);
        return ae;
    }

    /**
     * 获取
     * @param albumId
     * @param id
     * @param thumbUrl
     * @param movieUrl
     * @param dynamicId
     * @param artistId
     * @param seekToPosition
     * @param duration
     * @return
     */
    public static AlbumShowEntity getAlbumShowEntity(String albumId, String id, String thumbUrl, String movieUrl, String dynamicId, String artistId, int seekToPosition, int duration) {
        // Here albumId becomes the entity id and id becomes the resource id, matching the shorter
        // overloads, where id is also the resource id.
        AlbumShowEntity ae = new AlbumShowEntity();
        ae.setId(albumId);
        ae.setResourceId(id);
        ImageEntity entity = new ImageEntity();
        entity.setUrl(thumbUrl);
        ae.setThumbImageEntity(entity);
        ae.setMovieUrl(movieUrl);
        ae.setArtistId(artistId);
        ae.setDynamicId(dynamicId);
        ae.setSeekToPosition(seekToPosition);
        ae.setDuration(duration);
        return ae;
    }

    /**
     * 根据不同的模式，做出不同的点击监听
     *
     * @param activity        activity
     * @param info            info
     * @param albumEditEndListener albumEditEndListener
     * @param photoDisplayMode mode
     * @param adapter
     * @param view
     * @param position
     * @param id
     */
    public static void onItemClick(Activity activity, AlbumPhotoInfo info, AlbumEditEndListener albumEditEndListener, int photoDisplayMode,
                                   AlbumAdapter adapter, View view, int position,
                                   long id) {
        // Mode 1 forwards the info and edit-end listener to the adapter's single-pick handler;
        // modes 2 and 3 both use multi-pick with the view and position; any other mode ignores the
        // click.
        switch (photoDisplayMode) {
            case 1:
                adapter.onClickSingleModeItem(info, albumEditEndListener);
                break;
            case 2:
            case 3:
                adapter.onClickMultiModeItem(view, position);
                break;
            default:
                break;
        }
    }

    /**
     * 发送相册
     *
     * @param tabHostActivity tabHostActivity
     * @param albumPhotoInfoList   AlbumPhotoInfo
     * @param compressCallBack compressCallBack
     */
    public static void sendAlbum(Context tabHostActivity, List<AlbumPhotoInfo> albumPhotoInfoList, CompressCallBack compressCallBack) {
        // Only delegates to doCompressAction, with the arguments reordered.
        doCompressAction(albumPhotoInfoList, tabHostActivity, compressCallBack);
    }

    public static boolean doCheckAction(String photoPaths) {
        // The default limit is 20 * 1024 * 1024 = 20,971,520 bytes.
        return doCheckAction(photoPaths, 20 * 1024 * 1024);
    }

    public static boolean doCheckAction(String photoPaths, int maxSize) {
        // A missing path fails before any File is created.
        boolean fileExits = cn.zenrorio.dudumusic.utils.FileUtil.isExist(photoPaths);
        if (!fileExits) {
            return false;
        }
        File file = new File(photoPaths);

        // The limit is exclusive: a file of exactly maxSize bytes is rejected, and one byte less
        // passes.
        if (file.length() >= maxSize) {
            return false;
        }
        return true;
    }


    public static void doCompressAction(final List<AlbumPhotoInfo> albumPhotoInfoList, final Context context, final CompressCallBack compressCallBack) {
        MyLogUtil.i("HongLi","开始执行压缩");
        // AsyncCommon is given the main Handler from PostManager; doAsyncTask builds the list and
        // doReturnAction passes it to the callback.
        AsyncCommon asyncCommon = new AsyncCommon(new IThreadCommon() {
            @Override
            public Object doAsyncTask(int what, Object param) {
                ArrayList<ImageEntity> imageEntityList = new ArrayList<>();
                for (AlbumPhotoInfo object : albumPhotoInfoList) {
                    // The entity's width and height are read from this decoded bitmap, not from
                    // the original file.
                    Bitmap bitmap = SyncCommonLocalLoadImage
                            .getInstance()
                            .getLocalBitmap("", object
                                    .getPhotoPath(),
                                    720, 1280, 2, 0);
                    // The same string goes both to saveBitmap and to the entity's URL, so the
                    // entity points at the saved copy.
                    String base64 = SyncCommonLocalLoadImage.getBase64Url(object.getPhotoPath());
                    BaseUtil.saveBitmap(bitmap, base64);
                    ImageEntity imageEntity = new ImageEntity();
                    imageEntity.setUrl(base64);
                    // Every entity built here is tagged type 2 with category live.
                    imageEntity.setType(2);
                    imageEntity.setCategoryType("live");
                    imageEntity.setWidth(bitmap.getWidth());
                    imageEntity.setHeight(bitmap.getHeight());
                    imageEntityList.add(imageEntity);
                }
                return imageEntityList;
            }

            @Override
            public void doReturnAction(int what, Object param,
                                       Object returnObject) {

                // A null result is only logged; the callback is not called, so the caller gets no
                // signal.
                if (returnObject == null) {
                    MyLogUtil.e(
                            AlbumManager.class.getSimpleName(),
                            "photo compress error.");
                    return;
                }

                compressCallBack.onCompressSuccess((ArrayList<ImageEntity>) returnObject);
            }
        }, 0, 1, PostManager.getInstance().getMainHandler());
        asyncCommon.start();
    }


    /**
     * 跳入专辑模式
     * @param context
     * @param id
     * @param activityId
     * @param imageUrl
     * @param artistName
     * @param shopName
     */
    public static void jumpAlbumShow(Context context, String id, String activityId, String imageUrl, String artistName, String shopName, boolean canInclude, String shareType, String showTime, String secondArtistName) {
        // Each argument goes in under its own extras key; activityId is stored as lowercase
        // activityid, and secondArtistName as allArtistName.
        Intent intent = new Intent(context, AlbumForShowActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("activityid", activityId);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("shopName", shopName);
        intent.putExtra("artistName", artistName);
        intent.putExtra("canInclude", canInclude);
        intent.putExtra("shareType", shareType);
        intent.putExtra("showTime", showTime);
        intent.putExtra("allArtistName", secondArtistName);
        // context must be an Activity: after starting, it is cast to apply the zoom_enter
        // animation, and any other Context throws ClassCastException.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoom_enter, 0);
    }



}
