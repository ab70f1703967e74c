/*
 * Detects the soft keyboard opening and closing from layout changes of a root view. The
 * constructor registers the helper as a global layout listener. On each layout pass it compares
 * the root view height with the visible window frame, and when the gap crosses 100 pixels it flips
 * its opened flag and notifies the listeners. Listeners hear only these transitions, and the last
 * opening height is kept for later queries.
 */
package cn.zenrorio.dudumusic.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper  implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
    private final View activityRootView;
    /**
     * If this flag disagrees with the real keyboard state, the next layout pass corrects it and
     * fires the matching notification.
     */
    private boolean isSoftKeyboardOpened;
    private int lastSoftKeyboardHeightInPx;

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        final int screenHeight = activityRootView.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - (r.bottom - r.top);


        // A gap of exactly 100 matches neither branch and leaves the state unchanged.
        if (!isSoftKeyboardOpened && keypadHeight > 100) {
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(keypadHeight);
        } else if (isSoftKeyboardOpened && keypadHeight < 100) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }

    }

    public void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened) {
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    /**
     * Returns last observed soft keyboard height. Returned value doesn't make sense if keyboard is closed, though.
     */
    public int getLastSoftKeyboardHeightInPx() {
        return lastSoftKeyboardHeightInPx;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        // The height is stored before notifying, so listeners already see it through
        // getLastSoftKeyboardHeightInPx. Closing the keyboard leaves it unchanged.
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;

        for (SoftKeyboardStateListener listener : listeners) {
            if (null != listener) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (null != listener) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

}
