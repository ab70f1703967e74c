package cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Play/pause button, seek bar and "current / total" time under the video preview. It drives and
 * follows the player through {@link Control}; dragging the bar seeks the video to pick a cover frame.
 */
public class VideoPreviewSeekBar extends LinearLayout {

    /** the player the bar shows and moves */
    public interface Control {
        void play();

        void pause();

        long getBufferPosition();

        long getCurrentPosition();

        long getDuration();

        boolean isPlaying();

        void seekTo(long pos);
    }

    private static final int MAX = 1000;
    private static final long UPDATE_INTERVAL = 200;

    private final ImageView playView;
    private final SeekBar seekBar;
    private final TextView timeView;
    private Control control;
    private boolean dragging;

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public VideoPreviewSeekBar(Context context) {
        this(context, null);
    }

    public VideoPreviewSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_pause);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        timeView = new TextView(context);
        timeView.setTextColor(0xFFFFFFFF);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        playView.setOnClickListener(v -> {
            if (control == null) {
                return;
            }
            if (control.isPlaying()) {
                control.pause();
            } else {
                control.play();
            }
            updateProgress();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && control != null) {
                    long position = control.getDuration() * progress / MAX;
                    control.seekTo(position);
                    timeView.setText(time(position) + " / " + time(control.getDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
            }
        });
    }

    public void setControl(Control control) {
        this.control = control;
    }

    /** starts following the player; it stops when the view leaves the window */
    public void showProgress() {
        removeCallbacks(updateProgress);
        post(updateProgress);
    }

    private void updateProgress() {
        if (control == null) {
            return;
        }
        long duration = control.getDuration();
        long position = control.getCurrentPosition();
        playView.setImageResource(control.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (duration > 0) {
            if (!dragging) {
                seekBar.setProgress((int) (position * MAX / duration));
            }
            seekBar.setSecondaryProgress((int) (control.getBufferPosition() * MAX / duration));
        }
        timeView.setText(time(position) + " / " + time(duration));
    }

    private static String time(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updateProgress);
        super.onDetachedFromWindow();
    }
}
