package com.zero.zerolib.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Posts runnables to the main thread, or to one background ("slow") thread, now or after a delay. */
public class PostManager {

    private static PostManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler slowHandler;

    public static synchronized PostManager getInstance() {
        if (instance == null) {
            instance = new PostManager();
        }
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void postMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postMain(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void removeMain(Runnable runnable) {
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    private synchronized Handler slowHandler() {
        if (slowHandler == null) {
            HandlerThread thread = new HandlerThread("PostManager-slow");
            thread.start();
            slowHandler = new Handler(thread.getLooper());
        }
        return slowHandler;
    }

    public void postSlow(Runnable runnable) {
        slowHandler().post(runnable);
    }

    public void postSlow(Runnable runnable, long delayMillis) {
        slowHandler().postDelayed(runnable, delayMillis);
    }
}
