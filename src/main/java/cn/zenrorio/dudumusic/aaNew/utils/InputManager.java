/*
 * Shows and hides the soft keyboard. Every method gets the InputMethodManager from the context
 * returned by BaseUtils.getInstances().getContext(), not from the EditText or Activity passed in.
 * Each does nothing when that service lookup yields null. The passed view or window only supplies
 * the target or window token the manager acts on.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘管理工具类
 */
public class InputManager {

    /**
     * 隐藏软件盘
     *
     * @param editText EditText
     */
    public static void hideSoftInput(EditText editText) {
        InputMethodManager manager = (InputMethodManager) BaseUtils.getInstances().getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // Hiding is skipped when the manager reports it is not active.
        if (manager != null && manager.isActive()) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(),
                    0);
        }
    }


    /**
     * 显示软键盘
     *
     * @param editText
     * @param flag
     */
    public static void showSoftInput(EditText editText, int flag) {
        InputMethodManager inputMethodManager = (InputMethodManager) BaseUtils.getInstances().getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.showSoftInput(editText, flag);
    }

    /**
     * 显示软键盘
     *
     * @param editText
     */
    public static void showSoftInput(EditText editText) {
        // Flag 0 requests the keyboard with no extra show flags.
        showSoftInput(editText, 0);
    }

    /**
     * 隐藏当前页面所有软件盘
     *
     * @param context Context
     */
    public static void hideALlSoftInput(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) BaseUtils.getInstances().getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // peekDecorView returns null until the window's decor view exists, so before that this
        // method does nothing instead of throwing.
        View decorView = context.getWindow().peekDecorView();
        if (inputMethodManager != null && null != decorView) {
            inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

}
