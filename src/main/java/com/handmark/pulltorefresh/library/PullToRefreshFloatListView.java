/*
 * Wraps a FloatTabListView in a vertical pull-to-refresh container. The base class gets its view
 * from createRefreshableView, which builds the list through createListView and gives it the
 * android.R.id.list id. On API 9 and later the list is the overscroll subclass, which passes each
 * overScrollBy call on to OverscrollHelper together with this container. The inner list sends
 * setEmptyView to the container, and setEmptyViewInternal reaches the list's own version.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabListView;

public class PullToRefreshFloatListView extends PullToRefreshAdapterViewBase {

	public PullToRefreshFloatListView(Context context) {
		super(context);
	}

	public PullToRefreshFloatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshFloatListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	public PullToRefreshFloatListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle demo) {
		super(context, mode, demo);
	}

	@Override
	public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	/**
	 * Picks the list class by platform level. At GINGERBREAD (API 9) or later it builds the
	 * overscroll subclass, and on older levels the plain inner list.
	 */
	protected FloatTabListView createListView(Context context, AttributeSet attrs) {
		final FloatTabListView lv;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new OverScrollInternalListView(context, attrs);
		} else {
			lv = new InternalListView(context, attrs);
		}
		return lv;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createListViewWithId(context, attrs);
	}

	protected FloatTabListView createListViewWithId(Context context, AttributeSet attrs) {
		FloatTabListView lv = createListView(context, attrs);
		// Each list built here gets the platform's standard list id, so a lookup by
		// android.R.id.list finds this view.
		lv.setId(android.R.id.list);
		return lv;
	}

	@TargetApi(9)
	final class OverScrollInternalListView extends InternalListView {

		public OverScrollInternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// The list's own overscroll result is computed first and returned unchanged. The
			// helper call only forwards the same deltas and positions to the container, with the x
			// and y arguments reordered to match the helper's parameter order.
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(PullToRefreshFloatListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
			return returnValue;
		}
	}

	protected class InternalListView extends FloatTabListView implements EmptyViewMethodAccessor {

		private boolean mDispatchGuard = false;

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}


		@Override
		protected void dispatchDraw(Canvas canvas) {
			// An IndexOutOfBoundsException raised while drawing children is caught and printed
			// instead of propagating, so drawing for that frame stops early.
			try {
				super.dispatchDraw(canvas);
			}catch (IndexOutOfBoundsException e){
				e.printStackTrace();
			}
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// When an IndexOutOfBoundsException is caught, the method falls through to return
			// false, so the event counts as not handled.
			try {
				return super.dispatchTouchEvent(ev);
			}catch (IndexOutOfBoundsException e){
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public void setEmptyView(View emptyView) {
			// The list's setEmptyView is sent to the outer container. setEmptyViewInternal below
			// calls the list's inherited implementation.
			PullToRefreshFloatListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
