/*
 * Two static click throttles shared by every caller in the process; each returns true when a click
 * should be ignored.
 */
package cn.zenrorio.dudumusic.common.utils;

public class DoubleClick {
    private static final int MIN_CLICK_GAP_TIME = 300;
    private static final int MIN_CLICK_INTERVAL_TIME = 1000;
    private static long lastClickTime = 0;
    private static long lastIntervalClickTime = 0;

    //防止快速点击1
    public static boolean check(){
        long currentTime = System.currentTimeMillis();
        // Every call moves lastClickTime, even a rejected one, so taps at 0, 200 and 450 ms block
        // all but the first.
        if((currentTime - lastClickTime) > MIN_CLICK_GAP_TIME){
            lastClickTime = currentTime;
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    // 防止快速点击2
    public static boolean isIntervalFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Only an accepted click moves the mark: taps at 0, 600 and 1100 ms give false, true,
        // false.
        if ((curClickTime - lastIntervalClickTime) < MIN_CLICK_INTERVAL_TIME) {
            flag = true;
        } else {
            lastIntervalClickTime = curClickTime;
        }
        return flag;
    }

}
