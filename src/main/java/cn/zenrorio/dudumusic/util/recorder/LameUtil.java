/*
 * Exposes native MP3 encoding functions from the mp3recorder library, which the static initializer
 * loads when the class is first initialized, before any of these methods can run.
 */
package cn.zenrorio.dudumusic.util.recorder;

/**
 *
 * Convert sound file to mp3 file function tool class
 */
public class LameUtil {

    static {
        System.loadLibrary("mp3recorder");
    }

	public static native void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate,
                                   int quality);
	
	public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);
	
	public static native int flush(byte[] mp3buf);
	
	public static native void close();

}
