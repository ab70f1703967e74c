/*
 * Shows one image page of an album pager, with a zoomable image, a round progress bar, a share
 * panel and a controller bar. setData checks whether a local cached file exists for the original
 * image URL. If it does, the original loads directly. If not, the thumbnail is shown while the
 * original downloads on a worker pool, progress is posted to the main thread, and the image is
 * reloaded once the file exists. A single tap closes the activity, and a long press opens an
 * action dialog. That dialog gets the same controller listener that serves save, share and
 * include. removeImageView and doRefresh are a pair: the first keeps the bitmap and detaches the
 * image view, and the second rebuilds and re-attaches a view that shows that bitmap.
 */
package cn.zenrorio.dudumusic.common.view.albumshow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.mine.DialogManager;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.common.iface.AlbumShowListener;
import cn.zenrorio.dudumusic.common.iface.FileDownloadUpdate;
import cn.zenrorio.dudumusic.common.iface.ShareListener;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.view.share.ShowShareView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.FileUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.AlbumViewPager;
import cn.zenrorio.dudumusic.view.MatrixImageView;
import cn.zenrorio.dudumusic.ui.widget.RoundProgressBar;
import cn.zenrorio.dudumusic.widget.videoview.MediaControllerListener;
import cn.zenrorio.dudumusic.widget.videoview.ShowAlbumControllerView;

import com.zero.zerolib.async.AsyncCommonWithPool;
import com.zero.zerolib.async.IThreadCommon;

/**
 * The methods marked Override below are the AlbumShowListener callbacks; most of the listeners
 * below read albumShowEntity, so setData must run before any of them fire.
 */
public class AlbumShowView extends LinearLayout implements AlbumShowListener, ViewInit {
    private ShowShareView showShareView;
    private ShowAlbumControllerView showMediaControllerView;

    private AlbumViewPager albumViewPager;
    private AlbumShowEntity albumShowEntity;

    private ViewGroup rootView;
    private MatrixImageView ivBigImage;
    private RoundProgressBar progressBar;

    public AlbumShowView(Context context) {
        super(context);
        init();
    }

    public AlbumShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlbumShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AlbumShowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this right after super, so the child view fields are set before
     * setData can be called.
     */
    public void init() {
        initView();
        initData();
        initListener();
    }

    public void initView() {
        // Passing this as root attaches the layout's children directly under this view, which the
        // findViewById lookups below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.view_album_show, this);

        rootView = (ViewGroup) findViewById(R.id.album_show_root);
        progressBar = (RoundProgressBar) findViewById(R.id.album_show_progress);
        ivBigImage = (MatrixImageView) findViewById(R.id.album_show_bigimage);
        showShareView = (ShowShareView) findViewById(R.id.album_show_share_view);
        showMediaControllerView = (ShowAlbumControllerView) findViewById(R.id.album_show_bar);
    }

    public void initData() {

    }

    public void initListener() {

    }


