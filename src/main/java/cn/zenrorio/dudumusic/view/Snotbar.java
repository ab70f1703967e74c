package cn.zenrorio.dudumusic.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A short message that drops in at the top of the screen and goes after two seconds. */
public class Snotbar {
    private static final long DURATION = 2000;
    private final Window window;
    private final String message;

    private Snotbar(Window window, String message) {
        this.window = window;
        this.message = message;
    }

    public static Snotbar make(Window window, String message) {
        return new Snotbar(window, message);
    }

    public void show() {
        if (!(window.getDecorView() instanceof ViewGroup)) {
            return;
        }
        final ViewGroup decor = (ViewGroup) window.getDecorView();
        final TextView bar = new TextView(decor.getContext());
        bar.setText(message);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xE0333333);
        bar.setGravity(Gravity.CENTER);
        int pad = (int) (12 * decor.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad * 2, pad, pad);
        decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(bar);
            }
        }, DURATION);
    }
}
