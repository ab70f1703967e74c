/*
 * Wraps LiveCore camera capture. Capture fps, size and device live in mParameter and are written
 * into the builder just before startVideoCapture. Preview, mirror, focus, flash and exposure calls
 * delegate to LiveCore or its capturer control. Capture events are forwarded to the optional
 * listener. mDevice tracks which camera index is active.
 */
package com.prirovio.ttsdk;

import android.view.SurfaceView;

import com.prirovio.common.Parameter;
import com.ss.avframework.livestreamv2.control.IVideoCapturerControl;
import com.ss.avframework.livestreamv2.core.LiveCore;

class VideoCapturer extends ParameterHelper
    implements IVideoCapture, IVideoCapture.ISPControl, IVideoCapture.Listener {
  /**
   * Index returned by currentVideoCapture. It is set from the builder at construction, normalized
   * by ConvertToIVideoCaptureType, and changed afterwards only by switchVideoCapture with 1, 2 or
   * 3.
   */
  private int mDevice;
  private LiveCore mLiveCore;
  private IVideoCapture.Listener mListener;

  public VideoCapturer(LiveCore liveCore) {
    super(liveCore.getBuilder());
    mLiveCore = liveCore;
    mDevice = ConvertToIVideoCaptureType(mLiveCore.getBuilder().getVideoCaptureDevice());
  }

  @Override
  public void cancelFocus() {
    mLiveCore.getVideoCapturerControl().cancelFocus();
  }

  @Override
  public int currentVideoCapture() {
    return mDevice;
  }

  @Override
  protected void fillParameter(LiveCore.Builder builder) {

    mParameter.setInt("tt_video_cap_fps", builder.getVideoCaptureFps());
    mParameter.setInt("tt_video_cap_width", builder.getVideoCaptureWidth());
    mParameter.setInt("tt_video_cap_height", builder.getVideoCaptureHeight());

    // The device is stored normalized, so a builder value outside 1 to 3 appears here as 0.
    int device = ConvertToIVideoCaptureType(builder.getVideoCaptureDevice());
    mParameter.setInt("tt_video_cap_device", device);
  }

  @Override
  public float getExposureCompensationMaxRange() {
    IVideoCapturerControl.Range range =
        this.mLiveCore.getVideoCapturerControl().getExposureCompensationRange();
    // Yields 1.0 when the control supplies a range and 0.0 otherwise, which is the top of the
    // normalized input that setExposureCompensation accepts.
    return (range != null) ? 1.0f : 0.0f;
  }

  @Override
  public boolean isMirror() {
    return mLiveCore.isMirror(true);
  }

  @Override
  public boolean isPreviewFitMode() {
    return mLiveCore.getPreviewFitMode();
  }

  @Override
  public boolean isPreviewMirror() {
    return mLiveCore.getPreviewMirror(true);
  }

  @Override
  public void onVideoCaptureError(int error, Exception cause) {
    if (mListener != null) {
      mListener.onVideoCaptureError(error, cause);
    }
  }

  @Override
  public void onVideoCaptureInfo(int eventCode, long arg, String msg) {
    if (mListener != null) {
      mListener.onVideoCaptureInfo(eventCode, arg, msg);
    }
  }

  @Override
  public void onVideoCaptureStart() {
    if (mListener != null) {
      mListener.onVideoCaptureStart();
    }
  }

  @Override
  public void onVideoCaptureStop() {
    if (mListener != null) {
      mListener.onVideoCaptureStop();
    }
  }

  @Override
  public void setDisplay(SurfaceView view) {
    if (view != null) {
      mLiveCore.setDisplay(view);
    }
  }

  /** Maps a value in (0, 1] onto the camera's exposure compensation range. */
  @Override
  public int setExposureCompensation(float value) {

    IVideoCapturerControl.Range range =
        this.mLiveCore.getVideoCapturerControl().getExposureCompensationRange();

    // A missing range or a value outside (0, 1] returns -1 without touching the camera.
    if (range != null && value <= 1.0f && value > 0.0f) {
      // mid first holds the span and then the target. For example, with min -12, max 12 and value
      // 0.5, the span is 24 and the target is -12 + 24 * 0.5 = 0.
      float mid = range.max - range.min;
      mid = range.min + (mid * value);
      return this.mLiveCore.getVideoCapturerControl().setExposureCompensation(mid);
    } else {
      return -1;
    }
  }

  @Override
  public int setFocusAreas(int cx, int cy, int tx, int ty) {
    return mLiveCore.getVideoCapturerControl().setFocusAreas(cx, cy, tx, ty);
  }

  @Override
  public void setListener(IVideoCapture.Listener listener) {
    mListener = listener;
  }

  @Override
  public void setMirror(boolean style) {
    mLiveCore.enableMirror(style, true);
  }

  @Override
  public void setPreviewFitMode(boolean enable) {
    mLiveCore.setPreviewFitMode(enable);
  }

  @Override
  public void setPreviewMirror(boolean style) {
    mLiveCore.setPreviewMirror(style, true);
  }

  @Override
  protected void setupParameter(Parameter parameter) {
    mBuilder.setVideoCaptureFps(parameter.getInt("tt_video_cap_fps", mBuilder.getVideoCaptureFps()));
    mBuilder.setVideoCaptureWidth(
        parameter.getInt("tt_video_cap_width", mBuilder.getVideoCaptureWidth()));
    mBuilder.setVideoCaptureHeight(
        parameter.getInt("tt_video_cap_height", mBuilder.getVideoCaptureHeight()));

    // Written back as stored, so a device saved as 0 by fillParameter reaches the builder as 0.
    mBuilder.setVideoCaptureDevice(
        parameter.getInt("tt_video_cap_device", mBuilder.getVideoCaptureDevice()));
  }

  @Override
  public void startVideoCapture() {
    // Pushes the parameters first, so capture size, fps or device changes made since construction
    // apply to this capture.
    setupParameter(mParameter);
    mLiveCore.startVideoCapture();
  }

  @Override
  public void stopVideoCapture() {
    mLiveCore.stopVideoCapture();
  }

  @Override
  public void switchVideoCapture(int devIndex) {
    switch (devIndex) {
      case 1:
        mLiveCore.switchVideoCapture(1);
        break;
      case 2:
        mLiveCore.switchVideoCapture(2);
        break;
      case 3:
        mLiveCore.switchVideoCapture(3);
        break;
      // Any index other than 1, 2 or 3 returns early, leaving both the camera and mDevice
      // unchanged.
      default:
        return;
    }
    mDevice = devIndex;
  }

  @Override
  public int toggleFlashLight(boolean onOff) {
    return mLiveCore.getVideoCapturerControl().toggleFlashLight(onOff);
  }

  /**
   * Keeps 1, 2 and 3 as they are and turns every other type into 0.
   */
  private int ConvertToIVideoCaptureType(int type) {
    switch (type) {
      case 1:
        return 1;
      case 2:
        return 2;
      case 3:
        return 3;
    }
    return 0;
  }

  @Override
  public IVideoCapture.ISPControl getISPControl() {
    // This class implements ISPControl itself, so the ISP calls land on the methods above.
    return this;
  }

  @Override
  public Parameter getReport() {
    // No capture statistics are kept, so callers receive null.
    return null;
  }

  @Override
  public void disableCamera(boolean disable) {

  }
}
