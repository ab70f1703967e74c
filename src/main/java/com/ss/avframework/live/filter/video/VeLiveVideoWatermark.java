/*
 * Draws a bitmap watermark over video frames with OpenGL ES, so every method needs a current GL
 * context. Each frame is brought into a texture tied to one reusable framebuffer. OES or
 * transformed textures are redrawn into the framebuffer's own texture, plain RGB textures are
 * attached to the framebuffer directly, and I420 frames are uploaded through a YUV helper. The
 * image uploaded by updateWaterMark is then alpha-blended on top, using a matrix built from its
 * aspect ratio, position and scale. When the result is in the framebuffer's own texture, it is
 * wrapped in a new frame, and later frames pass through unmarked until that frame's buffer is
 * returned.
 */
package com.ss.avframework.live.filter.video;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.ss.avframework.buffer.GlTextureFrameBuffer;
import com.ss.avframework.buffer.TextureBufferImpl;
import com.ss.avframework.buffer.VideoFrame;
import com.ss.avframework.live.VeLiveObjectsBundle;
import com.ss.avframework.live.utils.YuvConverterManager;
import com.ss.avframework.opengl.GlRenderDrawer;
import com.ss.avframework.opengl.GlUtil;
import com.ss.avframework.opengl.RendererCommon;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.LoadYUVHelper;

class VeLiveVideoWatermark {
    private static final String TAG = "VeLiveVideoWatermark";
    /**
     * Position as fractions of the frame width and height, clamped to 0..1 in updateWaterMark;
     * scale is clamped to the same range.
     */
    private float x;
    private float y;
    private float scale = 1f;
    private int mImageTex;
    /**
     * Texture matrix for the image, a vertical flip, since bitmap rows are uploaded top row first.
     */
    private float[] mImageMatrix;
    private int mImageW;
    private int mImageH;

    private GlTextureFrameBuffer mTextureFrameBuffer;
    private GlRenderDrawer mFrameDrawer;
    private GlRenderDrawer mImageDrawer;

    private LoadYUVHelper mYuvHelper;

    /**
     * False while a frame wrapping the framebuffer's texture is still in use. process skips
     * watermarking until that buffer's release callback sets it back to true.
     */
    private boolean mTextureReturned = true;
    /**
     * True while a frame's own texture, rather than the framebuffer's texture, is attached as the
     * framebuffer's color target.
     */
    private boolean mTextureBufferDetached = false;

    private final VeLiveObjectsBundle mObjBundle;

    VeLiveVideoWatermark(VeLiveObjectsBundle objBundle){
        mObjBundle = objBundle;
    }

    /**
     * Creates the framebuffer and drawers once, but resizes the framebuffer on every frame to the
     * rotated frame size.
     */
    private void initTextureFrameBuffer(int width, int height){
        if (mTextureFrameBuffer == null) {
            mTextureFrameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
        }
        mTextureFrameBuffer.setSize(width, height);
        if (mFrameDrawer == null) {
            mFrameDrawer = new GlRenderDrawer();
        }
        if (mImageDrawer == null) {
            mImageDrawer = new GlRenderDrawer();
        }
    }

    private void onTextureReturn(){
        mTextureReturned = true;
    }

