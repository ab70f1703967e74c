/*
 * Turns SurfaceTexture frames, pushed GL textures, raw I420 byte buffers and whole VideoFrames
 * into texture-backed frames, paces them to a frame rate, mirrors them and hands them to the
 * crop-and-scale stage of a VideoTrackSourceFromJava, whose output is fanned out to registered
 * ITextureListeners. Type 1 instances own a SurfaceTexture helper on the GL handler and expose a
 * Surface, while type 1 rejects pushVideoFrame calls and type 2 rejects getSurface. YUV upload,
 * the offscreen YUV-to-RGBA draw, Surface creation and release are all marshalled onto mGLHandler,
 * while texture-to-I420 readback runs on a separate pooled GL thread. Callers use start to set the
 * pacing interval and begin listening, stop to cancel re-pushes and stop listening, and release to
 * tear down resources on both threads.
 */
package com.ss.avframework.livestreamv2.modularization.director;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.util.AndroidRuntimeException;
import android.view.Surface;

import com.ss.avframework.buffer.GlTextureFrameBuffer;
import com.ss.avframework.buffer.JavaI420Buffer;
import com.ss.avframework.buffer.SurfaceTextureHelper;
import com.ss.avframework.buffer.TextureBufferImpl;
import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.capture.video.VideoCapturer;
import com.ss.avframework.engine.VideoProcessor;
import com.ss.avframework.engine.VideoSink;
import com.ss.avframework.engine.VideoTrack;
import com.ss.avframework.livestreamv2.modularization.VideoTrackSourceFromJava;
import com.ss.avframework.opengl.GLThread;
import com.ss.avframework.opengl.GLThreadManager;
import com.ss.avframework.opengl.GlRenderDrawer;
import com.ss.avframework.opengl.GlUtil;
import com.ss.avframework.opengl.IGLScreenLutter;
import com.ss.avframework.opengl.RendererCommon;
import com.ss.avframework.opengl.YuvConverter;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.SafeHandlerThreadPoolExecutor;
import com.ss.avframework.utils.ThreadUtils;
import com.ss.avframework.utils.TimeUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ToI420Interface so that every texture buffer it creates routes later I420 readback
 * back to toI420.
 */
class VideoCaptureImpl implements IVideoCapture, VideoCapturer.VideoCapturerObserver, SurfaceTextureHelper.OnTextureFrameAvailableListener, TextureBufferImpl.ToI420Interface {
    private final String TAG="VideoCaptureImpl";
    private final int mType;
    /**
     * Holds the helper's texture for type 1 and 0 otherwise, and is overwritten with the id passed
     * to each onTextureFrameAvailable.
     */
    private int mOesTextureId;
    private final VideoCaptureTextureHelper mSurfaceTextureHelper;
    /**
     * Size last requested through getSurface, also stamped on the frames the aliver pushes.
     */
    private int mOutWidth;
    private int mOutHeight;
    private Surface mSurface;
    private final Handler mGLHandler;
    private final VideoTrackSourceFromJava mVideoTrackSource;
    private final VideoTrackSourceFromJava.VideoFrameCropAndScalier mVideoCropAndScale;
    private int mRotation;
    private boolean mHorizontalMirror;
    private boolean mVerticalMirror;
    /**
     * Last SurfaceTexture transform, reused when the aliver re-pushes the previous frame.
     */
    private float [] mTransforamMatrix;
    /**
     * Created lazily on the GL thread by convertToTextureBuffer, together with
     * mTextureFrameBuffer, and released in doRelease.
     */
    private GlRenderDrawer mOffscreenDraw;
    private GlTextureFrameBuffer mTextureFrameBuffer;
    /**
     * Size the three plane textures currently have storage for; a change reallocates them.
     */
    private int mYuvWidth;
    private int mYuvHeight;
    private int [] mYuvTexs;
    /**
     * Every access synchronizes on the list itself, because listeners can be added or removed
     * while onFrame iterates it.
     */
    private final List<ITextureListener> mITextureListenerList = new ArrayList<>(); //多少人会用到同一个source
    private YuvConverter mYuvConverter;
    /**
     * Pooled thread locked on the first toI420 call and returned in doRelease; mYuvConverter is
     * created and released on it.
     */
    private GLThread mYuvConvertThread;
    private Handler mYuvConvertHandler;
    private int mFps;
    /**
     * -1 disables pacing; otherwise 1,000,000 / fps, e.g. 33,333 at 30 fps.
     */
    private long mIntervalUs;
    /**
     * Timestamp in microseconds at which keepFrame next lets a frame through; 0 means not yet
     * anchored.
     */
    private long mNextFrameTimestampUs;

