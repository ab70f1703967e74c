package cn.zenrorio.dudumusic.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread, now or after a delay. */
public class ThreadHelper {
    private static ThreadHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ThreadHelper getInstance() {
        if (instance == null) {
            instance = new ThreadHelper();
        }
        return instance;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
