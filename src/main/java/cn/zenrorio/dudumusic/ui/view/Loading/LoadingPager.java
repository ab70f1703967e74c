/*
 * A RelativeLayout that stacks a loading GIF view, an error view and an empty view, each filling
 * the parent, and shows the one that matches mState. init builds the three through overridable
 * create methods, adds whichever are non-null and schedules a visibility refresh. Callers switch
 * pages with showSafePagerView(state), or with show(), which turns an error or empty state back
 * into loading. Each refresh runs in an Observable subscriber on the schedulers that
 * RxSchedulers.io_main supplies, not inline.
 */
package cn.zenrorio.dudumusic.ui.view.Loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

public class LoadingPager extends RelativeLayout {
    private LoadingGifView mLoadingView;
    private LoadingErroView mErrorView;
    private View mEmptyView;
    // 1: start, 2: loading, 3: error, 4: empty
    private int mState;

    public LoadingPager(Context context) {
        super(context);
        init();
    }

    public LoadingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // State 1 makes the loading view visible on the first refresh.
        mState = 1;
        mLoadingView = createLoadingView();
        if (mLoadingView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mLoadingView, params);
        }

        mErrorView = createErrorView();
        if (mErrorView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mErrorView, params);
        }
        mEmptyView = createEmptyView();
        if (mEmptyView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mEmptyView, params);
        }
        showSafePagerView();
    }

    /**
     * Subclasses can override these create methods to supply their own views. A null return means
     * that view is not added.
     */
    public LoadingGifView createLoadingView() {
        return new LoadingGifView(getContext());
    }

    public LoadingErroView createErrorView() {
        return new LoadingErroView(getContext());
    }

    public View createEmptyView() {
        return View.inflate(getContext(), R.layout.loadpage_empty, null);
    }

    public View getmLoadingView() {
        return mLoadingView;
    }

    public View getmErrorView() {
        return mErrorView;
    }

    public View getmEmptyView() {
        return mEmptyView;
    }

    public void setLoadingErroClike(LoadingErroClike loadingErroClike) {
        mErrorView.setmLoadingErroClike(loadingErroClike);
    }

    public void startLoading() {
        mLoadingView.startView();
    }

    public void stopLoading() {
        mLoadingView.stopView();
    }

    public View getmLoadingGifView() {
        return mLoadingView;
    }

    public void recycleLoadingGif() {
        mLoadingView.cancleView();
    }

    public void show() {
        // Example: from state 3 (error) the state becomes 1, and the next check then moves it to
        // 2. One call therefore brings the loading view back.
        if (mState == 3 || mState == 4) {
            mState = 1;
        }
        if (mState == 1) {
            mState = 2;
            new TaskRunnable();
        }
        showSafePagerView();
    }

    /**
     * States 1 and 2 both show the loading view, and any value outside 1 to 4 hides all three
     * views.
     */
    private void showPagerView() {
        if (mLoadingView != null)
            mLoadingView.setVisibility((mState == 1 || mState == 2) ? View.VISIBLE
                    : View.INVISIBLE);
        if (mErrorView != null) {
            mErrorView.setVisibility(
                    (mState == 3) ? View.VISIBLE : View.INVISIBLE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility((mState == 4) ?
                    View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showSafePagerView(int state) {
        // mState is set before subscribing, so the refresh reads the new value. The state passed
        // in is not range-checked.
        mState = state;
        Observable.just(1).compose(RxSchedulers.io_main()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer aLong) {
                showPagerView();
            }
        });
    }

    public void showSafePagerView() {
        Observable.just(1).compose(RxSchedulers.io_main()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer aLong) {
                showPagerView();
            }
        });
    }

    class TaskRunnable implements Runnable {
        @Override
        public void run() {
        }
    }
}
