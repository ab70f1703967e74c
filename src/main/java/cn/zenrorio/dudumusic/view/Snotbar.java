package cn.zenrorio.dudumusic.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short notice bar at the top of a window ("followed", ...): make it with the window and the
 * text, show() lays it over the top of the screen and takes it away after two seconds.
 */
public class Snotbar {

    private static final long SHOW_TIME = 2000;

    private final Window window;
    private final String text;

    private Snotbar(Window window, String text) {
        this.window = window;
        this.text = text;
    }

    public static Snotbar make(Window window, String text) {
        return new Snotbar(window, text);
    }

    public void show() {
        final ViewGroup decor = (ViewGroup) window.getDecorView();
        final TextView bar = new TextView(window.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xCC000000);
        bar.setGravity(Gravity.CENTER);
        int padding = (int) (12 * window.getContext().getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(bar);
            }
        }, SHOW_TIME);
    }
}
