// Stand-in for the PullToRefresh fork's PullToRefreshRelativeBase (not served by any registry): the same
// pull-to-refresh container, used by the fork for views that decide themselves when they can be pulled.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class PullToRefreshRelativeBase<T extends View> extends PullToRefreshBase<T> {

    public PullToRefreshRelativeBase(Context context) {
        super(context);
    }

    public PullToRefreshRelativeBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRelativeBase(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRelativeBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    /** the fork's listener of this container: it is handed the container itself */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshRelativeBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshRelativeBase<V> refreshView);
    }

    public final void setOnRefreshListener(final OnRefreshListener2<T> listener) {
        setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
                listener.onPullDownToRefresh(PullToRefreshRelativeBase.this);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
                listener.onPullUpToRefresh(PullToRefreshRelativeBase.this);
            }
        });
    }
}
