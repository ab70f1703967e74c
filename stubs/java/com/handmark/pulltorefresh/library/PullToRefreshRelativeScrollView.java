// Stand-in for the PullToRefresh fork's PullToRefreshRelativeScrollView (not served by any registry):
// a FloatTabScrollView (the app's scroll view that reports its scroll to the floating tab) inside the fork's relative pull-to-refresh container, ready to pull when it can scroll no further.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabScrollView;

public class PullToRefreshRelativeScrollView extends PullToRefreshRelativeBase<FloatTabScrollView> {

    public PullToRefreshRelativeScrollView(Context context) {
        super(context);
    }

    public PullToRefreshRelativeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRelativeScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRelativeScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    /**
     * The fork's static reset, called as a screen using it closes (the shrunk build named it q()).
     * The stand-in keeps no static state, so there is nothing to reset.
     */
    public static void clear() {
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected FloatTabScrollView createRefreshableView(Context context, AttributeSet attrs) {
        FloatTabScrollView view = new FloatTabScrollView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
