/*
 * Base activity that wraps one VideoPlayer, which a subclass supplies through setVideoPlayView
 * before calling initPlayer or playerVideo, since neither checks for null. initPlayer chains the
 * player's settings with listeners built by overridable factory methods that default to doing
 * nothing. The activity's pause, resume, destroy, rotation and back-key events are forwarded to
 * the player once it is set. Playing from a VideoPlayNumberBody also sends a play-count upload.
 */
package cn.zenrorio.dudumusic.aaNew.ui;

import android.content.res.Configuration;

import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.VideoPlayNumberBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.play.videoPlay.VideoPlayer;
import cn.zenrorio.dudumusic.aaNew.play.videoPlay.VideoPlayerManage;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import rx.functions.Action1;

/**
 * 视频播放界面 基类
 */
public abstract class BaseVideoPlayActivity extends BaseNewActivity implements VideoPlayer.OnNetChangeListener {

    /**
     * Null until setVideoPlayView is called; the lifecycle callbacks below skip it while null.
     */
    private VideoPlayer player;

    public void playerVideo(String url){
        player.play(url);
    }

    public void playerVideo(VideoPlayNumberBody body){
        player.play(body.getVideo_url());
        // The upload is started after play and is not awaited, so playback never waits on the
        // server.
        UploadVideoPlayNumber(body);
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    protected void UploadVideoPlayNumber(VideoPlayNumberBody body){
        // Both the success and error subscribers are empty, so a failed upload is dropped silently
        // and never retried.
        HttpRetrofit.getPrefixServer().uploadVideoPlayNumber(body).compose(RxSchedulers.io_main()).subscribe(new Action1<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Each listener is taken from a protected factory method below, so a subclass changes
     * behaviour by overriding those methods rather than this chain.
     */
    protected void initPlayer(){
        player.setNetChangeListener(true)//监听网络状态
                .setOnNetChangeListener(this)//网络状态改变监听
                .setMediaPlayerType(3)
                .onPrepared(setOnPreparedListener())// 播放准备完毕监听
                .onComplete(setVideoPlayToCompleteOperation())// 播放完成回调
                .onInfo(setVideoInfoListener())// 视频播放信息
                .onError(setVideoErrorListener())// 视频播放失败回调
                .setScaleType("fitParent"); //fitParent可以fill it's parent
        // Width 0 is passed with the view's current measured height, which is still 0 if this runs
        // before layout.
        player.setPlayerWH(0,player.getMeasuredHeight());
    }

    public void setVideoPlayView(VideoPlayer player){
        this.player = player;
    }

    /**
     * Default returns a no-op listener; the same holds for the three factories that follow.
     */
    protected VideoPlayer.OnPreparedListener setOnPreparedListener(){
        return new VideoPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {

            }
        };
    }

    protected VideoPlayer.OnComplete setVideoPlayToCompleteOperation(){
        return new VideoPlayer.OnComplete() {
            @Override
            public void onComplete() {

            }
        };
    }

    protected VideoPlayer.OnInfoListener setVideoInfoListener(){
        return new VideoPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {

            }
        };
    }

    protected VideoPlayer.OnErrorListener setVideoErrorListener(){
        return new VideoPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {

            }
        };
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null)player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A subclass returning false from isOnResumePlay leaves the player paused when the
        // activity comes back.
        if (isOnResumePlay() && player != null)player.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before the shared manager releases its player and before the
        // superclass teardown.
        if (player != null)player.onDestroy();
        VideoPlayerManage.getSuperManage().releaseVideoPlayer();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null){
            player.onConfigurationChanged(newConfig);//横竖屏切换后回调
        }
    }

    @Override
    public void onBackPressed() {
        // The player handles the back key first; only when it returns false does the activity
        // handle it.
        if (player != null && player.onBackPressed())return;
        super.onBackPressed();
    }

    /**
     * Reached because initPlayer registers this activity as the network-change listener; all four
     * callbacks do nothing by default.
     */
    @Override
    public void onDisConnect() {
        //播放没网
    }

    @Override
    public void onNoAvailable() {
        //播放没网
    }

    @Override
    public void onWifi() {
        //播放有网
    }

    @Override
    public void onMobile() {
    }

    /**
     * Default lets onResume resume the player.
     */
    public boolean isOnResumePlay(){
        return true;
    }
}
