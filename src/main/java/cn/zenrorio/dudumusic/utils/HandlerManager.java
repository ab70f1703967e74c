package cn.zenrorio.dudumusic.utils;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public class HandlerManager {
    private static HandlerManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HandlerManager getInstance() {
        if (instance == null) {
            instance = new HandlerManager();
        }
        return instance;
    }

    public void postMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postMainDelay(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void removeMain(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}
