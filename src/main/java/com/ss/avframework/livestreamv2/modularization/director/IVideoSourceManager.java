/*
 * Wraps one video capture as a mixer input with a track id, a mixer layout and a
 * start/stop/release lifecycle.
 */
package com.ss.avframework.livestreamv2.modularization.director;

import com.ss.avframework.mixer.VideoMixer;

public interface IVideoSourceManager {
    int getTrackId();

    void setMixerDescription(VideoMixer.VideoMixerDescription mixerDescription);

    void start();

    void stop();

    void release();

    IVideoCapture getVideoCapture();
}
