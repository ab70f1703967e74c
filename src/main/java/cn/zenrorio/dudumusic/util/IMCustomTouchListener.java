/*
 * Handles touches on a TextView that holds clickable spans and still needs long presses.
 * ACTION_DOWN records the time and schedules performLongClick on the main looper after the system
 * long-press timeout. Any non-move event cancels that schedule. An ACTION_UP within the timeout
 * clicks the ClickableSpan under the finger, or else performs a normal click. Every event is
 * consumed.
 */
package cn.zenrorio.dudumusic.util;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class IMCustomTouchListener implements View.OnTouchListener {

    /**
     * Starts at -1, so a non-down event before any down sees a huge elapsed time and is swallowed
     * as a long press.
     */
    private long mLastActionDownTime = -1;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private View mView;
    private Runnable mLongClickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mView != null) {
                mView.performLongClick();
            }
        }
    };

    private void removeLongClickRunnable() {
        // Clears every callback and message on this Handler, which here only ever holds
        // mLongClickRunnable.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        boolean result = true;

        // The cast requires the listener to be attached to a TextView; any other view throws
        // ClassCastException.
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();

        // Moves keep the pending long press alive. DOWN clears a leftover one before scheduling a
        // new one, and UP or CANCEL drop it.
        if (action != MotionEvent.ACTION_MOVE) {
            removeLongClickRunnable();
        }

        if (action == MotionEvent.ACTION_DOWN) {
            mLastActionDownTime = System.currentTimeMillis();

            mView = v;
            mHandler.postDelayed(mLongClickRunnable, ViewConfiguration.getLongPressTimeout());
            result = true;
        } else {
            // Once the timeout has passed since DOWN, the long click has fired or was due, so the
            // event is swallowed with no click. With a 500 ms timeout, an UP at 620 ms returns
            // here.
            if ((System.currentTimeMillis() - mLastActionDownTime) >= ViewConfiguration.getLongPressTimeout()) {
                // called longclick.
                return true;
            }
            if (action == MotionEvent.ACTION_UP) {
                if (text instanceof Spanned) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Turns view coordinates into layout coordinates, removing padding and adding
                    // scroll, so the line and offset lookups find the character under the finger.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    final Layout layout = widget.getLayout();
                    final int line = layout.getLineForVertical(y);
                    final int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] spans = ((Spanned) text).getSpans(off, off, ClickableSpan.class);
                    if (spans.length != 0) {
                        // When several spans cover the offset, only the first is clicked.
                        spans[0].onClick(widget);
                    } else {
                        v.performClick();
                    }
                } else {
                    v.performClick();
                }

                result = true;
            }
        }

        return result;
    }
}
