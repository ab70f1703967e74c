/*
 * Defines a video source that produces frames from a Surface or from pushed textures, byte buffers
 * or VideoFrames, and tells texture listeners about rendered frames. It has a start, stop and
 * release lifecycle. Mirroring, rotation and output format can be changed. It also exposes a
 * status code, a JSON report and its VideoTrack.
 */
package com.ss.avframework.livestreamv2.modularization.director;

import android.view.Surface;

import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.engine.VideoProcessor;
import com.ss.avframework.engine.VideoTrack;
import com.ss.avframework.opengl.IGLScreenLutter;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public interface IVideoCapture {
    int TYPE_SURFACE = 1;
    int TYPE_NORMAL = 2;

    void setVideoProcessor(final VideoProcessor videoProcessor);

    int getType();
    Surface getSurface(final int w, final int h);

    void setGLScreenLutter(IGLScreenLutter lutter);

    int status();

    void start(int w, int h, int fps);

    void stop();

    void release();

    interface ITextureListener {
        //callback from render
        void onFrameAvailable(final int textureId, final boolean isOES, final int frameWidth, final int frameHeight,
                              final int rotation, final float[] matrix, final long timestamp);
    }

    void addTextureFrameListener(final ITextureListener listener);

    void removeTextureFrameListener(final ITextureListener listener);


    /**
     * Mirroring is held separately for the main output and the other output, and mainMirror picks
     * which one in both this setter and isMirror.
     */
    void setMirror(final boolean mirror, final boolean mainMirror);

    boolean isMirror(final boolean mainMirror);

    void setRotation(final int rotation);

    void adaptOutputFormat(final int width, final int height, final int fps);

    int getRotation();

    void pushVideoFrame(final int textureId, final boolean isOES, final int width, final int height,
                       final int rotation, final float[] matrix, final long timstamp);

    /**
     * This overload takes an explicit stride, so a row in the buffer may hold more bytes than the
     * frame width needs.
     */
    void pushVideoFrame(final ByteBuffer buffer, final int stride, final int width, final int height,
                        final long timestamp);

    void pushVideoFrame(final VideoFrame videoFrame);

    int getOesTexId();

    int CAMERA_FRONT = 1;
    int CAMERA_BACK = 2;
    int CAMERA_RADIOMODE = 5;

    /**
     * Rotations are given in degrees and limited to these four right angles.
     */
    int ROTATION_0 = 0;
    int ROTATION_90 = 90;
    int ROTATION_180 = 180;
    int ROTATION_270 = 270;

    JSONObject getReport();

    VideoTrack getVideoTrack();
}