    /**
     * Creates the helper on the given GL handler and overrides handlerExit with an empty body, so
     * that hook does nothing for this helper.
     */
    private static class VideoCaptureTextureHelper extends SurfaceTextureHelper {
        VideoCaptureTextureHelper(Handler sharedContextHandler) {
            super(sharedContextHandler, true);
        }
        @Override
        protected void handlerExit() {
        }
    }
    VideoCaptureImpl(Handler handler, int type){
        mType = type;
        mGLHandler = handler;
        // Frames produced by the crop-and-scale stage come back through the sink registered below.
        mVideoTrackSource = new VideoTrackSourceFromJava(null,TAG+this, null);
        mVideoCropAndScale = mVideoTrackSource.getCropAndScalier();
        mVideoTrackSource.addVideoSink(new VideoSink(){

            @Override
            protected void OnDiscardedFrame() {

            }

            @Override
            protected void onFrame(VideoFrame videoFrame) {
                // The list lock is held for the whole fan-out, so no listener is added or removed
                // in the middle of it.
                synchronized (mITextureListenerList) {
                    if(mITextureListenerList.size() > 0) {
                        VideoFrame.Buffer buffer = videoFrame.getBuffer();
                        // Only texture buffers can be forwarded; any other buffer type throws.
                        if(buffer instanceof TextureBufferImpl) {
                        } else {
                            throw new AndroidRuntimeException("TODO ! implements");
                        }
                        VideoFrame.TextureBuffer textureBuffer = (VideoFrame.TextureBuffer)buffer;
                        // Retained across the loop so the texture stays valid while every listener
                        // reads it, then released.
                        textureBuffer.retain();
                        for(ITextureListener listener : mITextureListenerList) {
                            if(listener != null) {
                                // The android Matrix becomes a float array for listeners; the
                                // frame's rotation and nanosecond timestamp pass through
                                // unchanged.
                                listener.onFrameAvailable(textureBuffer.getTextureId(), textureBuffer.getType() == VideoFrame.TextureBuffer.Type.OES, textureBuffer.getWidth(), textureBuffer.getHeight(), videoFrame.getRotation(), RendererCommon.convertMatrixFromAndroidGraphicsMatrix(textureBuffer.getTransformMatrix()), videoFrame.getTimestampNs());
                            }
                        }
                        textureBuffer.release();
                    }
                }
            }
        });
        if(type == 1) {
            // Built synchronously on the GL handler, so the OES texture exists before its id is
            // read on the next line.
            mSurfaceTextureHelper = ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> new VideoCaptureTextureHelper(handler));
            mOesTextureId = mSurfaceTextureHelper.getTextureId();
            // Pushes the latest OES texture and reschedules itself 100 ms later; each new texture
            // frame cancels and reruns it, so if capture stalls the last frame is re-pushed about
            // every 100 ms, still subject to keepFrame.
            mFrameAliver = new Runnable() {
                @Override
                public void run() {
                    mGLHandler.removeCallbacks(mFrameAliver);
                    // Uses the current time rather than the SurfaceTexture timestamp, so re-pushed
                    // frames carry increasing timestamps.
                    pushTexVideoFrameInternal(mOesTextureId, true, mOutWidth, mOutHeight, mRotation, mTransforamMatrix, TimeUtils.nanoTime() / 1000L);
                    mGLHandler.postDelayed(mFrameAliver,100);
                }
            };
        } else {
            // Only type 1 has a SurfaceTexture; other types are fed through pushVideoFrame.
            mSurfaceTextureHelper = null;
            mFrameAliver = null;
        }

    }
    /**
     * Runs on the convert thread, where the converter was created.
     */
    private void releaseConverter(final YuvConverter converter) {
        converter.release();
        AVLog.iow(TAG, "YuvConverter release");
    }
    /**
     * Must run on the GL thread: it uploads the Y, U and V planes into three luminance textures,
     * draws them as YUV into an offscreen RGBA framebuffer texture and wraps that texture as an
     * RGB buffer. The framebuffer is reused, so each call overwrites the previous frame's pixels.
     */
    private TextureBufferImpl convertToTextureBuffer(JavaI420Buffer buffer) {
        ByteBuffer [] yuvData = new ByteBuffer[] { buffer.getDataY(), buffer.getDataU(), buffer.getDataV() };
        int [] strides = new int[] { buffer.getStrideY(), buffer.getStrideU(), buffer.getStrideV() };
        // Chroma planes use half the luma rows, and each texture is as wide as its plane's stride,
        // so padding columns are uploaded too.
        int [] heights = new int[] { buffer.getHeight(), buffer.getHeight() / 2, buffer.getHeight() / 2 };
        int [] textureIds = { GLES20.GL_TEXTURE0 , GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE2 };

        // The plane textures are created once and kept until doRelease.
        if(mYuvTexs == null) {
            mYuvTexs = new int[3];
            for(int i = 0;i < 3;i++) {
                GLES20.glActiveTexture(textureIds[i]);
                mYuvTexs[i] = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
                GLES20.glBindTexture(3553, 0);
            }
        }
        // Storage is reallocated only when the frame size changes: 640x480 followed by 1280x720
        // reallocates, while a second 1280x720 frame only re-uploads.
        if(mYuvWidth != buffer.getWidth() || mYuvHeight != buffer.getHeight()) {
            for(int i = 0;i < 3 ;i++) {
                GLES20.glActiveTexture(textureIds[i]);
                GLES20.glBindTexture(3553, mYuvTexs[i]);
                GLES20.glTexImage2D(3553, 0, 6409, strides[i], heights[i], 0, 6409, 5121, (Buffer)null);
                GLES20.glBindTexture(3553, 0);
            }
            mYuvWidth = buffer.getWidth();
            mYuvHeight = buffer.getHeight();
        }
        // Every call copies the current planes into the existing storage.
        for(int i = 0;i < 3 ;i++) {
            GLES20.glActiveTexture(textureIds[i]);
            GLES20.glBindTexture(3553, mYuvTexs[i]);
            GLES20.glTexSubImage2D(3553, 0, 0, 0, strides[i], heights[i], 6409, 5121, yuvData[i]);
            GLES20.glBindTexture(3553, 0);
        }
        if(mTextureFrameBuffer == null) {
            mTextureFrameBuffer = new GlTextureFrameBuffer(6408);
        }
        if(mOffscreenDraw == null) {
            mOffscreenDraw = new GlRenderDrawer();
        }
        // The framebuffer follows the YUV size on every call.
        mTextureFrameBuffer.setSize(mYuvWidth, mYuvHeight);
        GLES20.glBindFramebuffer(36160, mTextureFrameBuffer.getFrameBufferId());
        // The identity matrix keeps the plane orientation, and the returned buffer carries the
        // same identity transform.
        Matrix matrix = new Matrix();
        float [] mMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(matrix);
        mOffscreenDraw.drawYuv(mYuvTexs, mMatrix, mMatrix, 0, 0, buffer.getWidth(), buffer.getHeight(), 0);
        // Either waits for the GPU or only flushes, as GLThreadManager decides, before the texture
        // is handed on.
        if (GLThreadManager.isNeedFinish()) {
            GLES20.glFinish();
        } else {
            GLES20.glFlush();
        }
        GLES20.glBindFramebuffer(36160, 0);
        // The release callback is a no-op because the framebuffer texture stays owned by this
        // object.
        return new TextureBufferImpl(mYuvWidth, mYuvHeight, VideoFrame.TextureBuffer.Type.RGB, mTextureFrameBuffer.getTextureId(), matrix, this, () -> {


        });
    };
    /**
     * Only reached for buffers already checked to be JavaI420Buffer.
     */
    private VideoFrame.TextureBuffer toTextureBuffer(final VideoFrame.Buffer finalinbuffer) throws Exception {
            return convertToTextureBuffer((JavaI420Buffer) finalinbuffer);


    };
    /**
     * Runs on the convert thread; the converter is created lazily there and its result goes back
     * through the one-element array.
     */
    private void convertToI420(final VideoFrame.I420Buffer[] buffer1, final VideoFrame.TextureBuffer buffer2) {
        if(mYuvConverter == null) {
            mYuvConverter = new YuvConverter();
        }
        if(mYuvConverter != null) {
            buffer1[0] =  mYuvConverter.convert(buffer2);
        }
    };
    /**
     * Runs on the GL handler, or inline if posting failed, because it deletes GL textures and
     * framebuffers; the converter is instead released on the convert thread that created it.
     */
    private void doRelease() {
        synchronized (mITextureListenerList) {
            mITextureListenerList.clear();
        }
        if(mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if(mSurfaceTextureHelper!= null) {
            mSurfaceTextureHelper.dispose();
        }
        mVideoTrackSource.release();
        if(mOffscreenDraw != null) {
            mOffscreenDraw.release();
            mOffscreenDraw = null;
        }
        if(mTextureFrameBuffer != null) {
            mTextureFrameBuffer.release();
            mTextureFrameBuffer = null;
        }
        if(mYuvTexs != null) {
            GLES20.glDeleteTextures(3, mYuvTexs, 0);
            mYuvTexs = null;
        }
        // The field is cleared first so that no later call reuses a converter already queued for
        // release; if the thread is missing or the post fails, the converter is only logged.
        YuvConverter oldYuvConverter = mYuvConverter;
        mYuvConverter = null;
        if(oldYuvConverter != null) {
            if(mYuvConvertHandler == null || mYuvConvertThread == null || !mYuvConvertHandler.post(() -> releaseConverter(oldYuvConverter))) {
                AVLog.ioe(TAG, "YuvConverter mem leak!");
            }
        }
        // The pooled thread is returned only after the release task has been queued on it.
        if(mYuvConvertThread != null) {
            SafeHandlerThreadPoolExecutor.unlockThread(mYuvConvertThread);
            mYuvConvertThread = null;
        }
    }
    /**
     * Keeps at most one frame per interval. At 30 fps (interval 33,333): a first frame at
     * 1,000,000 anchors the due time at 1,016,666 and is kept, 1,010,000 is dropped, and 1,033,333
     * is kept and moves the due time to 1,049,999.
     */
    private boolean keepFrame(long in_timestamp_us) {
        if (mIntervalUs <= 0L) {
            return true;
        }
        long intervalUs = mIntervalUs;
        // Anchoring half an interval ahead means a frame one full interval later is still kept
        // even if it arrives up to half an interval early.
        if (mNextFrameTimestampUs == 0L ||  Math.abs(mNextFrameTimestampUs - in_timestamp_us) >= intervalUs * 2) {
            // 如果失序超过两帧间隔,则矫正
            mNextFrameTimestampUs = in_timestamp_us + (intervalUs / 2);

            return true;
        }

        long chaju = mNextFrameTimestampUs - in_timestamp_us;
        if (chaju > 0) {
            // 还未到两帧间隔时间，丢弃输出当前帧
            return false;
        } else {
            // Advances from the due time rather than from the frame's timestamp, so a late frame
            // does not shift the schedule.
            mNextFrameTimestampUs += intervalUs;

            return true;
        }
    }
    /**
     * I420 input that needs effects is converted to a texture synchronously on the GL thread, and
     * texture input passes through. Any buffer that is not a texture by the second check throws,
     * including I420 input with needEffect false.
     */
    private void onCropAndScaleFrame(VideoFrame.Buffer inbuffer, int rotation, final long timestamp_us, boolean needEffect) {
        VideoFrame.Buffer finalinbuffer = inbuffer;
        if(finalinbuffer instanceof  JavaI420Buffer && needEffect) {
            finalinbuffer = ThreadUtils.invokeAtFrontUninterruptibly(mGLHandler,() -> toTextureBuffer(inbuffer));
        }else if((finalinbuffer instanceof  TextureBufferImpl) || !needEffect) {

        } else {
            throw new AndroidRuntimeException("BUG!Type Error");
        }
        if(finalinbuffer instanceof VideoFrame.TextureBuffer) {
            VideoFrame.TextureBuffer text = (VideoFrame.TextureBuffer)finalinbuffer;
            Matrix transformMatrix = text.getTransformMatrix();
            // Flips about the texture center: the origin moves to (0.5, 0.5), the mirrored axis is
            // scaled by -1, and the origin moves back.
            transformMatrix.preTranslate(0.5F, 0.5F);
            // At 90 or 270 degrees the axes swap, so each flag acts on the other axis and the
            // mirror follows the displayed image; e.g. rotation 90 with horizontal mirror scales y
            // by -1.
            if(rotation % 180 == 0) {
                transformMatrix.preScale(mHorizontalMirror ? -1.0F : 1.0F, mVerticalMirror ? -1.0F : 1.0F);
            } else {
                transformMatrix.preScale(mVerticalMirror ? -1.0F : 1.0F, mHorizontalMirror ? -1.0F : 1.0F);
            }
            transformMatrix.preTranslate(-0.5F, -0.5F);
            int outw = finalinbuffer.getWidth();
            int outh = finalinbuffer.getHeight();
            // Rewrapped with the mirrored matrix and this as I420 converter; the no-op release
            // leaves the texture to its owner.
            TextureBufferImpl inBuffer = new TextureBufferImpl(outw, outh , text.getType() , text.getTextureId(), transformMatrix, this, () -> {

            });
            mVideoCropAndScale.onFrame(inBuffer, outw, outh, rotation, timestamp_us, needEffect);
        } else {
            throw new AndroidRuntimeException("BUG!Type Error");
        }
    }
    /**
     * Shared by the aliver and texture pushVideoFrame; frames that keepFrame rejects are dropped
     * without a trace.
     */
    private void pushTexVideoFrameInternal(int textureId, boolean isOes, int width, int height, int rotation, float[] transformMatrix, long timestamp_us) {
        if(keepFrame(timestamp_us)) {
            TextureBufferImpl inBuffer = null;
            Matrix matrix = RendererCommon.convertMatrixToAndroidGraphicsMatrix(transformMatrix);
            matrix.preTranslate(0.5F, 0.5F);
            if(rotation % 180 == 0) {
                matrix.preScale(mHorizontalMirror ? -1.0F : 1.0F, mVerticalMirror ? -1.0F : 1.0F);
            } else {
                matrix.preScale(mVerticalMirror ? -1.0F : 1.0F, mHorizontalMirror ? -1.0F : 1.0F);
            }
            matrix.preTranslate(-0.5F, -0.5F);
            inBuffer = new TextureBufferImpl(width, height, isOes ? VideoFrame.TextureBuffer.Type.OES : VideoFrame.TextureBuffer.Type.RGB, textureId, matrix, this, () -> {

            });
            // Texture input always requests effects.
            mVideoCropAndScale.onFrame(inBuffer, width, height, rotation, timestamp_us, true);
        }
    }

    @Override
    public void adaptOutputFormat(int width, int height, int fps) {
        // Target size and rate belong to the crop-and-scale stage; the pacing in this class is set
        // separately by start.
        mVideoCropAndScale.adaptedFormat(width, height, fps);
    }

    @Override
    public void addTextureFrameListener(ITextureListener listener) {
        synchronized (mITextureListenerList) {
            // Duplicate registrations are ignored.
            if(!mITextureListenerList.contains(listener)) {
                mITextureListenerList.add(listener);
            }
        }
    }

    @Override
    public int getOesTexId() {
        return mOesTextureId;
    }

    @Override
    public int getRotation() {
        return mRotation;
    }

    @Override
    public Surface getSurface(int width, int height) {
        // Type 2 is fed by pushVideoFrame and has no surface.
        if(mType == 2) {
            throw new AndroidRuntimeException("BUG! type error!");
        }
        // An unchanged size returns the cached surface, so a first call with 0x0 returns null.
        if (mOutWidth != width || mOutHeight != height) {
            mOutWidth = width;
            mOutHeight = height;
            // The surface is rebuilt on the GL handler and this call blocks until that finishes,
            // so the returned mSurface is the new one.
            ThreadUtils.invokeAtFrontUninterruptibly(mGLHandler, new Runnable() {
                @Override
                public void run() {
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    SurfaceTextureHelper helper = mSurfaceTextureHelper;
                    if (helper != null) {
                        SurfaceTexture surfaceTexture = helper.getSurfaceTexture();
                        // Producer buffers take the requested size; below API 15 this step is
                        // skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            surfaceTexture.setDefaultBufferSize(mOutWidth, mOutHeight);
                        }
                        mSurface = new Surface(helper.getSurfaceTexture());
                    }
                }
            });
        }
        return mSurface;
    }

    @Override
    public VideoTrack getVideoTrack() {
        return mVideoTrackSource;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isMirror(boolean isHorizontal) {
        return isHorizontal ? mHorizontalMirror : mVerticalMirror;
    }

    /**
     * Called for each SurfaceTexture frame once start has registered this listener, which only
     * type 1 does, and only type 1 has a non-null mFrameAliver.
     */
    @Override
    public void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestampNs) {
        mOesTextureId = oesTextureId;
        mTransforamMatrix = transformMatrix;
        // Pacing is applied once, inside pushTexVideoFrameInternal.
        mFrameAliver.run() ;
        if(mSurfaceTextureHelper!= null) {
            // Returning the frame lets the helper deliver the next one.
            mSurfaceTextureHelper.returnTextureFrame(true);
        }
    }
    private final Runnable mFrameAliver;
    @Override
    public void onVideoCaptureInfo(int code, String msg) {

    }

    @Override
    public void onVideoCapturerError(int errorCoder, Exception e) {

    }

    @Override
    public void onVideoCapturerStarted() {

    }

    @Override
    public void onVideoCapturerStoped() {

    }

    @Override
    public void pushVideoFrame(int textureId, boolean isOes, int width, int height, int rotation, float[] transformMatrix, long timestamp_us) {
        // Type 1 is fed only from its SurfaceTexture.
        if(mType == 1) {
            throw new AndroidRuntimeException("BUG! type error!");
        }
        // Caller rotation is added to mRotation; e.g. 90 + 180 = 270, and 270 % 180 != 0 still
        // swaps the mirror axes.
        pushTexVideoFrameInternal(textureId, isOes, width, height, rotation + mRotation, transformMatrix, timestamp_us);
    }

    @Override
    public void pushVideoFrame(ByteBuffer byteBuffer, int width, int height, int i420FormatType, long timestamp_us) {
        if(mType == 1) {
            throw new AndroidRuntimeException("BUG! type error!");
        }
        // Pacing runs before slicing, so dropped frames cost no work.
        if(keepFrame(timestamp_us)) {
            ByteBuffer buffer = byteBuffer;
            int width1 = width;
            // Chroma rows are rounded up: a height of 480 gives 240, and 481 gives 241.
            int yHeight = (height + 1) / 2;
            int       uvWidth  = (width1 + 1) / 2;
            int       offset   = 0;
            // For 640x480, Y takes bytes 0 to 307,199, U takes 307,200 to 383,999 and V takes
            // 384,000 to 460,799, and each chroma plane is 320 wide.
            int       lumaSize = width * height;
            int       chromaSize = uvWidth * yHeight;
            int       nv12Size = lumaSize + chromaSize;
            // the data is planar I420: Y plane, then U plane, then V plane
            buffer.position(offset);
            buffer.limit(offset + lumaSize);
            ByteBuffer dataY = buffer.slice();

            buffer.position(offset + lumaSize);
            buffer.limit(offset + lumaSize +  chromaSize);
            ByteBuffer dataU = buffer.slice();

            buffer.position(offset + lumaSize + chromaSize);
            buffer.limit(offset + lumaSize + 2 *  chromaSize);
            ByteBuffer dataV = buffer.slice();
            JavaI420Buffer buffer1 = JavaI420Buffer.wrap(width, height, dataY,
                    width1, dataU, uvWidth, dataV, uvWidth, 0, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
            // Conversion to a texture completes inside this call, so the wrapper is released right
            // after it.
            onCropAndScaleFrame(buffer1, mRotation, timestamp_us, true);
            buffer1.release();
        }
    }

    @Override
    public void pushVideoFrame(VideoFrame videoFrame) {
        // Timestamp goes from nanoseconds to microseconds; mRotation is applied instead of the
        // frame's own rotation.
        if(keepFrame(videoFrame.getTimestampNs() / 1000L)) {
            onCropAndScaleFrame(videoFrame.getBuffer(), mRotation, videoFrame.getTimestampNs() / 1000L, true);
        }
    }

    @Override
    public synchronized void release() {
        stop();
        if(mGLHandler != null && !mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                doRelease();
            }
        })) {
            doRelease();
        }
    }

    @Override
    public int status() {
        return 0;
    }

    @Override
    public void removeTextureFrameListener(ITextureListener listener) {
        synchronized (mITextureListenerList) {
            if(mITextureListenerList.contains(listener)) {
                mITextureListenerList.remove(listener);
            }
        }
    }

    @Override
    public void setGLScreenLutter(IGLScreenLutter glScreenLutter) {
        mVideoTrackSource.setScreenLutter(glScreenLutter);
    }

    @Override
    public void setMirror(boolean mirror, boolean isHorizontal) {
        // Read when each frame is pushed, so a change applies from the next frame.
        if(isHorizontal) {
            mHorizontalMirror = mirror;
        } else {
            mVerticalMirror = mirror;
        }
    }

    @Override
    public void setRotation(int rotation) {
        // Added to pushed texture rotations and used as-is for byte and VideoFrame input.
        mRotation = rotation;
    }

    @Override
    public void setVideoProcessor(VideoProcessor videoProcessor) {
        mVideoTrackSource.setVideoProcessor(videoProcessor);
    }

    @Override
    public void start(int width, int height, int frameRate) {
        mFps = frameRate;
        mIntervalUs = mFps == 0 ? -1L : 1000 * 1000 / mFps;
        if(mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper.startListening(this);
        }
    }

    @Override
    public void stop() {
        // Cancels any pending re-push before listening stops.
        mGLHandler.removeCallbacks(mFrameAliver);
        if(mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper.stopListening();
        }
    }

    /**
     * Called through ToI420Interface by the buffers this class creates; it locks and starts the
     * pooled thread on first use, then blocks until the conversion runs there.
     */
    @Override
    public VideoFrame.I420Buffer toI420(VideoFrame.TextureBuffer textureBuffer) {
        final VideoFrame.I420Buffer buffer_array[] = new VideoFrame.I420Buffer[1];
        VideoFrame.TextureBuffer finaltextureBuffer = textureBuffer;
        if(mYuvConvertThread == null && mYuvConvertHandler == null) {
            mYuvConvertThread = SafeHandlerThreadPoolExecutor.lockGLThread("YuvConvertThread");
            mYuvConvertThread.start();
            mYuvConvertHandler = mYuvConvertThread.getHandler();
        }
        if(mYuvConvertHandler != null && mYuvConvertThread != null) {
            ThreadUtils.invokeAtFrontUninterruptibly(mYuvConvertHandler, () -> {
                VideoCaptureImpl.this.convertToI420(buffer_array, finaltextureBuffer);
            });
        }
        return buffer_array[0];
    }

    @Override
    public JSONObject getReport() {
        return null;
    }
}
