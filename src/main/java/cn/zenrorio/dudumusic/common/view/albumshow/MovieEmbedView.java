/*
 * An embedded video player that inflates a layout holding a video view, a thumbnail, a download
 * progress ring and three controller views, and sends playback commands through whichever
 * controller is current. setData binds an entity: it requests the thumbnail path, may schedule
 * full screen, wires the controllers, then asks for the movie path. The path and download
 * callbacks drop any result whose tag is not the current entity's id, so a reused view ignores
 * work started for an earlier entity. Orientation and full-screen codes arrive on RxBus key 20 and
 * rotate or resize this view while swapping the normal and full controllers. List mode ignores
 * those codes.
 */
package cn.zenrorio.dudumusic.common.view.albumshow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.common.iface.FileDownloadUpdate;
import cn.zenrorio.dudumusic.common.iface.MovieEmbedViewCallBack;
import cn.zenrorio.dudumusic.common.manager.MediaPathManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.FileUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.widget.RoundProgressBar;
import cn.zenrorio.dudumusic.widget.videoview.UniversalVideoView;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

import rx.functions.Action1;

public class MovieEmbedView extends RelativeLayout implements ViewInit{

    private final String TAG = "MovieEmbedView";

    public static final int SCREEN_TYPE_DYNAMIC_DETAIL = 2;
    public static final int SCREEN_TYPE_LIST = 1;
    /**
     * Only SCREEN_TYPE_DYNAMIC_DETAIL gets the detail controller and tap handling; any other value
     * takes the list branch in initController.
     */
    private int screenType = SCREEN_TYPE_DYNAMIC_DETAIL;
    private boolean directStart;
    private AlbumShowEntity albumShowEntity;
    private UniversalVideoView videoView;
    private View blockVideoView;
    private RoundProgressBar downloadProgress;
    private ImageView ivThumb;
    /**
     * The controller that receives playback commands. It starts as controllerView or
     * listControllerView depending on screenType, and switchController swaps it between
     * controllerView and fullControllerView.
     */
    private MovieEmbedBaseControllerView baseControllerView;
    private MovieEmbedControllerView controllerView;
    private MovieEmbedFullControllerView fullControllerView;
    private MovieEmbedListControllerView listControllerView;
    /**
     * Position saved at the last pause. It is used as the seek target when the entity has no seek
     * position of its own.
     */
    private int currentPosition = 0;
    private boolean needContinue;
    private boolean isPlayEnd;
    private Context realContext;
    /**
     * Last orientation code handled, used to skip repeats. It starts at 2 (portrait) and is reset
     * to 2 by setData.
     */
    private int direct = 2;

    public MovieEmbedView(Context context) {
        super(context);
        init();
    }

