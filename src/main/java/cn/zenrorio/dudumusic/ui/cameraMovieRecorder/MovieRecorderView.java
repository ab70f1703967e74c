package cn.zenrorio.dudumusic.ui.cameraMovieRecorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The shooting surface: a camera preview that records a video (MediaRecorder) or takes a
 * picture, then plays the recorded video back in place. getMaxTime() is the longest recording in
 * 100 ms ticks, as the host's timer counts them. Files go to the app's cache folder.
 */
@SuppressWarnings("deprecation")
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    private static final int MAX_TIME_TICKS = 100;

    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer;
    private File mRecordFile;
    private File mPictureFile;
    private Bitmap mPictureBitmap;
    private boolean isBack = true;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            initCamera(isBack);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
        releaseCamera();
    }

    /** Opens the back (true) or front camera and starts its preview on this surface. */
    public void initCamera(boolean back) throws IOException {
        releaseCamera();
        isBack = back;
        int wanted = back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                break;
            }
        }
        if (Camera.getNumberOfCameras() == 0) {
            return;
        }
        mCamera = Camera.open(id);
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewDisplay(getHolder());
        mCamera.startPreview();
    }

    public Camera getCamera() {
        return mCamera;
    }

    public int getMaxTime() {
        return MAX_TIME_TICKS;
    }

    /** Starts recording a video of the preview; the listener hears when the recorder stops. */
    public void record(OnRecordFinishListener listener, boolean isPortrait, boolean isLeftCrossScreen) {
        if (mCamera == null) {
            return;
        }
        mRecordFile = new File(getContext().getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        mCamera.unlock();
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        // Portrait shots are turned upright; landscape ones by the side the phone was turned to.
        int hint = isPortrait ? (isBack ? 90 : 270) : (isLeftCrossScreen ? 0 : 180);
        mMediaRecorder.setOrientationHint(hint);
        mMediaRecorder.setPreviewDisplay(getHolder().getSurface());
        mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
        mMediaRecorder.setOnInfoListener((mr, what, extra) -> {
            if (listener != null) {
                listener.onRecordFinish();
            }
        });
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            mRecordFile.delete();
            mRecordFile = null;
        }
    }

    /** Stops recording (if it runs) and keeps the file if it holds a recording. */
    public void stop() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
                if (mRecordFile != null) {
                    mRecordFile.delete();
                    mRecordFile = null;
                }
            }
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            try {
                mCamera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** Takes a picture; the file and bitmap are ready once the camera has delivered it. */
    public void takePicture(boolean isPortrait) throws IOException {
        if (mCamera == null) {
            return;
        }
        mPictureFile = new File(getContext().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        mCamera.takePicture(null, null, (data, camera) -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null && isPortrait) {
                Matrix matrix = new Matrix();
                matrix.postRotate(isBack ? 90 : 270);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            mPictureBitmap = bitmap;
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(mPictureFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public Bitmap getPictureBitmap() {
        return mPictureBitmap;
    }

    public File getPictureFile() {
        return mPictureFile;
    }

    public File getmRecordFile() {
        return mRecordFile;
    }

    /** Plays the recorded video on this surface, looping. */
    public void startPlayer(boolean isPortrait) {
        releaseCamera();
        if (mRecordFile == null || !mRecordFile.exists()) {
            return;
        }
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mRecordFile.getAbsolutePath());
            mMediaPlayer.setDisplay(getHolder());
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void stopPlayer() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    public void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
