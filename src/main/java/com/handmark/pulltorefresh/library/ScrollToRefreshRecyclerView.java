/*
 * Wraps a FloatRecyclerView in a vertical pull-to-refresh container, building it from the same
 * context and attributes. Pulling is allowed only from the start. isReadyForPullStart requires the
 * first attached child to be adapter position 0 and not raised above the reference top, and
 * isReadyForPullEnd always returns false.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

public class ScrollToRefreshRecyclerView extends PullToRefreshRelativeBase {

	public ScrollToRefreshRecyclerView(Context context) {
		super(context);
	}

	public ScrollToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollToRefreshRecyclerView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	public ScrollToRefreshRecyclerView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle demo) {
		super(context, mode, demo);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createRecyclerView(context, attrs);
	}


	@Override
	public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	/**
	 * Each call builds a new FloatRecyclerView from the given attributes and sets no id on it.
	 */
	protected FloatRecyclerView createRecyclerView(Context context, AttributeSet attrs) {
		FloatRecyclerView rlv = new FloatRecyclerView(context,attrs);
		return rlv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		RecyclerView recyclerView = (RecyclerView) getRefreshableView();
		// Child 0 is the first attached item view. Pull-start is allowed only when it is adapter
		// item 0 and its top is at or below the top value read here.
		View child = recyclerView.getChildAt(0);
		// With no attached children, for example an empty adapter, pull-start is refused.
		if (child!=null) {
			// For example, item 0 with top 0 while the view's own top is 0 passes. The same item
			// scrolled to top -12 fails, as does any first child that is not adapter position 0.
			return recyclerView.getChildAdapterPosition(child) == 0
					&& child.getTop()>=((RecyclerView) getRefreshableView()).getTop();
		}else {
			return false;
		}
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// A constant false means this container never reports being ready for a pull from the end.
		return false;
	}

}