    @Override
    public void setData(final AlbumShowEntity albumShowEntity, AlbumViewPager albumViewPager) {
        this.albumShowEntity = albumShowEntity;
        this.albumViewPager = albumViewPager;

        ivBigImage.setOnMovingListener(albumViewPager);
        ivBigImage.setOnSingleTapListener(onSingleTapListener);

        // The same cache path is the download target in iThreadCommon and the existence check in
        // doReturnAction, so all three must derive it the same way.
        localFilePath = SyncCommonLocalLoadImage.getBase64Url(albumShowEntity.getOriginImageEntity().getUrl());
        // Cached case: load the original at screen size; no progress bar or download is needed.
        if (FileUtil.isExist(localFilePath)) {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(albumShowEntity.getOriginImageEntity().getUrl(), ivBigImage,
                    ViewUtil.getScreenWidth(getContext()), ViewUtil.getScreenHeight(getContext()), 2, 0, netImageLoadListener);
        } else {
            // Not cached: show the thumbnail first. Its load errors are ignored here, unlike
            // original-image loads, which retry through netImageLoadListener.
            SyncCommonLocalLoadImage.getInstance().loadNetImage(albumShowEntity.getThumbImageEntity().getUrl(), ivBigImage,
                    ViewUtil.getScreenWidth(getContext()), ViewUtil.getScreenHeight(getContext()), 2, 0, new SyncImageLoadListener() {
                        @Override
                        public void onLoadComplete(ImageView imageView, String tag) {
                            BaseUtil.doMovieThumbAdjust(imageView);
                        }

                        @Override
                        public void onLoadError(ImageView imageView, String tag) {
                        }
                    });

            // The bar starts at 0, fileDownloadUpdate moves it toward maxPress, and doReturnAction
            // hides it once the file exists.
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(0);
            // Starts the download on the async pool: doAsyncTask does the blocking download, then
            // doReturnAction reloads the image.
            new AsyncCommonWithPool(iThreadCommon, 0, 1).execute(new String[0]);
        }

        // No video player is attached, only the shared listener, and the play button is hidden, so
        // the bar serves just the image actions.
        showMediaControllerView.setVideoPlayerController(null, mediaControllerListener);
        showMediaControllerView.hiddenPlay();
        showMediaControllerView.showController();
    }

    @Override
    public void hadSelected(AlbumShowEntity albumShowEntity) {
        // The entity argument is ignored; selecting the page only re-shows the controller bar.
        showMediaControllerView.showController();
    }

    @Override
    public boolean isShare() {
        return showShareView.isShowing();
    }

    @Override
    public void cancelShare() {
        showShareView.closeShareView();
    }

    @Override
    public AlbumShowEntity getAlbumShowEntity() {
        return albumShowEntity;
    }

