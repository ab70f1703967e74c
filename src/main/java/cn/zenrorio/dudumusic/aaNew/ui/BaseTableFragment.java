/*
 * Adds lazy loading and visibility callbacks for fragments whose visibility is set through
 * setUserVisibleHint. onLazyLoad runs once per view, at the first moment the view is ready and the
 * fragment is visible. isVisibleToUser and isGoneToUser fire on visibility changes with false, and
 * on resume or pause with true.
 */
package cn.zenrorio.dudumusic.aaNew.ui;

import android.os.Bundle;

public abstract class BaseTableFragment extends BaseNewFragment {

    protected boolean visibleToUser;
    protected boolean isPrepared = false;
    protected boolean isLazyLoaded = false;
    private boolean isOnPause = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // Covers the case where the fragment became visible before its view was ready.
        if (getUserVisibleHint() && !isLazyLoaded) {
            isLazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A hint given before onActivityCreated only leaves the load waiting, yet
            // isVisibleToUser still fires.
            if (isPrepared && !isLazyLoaded) {
                isLazyLoaded = true;
                onLazyLoad();
            }
            visibleToUser = true;
            isVisibleToUser(false);
        } else {
            if (isPrepared) {
                visibleToUser = false;
                isGoneToUser(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports visible again only when the matching onPause hid it, so a fragment hidden by the
        // hint stays hidden.
        if (!visibleToUser && isOnPause) {
            visibleToUser = true;
            isOnPause = false;
            isVisibleToUser(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visibleToUser && !isOnPause) {
            visibleToUser = false;
            isOnPause = true;
            isGoneToUser(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isOnPause = false;
        // The next view loads lazily again, with its own subscriptions.
        isPrepared = false;
        isLazyLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isPrepared = false;
        isLazyLoaded = false;
    }

    public void refreshData() {

    }

    public abstract void onLazyLoad();

    public abstract void isVisibleToUser(boolean resume);

    public abstract void isGoneToUser(boolean pause);

    /**
     * The error page retries with onLazyLoad instead of processLogic.
     */
    @Override
    protected void loadingErrorClick() {
        onLazyLoad();
    }
}
