// Stand-in for the Volcengine TTSDK video track (com.ss.avframework.engine.VideoTrack), which no registry
// here serves. No camera feeds it (no picture); it keeps its sinks and passes on what it is given.
package com.ss.avframework.engine;

import com.ss.avframework.buffer.VideoFrame;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack {
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

    public void addVideoSink(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void removeVideoSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public void deliverFrame(VideoFrame frame) {
        for (VideoSink sink : sinks) {
            sink.deliverFrame(frame);
        }
    }
}
