// Stand-in for the app's fork of Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library,
// not served by any registry): the pull-to-refresh container the in-tree list/recycler views extend.
// The refreshable view sits between a header (DownPullGifLoadingLayout) and a footer (UpPullGifLoadingLayout)
// that are scrolled out of sight; a drag past the end of the content pulls them in, and a release past their
// size starts the refresh and calls the listener.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.DownPullGifLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.UpPullGifLoadingLayout;

import cn.zenrorio.dudumusic.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode;
    private State mState = State.RESET;
    private AnimationStyle mLoadingAnimationStyle = AnimationStyle.ROTATE;
    private boolean mIsBeingDragged;
    private boolean mScrollingWhileRefreshingEnabled;
    private final boolean mOverScrollEnabled = true;
    private float mLastMotionX, mLastMotionY, mInitialMotionX, mInitialMotionY;
    private int mTouchSlop;
    private ValueAnimator mScrollAnimator;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mMode = mode;
        mLoadingAnimationStyle = animStyle;
        init(context, null);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHeaderLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        mFooterLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
        a.recycle();
        updateUIForMode();
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        LoadingLayout layout = mode == Mode.PULL_FROM_END
                ? new UpPullGifLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs)
                : new DownPullGifLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    protected void updateUIForMode() {
        if (this == mHeaderLayout.getParent()) {
            removeView(mHeaderLayout);
        }
        if (mMode.showHeaderLoadingLayout()) {
            super.addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (this == mFooterLayout.getParent()) {
            removeView(mFooterLayout);
        }
        if (mMode.showFooterLoadingLayout()) {
            super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshLoadingViewsSize();
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    /** hides header and footer behind negative padding */
    protected final void refreshLoadingViewsSize() {
        int top = mMode.showHeaderLoadingLayout() ? -getHeaderSize() : 0;
        int bottom = mMode.showFooterLoadingLayout() ? -getFooterSize() : 0;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            setPadding(top, 0, bottom, 0);
        } else {
            setPadding(0, top, 0, bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // header and footer sizes are known only now
        post(new Runnable() {
            @Override
            public void run() {
                refreshLoadingViewsSize();
                requestLayout();
            }
        });
    }

    protected final int getHeaderSize() {
        return mHeaderLayout.getContentSize();
    }

    protected final int getFooterSize() {
        return mFooterLayout.getContentSize();
    }

    /** moves the header's content down by margin pixels (room for a bar that floats over the list's top) */
    public void setHeadRefreshViewMargin(int margin) {
        mHeaderLayout.setPadding(mHeaderLayout.getPaddingLeft(), margin, mHeaderLayout.getPaddingRight(), mHeaderLayout.getPaddingBottom());
        refreshLoadingViewsSize();
    }

    /** moves the footer's content up by margin pixels (room for a bar that floats over the list's bottom) */
    public void setFootRefreshViewMargin(int margin) {
        mFooterLayout.setPadding(mFooterLayout.getPaddingLeft(), mFooterLayout.getPaddingTop(), mFooterLayout.getPaddingRight(), margin);
        refreshLoadingViewsSize();
    }

    /** sets a text on both the header and the footer */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeaderLayout.setRefreshingLabel(refreshingLabel);
                mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        return mOverScrollEnabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final OnRefreshListener2<T> getOnRefreshListener2() {
        return mOnRefreshListener2;
    }

    /** tells the footer whether the list is empty */
    public void setListEmpty(boolean isEmpty) {
        mFooterLayout.setEmpty(isEmpty);
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** the fork's start of a refresh from code: the header shows refreshing and the refresh listener is called */
    public final void startRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setState(State.REFRESHING, doScroll);
        }
    }

    final void setState(State state, boolean doScroll) {
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                (mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                (mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout).releaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing(doScroll);
                break;
        }
    }

    protected void onRefreshing(boolean doScroll) {
        if (mMode.showHeaderLoadingLayout()) {
            mHeaderLayout.refreshing();
        }
        if (mMode.showFooterLoadingLayout()) {
            mFooterLayout.refreshing();
        }
        if (doScroll) {
            smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? getFooterSize() : -getHeaderSize());
        }
        callRefreshListener();
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    final float x = event.getX(), y = event.getY();
                    final boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
                    final float diff = vertical ? y - mLastMotionY : x - mLastMotionX;
                    final float oppositeDiff = vertical ? x - mLastMotionX : y - mLastMotionY;
                    if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET, false);
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        final boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        final float initial = vertical ? mInitialMotionY : mInitialMotionX;
        final float last = vertical ? mLastMotionY : mLastMotionX;
        final int newScrollValue;
        final int itemDimension;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(initial - last, 0) / FRICTION);
            itemDimension = getFooterSize();
        } else {
            newScrollValue = Math.round(Math.min(initial - last, 0) / FRICTION);
            itemDimension = getHeaderSize();
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0 && !isRefreshing()) {
            float scale = itemDimension > 0 ? Math.abs(newScrollValue) / (float) itemDimension : 1f;
            (mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout).onPull(scale);
            if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    /** moves the content by value (negative pulls the header in, positive the footer) */
    protected final void setHeaderScroll(int value) {
        mHeaderLayout.setVisibility(value < 0 || isRefreshing() ? View.VISIBLE : View.INVISIBLE);
        mFooterLayout.setVisibility(value > 0 || isRefreshing() ? View.VISIBLE : View.INVISIBLE);
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    protected final void smoothScrollTo(int scrollValue) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        final int oldScrollValue = getPullToRefreshScrollDirection() == Orientation.VERTICAL ? getScrollY() : getScrollX();
        if (oldScrollValue == scrollValue) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(oldScrollValue, scrollValue);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
