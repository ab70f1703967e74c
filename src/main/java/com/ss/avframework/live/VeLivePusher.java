package com.ss.avframework.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

/**
 * VeLive主体接口
 */
public interface VeLivePusher {

    /**
     * 设置{@link VeLivePusherObserver} 观测相关事件
     *
     * @param observer {@link VeLivePusherObserver}
     */
    void setObserver(VeLivePusherObserver observer);

    /**
     * 设置本地渲染画布
     *
     * @param view {@link View}
     */
    void setRenderView(View view);

    /**
     * 开启视频采集并渲染至本地画面
     *
     * @param type {@link VeLivePusherDef.VeLiveVideoCaptureType}
     */
    void startVideoCapture(VeLivePusherDef.VeLiveVideoCaptureType type);

    /**
     * 切换视频采集设备
     *
     * @param type {@link VeLivePusherDef.VeLiveVideoCaptureType}
     */
    void switchVideoCapture(VeLivePusherDef.VeLiveVideoCaptureType type);

    /**
     * 停止视频采集
     */
    void stopVideoCapture();

    /**
     * 设置视频帧过滤器{@link VeLivePusherDef.VeLiveVideoFrameFilter}，此处设置后 可在{@link VeLivePusherObserver#onCaptureVideoFrame(VeLiveVideoFrame)}中获取裸帧数据
     *
     * @param videoFrameFilter {@link VeLivePusherDef.VeLiveVideoFrameFilter}
     */
    void setVideoFrameFilter(VeLivePusherDef.VeLiveVideoFrameFilter videoFrameFilter);

    /**
     * 开启音频采集
     *
     * @param type {@link VeLivePusherDef.VeLiveAudioCaptureType}
     */
    void startAudioCapture(VeLivePusherDef.VeLiveAudioCaptureType type);

    /**
     * 切换音频采集类型
     *
     * @param type {@link VeLivePusherDef.VeLiveAudioCaptureType}
     */
    void switchAudioCapture(VeLivePusherDef.VeLiveAudioCaptureType type);

    /**
     * 停止音频采集
     */
    void stopAudioCapture();

    /**
     * 设置音频回调过滤器，过滤器{@link VeLivePusherDef.VeLiveAudioFrameFilter}生效后，可在{@link VeLivePusherObserver#onRecordAudioFrame(VeLiveAudioFrame)} 获取音频帧
     *
     * @param filter {@link VeLivePusherDef.VeLiveAudioFrameFilter}
     */
    void setAudioFrameFilter(VeLivePusherDef.VeLiveAudioFrameFilter filter);

    /**
     * This is the counterpart of getAudioEncoderConfiguration, which reports the audio encoding
     * configuration currently maintained.
     */
    void setAudioEncoderConfiguration(VeLivePusherDef.VeLiveAudioEncoderConfiguration conf);

    /**
     * If the frame rate set here differs from the camera's real range from getRealFpsRange,
     * repeated frames may appear. With screen sharing on, only the screen stream is encoded, so
     * these parameters decide its quality and are worth tuning for small frames. This is the
     * counterpart of getVideoEncoderConfiguration.
     */
    void setVideoEncoderConfiguration(VeLivePusherDef.VeLiveVideoEncoderConfiguration conf);

    /**
     * 设置镜像模式，当前支持本地预览与推流编码
     *
     * @param mirrorType 镜像类型，仅在mirror为true时有效
     * @param mirror     开启关闭
     */
    void setVideoMirror(VeLivePusherDef.VeLiveVideoMirrorType mirrorType, boolean mirror);

    /**
     * 设置推流UI界面方向，触发{@link VeLivePusherObserver#onCaptureSizeChange(int, int)}回调时，请调用此设置，刷新采集到的数据方向
     *
     * @param orientation {@link VeLivePusherDef.VeLiveOrientation}
     */
    void setOrientation(VeLivePusherDef.VeLiveOrientation orientation);