    public MovieEmbedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovieEmbedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MovieEmbedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // initView must run first, because initListener hands the videoView it finds to the video
        // callback.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initData() {
    }


    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_movie_embed,this);
        videoView = (UniversalVideoView)findViewById(R.id.movie_embed_videoview);
        downloadProgress = (RoundProgressBar)findViewById(R.id.movie_embed_download_progress);
        ivThumb = (ImageView)findViewById(R.id.movie_embed_thumb);
        controllerView = (MovieEmbedControllerView)findViewById(R.id.movie_embed_controller);
        fullControllerView = (MovieEmbedFullControllerView)findViewById(R.id.movie_embed_full_controller);
        listControllerView = (MovieEmbedListControllerView)findViewById(R.id.movie_embed_list_controller);
        blockVideoView = findViewById(R.id.movie_embed_videoview_block);
    }

    @Override
    public void initListener() {
        // initController sets or clears this listener again for each bound entity, according to
        // the screen type.
        setOnClickListener(onClickListener);
        videoView.setVideoViewCallback(videoViewCallback);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast repeated taps are ignored so the controller does not flicker between shown and
            // hidden.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if(v==MovieEmbedView.this){
                doShowOrHiddenController();
            }
        }
    };

    /**
     * albumShowEntity must be non-null and have a thumb image entity, because initThumb reads
     * both. initController runs before initMoviePath because the movie path callback drives
     * baseControllerView.
     */
    public void setData(AlbumShowEntity albumShowEntity,boolean directStart,MovieEmbedViewCallBack back,
                        int screenType, boolean fullScreen, boolean needContinue, boolean isPlayEnd, Context realContext) {
        this.albumShowEntity = albumShowEntity;
        this.directStart = directStart;
        this.screenType = screenType;
        this.needContinue = needContinue;
        this.isPlayEnd = isPlayEnd;
        this.realContext = realContext;
        videoView.setRealContext(realContext);
        initThumb();
        initFullScreen(fullScreen);
        initController(back);
        initMoviePath();
        // Clears any rotation and orientation code left over from a landscape animation for a previous entity.
        setRotation(0);
        direct = 2;

        // Unregistering first keeps a second setData on the same view from adding a second
        // subscription.
        RxBus.getInstance().unregisterMain(rxFullScreenAction);
        RxBus.getInstance().registerMain(20,rxFullScreenAction);
    }

    public MovieEmbedBaseControllerView getController(){
        return baseControllerView;
    }

    /**
     * Returns 0 when there is no video view instead of failing.
     */
    public int getCurrentPosition(){
        if(videoView==null){
            return 0;
        }else{
            return videoView.getCurrentPosition();
        }
    }

    public int getDuration(){
        if(videoView==null){
            return 0;
        }else{
            return videoView.getDuration();
        }
    }

    /**
     * Stops through whichever controller is current, so this works in normal, full and list mode.
     */
    public void stop(){
        if(getController()!=null){
            getController().stop();
        }
    }

    private void initFullScreen(boolean fullScreen) {
        if(fullScreen){
            // Posted 100 ms later on the main thread, so it runs after setData has finished wiring
            // the controllers.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    controllerView.doFullScreenAction();
                }
            },100);
        }
    }

    private void initController(MovieEmbedViewCallBack back) {
        controllerView.setVideoView(videoView,this,back);
        fullControllerView.setVideoView(videoView,this,back);
        listControllerView.setVideoView(videoView,this,back);
        // All three controllers are hidden first, so none stays visible from a previous binding.
        controllerView.setVisibility(GONE);
        fullControllerView.setVisibility(GONE);
        listControllerView.setVisibility(GONE);
        // On the detail screen a tap on this view toggles the controller. In list mode the
        // container takes no clicks.
        if(screenType==SCREEN_TYPE_DYNAMIC_DETAIL){
            baseControllerView = controllerView;
            videoView.setMediaController(controllerView.controllerViewController,null);
            setClickable(true);
            setOnClickListener(onClickListener);
        }else{
            setOnClickListener(null);
            setClickable(false);
            baseControllerView = listControllerView;
            videoView.setMediaController(listControllerView.controllerViewController,null);
        }
        // Resets the ring so download progress from the previous entity does not carry over.
        downloadProgress.setProgress(0);
        baseControllerView.reset(blockVideoView,ivThumb,directStart,isPlayEnd);
    }

    private void initMoviePath() {
        // An entity with a resource id is looked up by id, otherwise by its movie URL. The entity
        // id goes along as the tag that the callbacks check.
        if(!StringUtil.isEmpty(albumShowEntity.getResourceId())){
            MediaPathManager.getInstance().getMoviePathById(getContext(),albumShowEntity.getResourceId(),moviePathGetCallBack,fileDownloadUpdate,
                    albumShowEntity.getId());
        }else{
            MediaPathManager.getInstance().getMoviePathByUrl(albumShowEntity.getMovieUrl(),moviePathGetCallBack,fileDownloadUpdate,
                    false, albumShowEntity.getId());
        }
    }


    private MediaPathManager.MediaPathGetCallBack moviePathGetCallBack = new MediaPathManager.MediaPathGetCallBack() {
        @Override
        public void onGetPath(String path,String tag) {
            // An empty path or tag is ignored and leaves playback untouched.
            if(StringUtil.isEmpty(path)||StringUtil.isEmpty(tag)){
                return;
            }
            // Drops a path resolved for an entity that is no longer bound to this view.
            if(!tag.equals(albumShowEntity.getId())){
                return;
            }
            // The path is set only when it changes, so the same video is not reloaded.
            if(!path.equals(videoView.getVideoPath())){
                videoView.setVideoPath(path);
            }
            if(needContinue) {
                baseControllerView.setPlayLocation(albumShowEntity.getSeekToPosition(), albumShowEntity.getDuration());
                // The seek target is the entity's seek position when it is nonzero, otherwise the
                // position saved at the last pause. For example, a seek position of 0 and a saved
                // position of 15000 seek to 15000.
                baseControllerView.seekTo(albumShowEntity.getSeekToPosition()!=0?albumShowEntity.getSeekToPosition():currentPosition,albumShowEntity.getDuration());
            }else{
                baseControllerView.setPlayLocation(0,0);
            }
            // With directStart the video plays at once. Otherwise the controller is shown in the
            // paused state.
            if(directStart){
                baseControllerView.start();
            }else{
                baseControllerView.showController();
                baseControllerView.pause();
            }
        }
    };

    private void initThumb() {
        if(!StringUtil.isEmpty(albumShowEntity.getResourceId())){
            MediaPathManager.getInstance().getImagePathById(albumShowEntity.getResourceId(), albumShowEntity.getThumbImageEntity().getUrl(),
                    imagePathGetCallBack,albumShowEntity.getId());
        }else{
            MediaPathManager.getInstance().getImagePathByUrl(albumShowEntity.getThumbImageEntity().getUrl(),
                    imagePathGetCallBack,albumShowEntity.getId());
        }
    }

    private MediaPathManager.MediaPathGetCallBack imagePathGetCallBack = new MediaPathManager.MediaPathGetCallBack() {
        @Override
        public void onGetPath(String path,String tag) {
            if(StringUtil.isEmpty(path)||StringUtil.isEmpty(tag)){
                return;
            }
            if(!tag.equals(albumShowEntity.getId())){
                return;
            }
            // The thumbnail is made visible before loading, using this view's current width and
            // height as the target size.
            ivThumb.setVisibility(VISIBLE);
            BaseUtil.loadImageWithTag(path,ivThumb,getWidth(),getHeight(),null,syncImageLoadListener);
        }
    };

    private FileDownloadUpdate fileDownloadUpdate = new FileDownloadUpdate() {

        // Reports cancelled for an empty tag or for any entity other than the one now bound.
        @Override
        public boolean hasCancel(String tag) {
            return StringUtil.isEmpty(tag)||!tag.equals(albumShowEntity.getId());
        }
        @Override
        public void onProgressUpdate(long totalLength, long currentLength,String tag) {
            if(StringUtil.isEmpty(tag)||!tag.equals(albumShowEntity.getId())){
                return;
            }
            // Percent done, multiplied before dividing so integer division does not round small
            // fractions to 0. For example, 500000 of 2000000 bytes gives 50000000 / 2000000 = 25.
            final long currentPress = currentLength*100/totalLength;
            // The progress widgets are changed on the main thread.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    // The pause control is hidden while the file downloads, and the ring shows the
                    // percentage instead.
                    baseControllerView.hiddenPause();
                    downloadProgress.setVisibility(VISIBLE);
                    downloadProgress.setProgress((int)currentPress);
                }
            },0);
        }

        @Override
        public void onProgressEnd(String resultPath,String tag) {
            if(StringUtil.isEmpty(tag)||!tag.equals(albumShowEntity.getId())){
                return;
            }
            // The ring is hidden 200 ms after completion, and only when the result file exists.
            // Otherwise it stays visible.
            if(FileUtil.isExist(resultPath)){
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress.setVisibility(GONE);
                    }
                },200);
            }
        }
    };

    private SyncImageLoadListener syncImageLoadListener = new SyncImageLoadListener() {
        @Override
        public void onLoadComplete(ImageView view, String imgPath) {

        }

        @Override
        public void onLoadError(final ImageView view, final String imgPath) {
            // On a load error the network load is retried after 2 seconds with this same listener,
            // so a failing image is retried every 2 seconds for as long as loads keep failing.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(imgPath,
                            view, getWidth(), getHeight(), 2, 0,syncImageLoadListener);
                }
            },2000);
        }
    };

    private UniversalVideoView.VideoViewCallback videoViewCallback = new UniversalVideoView.VideoViewCallback() {
        @Override
        public void onScaleChange(boolean isFullscreen) {

        }

        @Override
        public void onPause(MediaPlayer mediaPlayer) {
            // The position is saved on pause. A pause exactly at the end resets it to 0, so a
            // later continue starts from the beginning instead of the end.
            currentPosition = videoView.getCurrentPosition();
            if(currentPosition== videoView.getDuration()){
                currentPosition = 0;
            }
        }

        @Override
        public void onStart(MediaPlayer mediaPlayer) {
            // Starting playback hides the thumbnail and records the play through HttpImpls. The
            // cast needs the video view's context to be an Activity.
            hiddenThumb();
            HttpImpls.videoPlayRecord((Activity) videoView.getContext(), BaseUtil.getUserToken(getContext()),
                    albumShowEntity.getDynamicId(), albumShowEntity.getArtistId(),
                    albumShowEntity.getMovieUrl(), null);
        }

        @Override
        public void onBufferingStart(MediaPlayer mediaPlayer) {

        }

        @Override
        public void onBufferingEnd(MediaPlayer mediaPlayer) {

        }

        @Override
        public void onSurfaceDestory() {
            // The thumbnail is shown again once the video surface is gone, so the frame is not
            // left blank.
            ivThumb.setVisibility(VISIBLE);
        }
    };

    private void hiddenThumb(){
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                ivThumb.setVisibility(GONE);
            }
        },0);
    }

    /**
     * Toggles the current controller, whichever of the three it is.
     */
    private void doShowOrHiddenController(){
        if(baseControllerView.isShowController()){
            baseControllerView.hiddenController();
        }else{
            baseControllerView.showController();
        }
    }

    /**
     * Stops the time updates of the detail and full controllers only. The list controller is not
     * touched.
     */
    public void clear(){
        fullControllerView.stopChangeTime();
        controllerView.stopChangeTime();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes again only when setData has run, since detaching dropped the subscription.
        if(albumShowEntity!=null){
            RxBus.getInstance().unregisterMain(rxFullScreenAction);
            RxBus.getInstance().registerMain(20,rxFullScreenAction);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        RxBus.getInstance().unregisterMain(rxFullScreenAction);
        super.onDetachedFromWindow();
    }

    public AlbumShowEntity getAlbumShowEntity(){
        return albumShowEntity;
    }

    /**
     * Both getters read from the normal detail controller, even while the full controller is
     * current.
     */
    public GifImageView getSharePrompt(){
        return controllerView.sharePrompt;
    }
    public GifDrawable getSharePromptDraw(){
        return controllerView.sharePromptDraw;
    }

    // Orientation codes: 1 landscape, 3 reverse landscape, 2 portrait, 5 enter full screen, 6 leave full screen
    private Action1<Integer> rxFullScreenAction = new Action1<Integer>() {

        @Override
        public void call(Integer integer) {
            // List mode never rotates or resizes.
            if(screenType==SCREEN_TYPE_LIST){
                return;
            }
            // A repeated code is ignored. direct is updated before the branches, so nested calls
            // record their own code.
            if(direct==integer){
                return;
            }
            direct = integer;
            if(integer==1){
                // Landscape turns the view 90 degrees about a pivot at half the app width, while
                // its width grows to the app height and its height to the app width over 300 ms.
                setPivotX(ViewUtil.getAppWidth((Activity)getContext())/2);
                setPivotY(ViewUtil.getAppWidth((Activity)getContext())/2);
                AnimationUtil.doRotateScaleAnim(MovieEmbedView.this,
                        90,getWidth(),ViewUtil.getAppHeight((Activity)getContext()),
                        getHeight(),ViewUtil.getAppWidth((Activity)getContext()),300,null);
                switchController(true);
            }else if(integer==3){
                // Reverse landscape uses half the app height as pivot and turns -90 degrees, with
                // the same target sizes.
                setPivotX(ViewUtil.getAppHeight((Activity)getContext())/2);
                setPivotY(ViewUtil.getAppHeight((Activity)getContext())/2);
                AnimationUtil.doRotateScaleAnim(MovieEmbedView.this,
                        -90,getWidth(),ViewUtil.getAppHeight((Activity)getContext()),
                        getHeight(),ViewUtil.getAppWidth((Activity)getContext()),300,null);
                switchController(true);
            }else if(integer==2){
                // Portrait turns back to 0 degrees and sizes the view to the app width by 206 dp.
                AnimationUtil.doRotateScaleAnim(MovieEmbedView.this,
                        0,getWidth(),ViewUtil.getAppWidth((Activity)getContext()),
                        getHeight(), ViewUtil.dipToPix(getContext(),206),300,null);
                switchController(false);
            }else if(integer==5){
                // The thumbnail's shape decides full screen. A wide or square frame is
                // rotated to landscape through call(1), which also sets direct to 1. A tall frame
                // stays upright and only grows from 206 dp to the app height. Without a
                // thumbnail, landscape is used.
                Drawable thumb = ivThumb.getDrawable();
                if(thumb==null||thumb.getIntrinsicWidth()>=thumb.getIntrinsicHeight()){
                    call(1);
                }else{
                    AnimationUtil.doHeightAnim(MovieEmbedView.this,
                            ViewUtil.dipToPix(getContext(),206),
                            ViewUtil.getAppHeight((Activity)getContext()));
                    switchController(true);
                }
            }else if(integer==6){
                // A view that was never rotated (the tall-frame case of code 5) only shrinks its
                // height back to 206 dp. A rotated view goes back through call(2), which also sets
                // direct to 2.
                if(getRotation()==0){
                    AnimationUtil.doHeightAnim(MovieEmbedView.this,
                            ViewUtil.getAppHeight((Activity)getContext()),
                            ViewUtil.dipToPix(getContext(),206));
                    switchController(false);
                }else{
                    call(2);
                }
            }
            // After any code that gets this far, including codes with no branch, the video view's
            // media controller is reattached to whichever controller is now current.
            videoView.setMediaController(baseControllerView.controllerViewController,null);
        }
    };

    /**
     * Copies the play-end, playing, loading and collected state from the current controller to the
     * target before swapping, so the new controller shows the same state. The block view's bottom
     * margin is 0 in full screen and 4.5 dp otherwise.
     */
    private void switchController(boolean isFull){
        if(isFull){
            fullControllerView.switchController(baseControllerView.isPlayEnd(),baseControllerView.isPlaying(),
                    baseControllerView.getLoadingVisible(),baseControllerView.isCollected());
            baseControllerView = fullControllerView;
            fullControllerView.setVisibility(VISIBLE);
            controllerView.setVisibility(GONE);
            ((RelativeLayout.LayoutParams)blockVideoView.getLayoutParams()).bottomMargin = 0;
        }else{
            controllerView.switchController(baseControllerView.isPlayEnd(),baseControllerView.isPlaying(),
                    baseControllerView.getLoadingVisible(),baseControllerView.isCollected());
            baseControllerView = controllerView;
            fullControllerView.setVisibility(GONE);
            controllerView.setVisibility(VISIBLE);
            ((RelativeLayout.LayoutParams)blockVideoView.getLayoutParams()).bottomMargin = ViewUtil.dipToPix(getContext(),4.5f);
        }
    }


}
