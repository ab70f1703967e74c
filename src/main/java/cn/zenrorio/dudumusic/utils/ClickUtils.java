package cn.zenrorio.dudumusic.utils;

/**
 * Guards against a second tap too soon after the first: true means this tap comes too fast
 * and is to be ignored.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
