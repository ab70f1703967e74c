package com.prirovio.ttsdk.newapi;

import com.ss.avframework.livestreamv2.core.LiveCore;

/**
 * A push engine built by LiveCoreBuilder: the LiveCore it made, and its lifecycle.
 */
public interface ILiveCoreEngine {
    LiveCore getLiveCore();

    void pause();

    void resume();

    void release();
}
