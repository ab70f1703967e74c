/*
 * Places children in rows, computing every child's rectangle during onMeasure and storing it in a
 * map keyed by the child view. onLayout only applies those stored rectangles, so it depends on a
 * preceding measure pass. Children are measured unconstrained, so wrapping uses their natural
 * sizes. The padding field serves both as the outer margin and as the gap between children.
 */
package cn.zenrorio.dudumusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * Lays out children left to right, wrapping onto a new line when the width is exceeded.
 */
public class LinearLayoutMultiLine extends LinearLayout {

    /**
     * Pixels, default 30; set through setPadding(int), an overload separate from View's
     * four-argument setPadding, whose values onMeasure does not read.
     */
    private int padding = 30;


    private class Position {

        int left;
        int top;
        int right;
        int bottom;
    }

    /**
     * Each measure pass overwrites the entry for every current child.
     */
    private Hashtable<View, Position> map = new Hashtable<View, Position>();
    private int mLeft, mRight, mTop, mBottom;

    /**
     * defStyleAttr and defStyleRes are ignored and no attributes reach the superclass.
     */
    public LinearLayoutMultiLine(Context context, int defStyleAttr, int defStyleRes) {
        super(context);

    }

    public LinearLayoutMultiLine(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LinearLayoutMultiLine(Context context) {
        super(context);

    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int x = padding;
        int y = padding;
        int maxBottom = padding;

        int count = this.getChildCount();
        mLeft = padding;
        mRight = padding;
        mTop = padding;
        mBottom = padding;

        for (int index = 0; index < count; index++) {
            View child = this.getChildAt(index);
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports its preferred size
            // regardless of its layout params.
            child.measure(0, 0);

            int childwidth = child.getMeasuredWidth();
            int childheight = child.getMeasuredHeight();
            x += (childwidth + padding);

            Position position = new Position();
            mRight = mLeft + child.getMeasuredWidth();

            // x counts each child plus a trailing gap, e.g. width 300, padding 30, children 100
            // wide: the first ends at x 160 with left 30, the second at 290 with left 160, and the
            // third reaches 420 and wraps to left 30 with x reset to 160.
            if (x > width) {
                x = (childwidth + padding + padding);
                // The new line starts below the tallest child on the previous line.
                y = maxBottom + padding;
                mLeft = padding;
                mRight = mLeft + child.getMeasuredWidth();
                mTop = y;
            }

            mBottom = mTop + child.getMeasuredHeight();
            maxBottom = Math.max(maxBottom, mBottom);

            y = mTop;
            position.left = mLeft;
            position.top = mTop;
            position.right = mRight;
            position.bottom = mBottom;
            map.put(child, position);
            mLeft += childwidth + padding;
        }

        // The height is the lowest child bottom plus the margin. With no children it is 2 ×
        // padding.
        setMeasuredDimension(width, maxBottom + padding);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Width and height here are never read, since children are measured with unspecified
        // specs.
        return new LinearLayout.LayoutParams(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            // A child added since the last measure has no entry; it is logged and left unplaced.
            Position pos = map.get(child);
            if (pos != null) {
                child.layout(pos.left, pos.top, pos.right, pos.bottom);
            } else {
                Log.i("MyLayout", "error");
            }
        }

    }

    /**
     * Recursively sums the widths of the nL children just before index px plus 8 each, starting
     * from getPaddingLeft; e.g. nL 2, px 5 gives paddingLeft plus the widths of children 3 and 4
     * plus 16. px must be at least nL.
     */
    public int getPosition(int nL, int px) {
        if (nL > 0) {
            View child = getChildAt(px - 1);
            return getPosition(nL - 1, px - 1) + child.getMeasuredWidth() + 8;

        } else {
            return this.getPaddingLeft();
        }
    }
}
