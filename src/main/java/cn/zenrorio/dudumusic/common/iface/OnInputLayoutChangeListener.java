/*
 * A global layout listener that measures the root view's visible window frame on each layout pass.
 * It hands the current height and the first height it saw to a subclass. setRootView must be
 * called before the listener is registered, because onGlobalLayout dereferences rootView.
 */
package cn.zenrorio.dudumusic.common.iface;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Description 视图是全屏模式下,要用这个方法监听键盘弹出的事件必须要setSoftInputMode(WindowManager.
 * LayoutParams.
 * SOFT_INPUT_ADJUST_PAN)或者android:windowSoftInputMode="stateVisible|adjustResize"
 */
public abstract class OnInputLayoutChangeListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    private View rootView;

    /**
     * -1 means nothing has been measured yet; after the first pass it holds that first height and
     * is never changed again.
     */
    private int preHeight = -1;

    private Rect rect = new Rect();

    public OnInputLayoutChangeListener() {
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(rect);
        // For example, a frame with top 0 and bottom 1920 gives 1920; if the bottom later drops to
        // 1100, this gives 1100 while preHeight stays 1920.
        int currHeight = rect.bottom - rect.top;
        // 首次布局时记录初始高度
        if (preHeight == -1) {
            preHeight = currHeight;
        }

        onLayoutChange(currHeight, preHeight);
    }

    public abstract void onLayoutChange(int currHeight, int preHeight);
}
