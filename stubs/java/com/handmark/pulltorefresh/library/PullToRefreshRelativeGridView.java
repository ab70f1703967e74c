// Stand-in for the PullToRefresh fork's PullToRefreshRelativeGridView (not served by any registry):
// a FloatTabGridView (the app's grid that reports its scroll to the floating tab) inside the fork's relative pull-to-refresh container, ready to pull when it can scroll no further.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabGridView;

public class PullToRefreshRelativeGridView extends PullToRefreshRelativeBase<FloatTabGridView> {

    public PullToRefreshRelativeGridView(Context context) {
        super(context);
    }

    public PullToRefreshRelativeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRelativeGridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRelativeGridView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    public void setOnScrollListener(android.widget.AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected FloatTabGridView createRefreshableView(Context context, AttributeSet attrs) {
        FloatTabGridView view = new FloatTabGridView(context, attrs);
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
