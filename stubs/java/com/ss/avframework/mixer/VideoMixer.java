// Stand-in for the Volcengine TTSDK video mixer (com.ss.avframework.mixer.VideoMixer), which no registry
// here serves. It keeps the tracks and their layout; there is no engine to draw them (no picture).
package com.ss.avframework.mixer;

import com.ss.avframework.buffer.VideoFrame;

import java.util.HashMap;
import java.util.Map;

public class VideoMixer {
    private final Map<Integer, VideoMixerDescription> tracks = new HashMap<>();
    private int nextTrackId;

    public synchronized int createTrack(VideoMixerDescription description) {
        int id = nextTrackId++;
        tracks.put(id, description);
        return id;
    }

    public synchronized void updateDescription(int trackId, VideoMixerDescription description) {
        if (tracks.containsKey(trackId)) {
            tracks.put(trackId, description);
        }
    }

    public synchronized void removeTrack(int trackId) {
        tracks.remove(trackId);
    }

    public void mixFrame(int trackId, VideoFrame frame) {
    }

    public static class VideoMixerDescription {
        public boolean visible = true;

        /** A layout that hides its track. */
        public static VideoMixerDescription INVISIABLE() {
            VideoMixerDescription d = new VideoMixerDescription();
            d.visible = false;
            return d;
        }
    }
}
