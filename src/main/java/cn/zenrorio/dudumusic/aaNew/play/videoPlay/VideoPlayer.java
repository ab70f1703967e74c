/*
 * Embeds an IjkVideoView in a RelativeLayout that draws its own overlays: loading, tip, completion
 * and playback controls. These overlays are driven by player callbacks, a main-looper Handler,
 * touch gestures and a connectivity broadcast receiver. Playback starts in play(), which resets
 * the overlays, registers the network receiver when enabled, restarts the IjkVideoView and seeks
 * to the start position. Player callbacks then move the shared status field through statusChange,
 * which picks the overlay that stays visible. The Handler refreshes the seek bar while controls
 * are shown and hides them after a timeout. The host Activity is expected to forward onPause,
 * onResume, onDestroy and onBackPressed.
 */
package cn.zenrorio.dudumusic.aaNew.play.videoPlay;

import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayType;
import android.app.Activity;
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.constant.AppConstant;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.play.videoPlay.medioPlay.IjkVideoView;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.NetworkControllerPreferences;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.NetUtils;
import cn.zenrorio.dudumusic.aaNew.utils.WindowsUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放器
 */
@SuppressWarnings("all")
public class VideoPlayer extends RelativeLayout {
	/**
	 * Values accepted by setScaleType, which compares against these same literals and turns each
	 * one into an aspect-ratio index for IjkVideoView.
	 */
	public static final String SCALE_TYPE_16_9 = "16:9";
	public static final String SCALE_TYPE_4_3 = "4:3";
	public static final String SCALE_TYPE_FILL_PARENT = "fillParent";
	public static final String SCALE_TYPE_FIT_PARENT = "fitParent";
	public static final String SCALE_TYPE_FIT_XY = "fitXY";
	public static final String SCALE_TYPE_WRAP_CONTENT = "wrapContent";

	/**
	 * Values of mCurrentMode; enterFullScreen and exitFullScreen check it so that a second call in
	 * the same mode returns before reparenting.
	 */
	private static final int MODE_NORMAL = 10;//普通模式
	private static final int MODE_FULL_SCREEN = 11;//全屏模式

	private Activity activity;
	private View contentView;
	private IjkVideoView videoView;
	private SeekBar seekBar;
	private VideoPlayType videoPlayType;//播放类型
	
	/**
	 * Shared cursor over contentView: every id() call retargets it, so each chain must begin with
	 * id() or it acts on whatever view the previous chain left selected.
	 */
	private Query query;
	/**
	 * Set only when the native ijk libraries load in initView; while false, play() updates the
	 * overlays but never touches the player.
	 */
	private boolean playerSupport;//播放器是否可用
	private boolean isDragging;
	private boolean isShowing;
	private String url;
	/**
	 * The one- and two-argument play overloads pass -1; the value is stored with url so that
	 * retry, replay, restart and the network receiver reuse it.
	 */
	private int algorithms = -1;//视频格式
	/**
	 * Read once in the constructor; onScroll compares the touch-down x against half of it to
	 * choose volume (right half) or brightness (left half), even after a rotation.
	 */
	private int screenWidthPixels;
	/**
	 * Position in ms reused by onResume and by the continue button; it is refreshed in onPause,
	 * getCurrentPosition and the mobile-network branch of NetChangeReceiver.
	 */
	private int currentPosition;
	
	
	//播放状态
	private static int STATUS_ERROR =-1;//播放错误
	private static int STATUS_IDLE = 0;//播放未开始
	private static int STATUS_LOADING = 1;//播放准备中
	private static int STATUS_PLAYING = 2;//正在播放
	private static int STATUS_PAUSE = 3;//暂停播放
	private static int STATUS_COMPLETED = 4;//播放完成
	private static int STATUS_MOBILE_NETWORK = 5;//移动网络提示
	private int status =STATUS_IDLE;
	
	/**
	 * 0 means unset: the portrait branch of doOnConfigurationChanged then uses the window width
	 * and a 16:9 height, e.g. width 1080 gives height 1080*9/16 = 607.
	 */
	private int initWidth = 0;
	private int initHeight = 0;
	private boolean isLive = false;//是否是直播
	private boolean isHideControl = false;//隐藏播放控制
	private boolean isShowCenterControl = true;//显示中间控制按钮
	private boolean isShowBottomControl = true;//显示底部栏
	private boolean isSupportGesture = false;//是否支持触摸手势
	private boolean portrait;//是否处于竖屏状态
	private boolean isCanFullScreen = true;//是否可以全屏显示
	/**
	 * Becomes true in onPrepared and false in showStatus; while false, show() does not reveal
	 * controls and single and double taps are ignored.
	 */
	private boolean isPrepare = false;//是否准备完毕
	private boolean isNetListener = true;//是否监听网络
	private boolean isTeacherZoneVideoPlay=false;//是否是老师专区进来的视频,不用处理全屏
	private boolean isShowLoading = true;
	private boolean isScrollPlay = false;
	private boolean isShowBackBtn = false;
    private boolean isReturnDoubleClick = true;//播放界面是否支持双击切换画面比例
    private boolean isPortraitVideo = false;
    private boolean isPortraitFullVideo = false;
    /**
     * Tracks whether enterFullScreen has moved this view under the activity content root.
     */
    private int mCurrentMode = MODE_NORMAL;
	private NetChangeReceiver netChangeReceiver;
	
	/**
	 * Milliseconds after which show() posts MESSAGE_FADE_OUT to hide the controls.
	 */
	private int defaultTimeout = 2000;
 
	public interface OnErrorListener{
		void onError(int what, int extra);
	}

	public interface OnInfoListener{
		void onInfo(int what, int extra);
	}

	public interface OnComplete{
		void onComplete();
	}

	public interface OnPreparedListener{
		void onPrepared();
	}
	
	private  OnNetChangeListener onNetChangeListener;
	public interface OnNetChangeListener{
		void onWifi(); //网络连接上wifi
		void onDisConnect();//网络断开
		void onNoAvailable();//无网络
		void onMobile();//有网络
	}

    private StartPlayingListener playingListener;
	public interface StartPlayingListener {
		void onStartPlaying();
	}
	
	private OnErrorListener onErrorListener;
	private OnComplete oncomplete;
	private OnInfoListener onInfoListener;
	private OnPreparedListener onPreparedListener;
	private SingleClickReturn singleClickReturn;
	private PlayerDoneListener playerDoneListener;
	private ExitFullScreenListener exitFullScreenListener;
	private PortraitFull portraitFull;
	
	
	public VideoPlayer(Context context) {
		this(context, null);
	}
	
