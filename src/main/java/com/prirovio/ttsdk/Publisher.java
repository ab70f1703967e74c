/*
 * Wraps a LiveCore streaming engine as a publisher. Encoder settings travel from the engine
 * builder into the key/value mParameter through fillParameter, and are written back through
 * setupParameter just before each start, so edits made to mParameter in between take effect.
 * Engine events reach the single registered listener through the null-checked forwarding
 * callbacks. pushReport copies live stream statistics into mReport, which getReport returns. After
 * release drops the engine reference, start and stop do nothing.
 */
package com.prirovio.ttsdk;

import android.util.AndroidRuntimeException;
import android.util.Log;

import com.prirovio.common.Align;
import com.prirovio.common.Parameter;
import com.ss.avframework.livestreamv2.LiveStreamReport;
import com.ss.avframework.livestreamv2.core.LiveCore;
import com.ss.avframework.utils.AVLog;

import java.util.List;

class Publisher extends ParameterHelper implements IPublisher, IPublisher.Listener {
  private static final String TAG = "Publisher";
  /**
   * Holds the latest statistics written by pushReport; getReport hands out this same instance, so
   * a caller holding it sees later updates.
   */
  private Parameter mReport;

  private LiveCore mLiveCore;
  private Listener mListener;

  public Publisher(LiveCore core) {
    super(core.getBuilder());
    mLiveCore = core;
    mReport = new Parameter();
  }

  private void checkBuilderParameters(LiveCore.Builder builder) {
    if (builder.getAudioBitrate() < 1
        || builder.getVideoBitrate() < 1
        || builder.getVideoFps() < 1) {
      throw new AndroidRuntimeException(
          "Builder parameter invalid," + builder.toString() + "{" + mParameter.toString() + "}");
    }
  }

  /**
   * Maps bgm_strategy onto the builder's background-music mode: 2 becomes 3, 3 becomes 1, and any
   * other value, including the missing-key default of 1, becomes 2.
   */
  private void setupBGMMode(Parameter parameter) {
    int bgmStrategy = parameter.getInt("bgm_strategy", 1);
    int mode;
    switch (bgmStrategy) {
      case 2:
        mode = 3;
        break;
      case 3:
        mode = 1;
        break;
      default:
        mode = 2;
        break;
    }
    mBuilder.setBgMode(mode);
  }

  /**
   * Maps tt_bitrate_ctr_strategy 1, 2 and 3 onto adapt strategies 0, 1 and 2. Any other value
   * keeps the initial 0, and so does an absent key, which defaults to 1.
   */
  private void setupBitrateCtrStrategy(Parameter parameter) {
    int bitrateAdaptStrategy = parameter.getInt("tt_bitrate_ctr_strategy", 1);
    int adaptStrategy = 0;
    switch (bitrateAdaptStrategy) {
      case 1:
        adaptStrategy = 0;
        break;
      case 2:
        adaptStrategy = 1;
        break;
      case 3:
        adaptStrategy = 2;
        break;
    }
    mBuilder.setBitrateAdaptStrategy(adaptStrategy);
  }

  /**
   * Values 2 and 3 fetch the builder's KCP or QUIC parameters, and the warning is logged on every
   * call whatever the value.
   */
  private void setupTransProtocol(Parameter parameter) {
    int transportProtocol = parameter.getInt("tt_transport_protocol", 1);
    switch (transportProtocol) {
      case 2:
        mBuilder.getKcpParams();
        break;
      case 3:
        mBuilder.getQuicParams();
        break;
      default:
        break;
    }
    AVLog.w(TAG, "Support kcp/quic protocol at later version with using rtmp.");
    return;
  }

  /**
   * Writes the builder's encoder settings under the same keys setupParameter reads back, so an
   * untouched key round-trips to its original value. A null builder leaves mParameter as it was.
   */
  @Override
  protected void fillParameter(LiveCore.Builder builder) {
    if (builder == null) return;
    mParameter.setBoolean("tt_live_use_hw_encoder", builder.isEnableVideoEncodeAccelera());
    mParameter.setInt("tt_live_video_encode_width", builder.getVideoWidth());
    mParameter.setInt("tt_live_video_encode_height", builder.getVideoHeight());
    mParameter.setInt("tt_live_video_fps", builder.getVideoFps());
    mParameter.setInt("tt_live_video_init_bps", builder.getVideoBitrate());
    mParameter.setInt("tt_live_video_max_bps", builder.getVideoMaxBitrate());
    mParameter.setInt("tt_live_video_min_bps", builder.getVideoMinBitrate());
    mParameter.setInt("tt_live_video_profile", builder.getVideoProfile());
    mParameter.setInt("tt_live_video_codec_type", builder.getVideoEncoder());
    mParameter.setFloat("tt_live_video_gop", builder.getVideoGopSec());
    mParameter.setInt("tt_live_audio_channel", builder.getAudioCaptureChannel());
    mParameter.setInt("tt_live_audio_sample", builder.getAudioCaptureSampleHZ());
    mParameter.setInt("tt_live_audio_bitrate", builder.getAudioBitrate());
    mParameter.setInt("tt_live_audio_profile", builder.getAudioProfile());
    mParameter.setInt("tt_live_audio_codec_type", builder.getAudioEncoder());
  }

