// Stand-in for the PullToRefresh fork's internal.EmptyViewMethodAccessor (not served by any registry):
// lets the container set the empty view on the list itself.
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);
}
