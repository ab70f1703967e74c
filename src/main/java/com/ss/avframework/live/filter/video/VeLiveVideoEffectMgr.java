/*
 * Defines the abstract base for the video effect manager, which is also a frame filter. A factory
 * creates the concrete implementation by class name through reflection, and per-frame processing
 * is handed to a shared default routine.
 */
package com.ss.avframework.live.filter.video;

import com.ss.avframework.live.VeLiveObjectsBundle;
import com.ss.avframework.live.VeLivePusherConfiguration;
import com.ss.avframework.live.VeLivePusherDef;
import com.ss.avframework.live.VeLiveVideoEffectManager;
import com.ss.avframework.live.VeLiveVideoFrame;
import com.ss.avframework.live.VideoFrameFilterDefaults;

public abstract class VeLiveVideoEffectMgr implements VeLiveVideoEffectManager, VeLivePusherDef.VeLiveVideoFrameFilter {

    public abstract boolean isEnabled();

    public abstract void release();

    /**
     * Returns null if the class cannot be loaded or constructed, or if the instance is not a
     * subclass. The exception is only printed, so callers must handle a null manager.
     */
    static VeLiveVideoEffectMgr Create(VeLivePusherConfiguration config, VeLiveObjectsBundle bundle) {
        VeLiveVideoEffectMgr filter = null;
        try {
            Class<?> clazz = Class.forName("com.ss.avframework.live.filter.video.effect.CVEffectManager");
            Object object = clazz.getConstructor(VeLivePusherConfiguration.class, VeLiveObjectsBundle.class).newInstance(config, bundle);
            if (object instanceof VeLiveVideoEffectMgr){
                filter = (VeLiveVideoEffectMgr) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filter;
    }

    @Override
    public int onVideoProcess(VeLiveVideoFrame i, VeLiveVideoFrame o) {
        // Passes this manager as the filter to the shared default routine, so subclasses do not
        // need to implement per-frame processing themselves.
        return VideoFrameFilterDefaults.processVideoFrame(this, i, o);
    }
}
