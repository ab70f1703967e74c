// Stand-in for the Volcengine TTSDK frame (com.ss.avframework.buffer.VideoFrame), which no registry here
// serves. No engine makes frames here; it only carries the size, rotation and time a frame would have.
package com.ss.avframework.buffer;

public class VideoFrame {
    private final int width;
    private final int height;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(int width, int height, int rotation, long timestampNs) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getRotation() { return rotation; }

    public long getTimestampNs() { return timestampNs; }
}
