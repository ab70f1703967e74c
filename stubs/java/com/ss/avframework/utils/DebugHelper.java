// Stand-in for the Volcengine TTSDK debug helper (com.ss.avframework.utils.DebugHelper), which no
// registry here serves. There is no engine picture to read, so no bitmap comes out.
package com.ss.avframework.utils;

import android.graphics.Bitmap;

import com.ss.avframework.buffer.VideoFrame;

public class DebugHelper {
    public static Bitmap convertFromVideoFrame(VideoFrame frame) {
        return null;
    }
}
