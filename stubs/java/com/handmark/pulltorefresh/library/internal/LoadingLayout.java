// Stand-in for the PullToRefresh fork's internal.LoadingLayout (not served by any registry): the base of the
// header/footer views; the container calls onPull/pullToRefresh/releaseToRefresh/refreshing/reset and the
// subclasses draw each state in the *Impl methods.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
    }

    /** size of the layout along the pull direction */
    public int getContentSize() {
        return mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? getWidth() : getHeight();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        refreshingImpl();
    }

    public final void reset() {
        resetImpl();
    }

    public final void setLoadingDrawable(Drawable imageDrawable) {
        onLoadingDrawableSet(imageDrawable);
    }

    /** the list below is empty (the footer shows its empty state); layouts that show one override it */
    public void setEmpty(boolean isEmpty) {
    }

    /** the texts of the states: the GIF layouts draw no text, the last-update text is their content description */
    private CharSequence mPullLabel, mRefreshingLabel, mReleaseLabel;

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        setContentDescription(label);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