  @Override
  public Parameter getReport() {
    return mReport;
  }

  @Override
  public void release() {
    mLiveCore = null;
  }

  @Override
  public void onPublisherError(int error, Exception ep) {
    if (mListener != null) {
      mListener.onPublisherError(error, ep);
    }
  }

  @Override
  public void onPublisherInfo(int eventCode, int code2, long arg1, String arg2) {
    if (mListener != null) {
      mListener.onPublisherInfo(eventCode, code2, arg1, arg2);
    }
  }

  /**
   * Overwrites the three report keys on every call, widening the transport bitrate and fps to
   * double.
   */
  public void pushReport(LiveStreamReport report) {
    mReport.setDouble("report_video_encoder_fps", report.getVideoTransportRealFps());
    mReport.setDouble("report_video_trans_bitrate", (double) report.getVideoTransportRealBps());
    mReport.setDouble("report_video_trans_fps", (double) report.getVideoTransportRealFps());
  }

  @Override
  public void onPublisherStarted() {
    if (mListener != null) {
      mListener.onPublisherStarted();
    }
  }

  @Override
  public void onPublisherStop() {
    if (mListener != null) {
      mListener.onPublisherStop();
    }
  }

  @Override
  public void setListener(IPublisher.Listener listener) {
    mListener = listener;
  }

  /**
   * Each getter falls back to the builder's current value, so a key missing from src leaves that
   * setting unchanged. Width and height are rounded to a multiple of 16 by Align.align16 before
   * they are stored.
   */
  @Override
  protected void setupParameter(Parameter src) {
    try {
      mBuilder.setEnableVideoEncodeAccelera(
          src.getBoolean("tt_live_use_hw_encoder", mBuilder.isEnableVideoEncodeAccelera()));
      mBuilder.setVideoWidth(
          Align.align16(src.getInt("tt_live_video_encode_width", mBuilder.getVideoWidth())));
      mBuilder.setVideoHeight(
          Align.align16(src.getInt("tt_live_video_encode_height", mBuilder.getVideoHeight())));
      mBuilder.setVideoFps(src.getInt("tt_live_video_fps", mBuilder.getVideoFps()));
      mBuilder.setVideoBitrate(src.getInt("tt_live_video_init_bps", mBuilder.getVideoBitrate()));
      mBuilder.setVideoMaxBitrate(src.getInt("tt_live_video_max_bps", mBuilder.getVideoMaxBitrate()));
      mBuilder.setVideoMinBitrate(src.getInt("tt_live_video_min_bps", mBuilder.getVideoMinBitrate()));
      mBuilder.setVideoProfile(src.getInt("tt_live_video_profile", mBuilder.getVideoProfile()));
      mBuilder.setVideoEncoder(src.getInt("tt_live_video_codec_type", mBuilder.getVideoEncoder()));
      mBuilder.setVideoGopSec((float) src.getFloat("tt_live_video_gop", mBuilder.getVideoGopSec()));
      mBuilder.setAudioChannel(src.getInt("tt_live_audio_channel", mBuilder.getAudioCaptureChannel()));
      mBuilder.setAudioSampleHZ(src.getInt("tt_live_audio_sample", mBuilder.getAudioSampleHZ()));
      mBuilder.setAudioBitrate(src.getInt("tt_live_audio_bitrate", mBuilder.getAudioBitrate()));
      mBuilder.setAudioProfile(src.getInt("tt_live_audio_profile", mBuilder.getAudioProfile()));
      mBuilder.setAudioEncoder(src.getInt("tt_live_audio_codec_type", mBuilder.getAudioEncoder()));

      setupBitrateCtrStrategy(src);
      setupTransProtocol(src);
      // The three strategy helpers run only after every basic setter has succeeded, since any
      // exception skips the rest.
      setupBGMMode(src);
    } catch (RuntimeException ex) {
      MonitorLog.e("setupParameter error " + ex.getCause() + "at " + Log.getStackTraceString(ex));
      throw ex;
    }
  }

  @Override
  public void start(String url) throws IllegalStateException {
    if (mLiveCore == null) {
    } else {
      // Settings are pushed into the builder before the engine starts, so parameters changed since
      // construction apply to this stream.
      setupParameter(mParameter);
      mLiveCore.start(url);
    }
  }

  @Override
  public void start(List<String> urls) {
    if (mLiveCore == null) {
    } else {
      try {
        setupParameter(mParameter);
      } catch (Exception ep) {
        ep.printStackTrace();
        // A failed setup is reported as error code -1 and the return skips mLiveCore.start, so no
        // stream begins.
        if (mListener != null) {
          mListener.onPublisherError(-1, ep);
        }
        return;
      }
      mLiveCore.start(urls);
    }
  }

  @Override
  public void stop() {
    if (mLiveCore != null) {
      mLiveCore.stop();
    }
  }
}
