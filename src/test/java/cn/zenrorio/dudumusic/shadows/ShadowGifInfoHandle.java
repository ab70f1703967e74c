package cn.zenrorio.dudumusic.shadows;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tests only: stands in for the native part of gif-drawable (its JNI library
 * libpl_droidsonroids_gif cannot load on the JVM). The library's Java class
 * pl.droidsonroids.gif.GifInfoHandle keeps a pointer to the native decoder; here the "open"
 * calls read the GIF's header and block structure in Java (width, height, frame count, loop
 * count) and give back a handle number for them, and every call that would decode or draw a
 * frame does nothing (no frame is rendered, so the animation ends at once). GifDrawable objects
 * therefore exist and start/stop/pause/seekToFrame/setLoopCount run. Data that is no GIF fails
 * to open with GifIOException, as on a device. The native calls not written here (durations,
 * options, surfaces) answer 0/false/nothing: Robolectric gives an instrumented native method
 * without a shadow that body. Registered in src/test/resources/robolectric.properties.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /** What the native decoder would keep for an open GIF. */
    static final class Info {
        final int width;
        final int height;
        final int frames;
        final long length;
        volatile int loopCount;

        Info(int width, int height, int frames, int loopCount, long length) {
            this.width = width;
            this.height = height;
            this.frames = frames;
            this.loopCount = loopCount;
            this.length = length;
        }
    }

    private static final Map<Long, Info> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    // Error codes of pl.droidsonroids.gif.GifError.
    private static final int OPEN_FAILED = 101;
    private static final int READ_FAILED = 102;
    private static final int NOT_GIF_FILE = 103;
    private static final int WRONG_RECORD = 107;
    private static final int EOF_TOO_SOON = 113;
    private static final int NO_FRAMES = 1000;
    private static final int INVALID_SCR_DIMS = 1001;

    /** The real class loads the native library here. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    // ------------------------------------------------------------------ opening

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginalDescriptor) throws IOException {
        // Positional reads leave the descriptor's own position where it was.
        FileChannel channel = new FileInputStream(fd).getChannel();
        InputStream in = new InputStream() {
            private long at = offset;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int read = channel.read(ByteBuffer.wrap(b, off, len), at);
                if (read > 0) {
                    at += read;
                }
                return read;
            }
        };
        return open(in, OPEN_FAILED);
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws IOException {
        return open(new ByteArrayInputStream(bytes), READ_FAILED);
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws IOException {
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return open(new ByteArrayInputStream(bytes), READ_FAILED);
    }

    @Implementation
    protected static long openStream(InputStream stream) throws IOException {
        return open(stream, READ_FAILED);
    }

    @Implementation
    protected static long openFile(String path) throws IOException {
        InputStream in;
        try {
            in = new FileInputStream(path);
        } catch (IOException e) {
            throw error(OPEN_FAILED, e.getMessage());
        }
        try (InputStream file = new BufferedInputStream(in)) {
            return open(file, OPEN_FAILED);
        }
    }

    @Implementation
    protected static void free(long ptr) {
        OPEN.remove(ptr);
    }

    // ------------------------------------------------------------------ what the header tells

    @Implementation
    protected static int getWidth(long ptr) {
        Info info = OPEN.get(ptr);
        return info == null ? 0 : info.width;
    }

    @Implementation
    protected static int getHeight(long ptr) {
        Info info = OPEN.get(ptr);
        return info == null ? 0 : info.height;
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        Info info = OPEN.get(ptr);
        return info == null ? 0 : info.frames;
    }

    @Implementation
    protected static int getLoopCount(long ptr) {
        Info info = OPEN.get(ptr);
        return info == null ? 0 : info.loopCount;
    }

    @Implementation
    protected static void setLoopCount(long ptr, char loopCount) {
        Info info = OPEN.get(ptr);
        if (info != null) {
            info.loopCount = loopCount;
        }
    }

    @Implementation
    protected static long getSourceLength(long ptr) {
        Info info = OPEN.get(ptr);
        return info == null ? 0 : info.length;
    }

    // ------------------------------------------------------------------ frames: nothing is decoded

    /** -1: no next frame to schedule, so a started animation stops after this call. */
    @Implementation
    protected static long renderFrame(long ptr, Bitmap frameBuffer) {
        return -1;
    }

    @Implementation
    protected static long restoreRemainder(long ptr) {
        return -1;
    }

    @Implementation
    protected static void saveRemainder(long ptr) {
    }

    @Implementation
    protected static void seekToFrame(long ptr, int frame, Bitmap buffer) {
    }

    @Implementation
    protected static boolean isOpaque(long ptr) {
        return false;
    }

    @Implementation
    protected static int getNativeErrorCode(long ptr) {
        return 0;
    }

    @Implementation
    protected static int getCurrentFrameIndex(long ptr) {
        return 0;
    }

    @Implementation
    protected static int getCurrentLoop(long ptr) {
        return 0;
    }

    // ------------------------------------------------------------------ reading the GIF in Java

    /** Reads the logical screen size and walks the blocks up to the trailer, counting the frames. */
    static long open(InputStream in, int readError) throws IOException {
        Reader gif = new Reader(in, readError);
        byte[] head = gif.bytes(6);
        if (head[0] != 'G' || head[1] != 'I' || head[2] != 'F') {
            throw error(NOT_GIF_FILE, null);
        }
        int width = gif.u16();
        int height = gif.u16();
        int packed = gif.u8();
        gif.skip(2 + colorTableSize(packed));
        if (width == 0 || height == 0) {
            throw error(INVALID_SCR_DIMS, null);
        }
        int frames = 0;
        int loopCount = 1;
        while (true) {
            int block = gif.u8();
            if (block == 0x3B) {
                break;
            } else if (block == 0x2C) {
                gif.skip(8);
                gif.skip(colorTableSize(gif.u8()) + 1); // local colour table, LZW minimum code size
                gif.skipSubBlocks();
                frames++;
            } else if (block == 0x21) {
                int label = gif.u8();
                byte[] previous = null;
                for (int size = gif.u8(); size != 0; size = gif.u8()) {
                    byte[] data = gif.bytes(size);
                    // NETSCAPE2.0 application extension: its next sub-block holds the loop count (0 = forever).
                    if (label == 0xFF && previous != null && new String(previous, StandardCharsets.US_ASCII).equals("NETSCAPE2.0")
                            && size == 3 && data[0] == 1) {
                        loopCount = (data[1] & 0xff) | (data[2] & 0xff) << 8;
                    }
                    previous = data;
                }
            } else {
                throw error(WRONG_RECORD, null);
            }
        }
        if (frames == 0) {
            throw error(NO_FRAMES, null);
        }
        long ptr = NEXT.getAndIncrement();
        OPEN.put(ptr, new Info(width, height, frames, loopCount, gif.read));
        return ptr;
    }

    private static int colorTableSize(int packed) {
        return (packed & 0x80) == 0 ? 0 : 3 * (1 << ((packed & 0x07) + 1));
    }

    /** Reads the GIF's bytes as far as the blocks go, no further. */
    private static final class Reader {
        private final InputStream in;
        private final int readError;
        long read;

        Reader(InputStream in, int readError) {
            this.in = in;
            this.readError = readError;
        }

        int u8() throws IOException {
            int b;
            try {
                b = in.read();
            } catch (IOException e) {
                throw error(readError, e.getMessage());
            }
            if (b < 0) {
                throw error(EOF_TOO_SOON, null);
            }
            read++;
            return b;
        }

        int u16() throws IOException {
            return u8() | u8() << 8;
        }

        byte[] bytes(int count) throws IOException {
            byte[] out = new byte[count];
            for (int i = 0; i < count; i++) {
                out[i] = (byte) u8();
            }
            return out;
        }

        void skip(int count) throws IOException {
            for (int i = 0; i < count; i++) {
                u8();
            }
        }

        void skipSubBlocks() throws IOException {
            for (int size = u8(); size != 0; size = u8()) {
                skip(size);
            }
        }
    }

    /** The library's own exception (its constructor is package-private). */
    private static IOException error(int code, String message) {
        try {
            Class<?> type = Class.forName("pl.droidsonroids.gif.GifIOException", true, ShadowGifInfoHandle.class.getClassLoader());
            Constructor<?> make = type.getDeclaredConstructor(int.class, String.class);
            make.setAccessible(true);
            return (IOException) make.newInstance(code, message);
        } catch (ReflectiveOperationException e) {
            return new IOException("GIF error " + code + (message == null ? "" : ": " + message));
        }
    }
}
