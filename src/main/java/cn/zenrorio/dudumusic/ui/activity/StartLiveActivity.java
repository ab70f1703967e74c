/*
 * Runs a camera live-broadcast screen: it loads the shop's live information and the list of video
 * quality presets, builds a push engine from the chosen preset, and, when the user asks, registers
 * a live session with the server and pushes the camera to the URL the server returns. The engine's
 * info listener drives the streaming state: it sets mIsStreaming, switches the controls into
 * on-air mode, starts the on-screen clock, and retries after a connection failure. Stream starts
 * run on a private HandlerThread, while view changes stay on the main thread. Ending a live goes
 * through the server's stop call, which supplies the duration shown on the end screen, and each
 * stage is reported to a log endpoint through one reused log body. The engine is paused in onStop,
 * resumed in onStart and released in onDestroy.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.StartLiveEntity;
import cn.zenrorio.dudumusic.entity.live.StartLiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.StartLiveVideoDefinitionEntity;
import cn.zenrorio.dudumusic.entity.live.StopLiveEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.LiveLogsBody;
import cn.zenrorio.dudumusic.http.postBody.StartLiveInfoBody;
import cn.zenrorio.dudumusic.http.postBody.StopLiveBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.StartLiveBitrateActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.hjq.permissions.OnPermissionCallback;
import com.prirovio.ttsdk.newapi.LiveCoreBuilder;
import com.ss.avframework.livestreamv2.ILiveStream;
import com.ss.avframework.livestreamv2.core.LiveCore;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StartLiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the name of the HandlerThread created in initData.
     */
    private String TAG = "StartLive";

    private SurfaceView mCameraPreviewSurfaceView;

    /**
     * Created by setupPushEngine and replaced each time that method runs again, for example after
     * a quality change. It stays null until both configuration requests in processLogic succeed,
     * so callers check it for null before use.
     */
    private LiveCore pushEngine;
    /**
     * Builder of the current engine; onOrientationChanged writes new sizes into it.
     */
    private LiveCoreBuilder builder;

    /**
     * Index passed to switchVideoCapture. It toggles between 2 and 1 and starts at 2 so that it
     * matches the capture set in setupPushEngine.
     */
    private int mCurrentCamFacingIndex;

    private boolean mIsReady;
    /**
     * Set to true by the engine's "started" report and cleared by the stop and failure reports and
     * by stopStreamingInternal. It decides whether closing asks for confirmation.
     */
    private boolean mIsStreaming;
    private boolean mIsQuicEnabled = true;
    private int mTimes = 0;
    //用于标记图片推流
    private boolean mIsPictureStreaming = false;

    private String shopId;
    private String userToken;
    private String type;
    private StartLiveInfoEntity startLiveInfo;
    /**
     * Session returned by the start call, holding the push URL, stream id and log id.
     * startStreamingInternal, stopLive and upLiveLog all read it, so a push can only begin after
     * startLive has succeeded.
     */
    private StartLiveEntity startLive;
    /**
     * Presets in server order; a row position in the quality dialog is an index into this list.
     */
    private List<StartLiveVideoDefinitionEntity> startLiveVideoDefinition;
    /**
     * Handle of the running clock timer. Info case 1 checks it so that a reconnect does not
     * restart the clock, and closing the end screen disposes it.
     */
    private Disposable subscription;

    private Handler mMainThreadHandler;
    /**
     * Handler on the background thread on which pushEngine.start is posted; onDestroy nulls it so
     * that no further starts are posted.
     */
    private Handler mSubThreadHandler;

    private AppCompatImageView livePictureImg;
    //###底部控制条###
    private CustomTextView liveTimeTv;
    private LinearLayout liveBeautyLayout;
    private AppCompatImageView liveBeautyIv;

    private LinearLayout liveSwitchScreenLayout;
    private AppCompatImageView liveSwitchScreenIv;

    private LinearLayout liveSwitchScreenLockingLayout;
    private AppCompatImageView liveSwitchScreenLockingIv;

    private LinearLayout liveVolumeLayout;
    private AppCompatImageView liveVolumeIv;

    private LinearLayout livePictureLayout;
    private AppCompatImageView livePictureIv;

    private LinearLayout liveBitrateLayout;
    private CustomTextView liveBitrateTv;

    private RLinearLayout liveSeatLayout;
    private REditText liveSeatName;

    //开始直播按钮
    private RTextView startLiveTv;
    //直播结束后显示的布局
    private RelativeLayout liveStopLayout;
    private CustomTextView liveDurationTv;

    //横屏显示的布局
    private RelativeLayout liveStopLandLayout;
    private CustomTextView liveDurationLandTv;
    private RTextView closeStartLiveLandTv;

    //###顶部信息栏###
    private RRelativeLayout topInfoLayout;
    private CustomTextView shopNameTv;

    //###底部控制条###
    private RLinearLayout bottomControlLayout;
    private RRelativeLayout liveTimeTag;

    private PromptDialog promptDialog;

    //画质选择
    private StartLiveVideoDefinitionEntity videoDefinition;
    private StartLiveBitrateActionSheetDialog startLiveBitrateDialog;
    /**
     * Builds the quality sheet from the preset names, keeping their list order so that the clicked
     * position indexes straight back into startLiveVideoDefinition. It must run after processLogic
     * has filled that list.
     */
    private void initStartLiveBitrateDialog() {
        String[] sexArr = new String[startLiveVideoDefinition.size()];
        for (int i = 0; i < startLiveVideoDefinition.size(); i++) {
            sexArr[i] = startLiveVideoDefinition.get(i).getName();
        }

        startLiveBitrateDialog = new StartLiveBitrateActionSheetDialog(mContext, sexArr);
        startLiveBitrateDialog.setOnOpenItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Presets are compared by name, so clicking the current one does nothing and
                // leaves the sheet open.
                if(!videoDefinition.getName().equals(startLiveVideoDefinition.get(position).getName())){
                    videoDefinition = startLiveVideoDefinition.get(position);
                    // A new preset needs a whole new engine, because bitrate, size and audio
                    // settings are only applied when the builder is configured.
                    setupPushEngine();
                    startLiveBitrateDialog.dismiss();
                }
            }
        });
    }

    /**
     * A single body is reused for every log call; upLiveLog overwrites its per-call fields each
     * time, while shop id and token are set once in initData.
     */
    private LiveLogsBody liveLogsBody;

    private boolean isMute;
    /**
     * The flag and icon toggle even when no engine exists yet. The mute state is only applied to
     * the engine that exists at the moment of the click.
     */
    private void onMuteClicked() {
        isMute = !isMute;
        if(pushEngine != null){
            pushEngine.setAudioMute(isMute);
        }
        BaseUtils.toastSuccessShow(mContext,isMute?"声音已关闭":"声音已开启");
        liveVolumeIv.setImageResource(isMute?R.drawable.icon_live_volume_close:R.drawable.icon_live_volume);
    }
    //切换横竖屏
    private boolean isHorizontal;
    private boolean mOrientationChanged = false;
    /**
     * Toggles landscape mode only once an engine and preset exist. It stores the preset size in
     * the builder, stops any push, then requests the new screen orientation; the stop report (info
     * case 3) checks mOrientationChanged to decide whether to push again.
     */
    private void onOrientationChanged() {
        if (builder == null || videoDefinition == null) {
            return;
        }
        isHorizontal = !isHorizontal;
        mOrientationChanged = true;
        // Landscape writes the output size, while portrait writes the capture size; both take the
        // same width and height from the preset.
        if(isHorizontal) {
            builder.setVideoWidth(videoDefinition.getVideoWidth());
            builder.setVideoHeight(videoDefinition.getVideoHeight());
        } else {
            builder.setVideoCaptureWidth(videoDefinition.getVideoWidth());
            builder.setVideoCaptureHeight(videoDefinition.getVideoHeight());
        }
        stopStreamingInternal();
        // Requesting an orientation leads to onConfigurationChanged, which rearranges the bars for
        // the new mode.
        setRequestedOrientation(isHorizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    private void onStreamingStartClicked(boolean isChecked) {
        if (isChecked) {
            startStreamingInternal();
        } else {
            stopStreamingInternal();
        }
    }

    private boolean mIsAudioOnly;
    /**
     * 推流引擎初始化，按当前选择的画质设置分辨率、帧率、码率及音频参数
     */
    private void setupPushEngine() {
        // A fresh builder each time, so settings from a previous preset do not carry over.
        builder = new LiveCoreBuilder();
        builder.setVideoCaptureFps(30);
        // These defaults are overwritten a few lines below by the preset's width and height.
        builder.setVideoWidth(720);
        builder.setVideoHeight(1280);
        builder.setVideoCaptureDevice(2);

        builder.setVideoWidth(videoDefinition.getVideoWidth());
        builder.setVideoHeight(videoDefinition.getVideoHeight());
        builder.setVideoFps(videoDefinition.getVideoFps());
        builder.setVideoProfile(3);
        builder.setVideoBitrate((int)videoDefinition.getVideoBitrate());
        // The maximum is 5/3 and the minimum 2/5 of the target, truncated to int: a target of 1500
        // gives a maximum of 2500 and a minimum of 600, and a target of 1000 gives a maximum of
        // 1666.
        builder.setVideoMaxBitrate((int)(videoDefinition.getVideoBitrate()*5.0/3.0));
        builder.setVideoMinBitrate((int)(videoDefinition.getVideoBitrate()*2.0/5.0));
        builder.setAudioBitrate(videoDefinition.getAudioBitrate());
        builder.setAudioCaptureSampleHZ(videoDefinition.getAudioSampleRate());
        // Capture and encode use the same sample rate, taken from the preset.
        builder.setAudioSampleHZ(videoDefinition.getAudioSampleRate());
        //设置硬件编码
        builder.setEnableVideoEncodeAccelera(true);

        builder.setVideoEncoder(2);
        builder.setAudioCaptureChannel(2);

        // Replaces the field without touching the previous engine object; the listeners below are
        // attached to this new one.
        pushEngine = builder.getLiveCoreEngine().getLiveCore();

        pushEngine.switchVideoCapture(2);
        // Preview and capture start right away, before any push, so the camera is visible while
        // the user fills in the seat name and picks a quality.
        pushEngine.setDisplay(mCameraPreviewSurfaceView);
        pushEngine.startVideoCapture();
        pushEngine.startAudioCapture();

        pushEngine.setInfoListener(new ILiveStream.ILiveStreamInfoListener() {
            @Override
            public void onInfo(int what, int status1, int status2) {
                // Only codes 1, 3 and 14 are handled; every other info code is ignored.
                switch (what) {
                    //推流已开始
                    case 1:
                        mIsStreaming = true;
                        // View changes are posted to the main thread, whatever thread delivers the
                        // callback. The screen switches to on-air mode: the orientation, start,
                        // seat and quality controls are hidden, mute and picture become visible,
                        // and the seat name is locked.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveSwitchScreenLockingLayout.setVisibility(View.GONE);
                                startLiveTv.setVisibility(View.GONE);
                                liveSeatLayout.setVisibility(View.GONE);
                                liveBitrateLayout.setVisibility(View.GONE);

                                liveVolumeLayout.setVisibility(View.VISIBLE);
                                livePictureLayout.setVisibility(View.VISIBLE);

                                liveSeatName.setEnabled(false);
                                liveSeatName.clearFocus();

                                // Teal marks the clock tag as on air; closing the end screen sets
                                // it back to red.
                                liveTimeTag.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));

                                // A running clock is kept when the stream reports started again
                                // after a reconnect.
                                if (subscription == null || subscription.isDisposed()) {
                                    startTiming();
                                }
                            }
                        });
                        break;
                    //推流已停止
                    case 3:
                        // A push is restarted after a stop report only when an orientation change
                        // is pending and mIsStreaming is still true; the pending flag is cleared
                        // only in that case.
                        if (mOrientationChanged) {
                            if (mIsStreaming) {
                                mOrientationChanged = false;
                                startStreamingInternal();
                            }
                        }
                        mIsStreaming = false;
                        break;
                    //连接失败，延迟后重新推流
                    case 14:
                        Log.e(TAG, "网络连接失败");
                        mIsStreaming = false;
                        // Retries through the handler thread after 2000 ms. Each further failure
                        // report schedules another retry, so retries continue until a push
                        // succeeds or the handler is gone.
                        startStreamingInternal(2000);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onInfo(int i, int i1, String s) {
                // The string variant of onInfo only defers to the interface's default
                // implementation.
                ILiveStream.ILiveStreamInfoListener.super.onInfo(i, i1, s);
            }
        });

        pushEngine.setErrorListener(new ILiveStream.ILiveStreamErrorListener() {

            @Override
            public void onError(int i, int i1, Exception e) {
                // Errors are only logged by their first code; streaming state is not changed here.
                Log.i(TAG, "onError: " + i);
            }
        });


    }

    /**
     * Registers a live session with the server and starts pushing only when the network is up and
     * a seat name is entered. The orientation is sent as 2 for landscape and 1 for portrait.
     */
    private void startLive(){
        if(netWorkIsOk()) {
            if (liveSeatName.getText() != null && !TextUtils.isEmpty(liveSeatName.getText().toString())) {
                StartLiveInfoBody startLiveInfoBody = new StartLiveInfoBody(shopId, null, userToken, liveSeatName.getText().toString().trim(), isHorizontal ? 2 : 1);

                rxManager.add(HttpRetrofit.getPrefixServer().postStartLive(startLiveInfoBody)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<BaseEntity<StartLiveEntity>>() {
                            @Override
                            public void accept(BaseEntity<StartLiveEntity> startLiveEntityBaseEntity) {
                                // A result of 1 is the only success case; the session is stored
                                // before startStreamingInternal reads its push URL.
                                if (startLiveEntityBaseEntity.getResult() == 1) {
                                    startLive = startLiveEntityBaseEntity.getData();

                                    // Both outcomes are logged as page_start, with the server
                                    // error attached on failure.
                                    upLiveLog("page_start", null);

                                    startStreamingInternal();
                                } else {
                                    BaseUtils.toastSuccessShow(mContext, startLiveEntityBaseEntity.getError());

                                    upLiveLog("page_start", startLiveEntityBaseEntity.getError());
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // A network or parse failure only shows a toast; nothing is logged
                                // to the server.
                                Log.i(TAG, "call: ");
                                BaseUtils.toastErrorShow(mContext, "开始直播失败");
                            }
                        }));

            } else {
                BaseUtils.toastSuccessShow(mContext, "请输入机位名称");
            }

        }else{
            BaseUtils.toastSuccessShow(mContext,"请连接网络");
        }
    }

    /**
     * Starts the on-screen clock, which is driven by a one-second Rx interval delivered to the
     * main thread.
     */
    private void startTiming() {
        // Any previous timer is disposed first, so timers never stack.
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }

        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Throwable {
                // Tick n arrives n+1 seconds after subscription and is shown as n*1000
                // milliseconds, so the third tick (n=2) shows 2000 ms.
                liveTimeTv.setText(TimeUtils.getTime(aLong*1000,"HH:mm:ss"));

            }
        });
        this.subscription = disposable;

        // Also registered with rxManager, so the base activity's disposal covers the timer as
        // well.
        rxManager.add(disposable);
    }

    /**
     * Ends the server session when one was started. On success it stops the push and shows the end
     * screen with the server-reported duration; with no session it simply closes the activity.
     */
    private void stopLive(){
        if (startLive != null) {
            // The stream id and log id come from the session stored by startLive.
            HttpRetrofit.getPrefixServer().postStopLive(new StopLiveBody(shopId, userToken, startLive.getStream_id(), startLive.getLog_id()))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity<StopLiveEntity>>() {
                        @Override
                        public void accept(BaseEntity<StopLiveEntity> entityBaseEntity) {
                            if (entityBaseEntity.getResult() == 1) {
                                // The push is stopped only after the server confirms the end, so a
                                // failed stop call leaves the stream running.
                                stopStreamingInternal();

                                if(isHorizontal){
                                    liveStopLandLayout.setVisibility(View.VISIBLE);
                                    // The duration is end minus start, multiplied by 1000 for
                                    // milliseconds: start 100 and end 3700 give 3600, shown as
                                    // 3,600,000 ms.
                                    liveDurationLandTv.setText(TimeUtils.getTime((entityBaseEntity.getData().getEnd_time() - entityBaseEntity.getData().getStart_time())*1000L,"HH:mm:ss"));
                                }else {
                                    liveStopLayout.setVisibility(View.VISIBLE);
                                    liveDurationTv.setText(TimeUtils.getTime((entityBaseEntity.getData().getEnd_time() - entityBaseEntity.getData().getStart_time())*1000L,"HH:mm:ss"));
                                }
                                topInfoLayout.setVisibility(View.GONE);
                                bottomControlLayout.setVisibility(View.GONE);

                                // Hiding the surface hides the preview while the end screen is
                                // shown; closing the end screen makes it visible again.
                                mCameraPreviewSurfaceView.setVisibility(View.GONE);

                                // The finish log is sent only after a successful stop, with the
                                // session fields still set.
                                upLiveLog("page_finish", null);
                            } else {
                                BaseUtils.toastErrorShow(mContext, entityBaseEntity.getError());

                                upLiveLog("page_finish", entityBaseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, "关闭直播失败");
                        }
                    });
        } else {
            finish();
        }

    }


    /**
     * Fills the shared log body with the current preset, the session's stream id and name when
     * present, the status, and an error or null, then posts it. Both the response and any failure
     * are ignored.
     */
    private void upLiveLog(String status,Object error){
        if (videoDefinition != null) liveLogsBody.setPush_conf(videoDefinition);
        if (startLive != null) {
            liveLogsBody.setStream_id(startLive.getStream_id());
            liveLogsBody.setStream_name(startLive.getName());
        }
        // Clearing the error on success keeps an earlier call's error out of this log.
        if (error != null) {
            liveLogsBody.setError(error);
        }else{
            liveLogsBody.setError(null);
        }
        liveLogsBody.setStatus(status);

        HttpRetrofit.getPrefixServer().postLiveLogs(liveLogsBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void startStreamingInternal() {
        startStreamingInternal(0);
    }

    /**
     * Posts the push start to the background handler after the given delay. It does nothing
     * without an engine or once onDestroy has nulled the handler; the posted task reads startLive,
     * so a session must exist by then.
     */
    private void startStreamingInternal(long delay) {

        if (pushEngine == null) {
            return;
        }

        if (mSubThreadHandler != null) {
            mSubThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pushEngine.start(startLive.getLive_rtmp());
                }
            }, delay);

        }
    }

    /**
     * The flag is cleared here at once instead of waiting for the engine's stop report.
     */
    private void stopStreamingInternal() {
        if (pushEngine == null) {
            return;
        }
        mIsStreaming = false;
        pushEngine.stop();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_start_live;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requires the launching intent to carry extras, with shopId and type as strings.
        shopId = getIntent().getExtras().getString("shopId");
        type = getIntent().getExtras().getString("type");
        userToken = UserInfoUtils.getUserToken();

        liveTimeTv.setText("00:00:00");

        // The thread lives until onDestroy quits its looper; all push starts run on it.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mSubThreadHandler = new Handler(handlerThread.getLooper());

        // Matches the capture index used in setupPushEngine so that the first switch goes to 1.
        mCurrentCamFacingIndex = 2;

        //初始化数据
        liveLogsBody = new LiveLogsBody();
        liveLogsBody.setShopId(shopId);
        liveLogsBody.setUsertoken(UserInfoUtils.getUserToken());
    }

    @Override
    protected void findViewById() {

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mCameraPreviewSurfaceView = findViewById(R.id.cameraPreview_surfaceView);

        livePictureImg = findViewById(R.id.live_picture_img);

        findViewById(R.id.close_live_layout).setOnClickListener(this);

        shopNameTv = findViewById(R.id.shop_name_tv);

        liveTimeTag = findViewById(R.id.live_time_tag);
        liveTimeTv = findViewById(R.id.live_time_tv);

        liveBeautyLayout = findViewById(R.id.live_beauty_layout);
        liveBeautyIv = findViewById(R.id.live_beauty_iv);

        liveSwitchScreenLayout = findViewById(R.id.live_switch_screen_layout);
        liveSwitchScreenIv = findViewById(R.id.live_switch_screen_iv);

        liveSwitchScreenLockingLayout = findViewById(R.id.live_switch_screen_locking_layout);
        liveSwitchScreenLockingIv = findViewById(R.id.live_switch_screen_locking_iv);

        liveVolumeLayout = findViewById(R.id.live_volume_layout);
        liveVolumeIv = findViewById(R.id.live_volume_iv);

        livePictureLayout = findViewById(R.id.live_picture_layout);
        livePictureIv = findViewById(R.id.live_picture_iv);

        liveSeatLayout = findViewById(R.id.live_seat_layout);
        liveSeatName = findViewById(R.id.live_seat_name);
        startLiveTv = findViewById(R.id.start_live_tv);

        topInfoLayout = findViewById(R.id.top_info_layout);
        bottomControlLayout = findViewById(R.id.bottom_control_layout);

        liveStopLayout = findViewById(R.id.live_stop_layout);
        liveDurationTv = findViewById(R.id.live_duration_tv);
        // Both end-screen close buttons share one branch in onClick.
        findViewById(R.id.close_start_live_tv).setOnClickListener(this);

        liveStopLandLayout = findViewById(R.id.live_stop_land_layout);
        liveDurationLandTv = findViewById(R.id.live_duration_land_tv);
        findViewById(R.id.close_start_live_land_tv).setOnClickListener(this);

        liveBitrateLayout = findViewById(R.id.live_bitrate_layout);
        liveBitrateTv = findViewById(R.id.live_bitrate_tv);
    }

    @Override
    protected void setListener() {
        liveBeautyLayout.setOnClickListener(this);
        liveSwitchScreenLayout.setOnClickListener(this);
        liveSwitchScreenLockingLayout.setOnClickListener(this);
        liveVolumeLayout.setOnClickListener(this);
        livePictureLayout.setOnClickListener(this);
        liveBitrateLayout.setOnClickListener(this);
        startLiveTv.setOnClickListener(this);

    }

    /**
     * Fetches the live information and the quality presets in parallel and continues only when
     * both arrive. The start button stays disabled until the engine exists, so startLive cannot
     * run before setup.
     */
    @Override
    protected void processLogic() {
        startLiveTv.setEnabled(false);
        // zip emits once with one value from each request; if either request fails, the error
        // consumer runs instead and the button stays disabled.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().postStartLiveInfo(new StartLiveInfoBody(shopId,type,userToken))
                        , HttpRetrofit.getPrefixServer().getStartLiveVideoDefinition()
                        , new BiFunction<BaseEntity<StartLiveInfoEntity>, BaseEntity<List<StartLiveVideoDefinitionEntity>>, StartLiveInfoEntity>() {
                    @Override
                    public StartLiveInfoEntity apply(BaseEntity<StartLiveInfoEntity> startLiveInfoBody, BaseEntity<List<StartLiveVideoDefinitionEntity>> listBaseEntity) throws Throwable {
                        // The preset list is stored inside the zip function, so it is set before
                        // the success consumer reads it.
                        startLiveVideoDefinition = listBaseEntity.getData();

                        return startLiveInfoBody.getData();
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<StartLiveInfoEntity>() {
                    @Override
                    public void accept(StartLiveInfoEntity startLiveInfoBody) {
                        startLiveInfo = startLiveInfoBody;

                        //设置默认画质
                        videoDefinition = startLiveVideoDefinition.get(0);

                        shopNameTv.setText(startLiveInfo.getShop_name());

                        // The seat name is prefilled from the first stand when the server returns
                        // any.
                        if(startLiveInfo.getStands() != null && startLiveInfo.getStands().size() > 0){
                            liveSeatName.setText(startLiveInfo.getStands().get(0).getName());
                        }

                        // The engine is built before the dialog, and the button is enabled last,
                        // once both exist.
                        setupPushEngine();
                        initStartLiveBitrateDialog();
                        startLiveTv.setEnabled(true);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "call: ");
                        BaseUtils.toastErrorShow(mContext, "获取直播配置失败");
                    }
                }));

    }

    /**
     * Flips the capture index between 2 and 1 and applies it to the engine; it does nothing before
     * the engine exists.
     */
    public void onCameraSwitchClicked() {
        if (pushEngine == null) {
            return;
        }
        if (mCurrentCamFacingIndex == 2) {
            mCurrentCamFacingIndex = 1;
        } else {
            mCurrentCamFacingIndex = 2;
        }
        pushEngine.switchVideoCapture(mCurrentCamFacingIndex);
    }

    /**
     * The back key is ignored, so leaving goes through the close button and its confirmation.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_live_layout:
                // While streaming, closing needs confirmation; otherwise the activity finishes at
                // once.
                if (mIsStreaming) {
                    // The confirmation dialog is built once and reused on later closes.
                    if (promptDialog == null) {
                        promptDialog = new PromptDialog(mContext);
                        promptDialog.setmTitle("是否关闭直播？");
                        promptDialog.setMessage("关闭直播将会停止推流");
                        promptDialog.setButtonText("取消","确认关闭");
                        promptDialog.setPositiveClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                            }
                        });
                        // The negative button's handler ends the live through stopLive; the
                        // positive one only dismisses the dialog.
                        promptDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                stopLive();
                                promptDialog.dismiss();
                            }
                        });
                    }
                    promptDialog.show();
                }else{
                    finish();
                }
                break;
            case R.id.live_switch_screen_layout:
                onCameraSwitchClicked();
                break;
            case R.id.live_switch_screen_locking_layout:
                onOrientationChanged();
                break;
            case R.id.live_volume_layout:
                onMuteClicked();
                break;
            case R.id.live_bitrate_layout:
                if(startLiveBitrateDialog != null){
                    startLiveBitrateDialog.show();
                }

                break;

            case R.id.start_live_tv:
                // Asks for the video permission group first, with the start-live rationale text,
                // then the camera group. startLive runs only when every permission in both groups
                // is granted.
                PermissionManager.requestPermissions(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all) {
                            PermissionManager.requestPermissions(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (all) {
                                        startLive();
                                    }
                                }
                            },PermissionGroupConstants.PERMS_CAMERA,mContext);
                        }
                    }
                }, PermissionGroupConstants.PERMS_VIDEO, mContext,getResources().getString(R.string.permission_start_live_tip));
                break;
            // Restores the pre-live screen: the end screen is hidden, the bars and preview come
            // back, and the controls hidden in info case 1 are shown again. The seat name is
            // unlocked, and the clock is stopped and reset to zero.
            case R.id.close_start_live_tv:
            case R.id.close_start_live_land_tv:
                if(mLoadingPager != null){
                    mLoadingPager.recycleLoadingGif();
                }

                liveStopLandLayout.setVisibility(View.GONE);
                liveStopLayout.setVisibility(View.GONE);

                topInfoLayout.setVisibility(View.VISIBLE);
                bottomControlLayout.setVisibility(View.VISIBLE);

                mCameraPreviewSurfaceView.setVisibility(View.VISIBLE);

                liveSwitchScreenLockingLayout.setVisibility(View.VISIBLE);
                startLiveTv.setVisibility(View.VISIBLE);
                liveSeatLayout.setVisibility(View.VISIBLE);
                liveBitrateLayout.setVisibility(View.VISIBLE);

                liveVolumeLayout.setVisibility(View.GONE);
                livePictureLayout.setVisibility(View.GONE);

                liveSeatName.setEnabled(true);

                liveTimeTag.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFF4747"));

                // The timer is disposed so that a later start creates a fresh clock from zero.
                if (this.subscription != null && !this.subscription.isDisposed()) {
                    this.subscription.dispose();
                }

                liveTimeTv.setText("00:00:00");
                break;
            default:
                break;
        }

    }

    /**
     * Rearranges the bars for the new orientation. The layout params objects are changed in place,
     * so each branch removes the rules the other branch added.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns the bottom bar into a 375dp-wide, full-height column at the right, below
        // the top bar, 105dp from the edge.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topInfoLayout.getLayoutParams();
            topLayoutParams.leftMargin = BaseUtils.dp2px(mContext,32);

            RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomControlLayout.getLayoutParams();
            bottomLayoutParams.width = BaseUtils.dp2px(mContext,375);
            bottomLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            bottomLayoutParams.bottomMargin = 0;
            bottomLayoutParams.rightMargin = BaseUtils.dp2px(mContext,105);



            // ALIGN_PARENT_BOTTOM is removed so that it does not conflict with placing the column
            // below the top bar.
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.top_info_layout);
            bottomLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }else{
            // Portrait returns the bottom bar to full width and content height, 50dp above the
            // bottom, with the top bar 16dp from the left.
            RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topInfoLayout.getLayoutParams();
            topLayoutParams.leftMargin = BaseUtils.dp2px(mContext,16);

            RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomControlLayout.getLayoutParams();
            bottomLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            bottomLayoutParams.bottomMargin = BaseUtils.dp2px(mContext,50);
            bottomLayoutParams.rightMargin = 0;



            // The landscape rules are removed before bottom alignment is added again.
            bottomLayoutParams.removeRule(RelativeLayout.BELOW);
            bottomLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Quitting the looper drops pending delayed starts, such as a 2000 ms retry, and nulling
        // the handler stops startStreamingInternal from posting new ones.
        if (mSubThreadHandler != null) {
            mSubThreadHandler.getLooper().quit();
            mSubThreadHandler = null;
        }

        // Captures and the push are stopped before the engine is released.
        if (pushEngine != null) {
            pushEngine.stopVideoCapture();
            pushEngine.stopAudioCapture();
            pushEngine.stop();
            pushEngine.release();
        }

        if (this.subscription != null) {
            this.subscription.dispose();
        }

        // The close log is sent last, after the engine is gone, using the values left in the
        // shared log body.
        upLiveLog("page_close", null);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The engine resumes when the screen becomes visible, unless picture streaming is flagged;
        // in that case only a toast is shown.
        if (!mIsPictureStreaming) {
            if (pushEngine != null) {
                pushEngine.resume();
            }
        } else {
            BaseUtils.toastErrorShow(mContext, "当前正在图片推流！！！");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The engine pauses while the screen is hidden, unless picture streaming is flagged.
        if (!mIsPictureStreaming) {
            mIsReady = false;
            if (pushEngine != null) {
                pushEngine.pause();
            }
        }
    }

    @Override
    protected String getTCAgentName() {
        return "开播预览";
    }
}