	public VideoPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The Context is cast to Activity, so creating this view with any other Context throws
	 * ClassCastException; query must be built before initView because initView uses it throughout.
	 */
	public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		activity = (Activity)context;
        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
		query = new Query();
		initView();
	}
	
	private void initView(){
		try {
			// Native loading can throw an Error rather than an Exception, hence the Throwable
			// catch; if it fails, playerSupport stays false and the tip overlay is shown at the
			// end of initView.
			IjkMediaPlayer.loadLibrariesOnce(null);
			IjkMediaPlayer.native_profileBegin("libijkplayer.so");
			playerSupport = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		// With this view passed as root, the layout is attached to it and inflate returns the
		// root, so Query searches this view's own children.
		contentView = inflater.inflate(R.layout.view_video_player, this);
		videoView = (IjkVideoView)contentView.findViewById(R.id.video_view);
		//播放完成监听
		videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
                // In teacher-zone mode completion seeks back to 0 without showing controls; it
                // skips STATUS_COMPLETED, so the done overlay and the oncomplete callback are not
                // used.
                if (isTeacherZoneVideoPlay){
                    seekTo(0,false);
                }else{
                    statusChange(STATUS_COMPLETED);
                    if (oncomplete!=null) {
                        oncomplete.onComplete();
                    }
                }
			}
		});
		//播放出错
		videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				Log.i("MEDIA_INFO", "setOnErrorListener: "+what);
				// STATUS_ERROR shows the retry tip; its button (tv_continue) replays url from
				// currentPosition.
				statusChange(STATUS_ERROR);
				if (onErrorListener!=null) {
					onErrorListener.onError(what, extra);
				}
				return true;
			}
		});

		if (videoPlayType==VideoPlayType.视频广告) {
			videoView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					singleClickReturn.onSingleClick();
				}
			});
		}
		
		//播放信息
		videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				Log.i("MEDIA_INFO", "onInfo: "+what);
				// Rendering start and buffering end move to STATUS_PLAYING and buffering start
				// moves to STATUS_LOADING; buffering events are skipped while the mobile-network
				// tip is up, so they cannot replace it.
				switch (what) {
				case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
					statusChange(STATUS_PLAYING);
					break;
				case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
					if (status!=STATUS_MOBILE_NETWORK) {
						Log.i("MEDIA_INFO", "onInfo: "+extra);
						statusChange(STATUS_LOADING);
						if (status == STATUS_LOADING) {
							// The loading label shows extra formatted by getFormatSize; for
							// example, extra 2048 is divided once by 1024 and shows 缓冲中... 2KB/s.
							query.id(R.id.app_video_loading).text("缓冲中... "+getFormatSize(extra));
						}
					}
					break;
				case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
					if (status!=STATUS_MOBILE_NETWORK) {
						statusChange(STATUS_PLAYING);
					}
					break;
				case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH://显示 下载速度
					// Bandwidth updates only refresh the label while loading, so they do not
					// disturb a playing or paused screen.
					if (status == STATUS_LOADING) {
						query.id(R.id.app_video_loading).text("缓冲中... "+getFormatSize(extra));
					}
					break;
				default:
					break;
				}
				
				if (onInfoListener!=null) {
					onInfoListener.onInfo(what, extra);
				}
				return false;
			}
		});
		
		
		
		//准备完成
		videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
            public void onPrepared(IMediaPlayer mp) {
				// isPrepare enables show() and the tap gestures. The delayed hide(false) only
				// clears controls that were shown within those 500 ms, because hide(false) does
				// nothing when isShowing is false.
				isPrepare = true;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						hide(false);
					}
				}, 500);
				if (onPreparedListener!=null) {
					onPreparedListener.onPrepared();
				}
			}
		});
		
		
		seekBar = (SeekBar)contentView.findViewById(R.id.app_video_seekBar);
		// Progress is a per-mille fraction of duration: setProgress writes 1000*position/duration,
		// and the seek listener maps it back. For example, progress 250 on a 120000 ms video seeks
		// to 30000 ms.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(mSeekListener);
		
		query.id(R.id.view_jky_player_fullscreen).clicked(onClickListener);
		// INVISIBLE rather than GONE keeps the button's space in the bottom bar when full screen
		// is disabled.
		query.id(R.id.view_jky_player_fullscreen).visibility(isCanFullScreen?View.VISIBLE:View.INVISIBLE);
		
		query.id(R.id.view_jky_player_back).gone();
		query.id(R.id.view_jky_player_back).clicked(onClickListener);
		query.id(R.id.view_jky_player_center_play).clicked(onClickListener);
		query.id(R.id.view_jky_player_replay_tv).clicked(onClickListener);
		query.id(R.id.view_jky_player_collect_tv).clicked(onClickListener);
		query.id(R.id.view_jky_player_share_tv).clicked(onClickListener);
		query.id(R.id.view_jky_player_tv_continue).clicked(onClickListener);
		
		// If no audio service is returned, mMaxVolume stays 0.
		audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
	
		// The detector sees every touch first. When it does not consume the event, ACTION_UP runs
		// endGesture, which applies a pending swipe seek and resets the volume and brightness
		// baselines.
		GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
		View touch = contentView.findViewById(R.id.app_video_box);
		// Being clickable makes the box claim the down event when the listener returns false, so
		// later move and up events still reach it.
		touch.setClickable(true);
		touch.setOnTouchListener(new OnTouchListener() {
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
				return false;
			}
		});
		
		portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		
		// All overlays start hidden; the unsupported-device tip is then shown on top if the native
		// libraries failed to load.
		hideAll();//一开始,设置所有控件都不显示
		if (!playerSupport) {//不支持播放器显示
			showStatus("播放器不支持此设备", "重试");
		}	
	}
	
	/**
	 * 播放/暂停
	 */
	private void doPauseResume(){
		// After completion the video restarts from 0; otherwise the branch follows the
		// IjkVideoView playing flag. Status is set before the player call, and updatePausePlay
		// then reads isPlaying to pick the icon.
		if (status == STATUS_COMPLETED) {
			statusChange(STATUS_PLAYING);
			videoView.seekTo(0);
			videoView.start();
		} else if (videoView.isPlaying()){
			statusChange(STATUS_PAUSE);
			videoView.pause();
		} else {
			statusChange(STATUS_PLAYING);
			videoView.start();
		}
		updatePausePlay();
	}

    /**
     * Does the same thing as tapping the center play button, for callers outside the view.
     */
    public void onPlayBtnClick() {
        doPauseResume();
        show(defaultTimeout);
        if (playingListener!=null) {
            playingListener.onStartPlaying();
        }
    }
	
	/**
	 * 更新 暂停/播放 按钮
	 */
	private void updatePausePlay(){
		if (videoView.isPlaying()) {
			query.id(R.id.view_jky_player_center_play).image(R.drawable.icon_video_pause);
		} else {
			query.id(R.id.view_jky_player_center_play).image(R.drawable.icon_video_play);
		}
	}
	
	/**
	 * 按返回键/切换横竖屏时调用该方法
	 */
	private void updateFullScreenButton(){
		// Both orientations show the end-time layout and the same icon; only outside landscape is
		// the fullscreen button's visibility re-synced with isCanFullScreen.
		boolean isLandscape = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		if (isLandscape) {
			query.id(R.id.view_jky_player_left_end_time_layout).visible();
			query.id(R.id.view_jky_player_fullscreen).image(R.drawable.icon_player_scale);
		} else {
			query.id(R.id.view_jky_player_left_end_time_layout).visible();
			query.id(R.id.view_jky_player_fullscreen).image(R.drawable.icon_player_scale);
			query.id(R.id.view_jky_player_fullscreen).visibility(isCanFullScreen?View.VISIBLE:View.INVISIBLE);
		}
	}

	/**
	 * 显示控制条，自动隐藏
	 * @param timeout
	 */
	private void show(int timeout) {
		// With isHideControl set, both bars stay hidden and isShowCenterControl is cleared, so it
		// remains false even if isHideControl is later turned off.
		if (isHideControl) {//隐藏播放控制
			showBottomControl(false);
			setShowCenterControl(false);
			return;
		}
		// Controls appear only once the video is prepared and not already shown. After completion
		// the done overlay stays and the bars remain hidden, but isShowing still becomes true.
		if (!isShowing && isPrepare) {
			if (status != STATUS_COMPLETED) {
				showBottomControl(isShowBottomControl);
				query.id(R.id.view_jky_player_center_control).visibility(isShowCenterControl?View.VISIBLE:View.GONE);
			}
			isShowing = true;
		}
		updatePausePlay();
		// Starts the progress loop at once and replaces any pending fade-out; a timeout of 0
		// schedules none, which keeps the controls up until something calls hide.
		handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
		handler.removeMessages(MESSAGE_FADE_OUT);
		if (timeout != 0) {
			handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);
		}
	}
	
	private void showBottomControl(boolean isShowBottomControl){
		query.id(R.id.app_video_bottom_box).visibility(isShowBottomControl?View.VISIBLE:View.GONE);
		// In live mode the time labels and seek bar are hidden even when the bottom bar is shown.
		if (isLive) {//直播则全部隐藏
			query.id(R.id.app_video_current_time).gone();
			query.id(R.id.view_jky_player_left_end_time_layout).gone();
			query.id(R.id.app_video_seekBar).gone();
		}
	}
	
	/**
	 * 手势结束
	 */
	private void endGesture() {
		// -1 marks the baselines as unset, so the next swipe re-reads the current volume and
		// brightness. A seek chosen by onProgressSlide is applied once, on release.
		volume = -1;
		brightness = -1f;
		if (newPosition >= 0) {
			handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
			handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
		}
		handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
		// The fast-forward box stays up for 500 ms after the finger lifts, and then the Handler
		// hides it.
		handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
	}
	
	/**
	 * 更新播放状态
	 * @param status
	 */
	private void statusChange(int status){
        // Each branch calls hideAll first, so one overlay at most remains. STATUS_PAUSE, and
        // STATUS_COMPLETED in live mode, only record the status.
        this.status = status;
		if (!isLive && status == STATUS_COMPLETED) {
			// The progress loop is stopped so it cannot keep rewriting the seek bar and time
			// labels under the done or error overlay.
			handler.removeMessages(MESSAGE_SHOW_PROGRESS);
			hideAll();
            if (videoPlayType==VideoPlayType.动态发布视频预览){
                query.id(R.id.view_jky_player_collect_layout).gone();
                query.id(R.id.view_jky_player_share_layout).gone();
            }
			// Every play type except 视频广告 gets the done overlay with replay, and with collect and
			// share unless it is 动态发布视频预览.
			if (videoPlayType != VideoPlayType.视频广告) {
				query.id(R.id.view_jky_player_done_control).visible();
			}
		} else if (status == STATUS_ERROR) {
			handler.removeMessages(MESSAGE_SHOW_PROGRESS);
			hideAll();
			showStatus("视频加载失败", "点击重试");
		} else if (status == STATUS_LOADING) {
			hideAll();
			query.id(R.id.app_video_loading).visibility(isShowLoading?View.VISIBLE:View.GONE);
		} else if (status == STATUS_PLAYING) {
			hideAll();
		} else if (status == STATUS_MOBILE_NETWORK) {
			hideAll();
            showStatus("你当前正在使用流量播放视频\n若继续播放将会消耗流量","继续播放");
        }
	}
	
	/**
	 * Hides every overlay this class manages, including both control bars, without changing
	 * isShowing.
	 */
	public void hideAll() {
        query.id(R.id.app_video_loading).gone();
		query.id(R.id.view_jky_player_tip_control).gone();
		query.id(R.id.view_jky_player_done_control).gone();
        showBottomControl(false);
        query.id(R.id.view_jky_player_center_control).gone();
	}
	
	/**
	 * 当前activity调用onPause该方法
	 */
	public void onPause() {
		// show(0) drops any pending fade-out and schedules none, so the controls stay visible
		// while the activity is paused. Status stays STATUS_PLAYING so that onResume can restart.
		show(0);//显示控制条，且一直显示（不会自动隐藏）
		if (status == STATUS_PLAYING) {
			videoView.pause();
			if (!isLive) {
				// The position is saved only for on-demand video; onResume restarts live video
				// from 0 instead.
				currentPosition = videoView.getCurrentPosition();
			}
		}
	}

	public void onListVideoPause(){
        // A playing video is paused through doPauseResume, which sets STATUS_PAUSE. A video still
        // loading is stopped outright, so it needs a new play() call to start again.
        if (videoView.isPlaying()) {
            doPauseResume();
            show(defaultTimeout);
        } else if (status == STATUS_LOADING) {
            videoView.pause();
            videoView.stopPlayback();
        }
	}
	
	/**
	 * 当前activity调用onReume该方法
	 */
	public void onResume() {
		// Acts only when status is still STATUS_PLAYING, which is what onPause leaves behind;
		// paused or completed videos stay as they are.
		if (status == STATUS_PLAYING) {
			if (isLive) {
				videoView.seekTo(0);
			} else if (currentPosition > 0) {
				videoView.seekTo(currentPosition);
			}
			videoView.start();
		}
	}

	public void openCache(){
		videoView.openCache();
	}
	
	
	/**
	 * 屏幕方向改变时调用该方法
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		//根据屏幕方向重新设置宽高
		portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
		// Teacher-zone playback keeps its own orientation and size, so rotation changes are
		// ignored for it.
		if (videoView != null && !isTeacherZoneVideoPlay) {
			doOnConfigurationChanged(portrait);
		}
	}
	
	private void doOnConfigurationChanged(final boolean portrait){
		// Posted to the main Handler, so the resize runs after the current configuration dispatch
		// has finished.
		handler.post(new Runnable() {
			@Override
			public void run() {
				setFullScreen(!portrait);
				if (portrait) {
                    if (exitFullScreenListener!=null){
                        exitFullScreenListener.exit();
                    }
                    // List playback leaves the content root in portrait; enterFullScreen moved it
                    // there for landscape.
                    if (isScrollPlay) {//列表的播放竖屏时设置为如下的大小
                        exitFullScreen();
                    }else{
                        int windowWidth = WindowsUtils.getMobileWidth(activity);
                        ViewGroup.LayoutParams params = getLayoutParams();
                        if (params != null) {
                            if (initWidth == 0) {
                                params.width = windowWidth;
                            } else {
                                params.width =initWidth;
                            }
                            if (initHeight == 0) {
                                params.height = windowWidth * 9 / 16;
                            } else {
                                params.height = initHeight;
                            }
                            setLayoutParams(params);
                        }
                        requestLayout();
                    }
				} else {
                    if (exitFullScreenListener!=null){
                        exitFullScreenListener.enter();
                    }
                    if (isScrollPlay) {//横屏时设置全屏
                        enterFullScreen();
                    }else{
                        ViewGroup.LayoutParams params = getLayoutParams();
                        // In landscape outside list mode the view is sized from
                        // WindowsUtils.getWindowWidth and getMobileHeight.
                        params.width = WindowsUtils.getWindowWidth(activity);
                        params.height = WindowsUtils.getMobileHeight(activity);
                        setLayoutParams(params);
                        requestLayout();
                    }
				}
				updateFullScreenButton();
			}
		});
	}




	/**
	 * Hides or shows the support action bar and toggles FLAG_FULLSCREEN, FLAG_LAYOUT_NO_LIMITS and
	 * the immersive system-UI flags. On exit the system-UI flags are replaced by only the
	 * light-status-bar flag on API 23+, or by 0 on older versions.
	 */
	private void setFullScreen(boolean fullScreen) {
		if (activity != null) {
			if (activity instanceof AppCompatActivity) {
				ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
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
				int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE;
				activity.getWindow().getDecorView().setSystemUiVisibility(flag);
			} else {
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				activity.getWindow().setAttributes(attrs);
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR:0;
				activity.getWindow().getDecorView().setSystemUiVisibility(flag);
			}
		}
	}
	

	
	/**
	 * 当前activity调用onDestroy该方法
	 */
	public void onDestroy() {
		// The receiver is removed first so no broadcast can call play() after teardown, and all
		// Handler messages are dropped so that no fade-out, progress or restart touches the
		// stopped player.
		unregisterNetReceiver();
		handler.removeCallbacksAndMessages(null);
		videoView.stopPlayback();
	}
	
	/**
	 * 显示状态
	 * @param statusText
	 */
	private void showStatus(String statusText, String btnText){
		// Shows the tip overlay with a message and a button label in place of the done overlay and
		// spinner; clearing isPrepare blocks show() and tap gestures until the next prepare.
		query.id(R.id.view_jky_player_done_control).gone();
		query.id(R.id.view_jky_player_tip_control).visible();
		query.id(R.id.view_jky_player_tip_text).text(statusText);
		query.id(R.id.view_jky_player_tv_continue).text(btnText);
		query.id(R.id.app_video_loading).gone();
		isPrepare = false;
	}

    /**
     * 播放网络获取的视频(自动判断播放解码器类型)
     * @param url 播放源
     */
    public void play(String url) {
        // Plays from the start with algorithms -1.
        play(url, -1, 0);
    }

    /**
     * 播放网络获取的视频(自动判断播放解码器类型)
     * @param url 播放源
     * @param position 播放起始位置
     */
    public void play(String url, int position) {
        // Plays from position in ms with algorithms -1.
        play(url, -1, position);
    }

    /**
     * 手动赋值视频格式并播放
     * @param algorithms 视频格式
     */
    public void play(String url, int algorithms, int position){
        // url and algorithms are kept for retry and replay. The receiver is registered at most
        // once per player, or unregistered when isNetListener is false.
        this.url = url;
        this.algorithms = algorithms;
		hideAll();
		query.id(R.id.app_video_loading).visibility(isShowLoading?View.VISIBLE:View.GONE);
		seekBar.setProgress(0);
		if (!isNetListener) {
			unregisterNetReceiver();
		}else{
			registerNetReceiver();
		}
		// The previous playback is stopped before renders are rebuilt and the new path is set, so
		// the old stream cannot keep playing under the new one.
		videoView.stopPlayback();
		if (playerSupport) {
			videoView.initRenders();
			videoView.setVideoPath(url, algorithms);
			// The data-usage toast depends on a static AppConstant flag and clears it, so every
			// other player instance skips the toast afterwards too.
			if (!BaseUtils.isWifi(activity)&&AppConstant.VIDEO_USER_MOBILE_NET_WORK_PROMPT){
				BaseUtils.showRefreshNewDataPopup(activity,"使用流量播放视频，请注意");
                AppConstant.VIDEO_USER_MOBILE_NET_WORK_PROMPT =false;
			}
			// Both branches seek to position with controls shown and start playback; the non-wifi
			// branch, when mobile playback has not been allowed for this play type, also notifies
			// onMobile.
			if (!BaseUtils.isWifi(activity) && !NetworkControllerPreferences.isVideoUseMobileNetWork(videoPlayType)) {//不是Wifi播放,通知手机网络
                seekTo(position, true);
                videoView.start();
                if (onNetChangeListener!=null) {
                    onNetChangeListener.onMobile();
                }
            }else{
                seekTo(position, true);
                videoView.start();
            }
		}
	}

    /**
     * 获取音视频文件大小
     * @param videoUrl
     */
    private void getMediaSize(final String videoUrl, Action1<Integer> callback) {
        // Sends a HEAD request on the IO side of RxSchedulers.io_main and delivers
        // getContentLength to callback on the main side; HttpURLConnection reports -1 when the
        // length is unknown. Errors go to an empty action, so a failed request leaves the earlier
        // tip text in place.
        Observable.create(new Action1<Emitter<Integer>>() {
            @Override
            public void call(Emitter<Integer> emitter) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(videoUrl).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.connect();
                    emitter.onNext(connection.getContentLength());
                    emitter.onCompleted();
                } catch (IOException e) {
                    emitter.onError(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, Emitter.BackpressureMode.BUFFER).compose(RxSchedulers.<Integer>io_main()).subscribe(callback, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {}
        });
    }
	
	/**
	 * 对毫秒转换
	 * @param milliseconds
	 * @return
	 */
	private String generateTime(long milliseconds){
		// Hours appear only when nonzero. For example, 3725000 ms gives 3725 s, hours 1, minutes
		// 62%60 = 2 and seconds 5, shown as 01:02:05; 65000 ms gives 01:05.
		int seconds = (int)(milliseconds / 1000);
		int minutes = (seconds / 60) % 60;
		int hours = seconds / 3600;
		seconds = seconds % 60;
		return hours > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
	}
	
	/**
	 * 获取屏幕方向
	 * @return
	 */
	private int getScreenOrientation(){
		// Works out the device's natural orientation from rotation and current size. For example,
		// rotation 90 with width greater than height means a portrait-natural device, so the
		// result is LANDSCAPE. Square screens take the landscape-natural branch.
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
			case Surface.ROTATION_90:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_180:
				orientation =
				ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case Surface.ROTATION_270:
				orientation =
				ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case Surface.ROTATION_0:
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			}
		}
		// if the device's natural orientation is landscape or if the device
		// is square:
		else {
			switch (rotation) {
			case Surface.ROTATION_90:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_180:
				orientation =
				ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case Surface.ROTATION_270:
				orientation =
				ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case Surface.ROTATION_0:
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			}
		}
		
		return orientation;
	}
	
	
	/**
	 * Handler message codes handled in handleMessage below.
	 */
	private static final int MESSAGE_SHOW_PROGRESS = 1;//显示播放控制条
	private static final int MESSAGE_FADE_OUT = 2;//隐藏播放控制条
	private static final int MESSAGE_SEEK_NEW_POSITION = 3;
	private static final int MESSAGE_HIDE_CENTER_BOX = 4;
    private static final int MESSAGE_RESTART_PLAY = 5;
	
	/**
	 * 控制条按钮点击
	 */
	private final OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
			// The back button also just toggles full screen. Continue records mobile-data
			// permission when the mobile tip is up and replays from currentPosition; replay
			// restarts from 0.
			if (v.getId() == R.id.view_jky_player_fullscreen) {
				toggleFullScreen();//切换
			} else if(v.getId() == R.id.view_jky_player_center_play) {
				doPauseResume();
				show(defaultTimeout);
                if (playingListener!=null) {
                    playingListener.onStartPlaying();
                }
			} else if(v.getId() == R.id.view_jky_player_tv_continue) {
                if (status==STATUS_MOBILE_NETWORK){
                    NetworkControllerPreferences.videoUseMobileNetWork(videoPlayType);
                }
                play(url, algorithms, currentPosition);
                if (playingListener!=null)
                 playingListener.onStartPlaying();
			} else if(v.getId() == R.id.view_jky_player_replay_tv) {
                play(url, algorithms, 0);
				if (playingListener!=null) {
                    playingListener.onStartPlaying();
                }
			}else if(v.getId() == R.id.view_jky_player_back) {//返回键点击
				toggleFullScreen();
			}else if(v.getId() == R.id.view_jky_player_collect_tv) {//收藏
				if (playerDoneListener!=null)
					playerDoneListener.onCollect();
			}else if(v.getId() == R.id.view_jky_player_share_tv) {//分享
				if (playerDoneListener!=null)
					playerDoneListener.onShare();
			}
		}
	};

	public interface PlayerDoneListener{
		void onCollect();
		void onShare();
	}

	public interface SingleClickReturn{
		void onSingleClick();
	}
	
	/**
	 * -1 means there is no baseline or no pending seek; endGesture and the
	 * MESSAGE_SEEK_NEW_POSITION case reset them to -1.
	 */
	private float brightness = -1;//亮度
	private int volume = -1;//音量
	private long newPosition = -1;//播放位置
	private AudioManager audioManager;
	private int mMaxVolume;
	
	/**播放进度条拖动监听**/
	private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// The hour-long timeout keeps the controls up while dragging, and stopping the
			// progress loop stops it from moving the thumb under the finger.
			isDragging = true;
			show(3600000);//拖动期间不隐藏播放控制条
			handler.removeMessages(MESSAGE_SHOW_PROGRESS);
		}
		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			if (!fromuser) {
				return;
			}
			// Uses the duration cached by the last setProgress; if that never ran, duration is 0
			// and the label reads 00:00. For example, duration 200000 with progress 500 shows
			// 01:40.
			long newposition = (duration * progress * 1L) / 1000L;
			String time = generateTime(newposition);
			query.id(R.id.app_video_current_time).text(time);
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			// isDragging is cleared before the loop restarts 10 ms later, so setProgress reads the
			// position after the seek.
			videoView.seekTo((int)((duration * bar.getProgress() * 1L) / 1000L));
			show(defaultTimeout);
			handler.removeMessages(MESSAGE_SHOW_PROGRESS);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			isDragging = false;
			handler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 10);
		}
	};
	/**
	 * Last value of videoView.getDuration cached by setProgress, used to turn seek-bar progress
	 * into milliseconds.
	 */
	private long duration;

	/**
	 * Bound to the main looper, so messages run on the UI thread no matter which thread posts
	 * them.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_FADE_OUT://隐藏 播放控制条
				hide(false);
				break;
			case MESSAGE_SHOW_PROGRESS://显示播放控制条
				setProgress();//设置进度条
				// The refresh loop posts itself every 30 ms while the controls are shown and no
				// drag is under way; hide() and dragging end it.
				if (!isDragging && isShowing) {
					msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
					sendMessageDelayed(msg, 30);
					updatePausePlay();
				}
				break;
			case MESSAGE_SEEK_NEW_POSITION:
				// Applies the swipe target once and resets it so that a later ACTION_UP does not
				// seek again.
				if (!isLive && newPosition >= 0) {
					videoView.seekTo((int)newPosition);
					newPosition = -1;
				}
				break;
			case MESSAGE_HIDE_CENTER_BOX:
                query.id(R.id.app_video_fastForward_box).gone();
				break;
            case MESSAGE_RESTART_PLAY:
                // Replays the stored url with the stored algorithms from the start.
                play(url, algorithms, 0);
                break;
			}
		}
	};
	
	/**
	 * 滑动改变声音大小
	 * @param percent
	 */
	private void onVolumeSlide(float percent) {
		// The baseline is read once per gesture, and percent is the upward drag as a fraction of
		// view height. For example, max 15, baseline 5 and percent 0.4 give 6 + 5 = 11, clamped to
		// 0..max.
		if (volume == -1) {
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume < 0)
				volume = 0;
		}
		hide(true);
		int index = (int) (percent * mMaxVolume) + volume;
		if (index > mMaxVolume)
			index = mMaxVolume;
		else if (index < 0)
			index = 0;
		// 变更声音
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
		int i = (int)(index * 1.0 / mMaxVolume * 100);
		String s = i + "%";
	}
	
	
	/**
	 * 滑动改变播放进度
	 * @param percent
	 */
	private void onProgressSlide(float percent) {
		// The step is capped at the smaller of 100 s and the remaining time, for both directions.
		// For example, at 30000 of 600000 ms, percent -0.5 gives -50000, which clamps to 0 and
		// shows -30s.
		long position = videoView.getCurrentPosition();
		long duration = videoView.getDuration();
		long deltaMax = Math.min(100000, duration - position);
		long delta = (long) (deltaMax * percent);
		newPosition = delta + position;
		if (newPosition > duration) {
			newPosition = duration;
		} else if (newPosition <= 0) {
			newPosition = 0;
			delta = -position;
		}
		// The box is shown only when the step is at least one whole second, so tiny movements
		// leave it hidden.
		int showDelta = (int) delta / 1000;
		if (showDelta != 0) {
			query.id(R.id.app_video_fastForward_box).visible();
			String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
			query.id(R.id.app_video_fastForward).text(text+"s");
			query.id(R.id.app_video_fastForward_target).text(generateTime(newPosition) + "/");
			query.id(R.id.app_video_fastForward_all).text(generateTime(duration));
		}
	}
	
	/**
	 * 滑动改变亮度
	 * @param percent
	 */
	private void onBrightnessSlide(float percent) {
		// A negative window brightness, which is the system default, is treated as 0.5. The result
		// is clamped to 0.01..1.0; for example, baseline 0.5 with percent 0.3 sets 0.8.
		if (brightness < 0) {
			brightness = activity.getWindow().getAttributes().screenBrightness;
			if (brightness <= 0.00f)
				brightness = 0.50f;
			if (brightness < 0.01f)
				brightness = 0.01f;
		}
		WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
		lpa.screenBrightness = brightness + percent;
		if (lpa.screenBrightness > 1.0f)
			lpa.screenBrightness = 1.0f;
		else if (lpa.screenBrightness < 0.01f)
			lpa.screenBrightness = 0.01f;
		activity.getWindow().setAttributes(lpa);
	}
	
	
	/**
	 * 设置当前播放进度信息
	 * @return
	 */
	private long setProgress() {
		// Returns 0 without touching the UI while dragging. Otherwise, for example, position 30000
		// of 120000 ms sets progress 250, and a 40 percent buffer sets secondary progress 400 on
		// the same 0..1000 scale.
		if (isDragging) {
			return 0;
		}
		long position = videoView.getCurrentPosition();
		duration = videoView.getDuration();
		if (seekBar != null) {
			if (duration > 0) {
				long pos = (long)(1000L * position / duration);
				seekBar.setProgress((int)pos);
			}
			int percent = videoView.getBufferPercentage();
			seekBar.setSecondaryProgress(percent * 10);
		}
		query.id(R.id.app_video_current_time).text(generateTime(position));
		query.id(R.id.view_jky_player_left_end_time).text(generateTime(duration));
		return position;
	}
	
	
	/**
	 * force hides the controls even when isShowing is false, as the volume slide does; removing
	 * MESSAGE_SHOW_PROGRESS ends the refresh loop.
	 */
	public void hide(boolean force) {
		if (force || isShowing) {
			handler.removeMessages(MESSAGE_SHOW_PROGRESS);
            showBottomControl(false);
            query.id(R.id.view_jky_player_center_control).gone();
			isShowing = false;
		}
	}
	
	/**
	 * 设置老师专区视频播放
	 * @param isSensor 是否是横屏(true:旋转;false:竖屏)
	 */
	public void setTeacherZoneVideoPlay(boolean isSensor){
		// Marks teacher-zone mode: rotation and back handling are skipped, completion loops to 0,
		// the fullscreen button is disabled, and the window is set to FLAG_FULLSCREEN.
		isTeacherZoneVideoPlay = true;
	    isCanFullScreen = false;
		if (isSensor) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制横屏
		}
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(attrs);
		updateFullScreenButton();
	}
	
	/**
	 * 设置视频缩放类型
	 * @param scaleType  查看本类中 SCALE_TYPE_ 开头的常量
	 */
	public void setScaleType(String scaleType){
		// Unknown strings, including null, leave the current aspect ratio unchanged.
		if ("fitParent".equals(scaleType)) {
			videoView.setAspectRatio(0);
		} else if ("fillParent".equals(scaleType)) {
			videoView.setAspectRatio(1);
		} else if ("wrapContent".equals(scaleType)) {
			videoView.setAspectRatio(2);
		} else if ("fitXY".equals(scaleType)) {
			videoView.setAspectRatio(3);
		} else if ("16:9".equals(scaleType)) {
			videoView.setAspectRatio(4);
		} else if ("4:3".equals(scaleType)) {
			videoView.setAspectRatio(5);
		}
	}
	
	/**
	 * 播放器 暂停播放
	 */
	public void pause() {
		if(videoView != null){
			videoView.pause();
		}
	}
	
	/**
	 * activity调用onBackPressed该方法
	 * @return true自己处理（横屏切回竖屏）
	 *         false按照原生的返回键处理
	 */
	public boolean onBackPressed() {
		// Only plain LANDSCAPE is handled: the request to go back to portrait is then served by
		// onConfigurationChanged. Reverse landscape and teacher-zone mode fall through to the
		// default back action.
		if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !isTeacherZoneVideoPlay) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			return true;
		}
		return false;
	}
	
	/**
	 * 播放器 视屏是否正在播放
	 * @return 
	 */
	public boolean isPlaying() {
		return videoView != null && videoView.isPlaying();
	}

	/**
	 * True while statusChange last recorded STATUS_LOADING, i.e. the player is preparing or
	 * buffering.
	 */
	public boolean isBufferingPlaying(){
		return status == STATUS_LOADING;
	}
	
	/**
	 * 播放器 停止播放
	 */
	public void stop(){
		// Stops only an actively playing video; a paused or loading one is left as it is.
		if (videoView.isPlaying()) {
			videoView.stopPlayback();
		}
	}

	public void stopPlayVideo(){
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}

	/**
	 * 播放器 释放
	 */
	public void release(){
		// Releases the IjkVideoView player and then seeks to 0.
		videoView.release(true);
        videoView.seekTo(0);
	}

	/**
	 * 显示被遮挡的view
	 * @param viewId
	 */
	public void showView(int viewId){
		// Removes every child of the parent, this view included, and then makes the view with
		// viewId in the grandparent visible.
		ViewGroup vg1 = (ViewGroup) getParent();
		if(vg1 != null){
			vg1.removeAllViews();
			View vg2 = (View) vg1.getParent();
			if(vg2 != null){
				View tempLayout = vg2.findViewById(viewId);
				if(tempLayout != null){
					tempLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void setCollectStatus(boolean isCollet){
		query.id(R.id.view_jky_player_collect_tv).select(isCollet);
	}

	/**
	 * 跳转到指定位置
	 * @param position 播放位置
	 * @param showControl 是否显示控制条
	 */
	public VideoPlayer seekTo(int position, boolean showControl) {
		videoView.seekTo(position);
		if (showControl) {
			show(defaultTimeout);
		}
		return this;
	}

	/**
	 * Live streams report -1 and overwrite the saved position, which onResume and continue then
	 * treat as no position.
	 */
	public int getCurrentPosition() {
		if (!isLive) {
			currentPosition = videoView.getCurrentPosition();
		} else {
			currentPosition = -1;
		}
		return currentPosition;
	}

	/**
	 * Returned straight from IjkVideoView in milliseconds, unlike the cached duration field.
	 */
	public int getDuration() {
		return videoView.getDuration();
	}
	
	
	/***************************************对外方法********************************************/
	
	
	/********队外的一些接口*********/
	/**播放 出错监听**/
	public VideoPlayer onError(OnErrorListener OnErrorListener) {
		this.onErrorListener = OnErrorListener;
		return this;
	}
	
	/**播放 完成监听**/
	public VideoPlayer onComplete(OnComplete oncomplete) {
		this.oncomplete = oncomplete;
		return this;
	}

	/**播放 信息监听**/
	public VideoPlayer onInfo(OnInfoListener onInfoListener) {
		this.onInfoListener = onInfoListener;
		return this;
	}

	/**播放准备完成监听**/
	public VideoPlayer onPrepared(OnPreparedListener onPreparedListener){
		this.onPreparedListener = onPreparedListener;
		return this;
	}
	
	/*****************************************网络监听*********************************************/
	//网络监听
	public VideoPlayer setOnNetChangeListener(OnNetChangeListener onNetChangeListener){
		this.onNetChangeListener = onNetChangeListener;
		return this;
	}
	
	/**
	 * The null check keeps repeated play() calls from registering a second receiver.
	 */
	private void registerNetReceiver(){
		if (netChangeReceiver == null) {
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			netChangeReceiver = new NetChangeReceiver();
			activity.registerReceiver(netChangeReceiver, filter);
		}
	}
	
	private void unregisterNetReceiver(){
		if (netChangeReceiver != null) {
			activity.unregisterReceiver(netChangeReceiver);
			netChangeReceiver = null;
		}
	}
	
	
	/**
	 * Reacts to connectivity broadcasts by network type from NetUtils; each branch also reports
	 * the matching OnNetChangeListener callback.
	 */
	public class NetChangeReceiver extends BroadcastReceiver {
		@Override
        public void onReceive(Context context, Intent intent) {
			if (NetUtils.getNetworkType(activity) == 3) {
				// Type 3: if the mobile-data tip is up, a prepared video resumes in place;
				// otherwise the stored url is replayed from currentPosition.
				if (status == STATUS_MOBILE_NETWORK){
					if (isPrepare) {
                        if (!videoView.isPlaying())
                        doPauseResume();
					} else {
						play(url, algorithms, currentPosition);
					}
				}
				if (onNetChangeListener!=null) {
					onNetChangeListener.onWifi();
				}
			} else if (NetUtils.getNetworkType(activity) == 2||NetUtils.getNetworkType(activity)==4) {//使用移动网络,
				if (status == STATUS_PLAYING||status == STATUS_PAUSE) {
                    // On types 2 and 4, playing or paused video that is not allowed on mobile data
                    // is paused, its position is saved and the tip is shown. The tip text is then
                    // replaced with the size from a HEAD request.
                    if (!NetworkControllerPreferences.isVideoUseMobileNetWork(videoPlayType)) {
                        if (videoView.isPlaying())
                        doPauseResume();
                        currentPosition = videoView.getCurrentPosition();
                        statusChange(STATUS_MOBILE_NETWORK);
                        getMediaSize(url, new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                showStatus("你当前正在使用流量播放视频\n若继续播放将会消耗流量" +
                                        BaseUtils.decimalPoint((long) integer.intValue()) + "M", "继续播放");
                                // showStatus has just cleared isPrepare; setting it back lets a
                                // later type-3 broadcast resume in place instead of replaying.
                                isPrepare = true;
                            }
                        });
                    }
				}
				if (onNetChangeListener!=null) {
					onNetChangeListener.onMobile();
				}
			} else if (NetUtils.getNetworkType(activity) == 1){
				// Type 1 pauses through onPause, which also keeps the controls visible.
				onPause();//网络断开 调用本类的onPause()
				if (onNetChangeListener!=null) {
					onNetChangeListener.onDisConnect();
				}
			} else {
				if (onNetChangeListener!=null) {
					onNetChangeListener.onNoAvailable();
				}
			}
		}
	}
	
	
	/**
	 * Converts taps and swipes on the video box into control toggling, aspect-ratio changes,
	 * seeking, volume and brightness.
	 */
	public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
		//是否是按下的标识，默认为其他动作
        private boolean firstTouch;
		//是否在滑动音量
        private boolean volumeControl;
		//是否在显示进度
        private boolean toSeek;
		
		 //双击
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Double tap cycles the aspect ratio only after prepare, outside the mobile-data tip,
			// and when isReturnDoubleClick is set.
			if (isPrepare&&status != STATUS_MOBILE_NETWORK){
				if (isReturnDoubleClick){
                    videoView.toggleAspectRatio();
                    return true;
                }else{
                    return false;
                }
            }
            return false;
		}
		
		
		@Override
        public boolean onDown(MotionEvent e) {
            // Marks a new gesture so that the first onScroll fixes its axis and side.
            firstTouch = true;
			return super.onDown(e);
		}
		
		
		/**
		 * 滑动
		 */
		@Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// x is the upward drag and y the leftward drag, both measured from the down event. The
			// axis and side are fixed on the first scroll, so one swipe cannot switch between
			// seeking and volume.
			if (!isSupportGesture && portrait) {//不支持触摸手势,且是竖屏
				return super.onScroll(e1, e2, distanceX, distanceY);
			}
			float mOldX = e1.getX();
			float x = e1.getY() - e2.getY();
			float y = mOldX - e2.getX();
			if (firstTouch) {
				toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
				volumeControl = mOldX > screenWidthPixels * 0.5f;
				firstTouch = false;
			}
			if (toSeek) {//根据上次和本次移动的位置，算出一个相对距离，用于确定播放位置
				if (!isLive) {
					// The sign is flipped so a rightward swipe moves forward. For example,
					// dragging right by half the view width passes 0.5.
					onProgressSlide(-y / videoView.getWidth());//右到左
				}
			} else {
				float percent = x / videoView.getHeight();
				if (volumeControl) {
					onVolumeSlide(percent);//右半屏调节音量
				} else {
					onBrightnessSlide(percent);//左半屏调节亮度
				}
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}



		@Override
		public boolean onSingleTapUp(MotionEvent e) {
            // Taps do nothing before prepare or while the mobile-data tip is up; otherwise they
            // toggle the controls and notify singleClickReturn.
            if (!isPrepare||status == STATUS_MOBILE_NETWORK){
                return false;
            }
            if (isShowing) {//点击屏幕，隐藏状态栏
                hide(false);//隐藏
            } else {
                show(defaultTimeout);//显示
            }
			if (singleClickReturn !=null) {
				singleClickReturn.onSingleClick();
			}
			return true;
		}
	}
	
	
	/**
	 * 获取网络实时速度，并以最合理的单位表示
	 * @param size(字节)
	 * @return
	 */
	private String getFormatSize(int size) {  
	     // Values under 1024 are shown as they are with Kb/s, values divided once by 1024 with
	     // KB/s, and values divided twice with MB/s. For example, 5000 shows 4KB/s, and negative
	     // or very large values show 0 Kb/s.
	     long kiloByte = size;  
	     if (kiloByte < 0) {  
	    	return "0 Kb/s";
	     }  
	     if (kiloByte < 1024) {  
	    	return kiloByte + "Kb/s";
	     }  
	  
	     kiloByte = kiloByte / 1024;  
	     if (kiloByte < 1024) {  
	    	return Long.toString(kiloByte) + "KB/s";
	     }  
	  
	     kiloByte = kiloByte / 1024;
	     if (kiloByte < 1024) {  
	         	return Long.toString(kiloByte) + "MB/s";  
	     } 
	     return "0 Kb/s";
	}
	

	/**
	 * 全屏或半屏
	 */
	public void toggleFullScreen(){
		// Portrait videos toggle the window-level full screen in place; other videos request the
		// opposite orientation and let onConfigurationChanged resize. portraitFull is told the new
		// state either way.
		if (isPortraitVideo){
            isPortraitFullVideo=!isPortraitFullVideo;
            setFullScreen(isPortraitFullVideo);
            if (portraitFull!=null){
                portraitFull.videoFull(isPortraitFullVideo);
            }
        }else{
            if(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (portraitFull!=null){
                    portraitFull.videoFull(false);
                }
            }else{
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (portraitFull!=null){
                    portraitFull.videoFull(true);
                }
            }
        }
    }
	
	public VideoPlayer setShowCenterControl(boolean isShowCenterControl) {
		this.isShowCenterControl = isShowCenterControl;
		return this;
	}

	public VideoPlayer setShowBottomControl(boolean isShowBottomControl) {
		this.isShowBottomControl = isShowBottomControl;
		return this;
	}

	public VideoPlayer setHideControl(boolean isHideControl) {
		this.isHideControl = isHideControl;
		return this;
	}

	public VideoPlayer setNetChangeListener(boolean isNetListener) {
		this.isNetListener = isNetListener;
		return this;
	}

	public VideoPlayer setSupportGesture(boolean isSupportGesture) {
		this.isSupportGesture = isSupportGesture;
		return this;
	}

	/**
	 * Applies visibility at once as well as storing the flag, because the button is otherwise only
	 * updated in initView and on rotation.
	 */
	public VideoPlayer setCanFullScreen(boolean isCanFullScreen) {
		this.isCanFullScreen = isCanFullScreen;
		query.id(R.id.view_jky_player_fullscreen).visibility(this.isCanFullScreen?View.VISIBLE:View.INVISIBLE);
		return this;
	}

    /**
     * For 视频广告, a click on the video forwards to singleClickReturn, which has to be set first.
     */
    public VideoPlayer setVideoPlayType(VideoPlayType videoPlayType) {
        this.videoPlayType = videoPlayType;
        if (videoPlayType==VideoPlayType.视频广告) {
            videoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    singleClickReturn.onSingleClick();
                }
            });
        }
        return this;
    }

    public VideoPlayer setMediaPlayerType(int mediaPlayerType){
        if (videoView!=null)
            videoView.setMediaPlayerType(mediaPlayerType);
        return this;
    }

	/**
	 * Read only when rotating back to portrait outside list mode; 0 keeps the default window-based
	 * size.
	 */
	public void setPlayerWH(int initWidth,int initHeight){
		this.initWidth = initWidth;
		this.initHeight = initHeight;
	}

	public void setShowLoading(boolean isShowLoading) {
		this.isShowLoading = isShowLoading;
	}

	public VideoPlayer setScrollPlay(boolean isScrollPlay) {
		this.isScrollPlay = isScrollPlay;
		return this;
	}

	public VideoPlayer setShowBackBtn(boolean isShowBackBtn) {
		this.isShowBackBtn = isShowBackBtn;
		return this;
	}

	public VideoPlayer setLive(boolean isLive) {
		this.isLive = isLive;
		return this;
	}

    public boolean isPortraitVideo() {
        return isPortraitVideo;
    }

    public void setPortraitVideo(boolean portraitVideo) {
        isPortraitVideo = portraitVideo;
    }

    public int getVideoStatus(){
        return videoView.getCurrentState();
    }

    public void setSingleClickReturn(SingleClickReturn singleClickReturn) {
        this.singleClickReturn = singleClickReturn;
    }

    public VideoPlayer setReturnDoubleClick(boolean isReturnDoubleClick) {
        this.isReturnDoubleClick = isReturnDoubleClick;
        return this;
    }

    public VideoPlayer setPlayingListener(StartPlayingListener playingListener) {
        this.playingListener = playingListener;
        return this;
    }

    public void setPlayerDoneListener(PlayerDoneListener playerDoneListener) {
        this.playerDoneListener = playerDoneListener;
    }

    /**
     * Empties the current parent and attaches this view to the activity content root at
     * MATCH_PARENT; the mode check makes a repeat call do nothing.
     */
    public void enterFullScreen(){
        if (mCurrentMode==MODE_FULL_SCREEN)return;
        ViewGroup vp = (ViewGroup) this.getParent();
        if (vp != null) {
            vp.removeAllViews();
        }
        ViewGroup rootView = (ViewGroup) WindowsUtils.scanForActivity(activity)
                .findViewById(android.R.id.content);
        rootView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mCurrentMode = MODE_FULL_SCREEN;
    }

    /**
     * Restores the action bar and navigation keys and detaches from the content root. The view is
     * then parentless and is not put back into the container that enterFullScreen emptied.
     */
    public void exitFullScreen() {
        if (mCurrentMode==MODE_NORMAL)return;
        WindowsUtils.showActionBar(activity);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        WindowsUtils.showNavKey(activity, flags);
        ViewGroup rootView = (ViewGroup) WindowsUtils.scanForActivity(activity)
                .findViewById(android.R.id.content);
        rootView.removeView(this);
        mCurrentMode = MODE_NORMAL;
    }

    public void setExitFullScreenListener(ExitFullScreenListener exitFullScreenListener) {
        this.exitFullScreenListener = exitFullScreenListener;
    }

    public interface ExitFullScreenListener{
        void exit();
        void enter();
    }


    public interface PortraitFull{
        void videoFull(boolean isFullVideo);
    }

    public void setPortraitFull(PortraitFull portraitFull) {
        this.portraitFull = portraitFull;
    }

	/**
	 * Small fluent helper over contentView. Each setter does nothing when id() found no view, and
	 * image or text also do nothing when the view has the wrong type.
	 */
	class Query{
		private View view;
		public Query id(int id){
			view = contentView.findViewById(id);
			return this;
		}
		public Query image(int resId){
			if(view instanceof ImageView){
				((ImageView)view).setImageResource(resId);
			}
			return this;
		}
		public Query visible() {
			if(view != null){
				view.setVisibility(View.VISIBLE);
			}
			return this;
		}
		public Query gone() {
			if(view != null){
				view.setVisibility(View.GONE);
			}
			return this;
		}
		public Query invisible() {
			if(view != null){
				view.setVisibility(View.INVISIBLE);
			}
			return this;
		}
		public Query clicked(View.OnClickListener handler) {
			if(view != null){
				view.setOnClickListener(handler);
			}
		return this;
		}
		public Query text(CharSequence text) {
			if(view instanceof TextView){
				((TextView)view).setText(text);
			}
			return this;
		}
		public Query visibility(int visible) {
			if(view != null){
				view.setVisibility(visible);
			}
			return this;
		}
		public Query alpha(float alpha) {
			if (view!=null) {
				view.setAlpha(alpha);
			}
			return this;
		}
		public Query select(boolean selected) {
			if (view!=null) {
				view.setSelected(selected);
			}
			return this;
		}
	}

}
