package cn.zenrorio.dudumusic.util;

import android.graphics.Bitmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Builds the nine-patch chunk that {@link android.graphics.NinePatch} needs for a plain bitmap. */
public class NinePatchUtils {

    /** "No colour" hint for a region: it is drawn from the bitmap. */
    private static final int NO_COLOR = 0x00000001;

    /**
     * The chunk (Res_png_9patch layout) that stretches the bitmap only between x1..x2 and y1..y2,
     * with no padding; the nine regions carry no colour hint.
     */
    public static byte[] readChunkByNum(Bitmap bitmap, int x1, int x2, int y1, int y2) throws IOException {
        if (x1 < 0 || x2 > bitmap.getWidth() || x1 > x2 || y1 < 0 || y2 > bitmap.getHeight() || y1 > y2) {
            throw new IOException("stretch bounds outside the bitmap");
        }
        ByteBuffer buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        buffer.put((byte) 0x01);   // wasDeserialized
        buffer.put((byte) 0x02);   // numXDivs
        buffer.put((byte) 0x02);   // numYDivs
        buffer.put((byte) 0x09);   // numColors
        buffer.putInt(0);          // xDivs offset (unused when deserialized)
        buffer.putInt(0);          // yDivs offset
        buffer.putInt(0);          // padding left
        buffer.putInt(0);          // padding right
        buffer.putInt(0);          // padding top
        buffer.putInt(0);          // padding bottom
        buffer.putInt(0);          // colors offset
        buffer.putInt(x1);
        buffer.putInt(x2);
        buffer.putInt(y1);
        buffer.putInt(y2);
        for (int i = 0; i < 9; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
