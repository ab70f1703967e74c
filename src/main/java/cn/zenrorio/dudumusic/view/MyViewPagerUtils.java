package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** The ViewPager of the shop picture viewer; a zoomed picture's own gesture error is not fatal. */
public class MyViewPagerUtils extends ViewPager {

    public MyViewPagerUtils(Context context) {
        super(context);
    }

    public MyViewPagerUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // a pinch in a zoomed PhotoView can hand the pager a pointer it no longer has
            return false;
        }
    }
}
