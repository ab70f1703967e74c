// Stand-in for the PullToRefresh fork's PullToRefreshRelativeListView (not served by any registry): a
// ListView inside the fork's relative pull-to-refresh container, ready to pull at its first row's top
// or its last row's bottom.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshRelativeListView extends PullToRefreshRelativeBase<ListView> {

    public PullToRefreshRelativeListView(Context context) {
        super(context);
    }

    public PullToRefreshRelativeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRelativeListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRelativeListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() <= 1) {
            View first = list.getChildAt(0);
            if (first != null) {
                return first.getTop() >= list.getPaddingTop();
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = list.getLastVisiblePosition();
        if (last >= adapter.getCount() - 2) {
            View lastChild = list.getChildAt(last - list.getFirstVisiblePosition());
            if (lastChild != null) {
                return lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
            }
        }
        return false;
    }
}
