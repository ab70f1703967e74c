/*
 * Shows one video entry of an album pager with a thumbnail, a controller-driven video view, a
 * share panel, and save and close buttons. setData or setDataWithUrl picks a source: a locally
 * stored copy for the resource id, the entity's own URL, or a URL from a by-resource-id request
 * that also says whether to download before playing. doLoadAction derives localFilePath, and
 * startPlay attaches the controller. doRealStart then streams, plays an existing file, or
 * downloads on a pooled task and runs itself again once the file exists. A start requested before
 * the controller is attached waits in shouldStart until startPlay.
 */
package cn.zenrorio.dudumusic.common.view.albumshow;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.common.iface.AlbumShowListener;
import cn.zenrorio.dudumusic.common.iface.FileDownloadUpdate;
import cn.zenrorio.dudumusic.common.iface.ShareListener;
import cn.zenrorio.dudumusic.common.iface.UniversalMediaListener;
import cn.zenrorio.dudumusic.common.manager.AlbumManager;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.manager.ShowUploadManager;
import cn.zenrorio.dudumusic.show.view.share.ShowShareView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.FileUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.AlbumViewPager;
import cn.zenrorio.dudumusic.ui.widget.RoundProgressBar;
import cn.zenrorio.dudumusic.widget.videoview.MediaControllerListener;
import cn.zenrorio.dudumusic.widget.videoview.ShowMediaControllerView;
import cn.zenrorio.dudumusic.widget.videoview.UniversalVideoView;

import com.lidroid.xutils.exception.HttpException;
import com.zero.zerolib.async.AsyncCommonWithPool;
import com.zero.zerolib.async.IThreadCommon;

import org.json.JSONException;

public class MovieShowView extends LinearLayout implements AlbumShowListener, ViewInit {
    private AlbumShowEntity albumShowEntity;
    private UniversalVideoView videoView;
    private RoundProgressBar progressBar;
    private ShowMediaControllerView mediaco;
    private ImageView ivThumb;
    private TextView btnSave;
    private ImageView btnBack;
    private ShowShareView showShareView;
    private View blockTopBar;
    /**
     * Scale of the download progress bar: loaded bytes are mapped onto 0..maxPress.
     */
    private int maxPress = 100;

    /**
     * Path that doRealStart plays or downloads into. doLoadAction sets it, and in streaming mode
     * doRealStart overwrites it with netMovieUrl.
     */
    private String localFilePath;
    private String localMoviePath;
    private String localMovieThumbPath;
    /**
     * True means the movie must exist as a file at localFilePath before it plays. setData clears
     * it when it streams the entity URL directly, and the URL response sets it from its play_mode
     * field.
     */
    private boolean needDownload = true;
    /**
     * URL taken from the entity or from the URL response. It is used for streaming, as the Sina
     * share link and in the play record.
     */
    private String netMovieUrl;

