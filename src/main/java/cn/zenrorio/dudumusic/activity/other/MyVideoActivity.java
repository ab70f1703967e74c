/*
 * Full-screen player that shows the URL passed in the "video_url" extra through a MyVideoPlayer
 * bound to a SurfaceView and a SeekBar. initView sets up the window, creates the player and the
 * seek listener, and schedules playback. onResume and onPause resume and pause the player, and the
 * back key and the cancel image both stop it before finishing. Tapping the surface shows or hides
 * the seek bar and the cancel layout. Seeking is split across two callbacks: a progress change
 * computes a target time, and releasing the thumb seeks to it.
 */
package cn.zenrorio.dudumusic.activity.other;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.view.MyVideoPlayer;

@SuppressLint("ClickableViewAccessibility")
public class MyVideoActivity extends BaseActivity {
    private SurfaceView surfaceview;
    private SeekBar skbProgress;
    private MyVideoPlayer mplayer;
    private Button buttonstart;
    private Button btnPause;
    private Button butonstop;
    private String videoUrl;
    private ImageView cancleImage;
    private RelativeLayout cancleLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The player is stopped before finish, as the cancel image also does, so playback does not
        // continue while the activity is closing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mplayer != null) {
                mplayer.stop();
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mplayer != null) {
            mplayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mplayer != null) {
            mplayer.pause();
        }
    }

    @Override
    public void initView() {
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_video_play);
        surfaceview = (SurfaceView) this.findViewById(R.id.tzt_surfceview);
        skbProgress = (SeekBar) this.findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        // mplayer is non-null from this line on, and the null checks elsewhere guard only calls
        // that come before it.
        mplayer = new MyVideoPlayer(surfaceview, skbProgress, this);

        // A missing extra returns null, and the check below treats null the same as an empty
        // string.
        videoUrl = getIntent().getStringExtra("video_url");

        cancleImage = (ImageView) this.findViewById(R.id.shipin_cancle_image);
        cancleLayout = (RelativeLayout) findViewById(R.id.cancle_layout);

        // fall back to a default video when no url was passed
        if (videoUrl == null || videoUrl.length() == 0) {
            videoUrl = ServerTypeConstant.at("http://203.0.113.10:9091/images/test.mp4");
        }

        // Playback starts 1000 ms after initView, unless the screen was closed before then.
        // mplayer is assigned above before the post, so the runnable does not check it for null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    mplayer.playUrl(videoUrl);
                }
            }
        }, 1000);

    }

    @Override
    public void setClickListener() {

        cancleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mplayer != null) {
                    mplayer.stop();
                }
                finish();
            }
        });

        surfaceview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Each view flips according to its own current visibility, so the two stay in step
                // only while they start out equally visible.
                if (skbProgress.isShown()) {
                    skbProgress.setVisibility(View.INVISIBLE);
                } else {
                    skbProgress.setVisibility(View.VISIBLE);
                }

                if (cancleLayout.isShown()) {
                    cancleLayout.setVisibility(View.INVISIBLE);
                } else {
                    cancleLayout.setVisibility(View.VISIBLE);
                }

                // Returning false leaves the down event unconsumed, so the rest of the gesture is
                // not delivered here and a single tap toggles only once.
                return false;
            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void processNetData(String interfaceUrl, String result) {

    }

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Holds the seek target in the player's time units, taken from getDuration, between
         * onProgressChanged and onStopTrackingTouch; it starts at 0.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (mplayer != null && mplayer.mediaPlayer != null && seekBar != null) {
                // Multiplying before dividing keeps integer precision: with a bar max of 100,
                // progress 25 and duration 200000, the target is 25 * 200000 / 100 = 50000. The
                // fromUser flag is ignored, so the stored target changes on every update.
                this.progress = progress * mplayer.mediaPlayer.getDuration()
                        / seekBar.getMax();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek happens only when the thumb is released, so dragging does not seek at each
            // step and the last computed target is used.
            if (mplayer != null && mplayer.mediaPlayer != null) {
                mplayer.mediaPlayer.seekTo(progress);
            }
        }

    }

    class ClickEvent implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view == btnPause) {
                mplayer.pause();
            } else if (view == buttonstart) {
                mplayer.playUrl(videoUrl);
            } else if (view == butonstop) {
                mplayer.stop();
            }
        }
    }
}
