// Stand-in for the PullToRefresh fork's PullToRefreshAdapterViewBase (not served by any registry): the
// container for list/grid views; ready to pull at the first row's top or the last row's bottom.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public abstract class PullToRefreshAdapterViewBase<T extends View> extends PullToRefreshBase<T> {

    private View mEmptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    private AbsListView list() {
        return (AbsListView) getRefreshableView();
    }

    /** the rows of the list inside the container */
    @SuppressWarnings("unchecked")
    public void setAdapter(android.widget.ListAdapter adapter) {
        ((AdapterView<android.widget.ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        list().setOnScrollListener(listener);
    }

    /** shows the view in the list's place while the list is empty */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);
            ViewParent newEmptyViewParent = newEmptyView.getParent();
            if (newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }
            refreshableViewWrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (getRefreshableView() instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) getRefreshableView()).setEmptyViewInternal(newEmptyView);
        } else {
            list().setEmptyView(newEmptyView);
        }
        mEmptyView = newEmptyView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        AbsListView list = list();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() <= 1) {
            View firstVisibleChild = list.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= list.getPaddingTop();
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        AbsListView list = list();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = list.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            View lastVisibleChild = list.getChildAt(lastVisiblePosition - list.getFirstVisiblePosition());
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
            }
        }
        return false;
    }
}
