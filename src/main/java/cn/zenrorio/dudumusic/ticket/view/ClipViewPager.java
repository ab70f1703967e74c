/*
 * Lets a tap on a neighbouring, partly visible page switch to that page. dispatchTouchEvent
 * records where a press starts. On release within DISTANCE of that point on both axes, it asks
 * viewOfClickOnScreen which child lies under the raw screen point, and that child's Integer tag is
 * taken as its page index. The event then always goes on to ViewPager, so swiping still works.
 */
package cn.zenrorio.dudumusic.ticket.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 *  自定义的ViewPager。用于实现点击显示另一张图片效果。原理：计算点击的坐标区域。
 */
public class ClipViewPager extends ViewPager {

    /**
     * The largest movement, in pixels on each axis, between down and up that still counts as a
     * tap.
     */
    private static final float  DISTANCE                      = 10F;
    private              float  downX;
    private              float  downY;

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float upX = ev.getX();
            float upY = ev.getY();
            // Example: a down at (100, 200) and an up at (108, 195) is a tap; an up at (115, 200)
            // moved 15 on X and is left to the ViewPager as a drag.
            if (Math.abs(upX - downX) <= DISTANCE && Math.abs(upY - downY) <= DISTANCE) {
                View clickView = viewOfClickOnScreen(ev);
                if (clickView != null) {
                    // viewOfClickOnScreen only returns children whose tag is not null, so this
                    // cast only ever reads a set tag.
                    int index = (Integer) clickView.getTag();
                    if (getCurrentItem() != index) {
                        setCurrentItem(index);
                    }
                }
            }
        }
        // Reached for every event, so the pager still scrolls and its children still get the
        // touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * getLocationOnScreen and getRawX/getRawY are both screen coordinates, so the box and the
     * touch point can be compared directly. Returns the first tagged child whose adjusted box
     * holds the point, or null.
     */
    private View viewOfClickOnScreen(MotionEvent ev) {
        int childCount = getChildCount();// 获取 ViewPager 中 view 的数量
        int currenItem = getCurrentItem();// 获取 ViewPager 当前位置
        int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getTag() == null) {
                continue;
            }

            int tag = (Integer) view.getTag();// 根据 tag 来计算取初始位置（不经过移动的位置）
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = location[0] + view.getWidth();
            int bottom = location[1] + view.getHeight();

            // For pages before the current one, both edges shift left by width × 0.100000024 ×
            // 0.5, since the terms multiplied by abs(0.0F) add nothing; a width of 600 moves the
            // box about 30 px. For the current page and later pages those zero terms leave the box
            // unchanged.
            if (tag < currenItem) {
                right = (int) (right - (view.getWidth() * 0.100000024F * 0.5 + view.getWidth() * Math
                        .abs(0.0F) * 0.5));
                left = (int) (left - (view.getWidth() * 0.100000024F * 0.5 + view.getWidth() * Math
                        .abs(0.0F) * 0.5));
            } else if (tag == currenItem) {
                left = (int) (left + view.getWidth() * Math.abs(0.0F));
            } else if (tag > currenItem) {
                right = (int) (right - view.getWidth() * Math.abs(0.0F) * 0.5);
                left = (int) (left - view.getWidth() * Math.abs(0.0F) * 0.5);
            }

            float touchX = ev.getRawX();
            float touchY = ev.getRawY();

            // The comparisons are strict, so a point exactly on an edge matches no child.
            if (touchX > left && touchX < right && touchY > top && touchY < bottom) {
                return view;
            }
        }
        return null;
    }
}
