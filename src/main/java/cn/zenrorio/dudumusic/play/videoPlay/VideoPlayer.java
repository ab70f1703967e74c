/*
 * A video player view that wraps an IjkVideoView and stacks a loading layer, a tip layer, a
 * completion layer, a center play button and a bottom seek bar over it. It drives these layers
 * from player callbacks, touch gestures and connectivity broadcasts. play() resets the layers and
 * then either starts the video or, when not on Wi-Fi and mobile data is not allowed for the
 * current VideoPlayType, holds it in STATUS_MOBILE_NETWORK until the continue button or a network
 * change resumes it. statusChange() maps the status field to visible layers. show()/hide() and a
 * main-looper Handler run the timed fade-out, a 30 ms progress refresh loop and deferred gesture
 * seeks. onPause, onResume, onDestroy, onBackPressed and onConfigurationChanged are the host entry
 * points; the last one resizes or reparents the view for full screen.
 */
package cn.zenrorio.dudumusic.play.videoPlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.play.videoPlay.medioPlay.IjkVideoView;
import cn.zenrorio.dudumusic.sharedPreferences.NetworkControllerPreferences;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.NetUtils;
import cn.zenrorio.dudumusic.util.WindowsUtils;

import io.reactivex.rxjava3.annotations.NonNull;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Inflates view_video_player into itself and needs an AppCompatActivity as its context; every
 * layer lookup goes through the shared Query instance.
 */
public class VideoPlayer extends RelativeLayout {

    //带缓冲框的视频播放器
    private IjkVideoView videoView;
    //进度条拖动控件
    private SeekBar seekBar;
    //控件查询辅助
    private Query id;
    //播放器布局
    private View contentView;
    //视频片段总长度
    private long duration;
    //是否正在拖拽进度条
    private boolean isDragging;
    //底部控件是否在显示
    private boolean isShowing;
    //播放状态
    private static int STATUS_ERROR = -1;
    /**
     * Status codes held in status and assigned only through statusChange; STATUS_MOBILE_NETWORK
     * means playback is held until the user accepts mobile data or the connection changes.
     */
    private static int STATUS_IDLE = 0;
    private static int STATUS_LOADING = 1;
    private static int STATUS_PLAYING = 2;
    private static int STATUS_PAUSE = 3;
    private static int STATUS_COMPLETED = 4;
    private static int STATUS_MOBILE_NETWORK = 5;
    /**
     * Starts idle and is moved by onInfo, onCompletion, onError, doPauseResume and
     * NetChangeReceiver. onResume, tap handling, the continue button and buffering events all read
     * it.
     */
    private int status = STATUS_IDLE;
    /**
     * Kept together with algorithms so retries, the continue button and network recovery can call
     * play again with the same source.
     */
    private String url;
    /**
     * Passed as the second argument of IjkVideoView.setVideoPath; the one- and two-argument play
     * overloads pass -1.
     */
    private int algorithms = -1;
    /**
     * True only when the ijk native libraries loaded in initView. When false, play still resets
     * the layers but never sets a video path or starts playback.
     */
    private boolean playerSupport;
    // 音量控制
    private AudioManager audioManager;
    /**
     * Accepted by setScaleType, which turns each constant into an aspect-ratio index for
     * IjkVideoView.
     */
    public static final String SCALE_TYPE_WRAP_CONTENT = "wrapContent";
    public static final String SCALE_TYPE_FIT_PARENT = "fitParent";
    public static final String SCALE_TYPE_FIT_XY = "fitXY";
    public static final String SCALE_TYPE_FILL_PARENT = "fillParent";
    public static final String SCALE_TYPE_16_9 = "16:9";
    public static final String SCALE_TYPE_4_3 = "4:3";
    /**
     * Maximum STREAM_MUSIC index, read once in initView; vertical swipes on the right half scale
     * their travel by it to get volume steps.
     */
    private int mMaxVolume;
    //当前状态，刚开始是普通模式
    private static final int MODE_NORMAL = 10;
    /**
     * mCurrentMode records whether enterFullScreen has moved this view into the activity content
     * view, so repeated enter or exit calls return at once.
     */
    private static final int MODE_FULL_SCREEN = 11;
    private int mCurrentMode = MODE_NORMAL;
    //屏幕宽度
    private int screenWidthPixels;
    /**
     * Portrait size restored after leaving landscape in resize mode; 0 means the screen width and
     * a 16:9 height are used instead. Set through setPlayerWH.
     */
    private int initWidth = 0;
    private int initHeight = 0;
    private boolean isLive = false;                       // 是否是直播视频
    private boolean isHideControl = false;                     // 隐藏所有控制器
    private boolean isShowCenterControl = true;               // 显示中间控制器
    private boolean isShowBottomControl = true;                // 显示底部控制栏
    /**
     * Only consulted in portrait: in landscape, swipes always control seek, volume and brightness.
     */
    private boolean isSupportGesture = false;                  // 是否支持手势控制音量、亮度、拖动
    private boolean isCanFullScreen = true;                    // 是否显示全屏按钮
    private boolean isNetListener = true;                     // 是否监听网络状态变化
    /**
     * When true, completion seeks back to 0 instead of showing the done layer, and back presses
     * and configuration changes are left to the activity.
     */
    private boolean isTeacherZoneVideoPlay = false;            //用于判断是否是讲台视频播放
    private boolean isShowLoading = true;                     //是否显示加载动画
    /**
     * Selects how rotation enters full screen: true reparents this view into the activity content
     * view, false only resizes its layout params in place.
     */
    private boolean isScrollPlay = false;                      //当前视频是否是在滑动过程中播放的
    private boolean isShowBackBtn = false;                     //是否显示左上方的返回按钮
    private boolean isReturnDoubleClick = true;                //是否支持双击切换画面比例
    private boolean isPortraitVideo = false;
    /**
     * Gates single taps, double taps and show(). Set by onPrepared and by the mobile-data size
     * lookup; cleared by showStatus.
     */
    private boolean isPrepare = false;                         //是否准备好
    /**
     * Milliseconds after show(defaultTimeout) before MESSAGE_FADE_OUT hides the controls.
     */
    private int defaultTimeout = 2000;                         //正常状态下隐藏倒计时
    /**
     * Key for the per-type mobile-data permission in NetworkControllerPreferences; also selects
     * the ad and preview variants in statusChange and setVideoPlayType.
     */
    private VideoPlayType videoPlayType;

    //控制显示与隐藏
    private static final int MESSAGE_SHOW_PROGRESS = 1;           //刷新底部进度条
    private static final int MESSAGE_FADE_OUT = 2;                //影藏所有控件
    /**
     * The target position travels in the newPosition field, not in the message, so only the latest
     * gesture target is ever applied.
     */
    private static final int MESSAGE_SEEK_NEW_POSITION = 3;       //重新设置进度
    private static final int MESSAGE_HIDE_CENTER_BOX = 4;         //隐藏中间快进提示
    private static final int MESSAGE_RESTART_PLAY = 5;            //重新播放

