// Stand-in for the PullToRefresh library's ILoadingLayout (not served by any registry): the texts a
// header/footer shows while pulling, releasing and refreshing, and the time of the last update.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
