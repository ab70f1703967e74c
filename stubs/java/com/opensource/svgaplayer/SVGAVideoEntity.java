// Stand-in for SVGAPlayer-Android's com.opensource.svgaplayer.SVGAVideoEntity (no registry serves the
// library): holds the asset name and its bytes; no vector frames are decoded.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String name;
    private final byte[] data;
    private final int frames;

    public SVGAVideoEntity(String name, byte[] data, int frames) {
        this.name = name;
        this.data = data;
        this.frames = frames;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }

    public int getFrames() {
        return frames;
    }
}
