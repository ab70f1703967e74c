/*
 * Wraps fragment transactions for two scopes: the hosting activity's support fragment manager and
 * this fragment's own child fragment manager. Each helper opens a new transaction and commits it
 * with commitAllowingStateLoss. In release builds, onResume and onPause report page start and page
 * end to TCAgent. The loading and error UI is wired by initErrorLoading, which a subclass calls
 * once it has assigned mLoadingPager and mErrorView. That call registers mLoadingCallBack with
 * NetUtils to show or hide the pager, and a retry click re-runs initData after a 500 ms delay.
 */
package cn.zenrorio.dudumusic.widget;

import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;

import com.tendcloud.tenddata.TCAgent;

public abstract class BaseFragment extends cn.zenrorio.dudumusic.common.base.BaseFragment {

    /**
     * Holds only the most recent transaction; every helper overwrites it with a fresh
     * beginTransaction, so nothing is carried between calls.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Not assigned in this class; the callbacks below check only mLoadingPager for null, so
     * mErrorView must be set whenever mLoadingPager is.
     */
    protected LoadingPager mLoadingPager;
    protected LoadingErroView mErrorView;

    /**
     * Replaces the container's content at activity level and pushes an unnamed back-stack entry,
     * so Back restores the previous fragment; commitAllowingStateLoss still commits after state
     * has been saved, at the cost of the change possibly being lost on restore.
     */
    protected void replaceFragment(int viewResId, Fragment fragment) {
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(viewResId, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same as replaceFragment but scoped to the child manager, so viewResId must be a container
     * inside this fragment's own view.
     */
    protected void replaceChildFragment(int viewResId, Fragment fragment) {
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(viewResId, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 增加backStatck参数的replaceFragment(是否添加到返回栈)
     *
     * @param viewResId
     * @param fragment
     * @param isAddToBackStack
     */
    protected void replaceFragment(int viewResId, Fragment fragment, boolean isAddToBackStack) {
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(viewResId, fragment);
        // With false, Back will not undo this replacement.
        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void replaceChildFragment(int viewResId, Fragment fragment, boolean isAddToBackStack) {
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(viewResId, fragment);
        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Adds without removing what the container already holds and without a back-stack entry, so
     * repeated adds stack fragments in one container.
     */
    protected void addFragment(int layoutId, Fragment fragment) {
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(layoutId, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void addChildFragment(int layoutId, Fragment fragment) {
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(layoutId, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * show and hide only toggle visibility of an already added fragment; the fragment must belong
     * to the same manager (activity or child) as the method used.
     */
    protected void showFragment(Fragment fragment) {
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void showChildFragment(Fragment fragment) {
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void hideFragment(Fragment fragment) {
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void hideChildFragment(Fragment fragment) {
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Subclasses load their content here; the retry listener calls it again, so it must tolerate
     * repeated calls.
     */
    public abstract void initData();

    @Override
    public void onPause() {
        super.onPause();
        // Page name is the runtime subclass's full class name, so each subclass's start and end
        // events pair up under its own name.
        if (BaseUtil.isRelease()) {
            TCAgent.onPageEnd(getActivity(), this.getClass().getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BaseUtil.isRelease()) {
            TCAgent.onPageStart(getActivity(), this.getClass().getName());
        }
    }



    /**
     * Retry: restart the error view's animation, then call initData after 500 ms through a Handler
     * created on the thread handling the click.
     */
    protected LoadingErroClike mLoadingErroClike = new LoadingErroClike() {
        @Override
        public void onClike() {
            mErrorView.startAnima();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    initData();
                }
            }, 500);
        }
    };

    /**
     * Resets the loading UI to hidden, attaches the retry listener, and registers mLoadingCallBack
     * through the static NetUtils.setLoadingCallBack.
     */
    protected void initErrorLoading() {
        mErrorView.stopAnima();
        mLoadingPager.setLoadingErroClike(mLoadingErroClike);
        mLoadingPager.setVisibility(View.GONE);
        mLoadingPager.recycleLoadingGif();
        NetUtils.setLoadingCallBack(mLoadingCallBack);
    }

    /**
     * 释放资源
     */
    public void clear(){

    }

    /**
     * onErroLoading shows pager page 3 and makes the pager visible; onCloseLoading hides it; both
     * stop the error animation and do nothing while mLoadingPager is null.
     */
    protected LoadingCallBack mLoadingCallBack = new LoadingCallBack() {

        @Override
        public void onErroLoading() {
            if (null != mLoadingPager) {
                mLoadingPager.showSafePagerView(3);
                mLoadingPager.setVisibility(View.VISIBLE);
                mErrorView.stopAnima();
            }
        }

        @Override
        public void onCloseLoading() {
            if (null != mLoadingPager) {
                mErrorView.stopAnima();
                mLoadingPager.setVisibility(View.GONE);
            }
        }
    };
}
