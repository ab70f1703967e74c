/*
 * Runs each video frame through a fixed chain of optional stages. The order is: BMF pre-effect
 * processing, then either a user-supplied frame filter or the effect manager, then BMF post-effect
 * processing, a watermark overlay and a one-shot snapshot. The constructor registers this object
 * with the shared objects bundle and creates the effect manager and snapshot once; the custom
 * filter and watermark can be set later. Watermark changes, snapshot requests and release are
 * posted to the bundle's capture handler rather than run on the caller's thread.
 */
package com.ss.avframework.live.filter.video;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.engine.VideoProcessor;
import com.ss.avframework.live.VeLiveObjectsBundle;
import com.ss.avframework.live.VeLivePusherConfiguration;
import com.ss.avframework.live.VeLivePusherDef;
import com.ss.avframework.live.VeLiveVideoEffectManager;
import com.ss.avframework.live.VeLiveVideoFrame;
import com.ss.avframework.live.filter.video.bmf.VeLiveBmfFilterMgr;

import org.json.JSONObject;

public class VeLiveVideoFrameFilterManager extends VideoProcessor {

    private final VeLivePusherConfiguration mConfig;
    private final VeLiveObjectsBundle mObjBundle;

    private final VeLiveVideoEffectMgr mVideoEffectManager;
    private final VeLiveVideoSnapshot mSnapshot;

    private VeLivePusherDef.VeLiveVideoFrameFilter mCustomVideoFilter;
    private VeLiveVideoWatermark mWatermark;

    public VeLiveVideoFrameFilterManager(final VeLivePusherConfiguration config,
                                         final VeLiveObjectsBundle objBundle) {
        mConfig = config;
        mObjBundle = objBundle;
        mObjBundle.setVideoFrameFilterManager(this);
        // This may be null when the effect implementation cannot be created, so every later use
        // checks for null.
        mVideoEffectManager = VeLiveVideoEffectMgr.Create(config, mObjBundle);
        mSnapshot = new VeLiveVideoSnapshot();

    }

    /**
     * Returns the BMF status only when it has at least one key. A missing BMF manager, a null
     * status or an empty object all give null, never an empty JSON object.
     */
    public JSONObject getStatus() {
        JSONObject status = new JSONObject();
        VeLiveBmfFilterMgr bmfFilterMgr = mObjBundle.getBmfFilterMgr();
        if (bmfFilterMgr != null) {
            status = bmfFilterMgr.getStatus();
        }

        if (status != null && status.length() > 0) {
            return status;
        }

        return null;
    }

    public VeLiveVideoEffectManager getVideoEffectManager() {
        return mVideoEffectManager;
    }

    @Override
    protected boolean isEnabled() {
        // A custom filter or watermark counts as work just by being set, while the effect manager,
        // snapshot and BMF stages are asked on every call.
        VeLiveBmfFilterMgr bmfFilterMgr = mObjBundle.getBmfFilterMgr();
        return (mCustomVideoFilter != null
                || mWatermark != null
                || (mVideoEffectManager != null && mVideoEffectManager.isEnabled())
                || (mSnapshot != null && mSnapshot.isEnabled())
                || (bmfFilterMgr != null && (bmfFilterMgr.needProcessBeforeEffect() || bmfFilterMgr.needProcessAfterEffect())));
    }

    @Override
    protected VideoFrame process(VideoFrame input) {
        if (input == null) {
            return null;
        }
        // The input is retained before any early return, so the returned frame carries its own
        // reference that later stages may release. A disabled chain returns the same frame with
        // one extra reference.
        input.retain();
        if (!isEnabled()) {
            return input;
        }

        VideoFrame output = input;

        VeLiveBmfFilterMgr bmfFilterMgr = mObjBundle.getBmfFilterMgr();
        if (bmfFilterMgr != null) {
            output = bmfFilterMgr.processFrameBeforeEffect(output);
        }

        // The custom filter takes priority, so when it is set the effect manager is skipped for
        // every frame.
        VeLivePusherDef.VeLiveVideoFrameFilter filter = null;
        if (mCustomVideoFilter != null) {
            filter = mCustomVideoFilter;
        } else if (mVideoEffectManager != null) {
            filter = (VeLivePusherDef.VeLiveVideoFrameFilter) mVideoEffectManager;
        }
        if (filter != null) {
            VeLiveVideoFrame i = VeLiveVideoFrame.fromAVFVideoFrame(output);
            if (i != null) {
                VeLiveVideoFrame o = new VeLiveVideoFrame();
                // The filter's return code decides the outcome. A negative value drops the frame,
                // zero replaces output with the filter's output frame, and a positive value keeps
                // the current output unchanged.
                int ret = filter.onVideoProcess(i, o);
                i.release();
                if (ret < 0) {
                    // Dropping returns null before the BMF post-effect, watermark and snapshot
                    // stages, so an armed snapshot stays armed for a later frame.
                    output.release();
                    return null;
                }
                if (ret <= 0) {
                    output.release();
                    // The replacement frame is built with the capture time of the frame it
                    // replaces.
                    output = o.toAVFVideoFrame(mObjBundle, null, false, output.getBuffer().getCaptureMs());
                    o.release();
                }
            }
        }

        if (bmfFilterMgr != null) {
            output = bmfFilterMgr.processFrameAfterEffect(output);
        }

        if (mWatermark != null) {
            output = mWatermark.process(output);
        }

        // The snapshot sees the frame after every other stage, watermark included.
        if (mSnapshot != null && mSnapshot.isEnabled()) {
            mSnapshot.shot(output);
        }

        // Blocks until every GL command issued by the stages has finished before the frame is
        // handed on.
        GLES20.glFinish();
        return output;
    }

    @Override
    public synchronized void release() {
        // Cleanup only runs later on the capture handler, so this method returns before anything
        // is released. The custom filter and the snapshot listener are not cleared.
        mObjBundle.getVCapHandler().post(() -> {
            if (mWatermark != null) {
                mWatermark.release();
                mWatermark = null;
            }
            if (mVideoEffectManager != null) {
                mVideoEffectManager.release();
            }
        });
    }

    public void setCustomVideoFrameFilter(VeLivePusherDef.VeLiveVideoFrameFilter filter) {
        // Assigned directly rather than posted to the capture handler, unlike the watermark.
        mCustomVideoFilter = filter;
    }

    public void setWatermark(Bitmap bitmap, float x, float y, float scale) {
        // A non-null bitmap creates the watermark on first use and updates it. Null releases and
        // removes it, which also stops isEnabled from counting it.
        mObjBundle.getVCapHandler().post(() -> {
            if (bitmap != null) {
                if (mWatermark == null) {
                    mWatermark = new VeLiveVideoWatermark(mObjBundle);
                }
                mWatermark.updateWaterMark(bitmap, x, y, scale);
            } else if (mWatermark != null) {
                mWatermark.release();
                mWatermark = null;
            }
        });
    }

    public void snapshot(VeLivePusherDef.VeLiveSnapshotListener listener) {
        // This only arms the snapshot; the image comes from a later frame that reaches the end of
        // process.
        mObjBundle.getVCapHandler().post(() -> {
            if (mSnapshot != null) {
                mSnapshot.setListener(listener);
            }
        });
    }

}