    /**
     * Taken from the constructor's context and used for window flags, orientation requests, system
     * services and receiver registration.
     */
    private AppCompatActivity activity;
    //点击事件
    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every button of the layout and dispatches on view id; the center
            // button and onPlayBtnClick share the same pause/resume path.
            if (v.getId() == R.id.view_jky_player_fullscreen) {
                toggleFullScreen();
            } else if (v.getId() == R.id.view_jky_player_center_play) {
                doPauseResume();
                show(defaultTimeout);
                if (playingListener != null) {
                    playingListener.onStartPlaying();
                }
            } else if (v.getId() == R.id.view_jky_player_tv_continue) {
                // Accepting mobile data from the tip layer stores the permission for this
                // videoPlayType, so later play calls start at once. The same button also retries
                // after errors, where only play runs.
                if (status == STATUS_MOBILE_NETWORK) {
                    NetworkControllerPreferences.videoUseMobileNetWork(videoPlayType);
                }
                // Resumes from currentPosition, which play, onPause or NetChangeReceiver saved
                // when playback was held.
                play(url, algorithms, currentPosition);
                if (playingListener != null) {
                    playingListener.onStartPlaying();
                }
            } else if (v.getId() == R.id.view_jky_player_replay_tv) {
                // The replay button on the done layer always restarts from 0, keeping the same url
                // and algorithms.
                play(url, algorithms, 0);
                if (playingListener != null) {
                    playingListener.onStartPlaying();
                }
            } else if (v.getId() == R.id.view_jky_player_back) {//点击返回收起全屏
                toggleFullScreen();
            } else if (v.getId() == R.id.view_jky_player_collect_tv) {//收藏
                if (playerDoneListener != null) {
                    playerDoneListener.onCollect();
                }
            } else if (v.getId() == R.id.view_jky_player_share_tv) {//分享
                if (playerDoneListener != null) {
                    playerDoneListener.onShare();
                }
            }
        }
    };
    /**
     * Set from getScreenOrientation in initView and from onConfigurationChanged afterwards;
     * onScroll uses it to decide whether swipes are allowed.
     */
    private boolean portrait; // 当前是否竖屏
    /**
     * -1 means "not yet read": the first brightness slide of a gesture reads the window value, and
     * endGesture resets it so the next gesture starts from the current brightness.
     */
    private float brightness = -1;
    /**
     * Same -1 sentinel as brightness: onVolumeSlide reads the stream volume once per gesture and
     * adds swipe travel to that base.
     */
    private int volume = -1;
    /**
     * -1 means no pending gesture seek. onProgressSlide sets it, and MESSAGE_SEEK_NEW_POSITION
     * applies it and resets it.
     */
    private long newPosition = -1;

    //进度监听
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Updates from setProgress pass fromUser false and are skipped, so only finger drags
            // rewrite the time label here.
            if (!b) return;
            // Progress runs from 0 to 1000. With duration 200000 ms, progress 250 gives 50000 ms,
            // shown as 00:50.
            int newPosition = (int) (duration * i * 1.0 / 1000);
            String time = generateTime(newPosition);
            id.id(R.id.app_video_current_time).text(time);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Setting isDragging makes setProgress return early, so a tick already in flight
            // cannot move the thumb.
            isDragging = true;
            // A one-hour timeout keeps the controls up for the whole drag. Removing the progress
            // tick stops the 30 ms loop until the drag ends.
            show(60 * 60 * 1000);
            handler.removeMessages(MESSAGE_SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only once, on release, using the same thousandths conversion as
            // onProgressChanged; duration is the last value stored by setProgress.
            videoView.seekTo((int) (duration * seekBar.getProgress() * 1.0 / 1000));
            show(defaultTimeout);

            handler.removeMessages(MESSAGE_SHOW_PROGRESS);
            // Clears any mute on the music stream when the drag ends.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            // isDragging must be false before the tick runs, or setProgress would return early and
            // the refresh loop would not restart.
            isDragging = false;
            handler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 10);
        }
    };
    //更新事件
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Bound to the main looper, so every branch below updates views on the UI thread.
            switch (msg.what) {
                case MESSAGE_SHOW_PROGRESS:
                    // The refresh reschedules itself every 30 ms only while controls are shown and
                    // no drag is active. hide() removes the pending tick, which ends the loop.
                    setProgress();
                    if (!isDragging && isShowing) {
                        msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                        sendMessageDelayed(msg, 30);
                        updatePausePlay();
                    }
                    break;

                case MESSAGE_FADE_OUT:
                    hide(false);
                    break;

                case MESSAGE_SEEK_NEW_POSITION:
                    // Live streams never seek. Resetting to -1 stops a repeated message from
                    // seeking to the same target again.
                    if (!isLive && newPosition >= 0) {
                        videoView.seekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;

                case MESSAGE_HIDE_CENTER_BOX:
                    // Posted 500 ms after a gesture ends to hide the fast-forward box.
                    id.id(R.id.app_video_fastForward_box).gone();
                    break;
                case MESSAGE_RESTART_PLAY:
                    play(url, algorithms, 0);
                    break;
            }
        }
    };
    /**
     * Told the new full-screen state after each toggleFullScreen.
     */
    private PortraitFull portraitFull;
    /**
     * Full-screen state for portrait videos, which toggle window flags without rotating the
     * activity.
     */
    private boolean isPortraitFullVideo = false;

    public void setPortraitFull(PortraitFull portraitFull) {
        this.portraitFull = portraitFull;
    }

    /**
     * 设置是否横竖屏播放   true竖屏播放 false横屏播放
     * 默认是false,横屏播放
     */
    public void setPortraitVideo(boolean portraitVideo) {
        isPortraitVideo = portraitVideo;
    }

    public boolean isPortraitVideo() {
        return isPortraitVideo;
    }

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three constructors chain here, so XML and code creation share the same setup.
     */
    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws ClassCastException if the context is not an AppCompatActivity instance.
        activity = (AppCompatActivity) context;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Captured once and never refreshed after rotation; onScroll splits volume and brightness
        // zones at half of it.
        screenWidthPixels = dm.widthPixels;
        id = new Query();
        initView();
    }

    private void initView() {
        try {
            // Any Throwable, including native link errors, leaves playerSupport false, and
            // initView then shows the unsupported tip.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Because this view is passed as the root, the layout's views become its children and
        // contentView refers to this player.
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_video_player, this);
        //播放器实现
        videoView = contentView.findViewById(R.id.video_view);
        videoView.setOnCompletionListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // In this mode, completion seeks back to 0, so the done layer and onComplete are
                // skipped.
                if (isTeacherZoneVideoPlay) {
                    seekTo(0, false);
                } else {
                    statusChange(STATUS_COMPLETED);
                    if (oncomplete != null) {
                        oncomplete.onComplete();
                    }
                }
            }
        });
        videoView.setOnErrorListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Log.i("MEDIA_INFO", "setOnErrorListener: " + what);
                // STATUS_ERROR shows the retry tip, whose button replays url from currentPosition.
                statusChange(STATUS_ERROR);
                if (onErrorListener != null) {
                    onErrorListener.onError(what, extra);
                }
                // Returning true reports the error as handled to the ijk player.
                return true;
            }
        });
        if (videoPlayType == VideoPlayType.视频广告) {
            videoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    singleClickReturn.onSingleClick();
                }
            });
        }
        videoView.setOnInfoListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                Log.i("MEDIA_INFO", "onInfo: " + what);
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // While the mobile-data tip is up, buffering events must not replace it
                        // with the loading layer.
                        if (status != STATUS_MOBILE_NETWORK) {
                            Log.i("MEDIA_INFO", "onInfo: " + extra);
                            statusChange(STATUS_LOADING);
                            if (status == STATUS_LOADING) {
                                // extra is formatted by getFormatSize. Later
                                // MEDIA_INFO_NETWORK_BANDWIDTH events refresh this label while
                                // status stays STATUS_LOADING.
                                id.id(R.id.app_video_loading).text("缓冲中... " + getFormatSize(extra));
                            }
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (status != STATUS_MOBILE_NETWORK) {
                            statusChange(STATUS_PLAYING);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                        if (status == STATUS_LOADING) {
                            id.id(R.id.app_video_loading).text("缓冲中... " + getFormatSize(extra));
                        }
                        break;
                    // The first rendered frame clears the loading layer through STATUS_PLAYING.
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        statusChange(STATUS_PLAYING);
                        break;
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                // Returns false after the host listener runs, so this class never claims the info
                // event.
                return false;
            }
        });
        videoView.setOnPreparedListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Until this is true, taps and show() do nothing visible.
                isPrepare = true;
                // The controls are hidden half a second after preparation. hide(false) returns
                // early if nothing is showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //准备好之后初次隐藏掉
                        hide(false);
                    }
                }, 500);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });

        seekBar = contentView.findViewById(R.id.app_video_seekBar);
        // Progress is kept in thousandths of the duration, so 1000 is the end whatever the video
        // length.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(mSeekListener);
        id.id(R.id.view_jky_player_fullscreen).clicked(onClickListener);
        // Applies the default isCanFullScreen; setCanFullScreen and updateFullScreenButton apply
        // it again later.
        id.id(R.id.view_jky_player_fullscreen).visibility(isCanFullScreen ? VISIBLE : INVISIBLE);
        id.id(R.id.view_jky_player_back).gone();
        id.id(R.id.view_jky_player_back).clicked(onClickListener);
        id.id(R.id.view_jky_player_center_play).clicked(onClickListener);
        id.id(R.id.view_jky_player_replay_tv).clicked(onClickListener);
        id.id(R.id.view_jky_player_collect_tv).clicked(onClickListener);
        id.id(R.id.view_jky_player_share_tv).clicked(onClickListener);
        id.id(R.id.view_jky_player_tv_continue).clicked(onClickListener);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // mMaxVolume is only set when the audio service is returned.
            mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        }

        // PlayerGestureListener turns taps, double taps and swipes on the video box into control
        // toggles, aspect changes, seeks, volume and brightness.
        final GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());

        View view = contentView.findViewById(R.id.app_video_box);
        view.setClickable(true);
        // The gesture detector sees each touch first. An ACTION_UP it does not consume, as at the
        // end of a swipe, calls endGesture to commit the seek and reset the volume and brightness
        // bases.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event))
                    return true;

                // 处理手势结束
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        endGesture();
                        break;
                }

                // Returning false leaves the clickable box's own touch handling in place for
                // events the detector did not take.
                return false;
            }
        });

        // 根据屏幕方向初始化状态
        portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // All layers start hidden; if native loading failed, the unsupported tip is then the only
        // one shown.
        hideAll();

        if (!playerSupport) {
            showStatus("播放器不支持此设备", "重试");
        }
    }

    /**
     * 播放
     */
    public void play(String url) {
        // Uses source -1 and starts from 0.
        play(url, -1, 0);
    }

    public void play(String url, int seek) {
        // Uses source -1 and starts at seek milliseconds.
        play(url, -1, seek);
    }

    /**
     * 暂停/播放 列表播放中调用
     */
    public void onListVideoPause() {
        // A playing video is paused with controls shown. A buffering one is paused and stopped. In
        // any other state nothing happens.
        if (videoView.isPlaying()) {
            doPauseResume();
            show(defaultTimeout);
        } else if (status == STATUS_LOADING) {
            videoView.pause();
            videoView.stopPlayback();
        }
    }

    /**
     * set current MediaPlayer type
     */
    public VideoPlayer setMediaPlayerType(int type) {
        // Returns this for chaining with the other set* calls.
        if (videoView != null) {
            videoView.setMediaPlayerType(type);
        }
        return this;
    }

    /**
     * set current scale type
     */
    public void setScaleType(String scaleType) {
        // Each constant maps to an index for IjkVideoView.setAspectRatio, e.g. "16:9" to 4.
        // Unknown or null strings leave the ratio unchanged, since equals is called on the
        // constant.
        if (SCALE_TYPE_FIT_PARENT.equals(scaleType)) {
            videoView.setAspectRatio(0);
        } else if (SCALE_TYPE_FILL_PARENT.equals(scaleType)) {
            videoView.setAspectRatio(1);
        } else if (SCALE_TYPE_WRAP_CONTENT.equals(scaleType)) {
            videoView.setAspectRatio(2);
        } else if (SCALE_TYPE_FIT_XY.equals(scaleType)) {
            videoView.setAspectRatio(3);
        } else if (SCALE_TYPE_16_9.equals(scaleType)) {
            videoView.setAspectRatio(4);
        } else if (SCALE_TYPE_4_3.equals(scaleType)) {
            videoView.setAspectRatio(5);
        }
    }

    /**
     * 设置返回键动作
     *
     * @return 根据当前横竖屏状态确定onBackPress是否被拦截
     */
    public boolean onBackPressed() {
        // Only plain landscape is intercepted: the request for portrait leads to
        // onConfigurationChanged, which restores the normal layout. Reverse landscape and portrait
        // return false and let the activity handle back.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !isTeacherZoneVideoPlay) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    /**
     * 启动或继续播放
     *
     * @param url    视频路径
     * @param seek   跳转位置
     * @param source 算法
     */
    public void play(String url, int source, int seek) {
        // Stores url and source for later retries. Then it resets the layers, shows the loading
        // layer if allowed, and zeroes the seek bar before any start.
        this.url = url;
        this.algorithms = source;
        hideAll();
        id.id(R.id.app_video_loading).visibility(isShowLoading ? VISIBLE : GONE);
        seekBar.setProgress(0);
        // Registration follows isNetListener at each play, so setNetChangeListener takes effect on
        // the next call.
        if (!isNetListener) {//是否支持网络变化广播
            unregisterNetReceiver();
        } else {
            registerNetReceiver();
        }
        // Stops any previous playback before the renders are rebuilt and the new path is set.
        videoView.stopPlayback();
        if (playerSupport) {
            videoView.initRenders();
            videoView.setVideoPath(url, source);
            // The AppConstant flag is process-wide; clearing it shows the mobile-data notice at
            // most once until something sets it again.
            if (!BaseUtils.isWifi(activity) && AppConstant.VIDEO_USER_MOBILE_NET_WORK_PROMPT) {
                BaseUtils.showRefreshNewDataPopup(activity, "使用流量播放视频，请注意");
                AppConstant.VIDEO_USER_MOBILE_NET_WORK_PROMPT = false;
            }
            //wifi下、设置了允许非wifi播放视频的类型
            if (BaseUtils.isWifi(activity) || NetworkControllerPreferences.isVideoUseMobileNetWork(videoPlayType)) {
                seekTo(seek, true);
                videoView.start();
            } else {
                // Saved so the continue button or a later switch to Wi-Fi can resume at the
                // requested position.
                currentPosition = seek;
                statusChange(STATUS_MOBILE_NETWORK);
                if (onNetChangeListener != null) {
                    onNetChangeListener.onMobile();
                }
            }
        }
    }

    /**
     * 跳转到指定位置
     *
     * @param show 是否显示控制栏
     */
    public VideoPlayer seekTo(int position, boolean show) {
        // With show true, the controls appear and restart their defaultTimeout fade.
        videoView.seekTo(position);
        if (show) {
            show(defaultTimeout);
        }
        return this;
    }

    /**
     * 清空父布局，并显示父布局所在视图中指定id的控件
     */
    public void showView(int id) {
        // Removes every child of the parent, this player included, then makes the view with the
        // given id visible in the grandparent's tree. If either ancestor is missing, nothing
        // further happens.
        ViewGroup decorView = (ViewGroup) getParent();
        if (decorView != null) {
            decorView.removeAllViews();
            View parentView = (View) decorView.getParent();
            if (parentView != null) {
                View viewById = parentView.findViewById(id);
                if (viewById != null) {
                    viewById.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void stop() {
        // Only a playing video is stopped; paused or buffering playback is left as it is.
        if (videoView.isPlaying()){
            videoView.stopPlayback();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void openCache() {
        videoView.openCache();
    }

    /**
     * 退出播放
     */
    public void release() {
        // Releases the player and then seeks to 0.
        videoView.release(true);
        videoView.seekTo(0);
    }

    /**
     * 停止播放
     * 在列表中使用
     *
     */
    public void stopPlayVideo(){
        // Unlike stop(), this stops regardless of state and tolerates a missing videoView.
        if (videoView!=null)
            videoView.stopPlayback();
    }

    public void onPause() {
        // show(0) displays the controls and cancels any pending fade, so they stay visible while
        // paused.
        show(0);
        // status is left at STATUS_PLAYING, which lets onResume restart. Live streams do not save
        // a position.
        if (status == STATUS_PLAYING) {
            videoView.pause();
            if (!isLive) {
                currentPosition = videoView.getCurrentPosition();
            }
        }
    }

    public void onResume() {
        // Only a video that was playing at onPause is restarted. Live streams go back to 0, and
        // others return to the saved position when it is positive.
        if (status == STATUS_PLAYING) {
            if (isLive) {
                videoView.seekTo(0);
            } else {
                if (currentPosition > 0) {
                    videoView.seekTo(currentPosition);
                }
            }
            videoView.start();
        }
    }

    public void onDestroy() {
        // The receiver is unregistered and all queued fade, progress and seek messages are dropped
        // before playback stops.
        unregisterNetReceiver();
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
    }

    /**
     * 更新暂停/播放按钮的显示
     */
    private void updatePausePlay() {
        // Reads the player's live state rather than status, so the icon matches what the player is
        // actually doing.
        if (videoView.isPlaying()) {
            id.id(R.id.view_jky_player_center_play).image(R.drawable.icon_video_pause);
        } else {
            id.id(R.id.view_jky_player_center_play).image(R.drawable.icon_video_play);
        }
    }

    /**
     * 待观看分享收藏状态设置
     */
    public void setCollectStatus(boolean isSelect) {
        // Sets only the selected state of the collect button; its drawable decides how that looks.
        id.id(R.id.view_jky_player_collect_tv).select(isSelect);
    }

    //收藏、分享回调
    public void setPlayerDoneListener(PlayerDoneListener playerDoneListener) {
        this.playerDoneListener = playerDoneListener;
    }

    private void doPauseResume() {
        // A completed video restarts from 0. A playing one pauses. Anything else starts. status is
        // updated before the player call in each branch.
        if (status == STATUS_COMPLETED) {
            statusChange(STATUS_PLAYING);
            videoView.seekTo(0);
            videoView.start();
        } else if (videoView.isPlaying()) {
            statusChange(STATUS_PAUSE);
            videoView.pause();
        } else {
            statusChange(STATUS_PLAYING);
            videoView.start();
        }
        updatePausePlay();
    }

    /**
     * 手势结束
     */
    private void endGesture() {
        // Clearing the sentinels makes the next gesture read fresh volume and brightness values.
        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {
            // Removing any queued copy first means a single seek to the last target runs.
            handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
            handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
        }
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        // The fast-forward box stays up for 500 ms after the finger lifts, then the handler hides
        // it.
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
    }

    /**
     * Decides per gesture whether a swipe seeks, sets volume or sets brightness, and turns taps
     * into control toggles. It shares status, isPrepare and the sentinel fields with the outer
     * player.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set in onDown so the first onScroll of each gesture picks the gesture kind; toSeek and
         * volumeControl then stay fixed until the next down.
         */
        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;

        /**
         * 双击
         */
        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            // Double tap cycles the aspect ratio only once prepared, when not waiting on mobile
            // data, and when isReturnDoubleClick allows it.
            if (isPrepare && status != STATUS_MOBILE_NETWORK && isReturnDoubleClick) {
                videoView.toggleAspectRatio();
                return true;
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            firstTouch = true;
            return super.onDown(e);
        }

        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // In portrait, swipes are passed through unless gestures were enabled; in landscape
            // they are always handled.
            if (!isSupportGesture && portrait) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // x is the upward vertical travel (start Y minus current Y) and y is the leftward
            // horizontal travel. Both are measured from the gesture start, not from the previous
            // event.
            float mOldX = e1.getX();
            float x = e1.getY() - e2.getY();
            float y = mOldX - e2.getX();
            if (firstTouch) {
                // The direction is chosen from the first scroll step. A mostly horizontal step
                // seeks; otherwise a start in the right half of the screen (x above 540 on a 1080
                // px screen) controls volume and the left half controls brightness.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                volumeControl = mOldX > screenWidthPixels * 0.5f;
                firstTouch = false;
            }

            if (toSeek) {
                if (!isLive) {
                    // -y over the view width is positive for a rightward drag; dragging the full
                    // width to the right gives 1.0.
                    onProgressSlide(-y / videoView.getWidth());
                }
            } else {
                // Dragging up by half the view height gives 0.5; dragging down gives a negative
                // value.
                float percent = x / videoView.getHeight();
                if (volumeControl) {
                    onVolumeSlide(percent);
                } else {
                    onBrightnessSlide(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * 单击
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps toggle the controls only once prepared and not while the mobile-data tip is up.
            // The first tap of a double tap also arrives here, so a double tap toggles the
            // controls as well.
            if (isPrepare && status != STATUS_MOBILE_NETWORK) {
                if (isShowing) {
                    hide(false);
                } else {
                    show(defaultTimeout);
                }
                if (singleClickReturn != null) {
                    singleClickReturn.onSingleClick();
                }
                return true;
            }
            return false;
        }
    }


    /**
     * Milliseconds to clock text: 3725000 ms gives 3725 s, shown as 01:02:05; 125000 ms gives
     * 02:05. The hour field appears only when hours are non-zero.
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds) :
                String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 视频亮度控制（这个亮度是指手机屏幕亮度，不是视频本身亮度）
     */
    private void onBrightnessSlide(float percent) {
        // The base brightness is read only at the start of a gesture, so each later step applies
        // the total travel to that same base.
        if (brightness < 0) {
            brightness = activity.getWindow().getAttributes().screenBrightness;
            // A value of 0 or below means the window follows the system brightness; 0.5 is then
            // used as the starting point.
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // For example, base 0.5 with percent 0.3 gives 0.8; percent 0.7 would give 1.2, which is
        // clamped to 1.0. The lower clamp of 0.01 keeps the screen from going fully dark.
        attributes.screenBrightness = brightness + percent;
        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * 视频声音控制（这个声音是指手机声音，不是视频本身的声音）
     */
    private void onVolumeSlide(float percent) {
        if (volume == -1) {
            // Read once per gesture, then kept as the base for the rest of the swipe.
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0) volume = 0;
        }
        // Forced hide removes the controls even when isShowing is already false.
        hide(true);
        // For example, max 15 and base 6 with percent 0.5 gives 7 + 6 = 13. Percent -0.6 gives -9
        // + 6 = -3, which is clamped to 0.
        int lastVolume = (int) (percent * mMaxVolume) + volume;
        if (lastVolume > mMaxVolume) {
            lastVolume = mMaxVolume;
        } else if (lastVolume < 0) {
            lastVolume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
    }

    /**
     * 视频进度控制（快进/快退）
     */
    private void onProgressSlide(float percent) {
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        // A single swipe moves at most 100 s, and never more than the time left to the end. Backward
        // swipes are capped by the time already played instead. Example: position 30000, duration 60000 gives
        // deltaMax 30000; a swipe across half the width to the right (percent 0.5) gives delta
        // 15000, newPosition 45000 and the label "+15s".
        long deltaMax = percent < 0 ? Math.min(100 * 1000, position) : Math.min(100 * 1000, duration - position);
        long delta = (long) (deltaMax * percent);

        newPosition = delta + position;
        // Clamped to the video's end, and to 0 at the start.
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            // When the target would fall before 0, delta is rewritten to the full distance back to
            // 0. For example, position 4000 with percent -1.2 gives deltaMax 4000 and delta -4800,
            // which becomes newPosition 0 and delta -4000.
            newPosition = 0;
            delta = -position;
        }

        // Integer division truncates toward zero, so moves under one second show no box; delta
        // 15700 shows +15s.
        int showDelta = (int) delta / 1000;
        if (showDelta != 0) {
            id.id(R.id.app_video_fastForward_box).visible();
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            id.id(R.id.app_video_fastForward).text(text + "s");
            id.id(R.id.app_video_fastForward_target).text(generateTime(newPosition) + "/");
            id.id(R.id.app_video_fastForward_all).text(generateTime(duration));
        }
    }

    /**
     * Returns the position it displayed, or 0 without touching views while dragging.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        // 视频当前进度
        long position = videoView.getCurrentPosition();
        // 视频时长
        long duration = videoView.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // 更新进度条
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            // 更新进度条second progress（双进度条，缓冲时长）
            int percent = videoView.getBufferPercentage();
            // The buffer percentage, 0 to 100, is scaled by 10 to the seek bar's 0 to 1000 range.
            seekBar.setSecondaryProgress(percent * 10);
        }
        // Stored for the seek bar listener, which converts thumb positions with it.
        this.duration = duration;
        // 更新当前播放时间
        id.id(R.id.app_video_current_time).text(generateTime(position));
        // 更新总时长
        id.id(R.id.view_jky_player_left_end_time).text(generateTime(this.duration));
        return position;
    }

    /**
     * 格式化网速
     */
    private String getFormatSize(int size) {
        // For example, 500 gives "500Kb/s", 2048 gives "2KB/s", and 3145728 gives "3MB/s".
        // Negative values fall through to "0 Kb/s".
        long speed = size;
        if (speed >= 0 && speed < 1024) {
            return speed + "Kb/s";
        }
        if (speed >= 1024 && speed < 1024 * 1024) {
            return Long.toString(speed / 1024) + "KB/s";
        }
        if (speed >= 1024 * 1024 && speed < 1024 * 1024 * 1024) {
            return Long.toString(speed / (1024 * 1024)) + "MB/s";
        }
        return "0 Kb/s";
    }

    /**
     * 显示底部的进度条
     */
    private void show(int timeout) {
        // When all controls are hidden, this also clears isShowCenterControl, so the center
        // control stays off from then on.
        if (isHideControl) {//隐藏所有控制
            showBottomControl(false);
            setShowCenterControl(false);
            return;
        }
        // The controls appear only once prepared. A completed video keeps its done layer and only
        // sets isShowing.
        if (!isShowing && isPrepare) {
            if (status != STATUS_COMPLETED) {
                showBottomControl(isShowBottomControl);
                id.id(R.id.view_jky_player_center_control).visibility(isShowCenterControl ? VISIBLE : GONE);
            }
            isShowing = true;
        }
        // The icon, the progress tick and the fade timer are refreshed on every call, even if the
        // controls were already showing.
        updatePausePlay();
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
        handler.removeMessages(MESSAGE_FADE_OUT);
        // A timeout of 0 cancels any fade and schedules none, so the controls stay until hidden
        // explicitly.
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);
        }
    }

    /**
     * 隐藏进度条
     *
     * @param force 是否强制隐藏
     */
    public void hide(boolean force) {
        // Without force, a call when nothing is showing returns early. Removing the progress tick
        // stops the 30 ms refresh loop.
        if (!force && !isShowing) return;
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
        showBottomControl(false);
        id.id(R.id.view_jky_player_center_control).gone();
        isShowing = false;
    }

    /**
     * 隐藏所有的图层
     */
    public void hideAll() {
        // Hides every overlay and the controls but leaves isShowing as it was.
        id.id(R.id.app_video_loading).gone();
        id.id(R.id.view_jky_player_tip_control).gone();
        id.id(R.id.view_jky_player_done_control).gone();
        showBottomControl(false);
        id.id(R.id.view_jky_player_center_control).gone();
    }

    /**
     * 设置状态
     *
     * @param status STATUS_ERROR/STATUS_PAUSE/STATUS_COMPLETED/STATUS_PLAYING/STATUS_LOADING/STATUS_IDLE/STATUS_MOBILE_NETWORK
     */
    private void statusChange(int status) {
        // Stores the status first, then rebuilds the layers for it. Pause and idle only record the
        // status.
        this.status = status;
        // A live stream that completes only records the status, since none of the layer branches
        // below matches it.
        if (!isLive && status == STATUS_COMPLETED) {
            handler.removeMessages(MESSAGE_SHOW_PROGRESS);
            hideAll();
            // The preview type hides collect and share on the done layer; the ad type shows no
            // done layer at all.
            if (videoPlayType == VideoPlayType.动态发布视频预览) {
                id.id(R.id.view_jky_player_collect_layout).gone();
                id.id(R.id.view_jky_player_share_layout).gone();
            }
            if (videoPlayType != VideoPlayType.视频广告) {
                id.id(R.id.view_jky_player_done_control).visible();
            }
        } else if (status == STATUS_ERROR) {
            handler.removeMessages(MESSAGE_SHOW_PROGRESS);
            hideAll();
            // Error and mobile-data states both go through showStatus, which also clears
            // isPrepare.
            showStatus("视频加载失败", "点击重试");
        } else if (status == STATUS_LOADING) {
            hideAll();
            id.id(R.id.app_video_loading).visibility(isShowLoading ? VISIBLE : GONE);
        } else if (status == STATUS_PLAYING) {
            hideAll();
        } else if (status == STATUS_MOBILE_NETWORK) {
            hideAll();
            showStatus("你当前正在使用流量播放视频\n若继续播放将会消耗流量", "继续播放");
        }
    }

    /**
     * 显示提示图层
     */
    private void showStatus(String content, String buttonContent) {
        // The tip and done layers are mutually exclusive. Clearing isPrepare blocks taps and
        // show() while the tip is up.
        id.id(R.id.view_jky_player_done_control).gone();
        id.id(R.id.view_jky_player_tip_control).visible();
        id.id(R.id.view_jky_player_tip_text).text(content);
        id.id(R.id.view_jky_player_tv_continue).text(buttonContent);
        id.id(R.id.app_video_loading).gone();
        isPrepare = false;
    }

    /**
     * 底部显示控制
     *
     * @param isShow 是否显示
     */
    private void showBottomControl(boolean isShow) {
        // Live streams hide the time, total-time and seek bar children every call, leaving only
        // the rest of the bottom bar.
        id.id(R.id.app_video_bottom_box).visibility(isShow ? VISIBLE : GONE);
        if (isLive) {//直播视频隐藏底部控制
            id.id(R.id.app_video_current_time).gone();
            id.id(R.id.view_jky_player_left_end_time_layout).gone();
            id.id(R.id.app_video_seekBar).gone();
        }
    }

    /**
     * 获取屏幕方向
     */
    private int getScreenOrientation() {
        // Combines display rotation with the current width and height to tell the device's natural
        // orientation. A portrait-natural phone at ROTATION_90 with width above height gives
        // LANDSCAPE; a landscape-natural tablet at ROTATION_0 with width above height takes the
        // else branch and also gives LANDSCAPE.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    /**
     * 将播放器移到Activity内容视图中铺满显示
     */
    public void enterFullScreen() {
        // Returns at once if already in full screen.
        if (mCurrentMode == MODE_FULL_SCREEN) {
            return;
        }
        ViewGroup oldGroup = (ViewGroup) getParent();
        if (oldGroup != null) {
            // Removes every child of the old parent, not just this view.
            oldGroup.removeAllViews();
        }
        // The view is added to the activity's content frame at full size, over the existing
        // content.
        ViewGroup newContent = (ViewGroup) WindowsUtils.scanForActivity(activity).findViewById(Window.ID_ANDROID_CONTENT);
        newContent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mCurrentMode = MODE_FULL_SCREEN;
    }

    public void exitFullScreen() {
        if (mCurrentMode == MODE_NORMAL) {
            return;
        }
        // Restores the action bar and navigation keys, with a light status bar on API 23 and
        // above, before taking this view out of the content frame.
        WindowsUtils.showActionBar(activity);
        int uiVisibility = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            uiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        WindowsUtils.showNavKey(activity, uiVisibility);
        ViewGroup newContent = (ViewGroup) WindowsUtils.scanForActivity(activity).findViewById(Window.ID_ANDROID_CONTENT);
        newContent.removeView(this);
        mCurrentMode = MODE_NORMAL;
    }

    /**
     * 切换全屏/非全屏
     */
    public void toggleFullScreen() {
        // Portrait videos toggle window full screen in place. Other videos request the opposite
        // orientation and leave the layout change to onConfigurationChanged. Reverse landscape
        // takes the last branch and requests landscape.
        if (isPortraitVideo) {
            isPortraitFullVideo = !isPortraitFullVideo;
            setFullScreen(isPortraitFullVideo);
            if (portraitFull != null) {
                portraitFull.videoFull(isPortraitFullVideo);
            }
        } else if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (portraitFull != null) {
                portraitFull.videoFull(false);
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (portraitFull != null) {
                portraitFull.videoFull(true);
            }
        }
    }

    private void doOnConfigurationChanged(final boolean portrait) {
        // Posted to the handler, so the layout change runs after the configuration callback has
        // returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Leaving portrait turns on full-screen window flags; returning to portrait clears
                // them.
                setFullScreen(!portrait);
                if (portrait) {
                    if (exitFullScreenListener != null)
                        exitFullScreenListener.exit();
                    if (isScrollPlay) {
                        exitFullScreen();
                    } else {
                        // Without setPlayerWH, a 1080 px wide screen gives 1080 x 607, since 1080
                        // * 9 / 16 truncates 607.5.
                        int width = WindowsUtils.getMobileWidth(activity);
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        if (layoutParams != null) {
                            if (initWidth == 0) {
                                layoutParams.width = width;
                            } else {
                                layoutParams.width = initWidth;
                            }
                            if (initHeight == 0) {
                                layoutParams.height = width * 9 / 16;
                            } else {
                                layoutParams.height = initHeight;
                            }
                            setLayoutParams(layoutParams);
                        }
                        requestLayout();
                    }
                } else {
                    if (exitFullScreenListener != null)
                        exitFullScreenListener.enter();
                    if (isScrollPlay) {
                        enterFullScreen();
                    } else {
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        // In landscape, the layout params take the window width and the device
                        // height.
                        layoutParams.width = WindowsUtils.getWindowWidth(activity);
                        layoutParams.height = WindowsUtils.getMobileHeight(activity);
                        setLayoutParams(layoutParams);
                        requestLayout();
                    }
                }
                // Runs after either branch so the full-screen button and time layout match the new
                // orientation.
                updateFullScreenButton();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // portrait is updated even in teacher zone mode, where the layout itself is not changed.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (videoView != null && !isTeacherZoneVideoPlay) {
            doOnConfigurationChanged(portrait);
        }
    }

    private void updateFullScreenButton() {
        // Both branches show the time layout and the same icon; only the non-landscape branch
        // reapplies isCanFullScreen to the button.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            id.id(R.id.view_jky_player_left_end_time_layout).visible();
            id.id(R.id.view_jky_player_fullscreen).image(R.drawable.icon_player_scale);
        } else {
            id.id(R.id.view_jky_player_left_end_time_layout).visible();
            id.id(R.id.view_jky_player_fullscreen).image(R.drawable.icon_player_scale);
            id.id(R.id.view_jky_player_fullscreen).visibility(isCanFullScreen ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 查找并设置播放器布局中控件的辅助类
     */
    class Query {
        /**
         * Holds the view from the most recent id() call, and each setter acts on that view. Calls
         * must therefore pair id() with its setters without another id() in between.
         */
        private View view;

        public Query() {
        }

        /**
         * Looks up the id under contentView only; an unknown id leaves view null, and the setters
         * then do nothing.
         */
        public Query id(int id) {
            view = contentView.findViewById(id);
            return this;
        }

        public Query image(int resId) {
            // Non-ImageView targets are ignored.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
            return this;
        }

        public Query visible() {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public Query invisible() {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            return this;
        }

        public Query gone() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return this;
        }

        public Query clicked(OnClickListener handler) {
            if (view != null) {
                view.setOnClickListener(handler);
            }
            return this;
        }

        public Query text(CharSequence text) {
            // Non-TextView targets are ignored.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public Query alpha(float alpha) {
            if (view != null) {
                view.setAlpha(alpha);
            }
            return this;
        }

        public Query visibility(int visibility) {
            if (view != null) {
                view.setVisibility(visibility);
            }
            return this;
        }

        public Query select(boolean select) {
            if (view != null) {
                view.setSelected(select);
            }
            return this;
        }
    }

    /**
     * 视频播放出错回调
     */
    private OnErrorListener onErrorListener;

    /**
     * Called after statusChange(STATUS_ERROR) has already shown the retry tip.
     */
    public VideoPlayer onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /**
     * 视频播放完成回调
     */
    private OnComplete oncomplete;

    /**
     * Called on completion, after the done layer is shown; not called in teacher zone mode.
     */
    public VideoPlayer onComplete(OnComplete oncomplete) {
        this.oncomplete = oncomplete;
        return this;
    }

    public interface OnComplete {
        void onComplete();
    }

    //视频网络发生变化 netReceiver
    private NetChangeReceiver netChangeReceiver;
    //网络变化回调
    private OnNetChangeListener onNetChangeListener;
    //视频准备完成回调
    private OnPreparedListener onPreparedListener;
    //收藏、分享回调
    private PlayerDoneListener playerDoneListener;
    // 正在播放的位置
    private int currentPosition;
    //全屏、半屏切换回调
    private ExitFullScreenListener exitFullScreenListener;
    //视频开始播放回调
    private StartPlayingListener playingListener;
    //单击事件回调
    private SingleClickReturn singleClickReturn;

    //视频网络发生变化logic
    public class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the value returned by NetUtils.getNetworkType, using the values 1 to 4
            // as written.
            int netMobile = NetUtils.getNetworkType(activity);
            // Type 3 resumes playback held for mobile data: a prepared video that is not playing
            // is restarted by doPauseResume, otherwise play reloads from currentPosition.
            if (netMobile == 3) {//切换网络成功
                if (status == STATUS_MOBILE_NETWORK) {
                    if (isPrepare) {
                        //wifi切换成功是暂停的视频
                        if (!videoView.isPlaying()) {
                            doPauseResume();
                        }
                    } else {
                        play(url, algorithms, currentPosition);
                    }
                }
                if (onNetChangeListener != null) {
                    onNetChangeListener.onWifi();
                }
            } else if (netMobile == 2 || netMobile == 4) {
                //如果视频正在播放和暂停，那么就弹窗，status的值为播放和暂停
                if ((status == STATUS_PLAYING || status == STATUS_PAUSE)
                        //如果有设置视频切换时不在弹窗询问，就不会弹窗,直接继续播放
                        && !NetworkControllerPreferences.isVideoUseMobileNetWork(videoPlayType)) {
                    // A playing or paused video without mobile-data permission is paused, and its
                    // position is saved for the continue button.
                    if (videoView.isPlaying()) {
                        doPauseResume();
                    }
                    currentPosition = videoView.getCurrentPosition();
                    // The tip is shown at once, then shown again with the size once the HEAD
                    // request returns.
                    statusChange(STATUS_MOBILE_NETWORK);
                    getMediaSize(url, new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) {
                            showStatus("你当前正在使用流量播放视频\n若继续播放将会消耗流量" + BaseUtils.decimalPoint((long) integer) + "M", "继续播放");
                            // Setting isPrepare again after showStatus lets taps and double taps
                            // work while the tip is up.
                            isPrepare = true;
                        }
                    });
                }
                if (onNetChangeListener != null) {
                    onNetChangeListener.onMobile();
                }
            } else if (netMobile == 1) {
                // Type 1 pauses through onPause, which keeps the position for onResume.
                onPause();
                if (onNetChangeListener != null) {
                    onNetChangeListener.onDisConnect();
                }
            } else {
                // Any other type only informs the listener.
                if (onNetChangeListener != null) {
                    onNetChangeListener.onNoAvailable();
                }
            }
        }
    }

    /**
     * 注册网络变化广播
     */
    private void registerNetReceiver() {
        // The null check makes repeated play calls register the receiver once.
        if (netChangeReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netChangeReceiver = new NetChangeReceiver();
            activity.registerReceiver(netChangeReceiver, filter);
        }
    }

    /**
     * 取消注册
     */
    private void unregisterNetReceiver() {
        // Setting the field to null lets a later play register again.
        if (netChangeReceiver != null) {
            activity.unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }

    /**
     * 获取视频大小
     *
     * @param videoUrl     视频url
     * @param acceptOnNext 接收视频大小(B)的回调
     */
    private void getMediaSize(String videoUrl, Consumer<Integer> acceptOnNext) {
        // Emits the Content-Length of a HEAD request in bytes; getContentLength returns -1 when
        // the server sends no length.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Integer> e) throws Throwable {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(videoUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    // HEAD fetches headers only, so the size is known without downloading the
                    // video.
                    conn.setRequestMethod("HEAD");
                    conn.connect();
                    int size = conn.getContentLength();
                    e.onNext(size);
                    e.onComplete();
                } catch (IOException ex) {
                    e.onError(ex);
                } finally {
                    // The connection is closed on both success and failure.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).compose(RxSchedulers.io_main()).subscribe(acceptOnNext, new Consumer<Throwable>() {
            // Failures reach this empty consumer, so the earlier mobile-data tip stays without a
            // size.
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * 视频网络发生变化
     */
    public interface OnNetChangeListener {
        /**
         * Called after the held-playback check for network type 3.
         */
        void onWifi();

        /**
         * Called from play when playback is held, and from the receiver for types 2 and 4.
         */
        void onMobile();

        /**
         * Called for network type 1 after onPause.
         */
        void onDisConnect();

        /**
         * Called for any network type other than 1 to 4.
         */
        void onNoAvailable();
    }

    /**
     * set network change listener
     *
     * @param onNetChangeListener listener
     * @return this
     */
    public VideoPlayer setOnNetChangeListener(OnNetChangeListener onNetChangeListener) {
        this.onNetChangeListener = onNetChangeListener;
        return this;
    }

    /**
     * 是否监听网络变化
     */
    public VideoPlayer setNetChangeListener(boolean netListener) {
        // Takes effect at the next play call, which registers or unregisters the receiver.
        this.isNetListener = netListener;
        return this;
    }

    /**
     * 准备完成回调
     */
    public VideoPlayer onPrepared(OnPreparedListener onPreparedListener) {
        // Called from onPrepared after isPrepare is set; the controls are hidden 500 ms later.
        this.onPreparedListener = onPreparedListener;
        return this;
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    private OnInfoListener onInfoListener;

    /**
     * Receives every player info event after the status has been updated for it.
     */
    public VideoPlayer onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    /**
     * 播放完成界面收藏、分享回调
     */
    public interface PlayerDoneListener {
        void onCollect();

        void onShare();
    }

    public VideoPlayer setPlayingListener(StartPlayingListener playingListener) {
        this.playingListener = playingListener;
        return this;
    }
    /**
     * 视频开始播放回调
     */
    public interface StartPlayingListener {
        void onStartPlaying();
    }

    /**
     * 横竖屏切换时回调
     */
    public interface ExitFullScreenListener {
        void exit();

        void enter();
    }

    public void setExitFullScreenListener(ExitFullScreenListener exitFullScreenListener) {
        this.exitFullScreenListener = exitFullScreenListener;
    }

    /***
     * 是否隐藏所有控制器
     */
    public VideoPlayer setHideControl(boolean hideControl) {
        // Read by show(), which then hides the bottom bar and also turns off the center control.
        isHideControl = hideControl;
        return this;
    }

    /***
     * 是否显示中间播放/暂停按钮，默认显示
     */
    public VideoPlayer setShowCenterControl(boolean showCenterControl) {
        // Read the next time show() makes the controls visible.
        isShowCenterControl = showCenterControl;
        return this;
    }

    public VideoPlayer setShowBottomControl(boolean showBottomControl) {
        // Read the next time show() makes the controls visible.
        isShowBottomControl = showBottomControl;
        return this;
    }

    public VideoPlayer setShowBackBtn(boolean showBackBtn) {
        isShowBackBtn = showBackBtn;
        return this;
    }

    public VideoPlayer setSupportGesture(boolean supportGesture) {
        isSupportGesture = supportGesture;
        return this;
    }

    public boolean isPlaying() {
        // False before a view exists or while paused, buffering, held or completed.
        return videoView != null && videoView.isPlaying();
    }

    public boolean isBufferingPlaying() {
        // True only while status is STATUS_LOADING, which is set by buffering start events.
        return status == VideoPlayer.STATUS_LOADING;
    }

    /**
     * 当前播放位置，直播时为-1
     */
    public int getCurrentPosition() {
        // Also overwrites the cached currentPosition, which onResume and the continue button later
        // use.
        if (!isLive) {
            currentPosition = videoView.getCurrentPosition();
        } else {
            currentPosition = -1;
        }
        return currentPosition;
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public VideoPlayer setCanFullScreen(boolean isShow) {
        isCanFullScreen = isShow;
        // Applies the visibility immediately rather than at the next updateFullScreenButton.
        id.id(R.id.view_jky_player_fullscreen).visibility(isCanFullScreen ? VISIBLE : INVISIBLE);
        return this;
    }

    public VideoPlayer setLive(boolean live) {
        // Read by seek, progress and completion handling; it does not hide the bottom controls
        // until showBottomControl runs again.
        isLive = live;
        return this;
    }

    public void setTeacherZoneVideoPlay(boolean teacherZoneVideoPlay) {
        isTeacherZoneVideoPlay = teacherZoneVideoPlay;
        // Locks the activity to landscape with a full-screen window, and disables the full-screen
        // button before updateFullScreenButton runs.
        if (teacherZoneVideoPlay) {
            isCanFullScreen = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
        }
        updateFullScreenButton();
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public VideoPlayer setScrollPlay(boolean scrollPlay) {
        isScrollPlay = scrollPlay;
        return this;
    }

    public void setSingleClickReturn(SingleClickReturn singleClickReturn) {
        this.singleClickReturn = singleClickReturn;
    }

    public int getVideoStatus() {
        // Returns IjkVideoView's own state value, not this class's status field.
        return videoView.getCurrentState();
    }

    public VideoPlayer setVideoPlayType(VideoPlayType videoPlayType) {
        this.videoPlayType = videoPlayType;
        // For the ad type, a click on the video calls singleClickReturn, which must be set before
        // the first click.
        if (videoPlayType == VideoPlayType.视频广告) {
            videoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    singleClickReturn.onSingleClick();
                }
            });
        }
        return this;
    }

    public VideoPlayer setReturnDoubleClick(boolean returnDoubleClick) {
        this.isReturnDoubleClick = returnDoubleClick;
        return this;
    }

    public void setPlayerWH(int initWidth, int initHeight) {
        // Used only when returning to portrait in resize mode; 0 for either value falls back to
        // the screen-based size.
        this.initWidth = initWidth;
        this.initHeight = initHeight;
    }

    public void onPlayBtnClick() {
        // Same path as the center play button: toggle, show controls with the fade timer, then
        // notify playingListener.
        doPauseResume();
        show(defaultTimeout);
        if (playingListener != null) {
            playingListener.onStartPlaying();
        }
    }

    //视频单击回调
    public interface SingleClickReturn {
        void onSingleClick();
    }

    //横竖播放标识
    public interface PortraitFull {
        void videoFull(boolean isFull);
    }

    /**
     * 设置窗口是否全屏显示
     */
    private void setFullScreen(boolean fullScreen) {
        // Shows or hides the support action bar, then sets the window flags. Entering full screen
        // adds FLAG_FULLSCREEN, layout without limits and immersive hidden navigation.
        if (activity != null) {
            if (activity instanceof AppCompatActivity) {
                ActionBar supportActionBar = activity.getSupportActionBar();
                if (supportActionBar != null) {
                    if (fullScreen) {
                        supportActionBar.hide();
                    } else {
                        supportActionBar.show();
                    }
                }
            }
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (fullScreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else {
                // Clearing resets system UI visibility to 0, plus a light status bar on API 23 and
                // above, which drops the immersive flags set above.
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                int uiVisibility = 0;
                if (Build.VERSION.SDK_INT >= 23) {
                    uiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                activity.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
            }
        }

    }

}
