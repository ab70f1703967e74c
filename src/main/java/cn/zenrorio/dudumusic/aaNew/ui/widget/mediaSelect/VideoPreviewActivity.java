/*
 * Plays a local video on a TextureView, lets the user scrub it with a seek bar, and saves the
 * frame on screen as a JPEG cover image that goes back to the caller. The MediaPlayer exists only
 * while the texture surface does. It is created in onSurfaceTextureAvailable and released when the
 * surface is destroyed or the activity ends, so every player access checks for null. onPause
 * stores the playback position and onResume or the next new player seeks back to it. The seek bar
 * drives playback through the Control methods.
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.view.VideoPreviewSeekBar;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.view.VideoPreviewTextureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoPreviewActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener, VideoPreviewSeekBar.Control {

    private MediaPlayer mediaPlayer;
    private VideoPreviewTextureView textureView;
    private Surface surface;
    private LocalMedia media;
    /**
     * Milliseconds to restore on resume or on player creation, with -1 meaning nothing is pending.
     */
    private int mPositionWhenPaused = -1;
    private VideoPreviewSeekBar videoPreviewSeekBar;
    private Context context;

    /**
     * Callers put this bundle into the launching intent, and onCreate reads the item back under
     * the same "LocalMedia" key.
     */
    public static Bundle getBundle(LocalMedia localMedia) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("LocalMedia", localMedia);
        return bundle;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;

        Bundle bundle = getIntent().getExtras();
        // Without extras, media stays null.
        if (bundle != null) {
            media = bundle.getParcelable("LocalMedia");
        }

        setContentView(R.layout.activity_video_preview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ImageView toolbar_back_image = findViewById(R.id.toolbar_back_image);
        toolbar_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("选择封面");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        textureView = findViewById(R.id.video_preview_texture_view);
        // The player is built only once this listener reports an available surface, not here in
        // onCreate.
        textureView.setSurfaceTextureListener(this);

        videoPreviewSeekBar = findViewById(R.id.video_preview_seek_bar);
        videoPreviewSeekBar.setControl(this);

        TextView video_preview_select_bitmap = findViewById(R.id.video_preview_select_bitmap);
        video_preview_select_bitmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausing first keeps the frame from changing before it is captured. There is no
                // player before the surface is available or after it is destroyed.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }

                try {
                    // The size comes from the video's own dimensions, stored in
                    // onSurfaceTextureAvailable, so the capture has the video's resolution and not
                    // the view's. A 1920x1080 clip shown in a smaller view still gives a 1920x1080
                    // bitmap.
                    Bitmap bitmap = textureView.getBitmap(media.getWidth(), media.getHeight());
                    int lastIndex1 = media.getPath().lastIndexOf("/");
                    int lastIndex2 = media.getPath().lastIndexOf(".");
                    // For the path "/storage/DCIM/clip.mp4" this gives "/clip" plus ".jpeg", so
                    // "/clip.jpeg", which the File constructor places inside the app's pictures
                    // directory.
                    String filename = media.getPath().substring(lastIndex1, lastIndex2) + ".jpeg";
                    File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename);
                    // The cover path is set before the file is written, and the same object is
                    // returned under "LocalVideo".
                    media.setCoverImagePath(dir.getAbsolutePath());
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The frame is compressed at the highest JPEG quality into memory and then
                    // written in a single call.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    FileOutputStream fileOutputStream = new FileOutputStream(dir);
                    fileOutputStream.write(bytes);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    Intent intent = new Intent()
                            .putExtra("LocalVideo", media);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        // newMediaPlayer may fail, finish the activity and leave the player null, so the setup
        // below is skipped.
        newMediaPlayer();
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setSurface(surface);
        videoPreviewSeekBar.showProgress();
        textureView.adjustAspectRatio(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        // These stored dimensions are the ones the capture button later passes to getBitmap.
        media.setWidth(mediaPlayer.getVideoWidth());
        media.setHeight(mediaPlayer.getVideoHeight());
    }

    /**
     * Prepares synchronously, loops playback and applies any saved position before starting, then
     * clears that position. It does nothing if a player already exists. Only an IOException is
     * handled: the partial player is released, a toast is shown and the activity finishes.
     */
    private void newMediaPlayer() {
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(media.getPath());
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                if (mPositionWhenPaused >= 0) {
                    mediaPlayer.seekTo(mPositionWhenPaused);
                    mPositionWhenPaused = -1;
                }
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                Toast.makeText(context, "视频无法打开", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    /**
     * Returning true lets the framework release the SurfaceTexture. The player is dropped here
     * because its output surface is going away, and the next available surface builds a fresh one.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Route the audio service through the application context
        super.attachBaseContext(new ContextWrapper(base) {
            public Object getSystemService(String name) {
                if ("audio".equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * The position is restored here only if the player survived. If it was released,
     * newMediaPlayer restores the position instead when the surface comes back.
     */
    protected void onResume() {
        super.onResume();
        if ((this.mPositionWhenPaused >= 0) && (mediaPlayer != null)) {
            mediaPlayer.seekTo(this.mPositionWhenPaused);
            mediaPlayer.start();
            this.mPositionWhenPaused = -1;
        }
    }

    /**
     * Saves the position before pausing so that it can be restored, since the player may be
     * released before the user returns.
     */
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            this.mPositionWhenPaused = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // The player is set to null after release so that later Control calls see it as absent.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The Control methods below are called by the seek bar. With no player they do nothing, or
     * they report 0 or false.
     */
    @Override
    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Reports the full duration as the buffered position.
     */
    @Override
    public long getBufferPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * The long position is cast to int milliseconds, so values beyond the int range wrap around.
     */
    @Override
    public void seekTo(long pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) pos);
        }
    }
}
