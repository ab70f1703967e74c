package com.ss.avframework.live;

/**
 * VeLive流混合管理器
 */

public interface VeLiveMixerManager {
    /**
     * 在混合流中添加一个视频画面
     * @return 唯一的流ID
     */
    int addVideoStream();

    /**
     * 删除混合流中的一个视频画面
     * @param streamId 流ID
     */
    void removeVideoStream(int streamId);

    /**
     * 在混合流中添加一路音频输入
     * @return 唯一的流ID
     */
    int addAudioStream();

    /**
     * 删除混合流中一路音频输入
     * @param streamId 流ID
     */
    void removeAudioStream(int streamId);

    /**
     * 获取混合流中原画面输入，默认已添加
     * @return 流ID
     */
    int getOriginVideoStream();

    /**
     * 获取混合流中屏幕共享画面输入
     * @return 流ID
     */
    int getOriginScreenStream();

    /**
     * 获取混合流中原始音频输入，默认已添加
     * @return 流ID
     */
    int getOriginAudioStream();

    /**
     * 获取混合流中原始系统音频输入
     * @return 流ID
     */
    int getOriginSystemAudioStream();

    /**
     * 发送自定义视频帧，请添加视频流ID stream、或通过addVideoStream()函数获取本地视频流ID
     * @param videoFrame 自定义视频帧
     * @param stream StreamID
     */
    void sendCustomVideoFrame(VeLiveVideoFrame videoFrame, int stream);
    /**
     * 发送自定义音频帧，请添加音频流ID audioStream、或通过addAudioStream()函数获取本地音频流ID
     * @param audioFrame 自定义音频帧
     * @param audioStream StreamID
     */
    void sendCustomAudioFrame(VeLiveAudioFrame audioFrame, int audioStream);
    /**
     * 更新混流属性
     * @param streamMixDescr 混流信息
     */
    void updateStreamMixDescription(VeLivePusherDef.VeLiveStreamMixDescription streamMixDescr);
}
