// Stand-in for SVGAPlayer-Android's SVGAVideoEntity (com.opensource.svgaplayer), served by no registry here.
// It holds the bytes of the .svga file that was read; no frames are decoded.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
