/*
 * Lazy loading for fragments driven by setUserVisibleHint, as in pager tabs: onLazyLoad runs once
 * per created view, on whichever comes second of onActivityCreated or becoming visible. isPrepared
 * and isLazyLoaded track that and are reset in onDestroyView, so a recreated view loads again.
 * isVisibleToUser and isGoneToUser report visibility, with true when caused by onResume or
 * onPause.
 */
package cn.zenrorio.dudumusic.ui;

import android.os.Bundle;

public abstract class BaseTableFragment extends BaseFragment {

    protected boolean isPrepared = false;
    protected boolean isLazyLoaded = false;
    protected boolean visibleToUser;
    private boolean isOnPause = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // Covers a fragment that was already visible before its activity was created, such as the
        // first tab, whose hint arrived while isPrepared was still false.
        if (getUserVisibleHint() && !isLazyLoaded) {
            isLazyLoaded = true;
            onLazyLoad();
        }
    }


    public abstract void onLazyLoad();

    @Override
    protected void loadingErrorClick() {
        onLazyLoad();
    }

    public void refreshData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isPrepared = false;
        isLazyLoaded = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isOnPause = false;
        isPrepared = false;
        isLazyLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { //VISIBLE
            if (isPrepared && !isLazyLoaded) {
                isLazyLoaded = true;
                onLazyLoad();
            }
            visibleToUser = true;
            isVisibleToUser(false);
        } else if (isPrepared) { //GONE
            visibleToUser = false;
            isGoneToUser(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isOnPause pairs this pause with the next onResume: only a fragment visible at pause time
        // gets isGoneToUser(true), and only that fragment gets isVisibleToUser(true) when it
        // resumes.
        if (visibleToUser && !isOnPause) {
            visibleToUser = false;
            isOnPause = true;
            isGoneToUser(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!visibleToUser && isOnPause) {
            visibleToUser = true;
            isOnPause = false;
            isVisibleToUser(true);
        }
    }


    public abstract void isVisibleToUser(boolean isResume);

    public abstract void isGoneToUser(boolean isPause);
}
