/*
 * Adds one VideoPlayer to the BaseActivity template. The subclass passes its player in through
 * setVideoPlayView, then calls initPlayer, which turns on network-change callbacks to this
 * activity and installs listeners from the overridable factory methods. Resume, pause, back,
 * configuration changes and destroy are forwarded to the player when one is set. playerVideo with
 * a VideoPlayNumberBody starts playback and reports the play to the server.
 */
package cn.zenrorio.dudumusic.ui;

import android.content.res.Configuration;

import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.VideoPlayNumberBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayer;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayerManage;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 
 * @decscription 封装视频播放，关于监听其他操作，
 * 
 */
public abstract class BaseVideoPlayActivity extends BaseActivity implements VideoPlayer.OnNetChangeListener {

    private VideoPlayer player;

    protected void initPlayer() {
        // Must be called after setVideoPlayView, since player is used without a null check; each
        // listener factory is called once, here.
        player.setNetChangeListener(true)
                .setOnNetChangeListener(this)
                .setMediaPlayerType(3)
                .onPrepared(setOnPreparedListener())
                .onComplete(setVideoPlayToCompleteOperation())
                .onInfo(setVideoInfoListener())
                .onError(setVideoErrorListener())
                .setScaleType("fitParent");
        // The height is the player's measured height, which is 0 until the view has been measured.
        player.setPlayerWH(0, player.getMeasuredHeight());

    }

    /**
     * prepare before
     * @return
     */
    protected VideoPlayer.OnPreparedListener setOnPreparedListener() {
        return new VideoPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        };
    }

    /**
     * play complete back 
     * @return
     */
    protected VideoPlayer.OnComplete setVideoPlayToCompleteOperation() {
        return new VideoPlayer.OnComplete() {
            @Override
            public void onComplete() {
            }
        };
    }

    protected VideoPlayer.OnErrorListener setVideoErrorListener() {
        return new VideoPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
            }
        };
    }

    protected VideoPlayer.OnInfoListener setVideoInfoListener() {
        return new VideoPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
            }
        };
    }
    
    /***
     * 3g网络
     */
    @Override
    public void onMobile() {
        
    }

    /**
     * 断网
     */
    @Override
    public void onDisConnect() {

    }

    /**
     * 没有网络
     */
    @Override
    public void onNoAvailable() {

    }

    /**
     * wifi
     */
    @Override
    public void onWifi() {

    }

    public VideoPlayer getPlayer() {
        return player;
    }

    public void setVideoPlayView(VideoPlayer videoPlay) {
        player = videoPlay;
    }

    public void playerVideo(String playUrl) {
        player.play(playUrl);
    }

    public void playerVideo(final VideoPlayNumberBody videoPlayNumberBody) {
        // The play is reported straight after play is called; the report does not wait for
        // playback to start or succeed.
        player.play(videoPlayNumberBody.getVideo_url());
        UploadVideoPlayNumber(videoPlayNumberBody);
    }

    protected void UploadVideoPlayNumber(VideoPlayNumberBody videoPlayNumberBody){
        // The request runs on the IO scheduler with results delivered to the main thread. Both
        // handlers are empty, so the response and any error are dropped without reaching RxJava's
        // global error handler.
        HttpRetrofit.getPrefixServer().uploadVideoPlayNumber(videoPlayNumberBody).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity obj) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }

    @Override
    protected void onDestroy() {
        if (player != null)
        player.onDestroy();
        // The shared VideoPlayerManage player is released on every destroy, even when this
        // activity never set a player.
        VideoPlayerManage.getSuperManage().releaseVideoPlayer();
        super.onDestroy();
    }

    /**
     * onResume时是否继续播放视频，子类可重写
     * @return
     */
    public boolean isOnResumePlay() {
        return true;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses return false to keep the video paused after returning; onPause, by contrast,
        // always pauses the player.
        if (isOnResumePlay()) {
            if (player != null)
            player.onResume();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null)
        player.onPause();
    }

    @Override
    public void onBackPressed() {
        // If the player consumes back, the activity stays open; otherwise BaseActivity's handling
        // finishes it.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only arrives if the activity is declared as handling configuration changes itself;
        // otherwise the activity is recreated instead.
        if (player != null)
        player.onConfigurationChanged(newConfig);
    }
    
}
