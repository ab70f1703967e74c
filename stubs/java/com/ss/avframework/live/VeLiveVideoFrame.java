// Stand-in for the Volcengine TTSDK video frame (com.ss.avframework.live.VeLiveVideoFrame), which no
// registry here serves. The vendor wrappers only pass it along; it carries no picture.
package com.ss.avframework.live;

public class VeLiveVideoFrame {
    protected int width;
    protected int height;
    protected long ptsUs;

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public long getPts() { return ptsUs; }
}
