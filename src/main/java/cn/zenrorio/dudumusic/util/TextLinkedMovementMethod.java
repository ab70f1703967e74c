/*
 * A LinkMovementMethod, shared through one lazily created instance, that lets a tap outside
 * clickable spans still click the TextView's parent. When the superclass leaves a touch unhandled,
 * a finger lift is forwarded as performClick on the parent ViewGroup.
 */
package cn.zenrorio.dudumusic.util;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class TextLinkedMovementMethod extends LinkMovementMethod {

    private static TextLinkedMovementMethod sInstance;

    public static TextLinkedMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new TextLinkedMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // The superclass handles touches on clickable spans. Its result is returned unchanged, so
        // the forwarded click does not mark the event as consumed.
        boolean handle = super.onTouchEvent(widget, buffer, event);
        if (!handle) {
            /** 针对Action_up的触摸事件的处理*/
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewParent viewParent = widget.getParent();
                if (viewParent instanceof ViewGroup) {
                    /** 如果拥有外层ViewGroup则再触发一次点击，使得点击非修改部分可以触发*/
                    ((ViewGroup) widget.getParent()).performClick();

                }
            }
        }
        return handle;
    }

}
