/*
 * Runs a shop's live broadcast screen: it previews the camera, lets the user tune beauty, camera,
 * orientation and quality, and publishes audio and video through the streaming manager. initData
 * builds the camera, encoding and microphone settings before the manager that prepares them.
 * processLogic loads shop details and the quality list together, and the start button stays
 * disabled until both are applied. Starting asks the server for a push URL, puts it on the shared
 * mProfile and starts streaming on a background handler thread. State callbacks then switch the
 * layout to live mode and run a seconds clock, and every state change and page step is posted as a
 * log.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.StartLiveEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.StartLiveInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.StartLiveVideoDefinitionEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.StopLiveEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LiveLogsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.StartLiveInfoBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.StopLiveBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.StartLiveSettingSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveBeautySettingDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.StartLiveBitrateActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.live.CameraPreviewFrameView;
import cn.zenrorio.dudumusic.aaNew.ui.view.live.RotateLayout;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;

import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.b.a_2;
import rx.c.c;
import rx.c.q;
import rx.g_2;
import rx.o;
import rx.schedulers.Schedulers;

/**
 * The activity implements the streaming SDK's callback interfaces itself, so initStreamingManager
 * can register this one object for all of them. Several callbacks are left empty or return fixed
 * values.
 */
public class StartLiveActivity extends BaseNewActivity implements View.OnClickListener, CameraPreviewFrameView.Listener,
        AudioSourceCallback, StreamStatusCallback, StreamingPreviewCallback, StreamingSessionListener,
        StreamingStateChangedListener, SurfaceTextureCallback {
    // 推流页面控件
    private RLinearLayout liveSeatLayout, bottomControlLayout;
    private RRelativeLayout topInfoLayout, liveTimeTag;
    private LinearLayout liveBeautyLayout, liveSwitchScreenLayout, liveSwitchScreenLockingLayout,
            liveVolumeLayout, livePictureLayout, liveBitrateLayout;
    private RTextView startLiveTv, closeStartLiveLandTv;
    private CustomTextView liveTimeTv, shopNameTv, liveDurationTv, liveDurationLandTv, liveBitrateTv;
    private REditText liveSeatName;
    private RelativeLayout liveStopLayout, liveStopLandLayout;
    private AppCompatImageView liveBeautyIv, liveSwitchScreenIv, liveSwitchScreenLockingIv,
            liveVolumeIv, livePictureImg, livePictureIv;
    /**
     * Handle of the running live-time clock. startTiming replaces it, the STREAMING state starts a
     * clock only when none is active, and it is unsubscribed on returning to the settings layout
     * and in onDestroy.
     */
    private o subscription;
    private PromptDialog promptDialog;
    // 美颜设置
    private LiveBeautySettingDialog beautySettingDialog;
    private CameraStreamingSetting.FaceBeautySetting beautySetting;
    /**
     * TAG also names the background HandlerThread. shopId and type come from the launching intent,
     * and both are sent in the configuration and start requests along with userToken.
     */
    private String TAG = "StartLive", shopId, type, userToken;
    /**
     * isHorizontal starts false, so the first profile and the size request are portrait. Only
     * onOrientationChanged flips it, and startLive, stopLive and the profile builders read it.
     */
    private boolean isHorizontal, isMute;
    private StartLiveBitrateActionSheetDialog startLiveBitrateDialog;
    private StartLiveEntity startLive;
    private StartLiveInfoEntity startLiveInfo;
    /**
     * Quality options from the server, in server order. Entry 0 becomes the default, and the
     * bitrate dialog's item positions index straight into this list.
     */
    private List<StartLiveVideoDefinitionEntity> startLiveVideoDefinition;
    /**
     * Quality in use. It stays null until the first configuration response, so upLiveLog and
     * onPreviewSizeSelected check it before reading it.
     */
    private StartLiveVideoDefinitionEntity videoDefinition;
    // log日志
    private LiveLogsBody liveLogsBody;
    // 推流
    private CameraPreviewFrameView mCameraPreviewSurfaceView;
    private CameraStreamingSetting mCameraStreamingSetting;
    /**
     * Holds the camera index being cycled. onCameraSwitchClicked compares it with the facing
     * enum's ordinals.
     */
    private int mCurrentCamFacingIndex;
    /**
     * mIsReady is set by the READY state and cleared in onStop, and onSingleTapUp only focuses
     * while it is true. mIsQuicEnabled is passed to the profile in initEncodingProfile.
     */
    private boolean mIsReady, mIsQuicEnabled = true, mIsAudioOnly;
    private MediaStreamingManager mMediaStreamingManager;
    private StreamingProfile mProfile;
    private RotateLayout mRotateLayout;
    /**
     * mSubThreadHandler runs startStreaming calls off the main thread. onDestroy quits its looper
     * and nulls it, so later start requests post nothing.
     */
    private Handler mMainThreadHandler, mSubThreadHandler;
    private int mTimes = 0;
    /**
     * mIsPictureStreaming follows the user's picture toggle. mIsStreaming is true from the
     * STREAMING state until a stop, SHUTDOWN or IOERROR. mOrientationChanged marks a rotation
     * whose SHUTDOWN may restart the stream.
     */
    private boolean mIsPictureStreaming = false, mIsStreaming = false, mOrientationChanged = false;
    /**
     * mPictureToggledOnStop records that onStop, not the user, switched to picture streaming, so
     * onStart switches back exactly once. mStartLiveRequested tells whether a pending permission
     * request came from the start button.
     */
    private boolean mPictureToggledOnStop = false, mStartLiveRequested = false;

    @Override
    public void onClick(View v) {
        // One dispatcher for every clickable view, keyed on view id. The close buttons get their
        // listener in findViewById, and the rest get theirs in setListener.
        switch (v.getId()) {
            case R.id.close_live_layout:
                // While live, closing needs confirmation. Otherwise the screen finishes at once.
                if (mIsStreaming) {
                    // The dialog and its two handlers are built once, on the first close while
                    // live, and reused for later closes.
                    if (promptDialog == null) {
                        promptDialog = new PromptDialog(mContext);
                        promptDialog.setmTitle("是否关闭直播？");
                        promptDialog.setMessage("关闭直播将会停止推流");
                        promptDialog.setButtonText("取消", "确认关闭");
                        promptDialog.setPositiveClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                            }
                        });
                        // Only the negative handler ends the broadcast. stopLive itself finishes
                        // the activity if no session was started.
                        promptDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                stopLive();
                                promptDialog.dismiss();
                            }
                        });
                    }
                    promptDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.live_beauty_layout:
                // 美颜
                if (beautySettingDialog != null) {
                    beautySettingDialog.show();
                }
                break;
            case R.id.live_switch_screen_layout:
                // 切换前后置摄像头
                onCameraSwitchClicked();
                break;
            case R.id.live_switch_screen_locking_layout:
                // 横竖屏切换
                onOrientationChanged();
                break;
            case R.id.live_volume_layout:
                // 静音
                onMuteClicked();
                break;
            case R.id.live_picture_layout:
                // 暂停画面推流
                if (mIsStreaming) {
                    onPictureStreamingClicked();
                }
                break;
            case R.id.live_bitrate_layout:
                // 直播质量选择
                if (startLiveBitrateDialog != null) {
                    startLiveBitrateDialog.show();
                }
                break;
            case R.id.start_live_tv:
                // 开始直播
                if (!PermissionManager.checkPermission(this, PermissionGroupConstants.PERMS_VIDEO)) {
                    mStartLiveRequested = true;
                    PermissionManager.requestVideo(this, 10007);
                } else {
                    startLive();
                }
                break;
            case R.id.close_start_live_tv:
            case R.id.close_start_live_land_tv:
                // Both close buttons on the finished panels return to the pre-live settings
                // layout. They undo what stopLive and the STREAMING state hid or showed.
                if (mLoadingPager != null) {
                    mLoadingPager.recycleLoadingGif();
                }
                // 点击回到直播设置页面 变色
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
                // The stand name becomes editable again because it was locked while live.
                liveSeatName.setEnabled(true);
                // Restores the tag's idle background. The STREAMING state swaps in a different
                // color.
                liveTimeTag.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFF4747"));
                // The old clock must be stopped here, or the next STREAMING state would keep it
                // running and skip starting a fresh one at zero.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                liveTimeTv.setText("00:00:00");
                break;
            default:
        }
    }

    @Override
    protected void findViewById() {
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCameraPreviewSurfaceView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        livePictureImg = (AppCompatImageView) findViewById(R.id.live_picture_img);
        // 关闭直播界面
        findViewById(R.id.close_live_layout).setOnClickListener(this);
        // 门店名称
        shopNameTv = (CustomTextView) findViewById(R.id.shop_name_tv);
        // 直播中。。。
        liveTimeTag = (RRelativeLayout) findViewById(R.id.live_time_tag);
        // 直播时间
        liveTimeTv = (CustomTextView) findViewById(R.id.live_time_tv);
        // 美颜
        liveBeautyLayout = (LinearLayout) findViewById(R.id.live_beauty_layout);
        liveBeautyIv = (AppCompatImageView) findViewById(R.id.live_beauty_iv);
        // 切换前后置
        liveSwitchScreenLayout = (LinearLayout) findViewById(R.id.live_switch_screen_layout);
        liveSwitchScreenIv = (AppCompatImageView) findViewById(R.id.live_switch_screen_iv);
        // 切换横竖屏
        liveSwitchScreenLockingLayout = (LinearLayout) findViewById(R.id.live_switch_screen_locking_layout);
        liveSwitchScreenLockingIv = (AppCompatImageView) findViewById(R.id.live_switch_screen_locking_iv);
        // 音量
        liveVolumeLayout = (LinearLayout) findViewById(R.id.live_volume_layout);
        liveVolumeIv = (AppCompatImageView) findViewById(R.id.live_volume_iv);
        // 画面
        livePictureLayout = (LinearLayout) findViewById(R.id.live_picture_layout);
        livePictureIv = (AppCompatImageView) findViewById(R.id.live_picture_iv);
        liveSeatLayout = (RLinearLayout) findViewById(R.id.live_seat_layout);
        // 机位名称
        liveSeatName = (REditText) findViewById(R.id.live_seat_name);
        // 开始直播
        startLiveTv = (RTextView) findViewById(R.id.start_live_tv);
        // 顶部详情
        topInfoLayout = (RRelativeLayout) findViewById(R.id.top_info_layout);
        // 底部按钮布局
        bottomControlLayout = (RLinearLayout) findViewById(R.id.bottom_control_layout);
        // 结束直播布局
        liveStopLayout = (RelativeLayout) findViewById(R.id.live_stop_layout);
        // 结束直播时间
        liveDurationTv = (CustomTextView) findViewById(R.id.live_duration_tv);
        // 关闭直播界面
        findViewById(R.id.close_start_live_tv).setOnClickListener(this);
        // 横屏 结束直播布局
        liveStopLandLayout = (RelativeLayout) findViewById(R.id.live_stop_land_layout);
        // 横屏 结束直播时间
        liveDurationLandTv = (CustomTextView) findViewById(R.id.live_duration_land_tv);
        // 横屏 关闭直播界面
        findViewById(R.id.close_start_live_land_tv).setOnClickListener(this);

        liveBitrateLayout = (LinearLayout) findViewById(R.id.live_bitrate_layout);
        liveBitrateTv = (CustomTextView) findViewById(R.id.live_bitrate_tv);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The launching intent must carry extras. A missing extras bundle would throw here, before
        // any setup runs.
        shopId = getIntent().getExtras().getString("shopId");
        type = getIntent().getExtras().getString("type");
        userToken = UserInfoUtils.getUserToken(mContext);
        liveTimeTv.setText("00:00:00");
        // A dedicated looper for startStreaming calls, so delayed retries do not block the UI
        // thread.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mSubThreadHandler = new Handler(handlerThread.getLooper());
        // 设置美颜级别
        beautySetting = new CameraStreamingSetting.FaceBeautySetting(StartLiveSettingSharedPreferences.getBuffingLevel() / 100f,
                StartLiveSettingSharedPreferences.getWhiteningLevel() / 100f,
                StartLiveSettingSharedPreferences.getRosyLevel() / 100f);
        // 初始化摄像头设置
        initCameraStreamingSetting();
        // 初始化编码配置
        initEncodingProfile();
        // 初始化推流管理
        initStreamingManager();
        // 美颜设置dialog
        beautySettingDialog = new LiveBeautySettingDialog(mContext, mMediaStreamingManager, beautySetting);
        // The log body gets the shop and token once. upLiveLog fills in the rest on every post.
        liveLogsBody = new LiveLogsBody();
        liveLogsBody.setShopId(shopId);
        liveLogsBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_start_live;
    }

    private void initCameraStreamingSetting() {
        mCameraStreamingSetting = new CameraStreamingSetting();// 摄像头设置
        // The back camera is the default, and mCurrentCamFacingIndex is set to the same constant
        // below so the first switch moves on from it.
        mCameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)// 默认使用的摄像头
                .setContinuousFocusModeEnabled(true)// 连续聚焦功能
                .setBuiltInFaceBeautyEnabled(true)// 使用滤镜提供的内建美颜功能，如果自定义了滤镜的话可以设置为false
                .setFaceBeautySetting(beautySetting)
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)//在开发者有底层处理能力的情况下可以使用 SDK 内嵌的滤镜功能，默认在编码层处理
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
        mCurrentCamFacingIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * 切换前后置摄像头
     */
    public void onCameraSwitchClicked() {
        // The index cycles modulo the camera count. With two cameras, 0 goes to 1 and back to 0.
        // With one camera it stays 0.
        mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
        CameraStreamingSetting.CAMERA_FACING_ID facingId;
        // The index maps to a facing id by enum ordinal. Any index matching neither back nor front
        // selects the third camera id.
        if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        Log.i(TAG, "switchCamera:" + facingId);
        mMediaStreamingManager.switchCamera(facingId);
    }

    /**
     * Sets the parts of the profile that do not depend on the server's quality list. Encoding
     * orientation comes from isHorizontal, which is portrait at this point, and a still drawable
     * at 10 fps is what picture streaming sends.
     */
    private void initEncodingProfile() {
        try {
            mProfile = new StreamingProfile();
            mProfile.setQuicEnable(mIsQuicEnabled)
                            .setPictureStreamingFps(10);
            mProfile.setEncodingOrientation(isHorizontal ? StreamingProfile.ENCODING_ORIENTATION.LAND
                    : StreamingProfile.ENCODING_ORIENTATION.PORT);
            mProfile.setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY);
            mProfile.setPictureStreamingResourceId(R.drawable.img_live_picture);
        } catch (Exception e) {

        }
    }

    private void initStreamingManager() {
        // Video and audio both use software encoding.
        mMediaStreamingManager = new MediaStreamingManager(mContext, mCameraPreviewSurfaceView,
                AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC); // soft codec
        MicrophoneStreamingSetting microphoneStreamingSetting = new MicrophoneStreamingSetting();//麦克风设置
        // Stereo capture, which matches the channelNumber of 2 that initStreamingProfile sets on
        // the audio profile.
        microphoneStreamingSetting.setChannelConfig(AudioFormat.CHANNEL_IN_STEREO);
        mMediaStreamingManager.prepare(mCameraStreamingSetting, microphoneStreamingSetting, mProfile);
        mMediaStreamingManager.setAutoRefreshOverlay(true);
        // Every SDK callback is routed to this activity, including tap events from the preview
        // view.
        mCameraPreviewSurfaceView.setListener(this);
        mMediaStreamingManager.setStreamingSessionListener(this);
        mMediaStreamingManager.setStreamStatusCallback(this);
        mMediaStreamingManager.setAudioSourceCallback(this);
        mMediaStreamingManager.setStreamingStateListener(this);
        mMediaStreamingManager.setStreamingPreviewCallback(this);
        mMediaStreamingManager.setSurfaceTextureCallback(this);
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

    @Override
    protected void processLogic() {
        // Stays disabled until the quality list and the shop info are applied. If the request
        // fails it stays disabled, since the error path does not enable it.
        startLiveTv.setEnabled(false);
        // Both requests run together, and the combining callback receives both responses. It
        // stores the quality list as a side effect and passes only the shop info on to the
        // subscriber.
        rxManager.add(g_2.zip(HttpRetrofit.getPrefixServer()
                .postStartLiveInfo(new StartLiveInfoBody(shopId, type, userToken)),
                HttpRetrofit.getPrefixServer().getStartLiveVideoDefinition(),
                new q<BaseEntity<StartLiveInfoEntity>, BaseEntity<List<StartLiveVideoDefinitionEntity>>,
                        StartLiveInfoEntity>() {
                    @Override
                    public StartLiveInfoEntity call(BaseEntity<StartLiveInfoEntity> t1,
                                                    BaseEntity<List<StartLiveVideoDefinitionEntity>> t2) {
                        // 获取默认直播推流设置
                        startLiveVideoDefinition = t2.getData();
                        // 获取门店设置
                        return t1.getData();
                    }
                })
                .compose(RxSchedulers.<StartLiveInfoEntity>io_main())
                .subscribe(new c<StartLiveInfoEntity>() {
                    @Override
                    public void call(StartLiveInfoEntity stepEntity) {
                        startLiveInfo = stepEntity;
                        // Assumes the server returns at least one quality entry, and takes the
                        // first as the default.
                        videoDefinition = startLiveVideoDefinition.get(0);
                        // 门店名称
                        shopNameTv.setText(startLiveInfo.getShop_name());
                        // 机位
                        if (startLiveInfo.getStands() != null && startLiveInfo.getStands().size() > 0) {
                            liveSeatName.setText(startLiveInfo.getStands().get(0).getName());
                        }
                        // 推流设置
                        initStreamingProfile();
                        // 直播码率选择设置
                        initStartLiveBitrateDialog();
                        startLiveTv.setEnabled(true);
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i(TAG, "call: ");
                        BaseUtils.toastErrorShow(mContext, "获取直播配置失败");
                    }
                }));
    }

    /**
     * 推流设置
     */
    private void initStreamingProfile() {
        // 码率
        liveBitrateTv.setText(videoDefinition.getName());
        StreamingProfile.AudioProfile aProfile;
        // 音频设置
        aProfile = new StreamingProfile.AudioProfile(videoDefinition.getAudioSampleRate(), videoDefinition.getAudioBitrate());
        // Two channels, to match the stereo microphone setting.
        aProfile.channelNumber = 2;
        // 视频设置
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(videoDefinition.getVideoFps(),
                (int) videoDefinition.getVideoBitrate(), videoDefinition.getVideoMaxKeyFrameInterval(),
                StreamingProfile.H264Profile.HIGH);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
        // The encoding size follows isHorizontal: 1280×720 in landscape, 720×1280 in portrait.
        mProfile.setAVProfile(avProfile)
                .setPreferredVideoEncodingSize(isHorizontal ? 1280 : 720, isHorizontal ? 720 : 1280)
                .setAudioQuality(21)
                .setVideoQuality(22);
        // Automatic bitrate adjustment is off, so the chosen definition's bitrate is the one used.
        mProfile.setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Disable);
        mMediaStreamingManager.setStreamingProfile(mProfile);
    }

    private void initStartLiveBitrateDialog() {
        // Names are built in list order, so a dialog position p selects
        // startLiveVideoDefinition.get(p).
        String[] names = new String[startLiveVideoDefinition.size()];
        for (int i = 0; i < startLiveVideoDefinition.size(); i++) {
            names[i] = startLiveVideoDefinition.get(i).getName();
        }
        startLiveBitrateDialog = new StartLiveBitrateActionSheetDialog(mContext, names);
        startLiveBitrateDialog.setOnOpenItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries are compared by name. Picking the current quality changes nothing and
                // leaves the sheet open, and a different pick rebuilds the profile and closes it.
                if (!videoDefinition.getName().equals(startLiveVideoDefinition.get(position).getName())) {
                    videoDefinition = startLiveVideoDefinition.get(position);
                    initStreamingProfile();
                    startLiveBitrateDialog.dismiss();
                }

            }
        });
    }

    /**
     * 开始直播
     */
    private void startLive() {
        // Checks the network first, then the stand name, and only then calls the server.
        if (netWorkIsOk()) {
            // The emptiness check uses the untrimmed text, while the request sends it trimmed. For
            // example, "  A " is sent as "A".
            if (liveSeatName.getText() != null && !TextUtils.isEmpty(liveSeatName.getText().toString())) {
                // 获取直播配置
                rxManager.add(HttpRetrofit.getPrefixServer()
                        .postStartLive(new StartLiveInfoBody(shopId, null, userToken,
                                liveSeatName.getText().toString().trim(), isHorizontal ? 2 : 1))
                        .compose(RxSchedulers.<BaseEntity<StartLiveEntity>>io_main())
                        .subscribe(new c<BaseEntity<StartLiveEntity>>() {
                            @Override
                            public void call(BaseEntity<StartLiveEntity> entity) {
                                // A result of 1 means the server accepted the start. The returned
                                // push URL goes into mProfile, which is reapplied before streaming
                                // starts on the background thread.
                                if (entity.getResult() == 1) {
                                    startLive = entity.getData();
                                    upLiveLog("page_start", null);
                                    try {
                                        mProfile.setPublishUrl(startLive.getPush_rtmp());
                                    } catch (URISyntaxException e) {
                                        e.printStackTrace();
                                    }
                                    mMediaStreamingManager.setStreamingProfile(mProfile);
                                    startStreamingInternal();
                                } else {
                                    // A refusal shows the server's message and posts it as the
                                    // page_start log error.
                                    BaseUtils.toastSuccessShow(mContext, entity.getError());
                                    upLiveLog("page_start", entity.getError());
                                }
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.i(TAG, "call: ");
                                BaseUtils.toastErrorShow(mContext, "开始直播失败");
                            }
                        }));
            } else {
                BaseUtils.toastSuccessShow(mContext, "请输入机位名称");
            }
        } else {
            BaseUtils.toastSuccessShow(mContext, "请连接网络");
        }
    }

    /**
     * 结束直播
     */
    private void stopLive() {
        if (startLive != null) {
            HttpRetrofit.getPrefixServer()
                    .postStopLive(new StopLiveBody(shopId, userToken, startLive.getStream_id(), startLive.getLog_id()))
                    .compose(RxSchedulers.<BaseEntity<StopLiveEntity>>io_main())
                    .subscribe(new c<BaseEntity<StopLiveEntity>>() {
                        @Override
                        public void call(BaseEntity<StopLiveEntity> stopLiveEntityBaseEntity) {
                            if (stopLiveEntityBaseEntity.getResult() == 1) {
                                stopStreamingInternal();
                                // Shows the finished panel that matches the current orientation.
                                if (isHorizontal) {
                                    // 展示结束直播布局
                                    liveStopLandLayout.setVisibility(View.VISIBLE);
                                    // 直播时长
                                    liveDurationLandTv.setText(TimeUtils.getTime((stopLiveEntityBaseEntity.getData()
                                            .getEnd_time() - stopLiveEntityBaseEntity.getData().getStart_time())
                                            * 1000L, "HH:mm:ss"));
                                } else {
                                    // 展示结束直播布局
                                    liveStopLayout.setVisibility(View.VISIBLE);
                                    // 直播时长
                                    liveDurationTv.setText(TimeUtils.getTime((stopLiveEntityBaseEntity.getData()
                                            .getEnd_time() - stopLiveEntityBaseEntity.getData().getStart_time())
                                            * 1000L, "HH:mm:ss"));
                                }
                                // 隐藏顶部，底部控件 CameraPreviewFrameView
                                topInfoLayout.setVisibility(View.GONE);
                                bottomControlLayout.setVisibility(View.GONE);
                                mCameraPreviewSurfaceView.setVisibility(View.GONE);
                                upLiveLog("page_finish", null);
                            } else {
                                BaseUtils.toastErrorShow(mContext, stopLiveEntityBaseEntity.getError());
                                upLiveLog("page_finish", stopLiveEntityBaseEntity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, "关闭直播失败");
                        }
                    });

        } else {
            finish();
        }
    }

    @Override
    public void onStateChanged(final StreamingState state, Object extra) {
        upLiveLog(state.toString(), extra);
        switch (state) {
            case PREPARING:
                Log.e(TAG, "准备中");
                break;
            case READY:
                Log.e(TAG, "准备");
                mIsReady = true;
                break;
            case CONNECTING:
                Log.e(TAG, "连接中");
                break;
            case STREAMING:
                // The av packet had been sent.
                Log.e(TAG, "推流中");
                // Set before the UI post, so the close confirmation and picture toggle treat the
                // stream as live right away.
                mIsStreaming = true;
                // UI changes are posted to the main thread because this callback is not handled
                // there. Only the first STREAMING state matters visually, and a running clock is
                // kept across reconnects.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 横竖旋切换
                        liveSwitchScreenLockingLayout.setVisibility(View.GONE);
                        // 开始直播
                        startLiveTv.setVisibility(View.GONE);
                        liveSeatLayout.setVisibility(View.GONE);
                        liveBitrateLayout.setVisibility(View.GONE);
                        liveVolumeLayout.setVisibility(View.VISIBLE);
                        livePictureLayout.setVisibility(View.VISIBLE);
                        // 机位不可编辑
                        liveSeatName.setEnabled(false);
                        liveSeatName.clearFocus();
                        // 直播中。。。 改变背景色
                        liveTimeTag.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
                        // 开始冒秒
                        if (subscription == null || subscription.isUnsubscribed()) {
                            startTiming();
                        }
                    }
                });
                break;
            case SHUTDOWN:
                Log.e(TAG, "直播中断");
                // Restarts with the new profile only when both flags are set, and clears the
                // orientation flag so one rotation causes at most one restart.
                if (mOrientationChanged && mIsStreaming) {
                    mOrientationChanged = false;
                    startStreamingInternal();
                }
                mIsStreaming = false;
                break;
            case IOERROR:
                Log.e(TAG, "网络连接失败");
                // 网络断开，2 秒后重连
                mIsStreaming = false;
                // Retries start on the background handler after 2000 ms. mIsStreaming is false
                // until a later STREAMING state arrives.
                startStreamingInternal(2000);
                break;
            case OPEN_CAMERA_FAIL:
                Log.e(TAG, "摄像头打开失败");
                break;
            case DISCONNECTED:
                Log.e(TAG, "已经断开连接");
                break;
            case TORCH_INFO:
                Log.e(TAG, "开启闪光灯");
            default:
                break;
        }
    }

    /**
     * Flips the mute flag and applies it to the manager when one exists. The toast and the icon
     * follow the new value.
     */
    private void onMuteClicked() {
        isMute = !isMute;
        if (null != mMediaStreamingManager) {
            mMediaStreamingManager.mute(isMute);
        }
        BaseUtils.toastSuccessShow(mContext, isMute ? "声音已关闭" : "声音已开启");
        liveVolumeIv.setImageResource(isMute ? R.drawable.icon_live_volume_close : R.drawable.icon_live_volume);

    }

    /**
     * Fills the shared body with the current quality and stream identity, sets or clears the
     * error, and posts it. Both the response and any failure are ignored, so logging never affects
     * the broadcast.
     */
    private void upLiveLog(final String status, final Object error) {
        if (videoDefinition != null) {
            liveLogsBody.setPush_conf(videoDefinition);
        }
        if (startLive != null) {
            liveLogsBody.setStream_id(startLive.getStream_id());
            liveLogsBody.setStream_name(startLive.getName());
        }
        if (error != null) {
            // Clearing the error when none is given stops an earlier call's error from going out
            // again with a later status.
            liveLogsBody.setError(error);
        } else {
            liveLogsBody.setError(null);
        }
        liveLogsBody.setStatus(status);
        HttpRetrofit.getPrefixServer().postLiveLogs(liveLogsBody).compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {

                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * true starts streaming on the background handler, and false stops it at once.
     */
    private void onStreamingStartClicked(boolean isPictureStreaming) {
        if (isPictureStreaming) {
            startStreamingInternal();
        } else {
            stopStreamingInternal();
        }
    }

    /**
     * 画面推流
     */
    private void onPictureStreamingClicked() {
        // The SDK is toggled before the flag, so the flag always describes the state after this
        // call. When it is true, the overlay image covers the preview.
        mMediaStreamingManager.togglePictureStreaming();
        mIsPictureStreaming = !mIsPictureStreaming;
        if (mIsPictureStreaming) {
            livePictureImg.setVisibility(View.VISIBLE);
            BaseUtils.toastSuccessShow(mContext, "画面已关闭");
        } else {
            livePictureImg.setVisibility(View.GONE);
            BaseUtils.toastSuccessShow(mContext, "画面已开启");
        }
        // The icon follows the new flag value.
        livePictureIv.setImageResource(mIsPictureStreaming ? R.drawable.icon_live_picture : R.drawable.icon_live_picture_close);

    }

    /**
     * 横竖屏旋转
     */
    private void onOrientationChanged() {
        isHorizontal = !isHorizontal;
        mOrientationChanged = true;
        if (isHorizontal) { // 根据设置的横竖屏状态设置宽高
            // Landscape uses 1280×720 and portrait uses 720×1280.
            mProfile.setPreferredVideoEncodingSize(1280, 720);
        } else {
            mProfile.setPreferredVideoEncodingSize(720, 1280);
        }
        mProfile.setEncodingOrientation(isHorizontal ? StreamingProfile.ENCODING_ORIENTATION.LAND
                : StreamingProfile.ENCODING_ORIENTATION.PORT);
        mMediaStreamingManager.setStreamingProfile(mProfile);
        stopStreamingInternal();
        setRequestedOrientation(isHorizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Tells the manager about the rotation just requested, so the camera output can follow it.
        mMediaStreamingManager.notifyActivityOrientationChanged();
    }

    private void stopStreamingInternal() {
        // Returns quietly when the manager was never built. Otherwise it clears the live flag
        // before asking the SDK to stop.
        if (mMediaStreamingManager == null) {
            return;
        }
        mIsStreaming = false;
        mMediaStreamingManager.stopStreaming();
    }


    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
        // Logs only the reported video bitrate.
        Log.i(TAG, "notifyStreamStatusChanged: " + streamStatus.videoBitrate);
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        startStreamingInternal(2000);
        return false;
    }

    /**
     * Picks the first camera size at least as large as the current definition. Camera sizes are
     * reported landscape, so for a 1280×720 definition both orientations need at least 1280×720.
     * List order decides ties. Returns null before definitions load or
     * when nothing fits.
     */
    @Override
    public android.hardware.Camera.Size onPreviewSizeSelected(List<android.hardware.Camera.Size> list) {
        if (list == null || videoDefinition == null) {
            return null;
        }
        int prefixW, prefixH;
        if (isHorizontal) {
            prefixW = videoDefinition.getVideoWidth();
            prefixH = videoDefinition.getVideoHeight();
        } else {
            prefixW = videoDefinition.getVideoWidth();
            prefixH = videoDefinition.getVideoHeight();
        }
        // Example: with a 1280×720 definition and sizes [640×480, 1280×720, 1920×1080], the second
        // size is returned.
        for (android.hardware.Camera.Size size : list) {
            if (size.width >= prefixW && size.height >= prefixH) {
                return size;
            }
        }
        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        // Always picks the last fps range the SDK lists. With three ranges this returns 2.
        return list.size() - 1;
    }

    /**
     * This and the following callbacks do no work and return fixed values.
     */
    @Override
    public int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix) {
        return 0;
    }

    @Override
    public boolean onPreviewFrame(byte[] bytes, int width, int height, int rotation, int fmt, long tsInNanoTime) {
        return false;
    }

    @Override
    public boolean onZoomValueChanged(float v) {
        return false;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        return false;
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int i, long l, boolean b) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mIsPictureStreaming) {
            if (mMediaStreamingManager != null) {
                mMediaStreamingManager.resume();
                // Switches back from the still picture that onStop turned on.
                if (mPictureToggledOnStop) {
                    mPictureToggledOnStop = false;
                    mMediaStreamingManager.togglePictureStreaming();
                }
            }
        } else {
            // With user picture streaming on, the manager is not resumed and a toast reports it.
            BaseUtils.toastErrorShow(mContext, "当前正在图片推流！！！");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!mIsPictureStreaming) {
            if (!PermissionManager.checkPermission(this, PermissionGroupConstants.PERMS_VIDEO)) {
                // The flag is cleared so that granting this request does not start a broadcast.
                mStartLiveRequested = false;
                PermissionManager.requestVideo(this, 10007);
            } else {
                // Clearing readiness disables tap-to-focus until the next READY state.
                mIsReady = false;
                mPictureToggledOnStop = true;
                mMediaStreamingManager.togglePictureStreaming();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubThreadHandler != null) {
            mSubThreadHandler.getLooper().quit();
            mSubThreadHandler = null;
        }
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.destroy();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        upLiveLog("page_close", null);
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * The surface callbacks need no handling here.
     */
    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceChanged(int i, int i1) {

    }

    @Override
    public void onSurfaceDestroyed() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 10007 && mStartLiveRequested) {
            mStartLiveRequested = false;
            startLive();
        }
    }

    /**
     * No delay, so the start is posted to run as soon as the background looper picks it up.
     */
    private void startStreamingInternal() {
        startStreamingInternal(0);
    }

    /**
     * Returns quietly without a manager, and posts nothing once onDestroy has nulled the handler.
     * The runnable calls startStreaming on the background thread after time milliseconds.
     */
    private void startStreamingInternal(long time) {
        if (mMediaStreamingManager == null) {
            return;
        }
        if (mSubThreadHandler != null) {
            mSubThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMediaStreamingManager.startStreaming();
                }
            }, time);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mIsReady) {
            setFocusAreaIndicator();
            mMediaStreamingManager.doSingleTapUp((int) e.getX(), (int) e.getY());
            return true;
        }
        return false;
    }

    /**
     * Looks up the indicator and hands it to the manager once. Later taps reuse it.
     */
    protected void setFocusAreaIndicator() {
        if (mRotateLayout == null) {
            mRotateLayout = (RotateLayout) findViewById(R.id.focus_indicator_rotate_layout);
            mMediaStreamingManager.setFocusAreaIndicator(mRotateLayout,
                    mRotateLayout.findViewById(R.id.focus_indicator));
        }
    }

    /**
     * 开始计时 刷新直播时间
     */
    private void startTiming() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = g_2.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(a_2.a()).subscribe(new rx.n<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        Log.i(TAG, "onNext: " + aLong);
                        // Each tick count is multiplied by 1000 into milliseconds before
                        // formatting, so a count of 65 becomes 65000.
                        liveTimeTv.setText(TimeUtils.getTime(aLong * 1000, "HH:mm:ss"));
                    }
                });
        rxManager.add(subscription);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((RelativeLayout.LayoutParams) topInfoLayout.getLayoutParams()).leftMargin = BaseUtils.dp2px(mContext, 32);
            RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomControlLayout.getLayoutParams();
            bottomLayoutParams.width = BaseUtils.dp2px(mContext, 375);
            bottomLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            bottomLayoutParams.bottomMargin = 0;
            bottomLayoutParams.rightMargin = BaseUtils.dp2px(mContext, 105);
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.top_info_layout);
            bottomLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            ((RelativeLayout.LayoutParams) topInfoLayout.getLayoutParams()).leftMargin = BaseUtils.dp2px(mContext, 16);
            RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomControlLayout.getLayoutParams();
            bottomLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            bottomLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            bottomLayoutParams.bottomMargin = BaseUtils.dp2px(mContext, 50);
            bottomLayoutParams.rightMargin = 0;
            bottomLayoutParams.removeRule(RelativeLayout.BELOW);
            bottomLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    @Override
    protected String getTCAgentName() {
        return "开播预览";
    }
}