    /**
     * 将手机屏幕以流的形式传给对端，如果同时开启了屏幕共享和推摄像头流，则只会编码屏幕共享的流。
     * 注意为保证视频编码有更好的画质, 建议对编码参数做相应调整, 否则小画面情景画质可能会变差。
     *
     * @param withAudio true 采集组合的native音频数据｜false 只采集屏幕的视频数据
     * @param intent    instance.
     */
    void startScreenRecording(boolean withAudio, final Intent intent);

    /**
     * Stop to capture screen.
     */
    void stopScreenRecording();

    /**
     * @return true = capturing screen. <br/> false = not capturing screen.
     */
    boolean isScreenRecording();

    /**
     * 数据是否静音,主要用于伴唱或者KTV场景， 只在推流时确认数据源，拉流端拉取不会处理
     *
     * @param isMute true 静音 | false 关闭静音
     */
    void setMute(boolean isMute);

    /**
     * 数据是否静音
     *
     * @return true 静音 | false 关闭静音
     */
    boolean isMute();

    /**
     * 是否正在推流
     *
     * @return true 推流中 | false 未推流
     */
    boolean isPushing();

    /**
     * 开启推流数据统计回调
     *
     * @param statisticsObserver 观测级接口 {@link VeLivePusherDef.VeLivePusherStatisticsObserver}
     * @param intervalMs         回调时长，单位ms
     */
    void setStatisticsObserver(VeLivePusherDef.VeLivePusherStatisticsObserver statisticsObserver, int intervalMs);

    /**
     * 设置推流参数，当前支持设置SEI，详情参照 {@link VeLivePusherDef#VeLivePushProperty}
     *
     * @param key   {@link VeLivePusherDef#VeLivePushProperty}
     * @param value {@link VeLivePusherDef#VeLivePushProperty}
     * @return {@link VeLivePusherDef.VeLiveResCode}
     */
    int setProperty(String key, Object value);

    /**
     * 开始推流，内部会处理推流状态与采集状态保持一致，采集未开启时，设置推流状态，采集开启时将根据推流状态推流<br>
     * 请保证当前已启动采集相关工作
     *
     * @param pushUrl 推流地址
     */
    void startPush(final String pushUrl);

    /**
     * 开启多路多地址推流传入多个推流地址，配合混流器，即mixerManager做使用
     *
     * @param pushUrls 一路或多路推流地址
     * @Attention 不能传入相同推流地址，若推流地址个数 > 实际混合流个数，则额外推流地址将进行转发
     */
    void startPushWithUrls(final String[] pushUrls);

    /**
     * 停止推流
     */
    void stopPush();

    /**
     * 相机设备控制接口
     */
    VeLiveCameraDevice getCameraDevice();

    /**
     * VeLive原画面内部使用，接口用于落地原画面用途。
     *
     * @param videoFrameListener {@link VeLivePusherDef.VeLiveVideoFrameListener}
     * @return <0代表接口调用失败
     */
    int addVideoFrameListener(VeLivePusherDef.VeLiveVideoFrameListener videoFrameListener);

    /**
     * 移除原画面渲染请求
     *
     * @param videoFrameListener 要移除的{@link VeLivePusherDef.VeLiveVideoFrameListener}
     * @return < 0 ：移除失败
     */
    int removeVideoFrameListener(VeLivePusherDef.VeLiveVideoFrameListener videoFrameListener);

    /**
     * VeLive原画面内部使用，接口用于落地原画面用途。
     *
     * @param audioFrameListener {@link VeLivePusherDef.VeLiveAudioFrameListener}
     * @return <0代表接口调用失败
     */
    int addAudioFrameListener(VeLivePusherDef.VeLiveAudioFrameListener audioFrameListener);

    /**
     * 移除原音频数据采集请求
     *
     * @param audioFrameListener 要移除的{@link VeLivePusherDef.VeLiveAudioFrameListener}
     * @return < 0 ：移除失败
     */
    int removeAudioFrameListener(VeLivePusherDef.VeLiveAudioFrameListener audioFrameListener);

