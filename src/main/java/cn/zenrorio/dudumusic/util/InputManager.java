/*
 * Soft keyboard helpers around InputMethodManager, which every method fetches from the context
 * held by BaseUtils.getInstances(), plus a layout listener that shows a floating view while the
 * keyboard is open. The static height field is shared by all setFloatView calls and every listener
 * they register, each of which overwrites it with the current screen height.
 */
package cn.zenrorio.dudumusic.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.zenrorio.dudumusic.ui.BaseActivity;

public class InputManager {


    /**
     * Hides the keyboard tied to the given field's window only while the input method is active;
     * otherwise nothing happens.
     */
    public static void hideSoftInput(EditText window) {
        InputMethodManager imm = (InputMethodManager) BaseUtils.getInstances().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(window.getWindowToken(), 0);
            }
        }
    }


    public static void hideALlSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) BaseUtils.getInstances().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor view exists, and in that case
        // nothing is hidden.
        View peekDecorView = activity.getWindow().peekDecorView();
        if (null != imm && peekDecorView != null)
            imm.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
    }


    public static void showSoftInput(EditText window, int flag) {
        InputMethodManager imm = (InputMethodManager) BaseUtils.getInstances().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(window, flag);
        }
    }


    public static void showSoftInput(EditText window) {
        showSoftInput(window, 0);
    }


    /**
     * Screen height, read again on every layout pass so that rotation is taken into account.
     */
    private static int height;

    public static void setFloatView(BaseActivity mContext, View window, View floatview) {

        // Because every layout pass overwrites height, this one-time read only supplies a value
        // until the first pass runs.
        if (height == 0) {
            Display display = mContext.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            height = point.y;
        }
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Point size = new Point();
                mContext.getWindowManager().getDefaultDisplay().getSize(size);
                height = size.y;
                Rect r = new Rect();
                mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //计算出可见屏幕的高度
                int visibleHeight = r.bottom - r.top;
                //获得键盘高度
                int keyboardHeight = height - visibleHeight;
                if (keyboardHeight > (height / 3)) {
                    floatview.setVisibility(View.VISIBLE);
                } else {
                    floatview.setVisibility(View.GONE);
                }
            }
        };
        window.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

}
