// Stand-in for com.mylhyl:zxingscanner (mylhyl Android-Zxing scanner view), which no registry serves:
// a camera preview with a viewfinder frame and a moving laser; preview frames are decoded with ZXing
// core (served) and each code found goes to the OnScannerCompletionListener. Without a camera (or
// its permission) it only draws the frame.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();

    private ScannerOptions options = new ScannerOptions.Builder().build();
    private OnScannerCompletionListener listener;
    private Camera camera;
    private boolean surfaceReady;
    private boolean resumed;
    private volatile boolean decoding;
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    // The frame as set with the chained setters (px; 0 = a centred square, -1 margin = centred).
    private int frameWidth;
    private int frameHeight;
    private int frameTopMargin = -1;
    private int cornerLength;
    private int cornerWidth;
    private int frameBoundColor = Color.WHITE;
    private int laserLineHeight = 4;
    private boolean hideLaserFrame;
    private boolean scanInvert;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewfinderView = new ViewfinderView(context);
        addView(viewfinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
        applyHints();
    }

    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
        applyHints();
        viewfinderView.invalidate();
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Size of the frame, in dp. */
    public ScannerView setLaserFrameSize(int width, int height) {
        frameWidth = dp(width);
        frameHeight = dp(height);
        viewfinderView.invalidate();
        return this;
    }

    /** Distance from the top of the view to the frame, in dp. */
    public ScannerView setLaserFrameTopMargin(int margin) {
        frameTopMargin = dp(margin);
        viewfinderView.invalidate();
        return this;
    }

    /** Length of the frame's four corners, in dp. */
    public ScannerView setLaserFrameCornerLength(int length) {
        cornerLength = dp(length);
        return this;
    }

    /** Width of the frame's four corners, in dp. */
    public ScannerView setLaserFrameCornerWidth(int width) {
        cornerWidth = dp(width);
        return this;
    }

    /** Colour of the frame's four corners. */
    public ScannerView setLaserFrameBoundColor(int color) {
        frameBoundColor = color;
        return this;
    }

    /** Colour of the laser when it is not drawn from a drawable. */
    public ScannerView setLaserColor(int color) {
        options.laserLineColor = color;
        return this;
    }

    /** The laser drawn from a drawable line. */
    public ScannerView setLaserLineResId(int resId) {
        options.laserStyle = ScannerOptions.LaserStyle.RES_LINE;
        options.laserLineResId = resId;
        return this;
    }

    /** Height of the laser line, in dp. */
    public ScannerView setLaserLineHeight(int height) {
        laserLineHeight = dp(height);
        return this;
    }

    /** Sound played when a code is found (raw resource). */
    public ScannerView setMediaResId(int resId) {
        options.mediaResId = resId;
        return this;
    }

    /** Which kinds of code are decoded. */
    public ScannerView setScanMode(BarcodeFormat... formats) {
        if (formats != null && formats.length > 0) {
            options.decodeFormats = EnumSet.copyOf(Arrays.asList(formats));
            applyHints();
        }
        return this;
    }

    /** Decode from the whole preview, not only the frame. */
    public ScannerView isScanFullScreen(boolean fullScreen) {
        options.scanFullScreen = fullScreen;
        return this;
    }

    /** Draws neither the frame nor the laser (the screen draws its own). */
    public ScannerView isHideLaserFrame(boolean hide) {
        hideLaserFrame = hide;
        viewfinderView.invalidate();
        return this;
    }

    /** Also decodes codes printed light on dark. */
    public ScannerView isScanInvert(boolean invert) {
        scanInvert = invert;
        return this;
    }

    private void applyHints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, options.getDecodeFormats());
        reader.setHints(hints);
    }

    /** Opens the camera and starts scanning (call from the activity's onResume). */
    public void onResume() {
        resumed = true;
        if (decodeThread == null) {
            decodeThread = new HandlerThread("scanner-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        if (surfaceReady) {
            openCamera(surfaceView.getHolder());
        }
        viewfinderView.startLaser();
    }

    /** Stops scanning and lets the camera go (call from the activity's onPause). */
    public void onPause() {
        resumed = false;
        viewfinderView.stopLaser();
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    /** Scans again after a code was reported, after the given delay. */
    public void restartPreviewAfterDelay(long delayMs) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                decoding = false;
                requestFrame();
            }
        }, delayMs);
    }

    /** Turns the torch on or off. */
    public ScannerView toggleLight(boolean on) {
        if (camera == null) {
            return this;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return this;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null || !resumed) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            decoding = false;
            requestFrame();
        } catch (Exception e) {
            // No camera, or no permission: only the frame is drawn.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && !decoding) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (decodeHandler == null || data == null || cam == null) {
            return;
        }
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, size.width, size.height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            decoding = false;
                            requestFrame();
                            return;
                        }
                        beep();
                        if (listener != null) {
                            listener.onScannerCompletion(result, ResultParser.parseResult(result), null);
                        }
                    }
                });
            }
        });
    }

    private Result decode(byte[] data, int width, int height) {
        Rect frame = options.isScanFullScreen() ? new Rect(0, 0, width, height) : centerSquare(width, height);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                frame.left, frame.top, frame.width(), frame.height(), false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            if (!scanInvert) {
                return null;
            }
        } finally {
            reader.reset();
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source.invert())));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** The frame in view coordinates: the size set (else a centred square), at the top margin set (else centred). */
    private Rect frameRect(int width, int height) {
        if (frameWidth <= 0 || frameHeight <= 0) {
            return centerSquare(width, height);
        }
        int w = Math.min(frameWidth, width);
        int h = Math.min(frameHeight, height);
        int left = (width - w) / 2;
        int top = frameTopMargin >= 0 ? Math.min(frameTopMargin, height - h) : (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private static Rect centerSquare(int width, int height) {
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    private void beep() {
        if (options.getMediaResId() == 0) {
            return;
        }
        try {
            MediaPlayer player = MediaPlayer.create(getContext(), options.getMediaResId());
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    /** The dimmed outside, the frame and the moving laser. */
    private class ViewfinderView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int laserY = -1;
        private boolean running;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                laserY += 6;
                invalidate();
                postDelayed(this, 16);
            }
        };

        ViewfinderView(Context context) {
            super(context);
        }

        void startLaser() {
            if (!running) {
                running = true;
                post(tick);
            }
        }

        void stopLaser() {
            running = false;
            removeCallbacks(tick);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (hideLaserFrame) {
                return;
            }
            Rect frame = frameRect(getWidth(), getHeight());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x60000000);
            canvas.drawRect(0, 0, getWidth(), frame.top, paint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
            if (cornerLength > 0 && cornerWidth > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(frameBoundColor);
                int l = frame.left, t = frame.top, rt = frame.right, b = frame.bottom;
                canvas.drawRect(l, t, l + cornerLength, t + cornerWidth, paint);
                canvas.drawRect(l, t, l + cornerWidth, t + cornerLength, paint);
                canvas.drawRect(rt - cornerLength, t, rt, t + cornerWidth, paint);
                canvas.drawRect(rt - cornerWidth, t, rt, t + cornerLength, paint);
                canvas.drawRect(l, b - cornerWidth, l + cornerLength, b, paint);
                canvas.drawRect(l, b - cornerLength, l + cornerWidth, b, paint);
                canvas.drawRect(rt - cornerLength, b - cornerWidth, rt, b, paint);
                canvas.drawRect(rt - cornerWidth, b - cornerLength, rt, b, paint);
            }
            if (frame.height() <= 0) {
                return;
            }
            if (laserY < frame.top || laserY > frame.bottom) {
                laserY = frame.top;
            }
            Drawable line = null;
            if (options.getLaserStyle() != ScannerOptions.LaserStyle.COLOR_LINE && options.getLaserLineResId() != 0) {
                line = getResources().getDrawable(options.getLaserLineResId(), null);
            }
            if (line != null) {
                line.setBounds(frame.left, laserY, frame.right, laserY + laserLineHeight);
                line.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(options.getLaserLineColor());
                canvas.drawRect(frame.left, laserY, frame.right, laserY + laserLineHeight, paint);
            }
        }
    }
}