    private SyncImageLoadListener syncImageLoadListener = new SyncImageLoadListener() {
        @Override
        public void onLoadComplete(ImageView imageView, String url) {
            BaseUtil.doMovieThumbAdjust(imageView);
        }

        @Override
        public void onLoadError(final ImageView imageView, final String url) {
            // Retries the network thumbnail every 2 seconds with this same listener, so it keeps
            // retrying until a load succeeds or the host activity is finishing.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    // The view's context is cast to Activity here and in several other places, so
                    // the view must be hosted directly by an Activity. A finishing activity ends
                    // the retry chain.
                    if (((Activity) getContext()).isFinishing()) {
                        return;
                    }
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(albumShowEntity.getThumbImageEntity().getUrl(), ivThumb, ViewUtil.getScreenWidth(getContext()), ViewUtil.getScreenHeight(getContext()), 2, 0, syncImageLoadListener);
                }
            }, 2000);
        }
    };
    /**
     * Set by start when no controller is attached yet. startPlay consumes it once and clears it.
     */
    private boolean shouldStart = false;

    private MediaControllerListener mediaControllerListener = new MediaControllerListener() {
        @Override
        public void onFinish() {
            // Playback is stopped before the activity finishes and exits with the zoom animation.
            MovieShowView.this.stop();
            ((Activity) getContext()).finish();
            ((Activity) getContext()).overridePendingTransition(0, R.anim.zoom_exit);
        }

        @Override
        public boolean canInclude() {
            return albumShowEntity.isCanInclude();
        }

        @Override
        public boolean canShare() {
            // Sharing is offered only when the entity has a non-empty share source type, which is
            // also passed into every share URL.
            return !StringUtil.isEmpty(albumShowEntity.getShareSourceType());
        }

        @Override
        public void onShare() {
            showShareView.openShareView(shareListener);
        }

        @Override
        public void onInclude() {
            ArtistViewManager.jumpToReleaseActivityForInclude((Activity) getContext(), BaseUtil.getArtistId(getContext()), 2, albumShowEntity.getUserName(), Constant.SHOPNAME, albumShowEntity.getThumbImageEntity().getUrl(), albumShowEntity.getId(), albumShowEntity.getActivityId());
        }

        @Override
        public void onSave() {
            doSaveAction();
        }

        @Override
        public void updateView(View... params) {
            // Expects the artist-name TextView at index 0 and the shop-name TextView at index 1. A
            // null or empty array leaves both untouched.
            if (params == null || params.length == 0) {
                return;
            }
            TextView tvArtistName = (TextView) params[0];
            TextView tvShopName = (TextView) params[1];
            tvArtistName.setText(albumShowEntity.getArtistName());
            tvShopName.setText(albumShowEntity.getShopName());
        }

        @Override
        public void doRealStart() {
            // Streaming mode plays the network URL directly, with no file check and no download.
            if (!needDownload) {
                localFilePath = netMovieUrl;
                // A position of 0 means nothing has played yet, so the path is set only then.
                // Resuming keeps the loaded source instead of reloading it from the start.
                if (videoView.getCurrentPosition() == 0) {
                    videoView.setVideoPath(localFilePath);
                }
                mediaco.start();
                return;
            }
            if (FileUtil.isExist(localFilePath) || !needDownload) {
                if (videoView.getCurrentPosition() == 0) {
                    videoView.setVideoPath(localFilePath);
                }
                mediaco.start();
            } else {
                // No file yet, so the play button is hidden, progress is shown from 0 and the
                // download runs in the background. iThreadCommon calls doRealStart again once the
                // file exists, and the existing file is then played.
                mediaco.hiddenCenterPlayBtn();
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(0);
                new AsyncCommonWithPool(iThreadCommon, 0, 1).execute();
            }
        }
    };
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onShareWechat() {
            // Each share stops playback and shows the thumbnail again. Without a shop name a short
            // generic text is used; otherwise the detail text is filled with shop name, show time
            // and all artists.
            mediaco.stop();
            ivThumb.setVisibility(VISIBLE);
            if (StringUtil.isEmpty(albumShowEntity.getShopName())) {
                ShareUtil.getInstance().showShareCommon(getContext(), getResources().getString(R.string.app_name), BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), getResources().getString(R.string.nor_share_one_movie), BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), albumShowEntity.getThumbImageEntity().getUrl(), "show", Wechat.NAME);
            } else {
                ShareUtil.getInstance().showShareCommon(getContext(), getResources().getString(R.string.nor_share_movie), BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), getResources().getString(R.string.nor_share_detail_movie, albumShowEntity.getShopName(), albumShowEntity.getShowTime(), albumShowEntity.getAllArtist()), BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), albumShowEntity.getThumbImageEntity().getUrl(), "show", Wechat.NAME);
            }
        }

        @Override
        public void onShareWechatMoments() {
            mediaco.stop();
            ivThumb.setVisibility(VISIBLE);
            if (StringUtil.isEmpty(albumShowEntity.getShopName())) {
                // Moments gets an empty description, so the detail text is joined to the title
                // with "-" instead.
                ShareUtil.getInstance().showShareCommon(getContext(), getResources().getString(R.string.nor_share_one_movie), BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), "", BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), albumShowEntity.getThumbImageEntity().getUrl(), "show", WechatMoments.NAME);
            } else {
                ShareUtil.getInstance().showShareCommon(getContext(), getResources().getString(R.string.nor_share_movie) + "-" + getResources().getString(R.string.nor_share_detail_movie, albumShowEntity.getShopName(), albumShowEntity.getShowTime(), albumShowEntity.getAllArtist()), BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), "", BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), albumShowEntity.getThumbImageEntity().getUrl(), "show", WechatMoments.NAME);
            }
        }

        @Override
        public void onShareQQ() {
            mediaco.stop();
            ivThumb.setVisibility(VISIBLE);
            if (StringUtil.isEmpty(albumShowEntity.getShopName())) {
                ShareUtil.getInstance().showShareCommon(getContext(), getResources().getString(R.string.app_name), BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), getResources().getString(R.string.nor_share_one_movie), BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), albumShowEntity.getThumbImageEntity().getUrl(), "show", QQ.NAME);
            } else {
                ShareUtil.getInstance().showShareCommon(getContext(), getResources().getString(R.string.nor_share_movie), BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), getResources().getString(R.string.nor_share_detail_movie, albumShowEntity.getShopName(), albumShowEntity.getShowTime(), albumShowEntity.getAllArtist()), BaseUtil.getMovieShareUrl(albumShowEntity.getId(), albumShowEntity.getShareSourceType(), albumShowEntity.isAlbum()), albumShowEntity.getThumbImageEntity().getUrl(), "show", QQ.NAME);
            }
        }

        @Override
        public void onShareSina() {
            // Sina shares the raw video URL rather than the share page, so it needs a video URL to
            // have been set. When none is set, a request-error toast is shown and nothing is
            // shared.
            if (StringUtil.isEmpty(netMovieUrl)) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
                return;
            }
            mediaco.stop();
            ivThumb.setVisibility(VISIBLE);
            if (StringUtil.isEmpty(albumShowEntity.getShopName())) {
                ShareUtil.getInstance().showShareCommon(getContext(), getResources().getString(R.string.app_name), netMovieUrl, getResources().getString(R.string.sina_share_movie, netMovieUrl), netMovieUrl, albumShowEntity.getThumbImageEntity().getUrl(), "show", SinaWeibo.NAME);
            } else {
                ShareUtil.getInstance().showShareCommon(getContext(), getResources().getString(R.string.app_name), netMovieUrl, getResources().getString(R.string.sina_share_detail_movie, albumShowEntity.getShopName(), albumShowEntity.getShowTime(), albumShowEntity.getAllArtist(), netMovieUrl), netMovieUrl, albumShowEntity.getThumbImageEntity().getUrl(), "show", SinaWeibo.NAME);
            }
        }
    };
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks in quick succession are dropped, so save or finish does not run twice.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (v == btnSave) {
                doSaveAction();
            } else if (v == btnBack) {
                doFinishAction();
            }
        }
    };

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String result) {
            // The request URL is reduced by BaseUtil.getGetUrl before the comparison, so only the
            // by-resource-id response is handled. Start and failure events do nothing.
            String realUrl = BaseUtil.getGetUrl(url);
            if (ApiConstant.GET_URL_BY_ID.equals(realUrl)) {
                doGetUrlCallBack(result);
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {

        }
    };
    private UniversalVideoView.VideoViewCallback videoViewCallback = new UniversalVideoView.VideoViewCallback() {
        @Override
        public void onScaleChange(boolean isFullscreen) {
        }

        @Override
        public void onPause(MediaPlayer mediaPlayer) {
        }

        @Override
        public void onStart(MediaPlayer mediaPlayer) {
            // The thumbnail stays visible for 500 ms after playback starts before it is hidden. A
            // play record with the user token, dynamic id and netMovieUrl is then sent for each
            // start the video view reports.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    ivThumb.setVisibility(GONE);
                }
            }, 500);
            HttpImpls.videoPlayRecord((Activity) videoView.getContext(), BaseUtil.getUserToken(getContext()), albumShowEntity.getDynamicId(), "", netMovieUrl, null);
        }

        @Override
        public void onBufferingStart(MediaPlayer mediaPlayer) {
        }

        @Override
        public void onBufferingEnd(MediaPlayer mediaPlayer) {
        }

        @Override
        public void onSurfaceDestory() {
        }
    };
    private IThreadCommon iThreadCommon = new IThreadCommon() {
        @Override
        public Object doAsyncTask(int i, Object o) {
            // Downloads the entity's movie URL into localFilePath and reports progress through
            // fileDownloadUpdate. The returned null is not used.
            FileUtil.downloadFile(albumShowEntity.getMovieUrl(), localFilePath, fileDownloadUpdate, "");
            return null;
        }

        @Override
        public void doReturnAction(int i, Object o, Object o1) {
            // Playback resumes only when the file now exists, because doRealStart would otherwise
            // start another download. The progress bar is hidden 200 ms later on the main thread.
            if (FileUtil.isExist(localFilePath)) {
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(GONE);
                    }
                }, 200);
                mediaControllerListener.doRealStart();
            }
        }
    };

    /**
     * All four constructors funnel into init. Field initializers have already run by then,
     * including listeners declared further down, because Java runs them before the constructor
     * body.
     */
    public MovieShowView(Context context) {
        super(context);
        init();
    }

    public MovieShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovieShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MovieShowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    //下载回调
    private FileDownloadUpdate fileDownloadUpdate = new FileDownloadUpdate() {
        @Override
        public void onProgressUpdate(long totalLength, long loadedStart, String tag) {
            // Multiplying before dividing keeps precision in long arithmetic. For example,
            // 2,500,000 of 10,000,000 bytes gives 100 * 2,500,000 / 10,000,000 = 25, which is
            // posted to the main thread for the progress bar.
            final long currentPress = maxPress * loadedStart / totalLength;
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress((int) currentPress);
                }
            }, 0);
        }

        @Override
        public void onProgressEnd(String tag, String msg) {

        }

        @Override
        public boolean hasCancel(String tag) {
            // This listener never asks the download to cancel.
            return false;
        }
    };

    @Override
    public void init() {
        // Views must be inflated before the listeners are attached to them, hence this order.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // The layout is inflated into this view itself, so the lookups below search its own
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_movie_show, this);
        progressBar = (RoundProgressBar) findViewById(R.id.movie_show_progress);
        videoView = (UniversalVideoView) findViewById(R.id.movie_show_videoview);
        ivThumb = (ImageView) findViewById(R.id.movie_show_thumb);
        mediaco = (ShowMediaControllerView) findViewById(R.id.movie_show_media_controller);
        btnSave = (TextView) findViewById(R.id.movie_show_save);
        btnBack = (ImageView) findViewById(R.id.movie_show_close);
        showShareView = (ShowShareView) findViewById(R.id.movie_show_share_view);
        blockTopBar = findViewById(R.id.movie_show_top_bar);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        videoView.setVideoViewCallback(videoViewCallback);
        btnSave.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(AlbumShowEntity albumShowEntity, AlbumViewPager albumViewPager) {
        this.albumShowEntity = albumShowEntity;
        // 先读取本地
        localMoviePath = AlbumManager.getSelfSendLocalMovieFile(albumShowEntity.getResourceId());
        localMovieThumbPath = AlbumManager.getSelfSendLocalMovieThumbFile(albumShowEntity.getResourceId());
        // The URL request is always sent. Its response may replace the source chosen below when no
        // local copy exists.
        HttpImpls.getUrlByResourceId(getContext(), albumShowEntity.getResourceId(), netCallBackListener);
        // With no local copy but an entity URL, that URL is streamed at once. With a local copy,
        // the entity URL is replaced by the local path and needDownload keeps its value. With
        // neither, nothing loads until the URL response arrives.
        if (StringUtil.isEmpty(localMoviePath) && !StringUtil.isEmpty(albumShowEntity.getMovieUrl())) {
            needDownload = false;
            netMovieUrl = albumShowEntity.getMovieUrl();
            doLoadAction();
        } else if (!StringUtil.isEmpty(localMoviePath)) {
            albumShowEntity.setMovieUrl(localMoviePath);
            doLoadAction();
        }

        // 读取预览图
        if (!StringUtil.isEmpty(localMovieThumbPath)) {
            // A local thumbnail loads once with no retry. A network thumbnail uses
            // syncImageLoadListener, which keeps retrying on error.
            SyncCommonLocalLoadImage.getInstance().loadImage(localMovieThumbPath, ivThumb, ViewUtil.getScreenWidth(getContext()), ViewUtil.getScreenHeight(getContext()), 2, 0, new SyncImageLoadListener() {
                @Override
                public void onLoadError(ImageView iv, String url) {
                }

                @Override
                public void onLoadComplete(ImageView imageView, String url) {
                    BaseUtil.doMovieThumbAdjust(imageView);
                }
            });
        } else {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(albumShowEntity.getThumbImageEntity().getUrl(), ivThumb, ViewUtil.getScreenWidth(getContext()), ViewUtil.getScreenHeight(getContext()), 2, 0, syncImageLoadListener);
        }

        mediaco.updateView(mediaControllerListener);
    }

    /**
     * Works like setData but sends no URL request. The entity's URL, or the local copy if there is
     * one, is loaded directly after the controller view is updated, so the entity must already
     * carry a movie URL.
     */
    public void setDataWithUrl(AlbumShowEntity albumShowEntity, AlbumViewPager albumViewPager) {
        this.albumShowEntity = albumShowEntity;
        // 先读取本地
        localMoviePath = AlbumManager.getSelfSendLocalMovieFile(albumShowEntity.getResourceId());
        localMovieThumbPath = AlbumManager.getSelfSendLocalMovieThumbFile(albumShowEntity.getResourceId());
        if (!StringUtil.isEmpty(localMoviePath)) {
            albumShowEntity.setMovieUrl(localMoviePath);
        }

        // 读取预览图
        if (!StringUtil.isEmpty(localMovieThumbPath)) {
            SyncCommonLocalLoadImage.getInstance().loadImage(localMovieThumbPath, ivThumb, ViewUtil.getScreenWidth(getContext()), ViewUtil.getScreenHeight(getContext()), 2, 0, new SyncImageLoadListener() {
                @Override
                public void onLoadError(ImageView iv, String url) {
                }

                @Override
                public void onLoadComplete(ImageView imageView, String url) {
                    BaseUtil.doMovieThumbAdjust(imageView);
                }
            });
        } else {
            SyncCommonLocalLoadImage.getInstance().loadNetImage(albumShowEntity.getThumbImageEntity().getUrl(), ivThumb, ViewUtil.getScreenWidth(getContext()), ViewUtil.getScreenHeight(getContext()), 2, 0, syncImageLoadListener);
        }

        mediaco.updateView(mediaControllerListener);
        doLoadAction();
    }

    @Override
    public void hadSelected(AlbumShowEntity albumShowEntity) {
        // Called when this page is selected in the pager, so the controller is shown for it.
        mediaco.showController();
    }

    @Override
    public boolean isShare() {
        // Lets the host check whether the share panel is open and close it.
        return showShareView.isShowing();
    }

    @Override
    public void cancelShare() {
        showShareView.closeShareView();
    }

    @Override
    public void doRefresh(boolean refreshNow) {
        BaseUtil.doMovieThumbAdjust(ivThumb);
    }

    @Override
    public AlbumShowEntity getAlbumShowEntity() {
        return albumShowEntity;
    }

    //执行接口返回

    /**
     * 获取资源地址的接口回调
     */
    private void doGetUrlCallBack(String result) {
        try {
            // A result of 1 carries the URL and the play mode. A result of -1 shows a delay toast
            // and sends the same request again at once, so it repeats while the server keeps
            // answering -1. Other results are ignored.
            int jresult = JSONParser.getResult(result);
            if (jresult == 1) {
                netMovieUrl = JSONParser.getDataString(result, "url");
                // Any play_mode value other than "download" selects streaming.
                needDownload = "download".equals(JSONParser.getDataString(result, "play_mode"));
                // 更新
                if (StringUtil.isEmpty(localMoviePath)) {
                    albumShowEntity.setMovieUrl(netMovieUrl);
                    doLoadAction();
                }
            } else if (jresult == -1) {
                MyLogUtil.e("DevTag", "can not get video url");
                ViewUtil.showToast(getContext(), getResources().getString(R.string.movie_decode_delay));
                HttpImpls.getUrlByResourceId(getContext(), albumShowEntity.getResourceId(), netCallBackListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新文件显示 & 开始播放
     */
    private void doLoadAction() {
        //确定本地视频路径
        if (!albumShowEntity.getMovieUrl().contains("http")) {
            // A URL without "http" is treated as a local path and played in place. An http URL
            // maps to the cache path that getBase64Url derives from it, which is also where
            // iThreadCommon downloads to.
            localFilePath = albumShowEntity.getMovieUrl();
        } else {
            localFilePath = SyncCommonLocalLoadImage.getBase64Url(albumShowEntity.getMovieUrl());
        }
        // The thumbnail is shown again until the video view reports a start.
        ivThumb.setVisibility(VISIBLE);
        startPlay();
    }

    private void startPlay() {
        // A pending start request is run now that the controller is attached. Otherwise the
        // controller shows its completed state.
        videoView.setMediaController(mediaco, mediaControllerListener);
        if (shouldStart) {
            shouldStart = false;
            mediaControllerListener.doRealStart();
        } else {
            mediaco.showComplete();
        }
    }

    public void stop() {
        mediaco.stop();
    }

    public void pause() {
        mediaco.pause();
    }

    public void start() {
        // Without a video view controller, the start is remembered in shouldStart and run by the
        // next startPlay.
        if (mediaco.getVideoViewController() == null) {
            shouldStart = true;
        } else {
            mediaControllerListener.doRealStart();
        }
    }

    public void hiddenController() {
        mediaco.hiddenController();
    }

    /**
     * 返回上一页
     */
    private void doFinishAction() {
        ((Activity) getContext()).finish();
        ((Activity) getContext()).overridePendingTransition(0, R.anim.zoom_exit);
    }

    /**
     * 保存功能
     */
    private void doSaveAction() {
        // The local variable shadows the field of the same name, so saving leaves the playback
        // path unchanged. Sources are tried in order: the self-sent local file, then the cache
        // path for the movie URL, then the upload manager's local copy.
        String localFilePath = AlbumManager.getSelfSendLocalMovieFile(albumShowEntity.getResourceId());
        if (StringUtil.isEmpty(localFilePath)) {
            localFilePath = SyncCommonLocalLoadImage.getBase64Url(albumShowEntity.getMovieUrl());
            if (!FileUtil.isExist(localFilePath)) {
                localFilePath = ShowUploadManager.getInstance().getMovieLocalUrl(albumShowEntity.getResourceId());
            }
        }
        BaseUtil.doSaveAction(localFilePath, albumShowEntity.getMovieUrl(), getContext());
    }

    /**
     * 隐藏Top
     */
    private void doHiddenTopBarAction() {
        // The bar is made visible first so the slide-out can animate it, and it is set GONE when
        // the animation ends. The slide distance is the bar's own height, which is 0 before
        // layout.
        blockTopBar.setVisibility(VISIBLE);
        AnimationUtil.doSlidingOutToTop(blockTopBar, -blockTopBar.getHeight(), false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                blockTopBar.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 显示Top
     */
    private void doShowTopBarAction() {
        blockTopBar.setVisibility(VISIBLE);
        // Slides the bar in from one bar-height above its place.
        AnimationUtil.doSlidingInFromTop(blockTopBar, -blockTopBar.getHeight(), false);
    }

    private UniversalMediaListener universalMediaListener = new UniversalMediaListener() {
        @Override
        public void onShow() {
            // Maps the controller's show and hide events to sliding the top bar in and out.
            doShowTopBarAction();
        }

        @Override
        public void onHidden() {
            doHiddenTopBarAction();
        }
    };
}
