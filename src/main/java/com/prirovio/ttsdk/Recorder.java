/*
 * Adapts an IRecorderManager to IRecorder. The constructor snapshots the manager's current config
 * into a local Config that getConfig returns. start copies the caller's Config into a fresh
 * manager config and registers this object as the manager's listener. The manager's callbacks are
 * then relayed to the caller's listener.
 */
package com.prirovio.ttsdk;

import com.ss.avframework.livestreamv2.recorder.IRecorderManager;

class Recorder implements IRecorder, IRecorderManager.IRecorderListener {
  private IRecorderManager mRecorderManager;
  private Listener mListener;
  /**
   * Filled once in the constructor; getConfig returns this same object rather than rereading the
   * manager.
   */
  private Config mConfig;

  public Recorder(IRecorderManager recorderManager) {
    mRecorderManager = recorderManager;
    mConfig = new Config();
    IRecorderManager.Config config = recorderManager.getConfig();
    mConfig.audioBitrate = config.audioBitrate;
    mConfig.audioChannel = config.audioChannel;
    mConfig.audioSample = config.audioSample;
    mConfig.havaVideo = config.havaVideo;
    mConfig.haveAudio = config.haveAudio;
    mConfig.videoBitrate = config.videoBitrate;
    mConfig.videoFps = config.videoFps;
    mConfig.videoHeight = config.videoHeight;
    mConfig.videoWidth = config.videoWidth;
    mConfig.videoProfileHigh = config.videoProfileHigh;
  }

  @Override
  public Config getConfig() {
    return mConfig;
  }

  /**
   * These relays dereference mListener directly, so they rely on start having stored a non-null
   * listener first.
   */
  @Override
  public void onRecorderError(int error, Exception cause) {
    mListener.onRecordError(error, cause);
  }

  @Override
  public void onRecorderStarted() {
    mListener.onStartRecord();
  }

  @Override
  public void onRecorderStoped(String fileName) {
    mListener.onStopRecord(fileName);
  }

  @Override
  public void start(
      String outFileParameter, IRecorder.Listener listener, boolean haveVideo, boolean haveAudio, Config config) {
    IRecorderManager.Config recorderConfig = new IRecorderManager.Config();
    // The listener is stored before the null check, so a null listener still replaces the previous
    // one before the exception is thrown.
    mListener = listener;
    if (listener != null) {
      recorderConfig.videoFps = config.videoFps;
      recorderConfig.videoHeight = config.videoHeight;
      recorderConfig.videoWidth = config.videoWidth;
      recorderConfig.videoBitrate = config.videoBitrate;
      recorderConfig.videoProfileHigh = config.videoProfileHigh;
      recorderConfig.havaVideo = config.havaVideo;
      recorderConfig.audioBitrate = config.audioBitrate;
      recorderConfig.audioChannel = config.audioChannel;
      recorderConfig.audioSample = config.audioSample;
      recorderConfig.haveAudio = config.haveAudio;
      // MediaMuxer is always turned off, whatever the caller's config holds.
      recorderConfig.useMediaMuxer = false;
      // Passing this routes recorder events back through the onRecorder methods. The mode travels
      // as a separate argument rather than inside the config.
      mRecorderManager.start(outFileParameter, this, recorderConfig, config.mode);
    } else {
      throw new IllegalArgumentException("Invalid listener");
    }
  }

  @Override
  public void stop() {
    mRecorderManager.stop();
  }
}
