/*
 * Stacks three full-size child views, for loading, error and empty, and shows only the one that
 * matches mState: 1 or 2 shows the loading view, 3 the error view and 4 the empty view. The
 * children come from overridable create methods. Visibility changes are posted through
 * UIUtils.runInMainThread, so they may be requested from any thread. show moves an error or empty
 * state back to loading and submits a TaskRunnable to the long pool, whose only work is to reapply
 * the visibility on the main thread.
 */
package cn.zenrorio.dudumusic.Loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.manager.ThreadManager;
import cn.zenrorio.dudumusic.utils.UIUtils;

/**
 * @describe 加载基类Pager
 */
public class LoadingPager extends RelativeLayout {
    private int mState;
    private LoadingGifView mLoadingView;
    private LoadingErroView mErrorView;
    private View mEmptyView;

    public LoadingPager(Context context) {
        super(context);
        init();
    }

    public LoadingPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The create methods run from the constructor, so a subclass override executes before the
     * subclass's own fields are initialised. A null result just skips that child.
     */
    public void init() {

        mState = 1;
        mLoadingView = createLoadingView();
        if (mLoadingView != null) {
            addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mErrorView = createErrorView();
        if (mErrorView != null) {
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mEmptyView = createEmptyView();
        if (mEmptyView != null) {
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showSafePagerView();
    }

    public void startLoading() {
        mLoadingView.startView();
    }

    public void stopLoading() {
        mLoadingView.stopView();
    }

    /**
     * 显示真实的pagerView
     */
    public void showSafePagerView() {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showPagerView();
            }
        });
    }

    /**
     * mState is set at once, but the visibility update runs later and reads mState then, so
     * several quick calls all show the last state.
     */
    public void showSafePagerView(final int state) {
        this.mState = state;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showPagerView();
            }
        });
    }

    /**
     * 判断加载的图片是否显示
     */
    private void showPagerView() {
        // INVISIBLE keeps each child's layout space. A state outside 1 to 4, such as 0, hides all
        // three.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(mState == 1 || mState == 2 ? View.VISIBLE : View.INVISIBLE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(mState == 3 ? View.VISIBLE : View.INVISIBLE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mState == 4 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void show() {
        // Trace: from state 4 the state becomes 1, then 2, and one task is submitted. A second
        // call while in state 2 submits nothing.
        if (mState == 3 || mState == 4) {
            mState = 1;
        }
        if (mState == 1) {
            mState = 2;
            TaskRunnable runnable = new TaskRunnable();
            ThreadManager.getLongPool().execute(runnable);
        }
        showSafePagerView();
    }

    class TaskRunnable implements Runnable {
        @Override
        public void run() {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    showPagerView();
                }
            });
        }
    }

    public View createEmptyView() {
        View view = UIUtils.inflate(R.layout.loadpage_empty);
        return view;
    }

    /**
     * 注意 加载界面的布局可以改变，只是在子类重写即可
     */
    public LoadingErroView createErrorView() {
        return new LoadingErroView(getContext());
    }

    public LoadingGifView createLoadingView() {
        return new LoadingGifView(getContext());
    }

    /**
     * Returns the same object as getmLoadingView.
     */
    public View getmLoadingGifView() {
        return mLoadingView;
    }

    public View getmErrorView() {
        return mErrorView;
    }

    public View getmEmptyView() {
        return mEmptyView;
    }

    public View getmLoadingView() {
        return mLoadingView;
    }

    /**
     * After this the loading view holds no drawable, so a later startLoading plays nothing.
     */
    public void recycleLoadingGif() {
        mLoadingView.cancleView();
    }

    /**
     * Requires a non-null error view from createErrorView.
     */
    public void setLoadingErroClike(LoadingErroClike clike) {
        mErrorView.setmLoadingErroClike(clike);
    }
}