    /**
     * Attaching an input texture lets the watermark be drawn straight into it without a copy.
     * Switching back reattaches the framebuffer's own texture, which is needed before drawing a
     * frame into it or releasing it. Either switch does nothing when it is already in that state
     * or when no texture id is given.
     */
    private void switchTextureFrameBufferAttach(boolean switchToTexture, int texture){
        if (switchToTexture && mTextureBufferDetached) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTextureFrameBuffer.getFrameBufferId());
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureFrameBuffer.getTextureId(), 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            mTextureBufferDetached = false;
        } else if (!switchToTexture && texture > 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTextureFrameBuffer.getFrameBufferId());
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            mTextureBufferDetached = true;
        }
    }

    VideoFrame process(VideoFrame videoFrame){
        // Drawing now would overwrite the texture the previous output still uses, so the frame
        // passes through without a watermark.
        if (!mTextureReturned) {
            AVLog.logToIODevice2(5, TAG, "watermark process while last frame has not been released, drop current frame.", null, 23, 10000);
            return videoFrame;
        }

        int textureId = 0;
        int textureW = videoFrame.getRotatedWidth();
        int textureH = videoFrame.getRotatedHeight();

        initTextureFrameBuffer(textureW, textureH);
        if (videoFrame.getBuffer() instanceof VideoFrame.TextureBuffer) {
            VideoFrame.TextureBuffer textureBuffer =(VideoFrame.TextureBuffer) videoFrame.getBuffer();
            textureId = textureBuffer.getTextureId();
            boolean isOes = textureBuffer.getType() == VideoFrame.TextureBuffer.Type.OES;
            int inputTex = textureId;
            float[] matrix;

            Matrix m = new Matrix(textureBuffer.getTransformMatrix());
            // Rotation is folded into the texture matrix around the centre (0.5, 0.5), so the copy
            // below is drawn already rotated at the rotated size.
            if (videoFrame.getRotation() != 0) {
                m.preTranslate(0.5f, 0.5f);
                m.preRotate(videoFrame.getRotation());
                m.preTranslate(-0.5f, -0.5f);
            }

            // OES input or any non-identity transform needs a copy into the framebuffer's own
            // texture. A plain, untransformed RGB texture is instead attached to the framebuffer
            // and watermarked in place.
            if (isOes || !m.isIdentity()) {
                switchTextureFrameBufferAttach(true, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTextureFrameBuffer.getFrameBufferId());
                matrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(m);
                if (isOes) {
                    mFrameDrawer.drawOes(inputTex, null, matrix, 0, 0, textureW, textureH);
                } else {
                    mFrameDrawer.drawRgb(inputTex, null, matrix, 0, 0, textureW, textureH);
                }
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                inputTex = mTextureFrameBuffer.getTextureId();
            } else {
                switchTextureFrameBufferAttach(false, inputTex);
            }
            textureId = inputTex;
        } else if (videoFrame.getBuffer() instanceof VideoFrame.I420Buffer) {
            // I420 data is always drawn into the framebuffer's own texture, so any earlier direct
            // attachment is undone first.
            switchTextureFrameBufferAttach(true, 0);
            VideoFrame.I420Buffer i420Buffer = (VideoFrame.I420Buffer) videoFrame.getBuffer();
            if (mYuvHelper == null) {
                mYuvHelper = new LoadYUVHelper(textureW, textureH, mTextureFrameBuffer, mFrameDrawer);
            }
            boolean yuvLoaded = mYuvHelper.loadYuvAndDraw(i420Buffer.getDataY(),
                    i420Buffer.getDataU(),
                    i420Buffer.getDataV(),
                    textureW,
                    textureH);
            if (yuvLoaded) {
                textureId = mTextureFrameBuffer.getTextureId();
            } else {
                // A failed upload leaves textureId at 0, so the frame is returned without a
                // watermark.
                textureId = 0;
            }
        } else {
            // Other buffer types pass through untouched.
            return videoFrame;
        }

        if (textureId > 0) {
            // watermark aspect ratio relative to the frame aspect ratio
            float ratioN = mImageW * textureH * 1.0f / (mImageH * textureW);
            float scaleVertex = 1.0f, scaleTex = 1.0f;
            // Example: a 200x100 image on a 1280x720 frame gives ratioN = 200*720/(100*1280) =
            // 1.125. That sets scaleTex to about 0.889, so the quad keeps the full width but is
            // 640 pixels tall before scale, preserving the image's 2:1 shape.
            if (ratioN > 1.0f) {
                scaleTex = 1.0f/ratioN; //vertical
                scaleVertex = 1.0f; //horizontal
            } else {
                scaleVertex = ratioN; //horizontal
                scaleTex = 1.0f; //vertical
            }
            // The vertex quad spans clip space -1..1. Translating by (1,-1) moves its top-left
            // corner to the origin, so scaling shrinks it toward that corner. Translating by
            // (-1,1) puts the corner back at the frame's top-left, and x and y then shift it by
            // fractions of the frame. They are doubled because clip space is 2 units wide, so x =
            // 0.5 moves the corner to mid-width.
            Matrix matrix = new Matrix();
            matrix.postTranslate(1f,-1f);
            matrix.postScale(scaleVertex * scale, scaleTex * scale);
            matrix.postTranslate(-1f,1f);
            matrix.postTranslate(x * 2f, -y * 2f);
            float[] matrixArr = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(matrix);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTextureFrameBuffer.getFrameBufferId());
            // Standard alpha blending lets transparent bitmap pixels show the frame underneath. It
            // is disabled again right after the draw.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            mImageDrawer.drawRgb(mImageTex, matrixArr, mImageMatrix, 0, 0, textureW, textureH);
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            // Only a result in the framebuffer's own texture needs a new frame. A directly
            // attached input texture already holds the watermark, so the original frame is
            // returned.
            if (textureId == mTextureFrameBuffer.getTextureId()) {
                YuvConverterManager converterManager = mObjBundle.getYuvConverterManager();
                mTextureReturned = false;
                // The texture is already upright, so an identity matrix and rotation 0 are used.
                // onTextureReturn runs when this buffer is released and re-enables watermarking.
                VideoFrame.TextureBuffer textureBuffer = new TextureBufferImpl(textureW,
                        textureH,
                        VideoFrame.TextureBuffer.Type.RGB,
                        textureId,
                        new Matrix(),
                        converterManager,
                        this::onTextureReturn);
                videoFrame.release();
                videoFrame = new VideoFrame(textureBuffer, 0, videoFrame.getTimestampNs());
            }
        }

        return videoFrame;
    }

    void release() {
        if (mYuvHelper != null) {
            mYuvHelper.release();
            mYuvHelper = null;
        }

        if (mImageTex > 0) {
            GLES20.glDeleteTextures(1, new int[]{mImageTex}, 0);
            mImageTex = 0;
        }
        // Reattaches the framebuffer's own texture before releasing it, so no frame's texture is
        // left attached as its target.
        switchTextureFrameBufferAttach(true, 0);
        if (mTextureFrameBuffer != null) {
            mTextureFrameBuffer.release();
            mTextureFrameBuffer = null;
        }
        if (mFrameDrawer != null) {
            mFrameDrawer.release();
            mFrameDrawer = null;
        }
        if (mImageDrawer != null) {
            mImageDrawer.release();
            mImageDrawer = null;
        }

    }

    void updateWaterMark(Bitmap bitmap, float x, float y, float scale){
        // The bitmap size feeds the aspect-ratio math in process. Values outside 0..1 are clamped,
        // so scale 1.5 becomes 1 and x of -0.2 becomes 0.
        mImageW = bitmap.getWidth();
        mImageH = bitmap.getHeight();

        this.x = Math.max(Math.min(x, 1f), 0);
        this.y = Math.max(Math.min(y, 1f), 0);
        this.scale = Math.max(Math.min(scale, 1f), 0);

        // The texture is generated once and reused, but each update reallocates its storage at the
        // new bitmap size before the pixels are copied in.
        if (mImageTex <= 0) {
            mImageTex = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
        }
        if (mImageMatrix == null) {
            mImageMatrix = RendererCommon.verticalFlipMatrix();
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mImageTex);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mImageW, mImageH, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Waits until the upload has completed before returning.
        GLES20.glFinish();
    }
}