    /**
     * Used for every original-image load. Because the retry passes this same listener, a URL that
     * keeps failing is retried every 2000 ms with no count limit.
     */
    private SyncImageLoadListener netImageLoadListener = new SyncImageLoadListener() {
        @Override
        public void onLoadComplete(ImageView imageView, String taskId) {
            BaseUtil.doMovieThumbAdjust(imageView);
        }

        @Override
        public void onLoadError(final ImageView imageView, String taskId) {
            // retry loading the original image after a short delay
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    // Reloads into the field ivBigImage, not the imageView argument, so after
                    // doRefresh the retry targets the newly built view.
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(albumShowEntity.getOriginImageEntity().getUrl(), ivBigImage,
                            ViewUtil.getScreenWidth(getContext()), ViewUtil.getScreenHeight(getContext()), 2, 0, netImageLoadListener);
                }
            }, 2000L);
        }
    };

    private void doSaveAction() {
        // Passes both the local cache path and the remote URL of the original image to
        // BaseUtil.doSaveAction.
        BaseUtil.doSaveAction(SyncCommonLocalLoadImage.getBase64Url(albumShowEntity.getOriginImageEntity().getUrl()),
                albumShowEntity.getOriginImageEntity().getUrl(), getContext());
    }

    /**
     * Casts the context to Activity, so this view must live in an Activity context. The exit uses
     * no enter animation and the zoom_exit animation.
     */
    private void doFinishAction() {
        ((Activity) getContext()).finish();
        ((Activity) getContext()).overridePendingTransition(0, R.anim.zoom_exit);
    }

    /**
     * Set in setData; null before it.
     */
    private String localFilePath;
    /**
     * Holds the image between removeImageView and doRefresh. It stays null if the view had no
     * drawable, and doRefresh then shows an empty image.
     */
    private Bitmap bitmap = null;
    private IThreadCommon iThreadCommon = new IThreadCommon() {
        @Override
        public Object doAsyncTask(int taskId, Object objects) {
            // The download reports progress through fileDownloadUpdate; its result is not used, so
            // success is judged only by the file check in doReturnAction.
            FileUtil.downloadFile(albumShowEntity.getOriginImageEntity().getUrl(), localFilePath, fileDownloadUpdate, "");
            return null;
        }

        @Override
        public void doReturnAction(int taskId, Object o, Object o1) {
            // If the download left no file, the progress bar stays visible and the thumbnail
            // remains shown.
            if (FileUtil.isExist(localFilePath)) {
                // The bar is hidden on the main thread 200 ms later.
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(GONE);
                    }
                }, 200L);

                SyncCommonLocalLoadImage.getInstance().loadNetImage(albumShowEntity.getOriginImageEntity().getUrl(), ivBigImage,
                        ViewUtil.getScreenWidth(getContext()), ViewUtil.getScreenHeight(getContext()), 2, 0, netImageLoadListener);
            }
        }
    };

    /**
     * Progress scale, matching the bar's 0 to 100 range.
     */
    private int maxPress = 100;
    private FileDownloadUpdate fileDownloadUpdate = new FileDownloadUpdate() {

        @Override
        public void onProgressUpdate(long total, long downloaded, String fileName) {
            // Multiplying before dividing keeps precision in long arithmetic. For example, total
            // 2000000 and downloaded 500000 give 100*500000/2000000 = 25, while 500000/2000000
            // first would give 0.
            final long currentPress = (maxPress * downloaded) / total;
            // Updates arrive from the download running in doAsyncTask, so the bar change is posted
            // to the main thread.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress((int) currentPress);
                }
            }, 0L);
        }

        @Override
        public void onProgressEnd(String uniqueKey, String fileName) {
        }

        @Override
        public boolean hasCancel(String uniqueKey) {
            // The download is never cancelled, so it runs to the end even if the page is gone.
            return false;
        }
    };

    /**
     * A single tap closes the activity. A long press passes the same listener the controller bar
     * uses to the image action dialog.
     */
    private MatrixImageView.OnSingleTapListener onSingleTapListener = new MatrixImageView.OnSingleTapListener() {
        @Override
        public void onSingleTap() {
            doFinishAction();
        }

        @Override
        public void onLongPress() {
            DialogManager.showImageActionDialog((Activity) getContext(), mediaControllerListener);
        }
    };


    private MediaControllerListener mediaControllerListener = new MediaControllerListener() {

        @Override
        public void doRealStart() {

        }

        @Override
        public void onFinish() {
            ((Activity) getContext()).finish();
            ((Activity) getContext()).overridePendingTransition(0, R.anim.zoom_exit);
        }

        @Override
        public boolean canInclude() {
            // The include action is offered only when the entity allows it.
            return albumShowEntity.isCanInclude();
        }

        @Override
        public boolean canShare() {
            // Sharing is offered only when the entity has a non-empty share source type.
            return !StringUtil.isEmpty(albumShowEntity.getShareSourceType());
        }

        @Override
        public void onShare() {
            showShareView.openShareView(shareListener);
        }

        @Override
        public void onSave() {
            doSaveAction();
        }

        @Override
        public void onInclude() {
            // Passes the thumbnail URL, not the original, together with the entity, user and
            // activity ids.
            ArtistViewManager.jumpToReleaseActivityForInclude((Activity) getContext(), BaseUtil.getArtistId(getContext()), 1,
                    albumShowEntity.getUserName(), Constant.SHOPNAME, albumShowEntity.getThumbImageEntity().getUrl(), albumShowEntity.getId(), albumShowEntity.getActivityId());
        }

        @Override
        public void updateView(View... objs) {
            // Expects at least two TextViews: the first gets the artist name and the second the
            // shop name.
            if (objs != null && objs.length != 0) {
                TextView textView = (TextView) objs[0];
                TextView textView1 = (TextView) objs[1];
                textView.setText(albumShowEntity.getArtistName());
                textView1.setText(albumShowEntity.getShopName());
            }
        }
    };


    /**
     * Every channel shares the original image URL with the "show" tag. When a shop name is
     * present, Moments and Sina use the detail template filled with shop name, show time and all
     * artists; Wechat and QQ use the single-image text in both branches.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onShareWechat() {
            if (StringUtil.isEmpty(albumShowEntity.getShopName())) {
                ShareUtil.getInstance().shareImage(getContext(), getResources().getString(R.string.nor_share_one_image), "", albumShowEntity.getOriginImageEntity().getUrl(), "show", Wechat.NAME);
            } else {
                ShareUtil.getInstance().shareImage(getContext(), getResources().getString(R.string.nor_share_one_image), "", albumShowEntity.getOriginImageEntity().getUrl(), "show", Wechat.NAME);
            }
        }

        @Override
        public void onShareWechatMoments() {
            if (StringUtil.isEmpty(albumShowEntity.getShopName())) {
                ShareUtil.getInstance().shareImage(getContext(), getResources().getString(R.string.nor_share_one_image), "", albumShowEntity.getOriginImageEntity().getUrl(), "show", WechatMoments.NAME);
            } else {
                ShareUtil.getInstance().shareImage(getContext(), getResources().getString(R.string.nor_share_detail_image, albumShowEntity.getShopName(),
                        albumShowEntity.getShowTime(), albumShowEntity.getAllArtist()), "", albumShowEntity.getOriginImageEntity().getUrl(), "show", WechatMoments.NAME);
            }
        }

        @Override
        public void onShareQQ() {
            if (StringUtil.isEmpty(albumShowEntity.getShopName())) {
                ShareUtil.getInstance().shareImage(getContext(), getResources().getString(R.string.nor_share_one_image), "", albumShowEntity.getOriginImageEntity().getUrl(), "show", QQ.NAME);
            } else {
                ShareUtil.getInstance().shareImage(getContext(), getResources().getString(R.string.nor_share_one_image), "", albumShowEntity.getOriginImageEntity().getUrl(), "show", QQ.NAME);
            }
        }

        @Override
        public void onShareSina() {
            if (StringUtil.isEmpty(albumShowEntity.getShopName())) {
                // Sina gets the app name as title and a separate share text, while the other
                // channels pass an empty second text.
                ShareUtil.getInstance().shareImage(getContext(), getResources().getString(R.string.app_name),
                        getResources().getString(R.string.sina_share_image), albumShowEntity.getOriginImageEntity().getUrl(), "show", SinaWeibo.NAME);
            } else {
                ShareUtil.getInstance().shareImage(getContext(), getResources().getString(R.string.app_name), getResources().getString(R.string.sina_share_detail_image,
                        albumShowEntity.getShopName(), albumShowEntity.getShowTime(), albumShowEntity.getAllArtist()), albumShowEntity.getOriginImageEntity().getUrl(), "show", SinaWeibo.NAME);
            }
        }
    };

    /**
     * Keeps the current bitmap before detaching the view so doRefresh can show it again. This
     * assumes the drawable is a BitmapDrawable.
     */
    public void removeImageView() {
        if (ivBigImage.getDrawable() != null) {
            bitmap = ((BitmapDrawable) ivBigImage.getDrawable()).getBitmap();
        }
        rootView.removeView(ivBigImage);
    }

    @Override
    public void doRefresh(boolean hadSelected) {
        // The hadSelected flag is ignored. A new view is built because removeImageView detached
        // the old one, and it gets the same moving and tap listeners.
        ivBigImage = new MatrixImageView(getContext());
        ivBigImage.setOnMovingListener(albumViewPager);
        ivBigImage.setOnSingleTapListener(onSingleTapListener);

        // Index 0 draws the image first, behind the progress bar, share panel and controller. The
        // RelativeLayout params assume rootView lays out with RelativeLayout.
        rootView.addView(ivBigImage, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Shows the bitmap kept by removeImageView, so doRefresh must follow it.
        ivBigImage.setImageBitmap(bitmap);
        BaseUtil.doMovieThumbAdjust(ivBigImage);
    }
}
