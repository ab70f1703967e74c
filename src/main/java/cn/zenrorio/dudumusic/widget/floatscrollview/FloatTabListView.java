/*
 * A ListView that turns off overscroll and rebuilds its scroll offset on the assumption that every
 * row is as tall as the first visible child. On each scroll change it sends that offset, with the
 * previous one, to FloatTabViewManager. While the offset is zero, touches go first to
 * FloatPullDownManager.
 */
package cn.zenrorio.dudumusic.widget.floatscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class FloatTabListView extends ListView {


    private ArrayList<Integer> allViewHeight = new ArrayList<>();
    /**
     * Last offset sent, passed as the old value on the next scroll change.
     */
    private int newScrollY = 0;
    private int preScrollY = 0;


    public FloatTabListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        newScrollY = getNewScrollY();

        FloatTabViewManager.getInstance().onScrollChange(0, newScrollY, 0, preScrollY, this);

        preScrollY = newScrollY;
    }

    public int getNewScrollY() {
        //方法只适合只有一个type的原型，或者type的高度都为固定值
        if (getChildCount() <= 0) {
            return 0;
        }
        View child = getChildAt(0);
        if (child == null) {
            return 0;
        }

        int firstVisiblePosition = getFirstVisiblePosition();
        // Example: child top -20, height 150, firstVisiblePosition 3, divider 2, padding 0 gives
        // 20 + 450 + 2*2 + 0 = 474.
        return -child.getTop() + child.getHeight() * (firstVisiblePosition) + getDividerHeight() * (firstVisiblePosition > 0 ? firstVisiblePosition - 1 : 0) + getPaddingTop();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pull-down manager is asked first only when the list is at its top.
        if (getNewScrollY() == 0) {
            if (FloatPullDownManager.getInstance().onTouchEventListener(ev, this)) {
                return true;
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