    /**
     * setProperty is the other documented route for SEI. The message is typed Object, so the
     * payload types it accepts rest with the implementation. Keep the argument order: the interval
     * comes before the two flags, and multiCast comes before keyFrameOnly. Both flags are plain
     * booleans, so swapping them still compiles.
     */
    int sendSeiMessage(String uuid, Object message,int interval,boolean multiCast ,boolean keyFrameOnly);

    /**
     * 获取混流管理器
     * @return {@link VeLiveMixerManager}
     */
    VeLiveMixerManager getMixerManager();

    /**
     * 推送自定义走码率控制模块处理的视频帧，但敬请注意，使用此接口前要通过{@link VeLivePusherObserver#onCaptureVideoSourceTypeChanged(boolean)}回调获取是否使用自定义视频数据推流。
     * @param videoFrame  自定义视频帧
     * @return {@link VeLivePusherDef.VeLiveResCode}
     */
    int pushExternalVideoFrame(VeLiveVideoFrame videoFrame);

    /**
     * 推送自定义走码率控制模块处理的音频帧，但敬请注意，使用此接口前要通过{@link VeLivePusherObserver#onCaptureAudioSourceTypeChanged(boolean)}回调获取是否使用自定义音频数据推流。
     * @param audioFrame {@link VeLiveAudioFrame}
     * @return {@link VeLivePusherDef.VeLiveResCode}
     */
    int pushExternalAudioFrame(VeLiveAudioFrame audioFrame);

    /**
     * 获取美颜、滤镜等效果管理类，可由此管理水印等特效
     *
     * @return {@link VeLiveVideoEffectManager}
     */
    VeLiveVideoEffectManager getVideoEffectManager();

    /**
     * 获取当前实际使用的音频采集类型
     *
     * @return {@link VeLivePusherDef.VeLiveAudioCaptureType}
     */
    VeLivePusherDef.VeLiveAudioCaptureType getCurrentAudioCaptureType();

    /**
     * 获取当前实际使用的视频采集类型
     *
     * @return {@link VeLivePusherDef.VeLiveVideoCaptureType}
     */
    VeLivePusherDef.VeLiveVideoCaptureType getCurrentVideoCaptureType();

    /**
     * 返回当前维护的音频数据编码配置
     *
     * @return {@link VeLivePusherDef.VeLiveAudioEncoderConfiguration}
     */
    VeLivePusherDef.VeLiveAudioEncoderConfiguration getAudioEncoderConfiguration();

    /**
     * 返回当前维护的视频数据编码配置
     *
     * @return {@link VeLivePusherDef.VeLiveVideoEncoderConfiguration}
     */
    VeLivePusherDef.VeLiveVideoEncoderConfiguration getVideoEncoderConfiguration();

    /**
     * 音频设备接口控制
     * @return {@link VeLiveAudioDevice}
     */
    VeLiveAudioDevice getAudioDevice();

    /**
     * 开始录制
     * @param savePath 录制文件保存路径
     * @param configuration 录制配置
     * @param listener 录制监听器
     */
    void startFileRecording(String savePath, VeLivePusherDef.VeLiveFileRecorderConfiguration configuration, VeLivePusherDef.VeLiveFileRecordingListener listener);

    /**
     * 停止录制
     */
    void stopFileRecording();

    /**
     * 更新封面
     * @param frame Bitmap数据帧
     */
    void updateCustomImage(Bitmap frame);

    /**
     * 快照
     * @param listener 快照回调
     */
    void snapshot(VeLivePusherDef.VeLiveSnapshotListener listener);

    /**
     * 完全释放本地资源
     */
    void release();

    /**
     * 创建跟当前推流引擎匹配的拉流引擎
     * @return {@link VeLiveMediaPlayer}
     */
    VeLiveMediaPlayer createPlayer();

    /**
     * 添加默认水印
     *
     * @param image  Bitmap数据源
     * @param left   左边距占比1.0f 为满
     * @param top    上边距占比1.0f 为满
     * @param width  宽占比1.0f 为满
     */
    int setWatermark(Bitmap image, float left, float top, float width);
}
