package cn.zenrorio.dudumusic.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.myapplication.DNApplication;

/**
 * Short messages for the older screens, and the small checks they make before acting
 * (a tap too soon after the last one, whether someone is signed in).
 */
public class ToastUtil {
    private static Toast toast;
    private static long shownUntil;

    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
        shownUntil = System.currentTimeMillis() + 2000;
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /** whether the last message is still on screen */
    public static boolean isShowing() {
        return toast != null && System.currentTimeMillis() < shownUntil;
    }

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return ClickUtils.isFastDoubleClick();
    }

    /** whether a user is signed in on this device */
    public static boolean isLoggedIn() {
        return SPUtils.isLogin(DNApplication.getMainApplication());
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** shows the list's empty view, if it has one */
    public void setEmptyView(AdapterView<?> list) {
        View empty = list.getEmptyView();
        if (empty != null) {
            empty.setVisibility(View.VISIBLE);
        }
    }
}
