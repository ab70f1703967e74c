package cn.zenrorio.dudumusic.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenrorio.dudumusic.myapplication.DNApplication;

public class UIUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static View inflate(int layoutId) {
        return LayoutInflater.from(DNApplication.getMainApplication()).inflate(layoutId, null);
    }

    /** runs now when on the main thread, else posts it there */
    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
