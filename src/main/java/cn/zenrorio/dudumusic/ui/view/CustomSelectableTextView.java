/*
 * Handles taps itself: each ACTION_DOWN time is stored, and on ACTION_UP a press no longer than
 * the system long-press timeout calls performClick and consumes the event, while a longer one
 * returns false. ACTION_UP never reaches the superclass; every other action does.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 可选择文字的TextView
 * 关键是对点击事件的处理
 *
 */
public class CustomSelectableTextView extends CustomTextView {

    /**
     * Stays -1 until the first ACTION_DOWN, so an UP with no earlier DOWN measures a huge elapsed
     * time and counts as a long press.
     */
    private long mLastActionDownTime = -1;

    public CustomSelectableTextView(Context context) {
        super(context);
    }

    public CustomSelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSelectableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                long passedTime = System.currentTimeMillis() - mLastActionDownTime;
                boolean passedShort = passedTime <= ViewConfiguration.getLongPressTimeout();
                if (passedShort) {
                    performClick();
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_DOWN:
                mLastActionDownTime = System.currentTimeMillis();
                break;
        }
        return super.onTouchEvent(event);
    }
}
