package cn.zenrorio.dudumusic.ui.widget.clearScreenView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.ui.widget.clearScreenView.interfac.IClearRootView;
import cn.zenrorio.dudumusic.ui.widget.clearScreenView.interfac.IPositionCallBack;

/**
 * RelativeLayout root of a clear-screen page. A mostly horizontal swipe longer than a quarter of
 * the width is reported: toward the right as clear, toward the left as recovery. Taps and vertical
 * moves pass on to the children.
 */
public class RelativeRootView extends RelativeLayout implements IClearRootView {
    private IPositionCallBack callBack;
    private float downX;
    private float downY;
    private boolean intercepting;
    private final int touchSlop;

    public RelativeRootView(Context context) {
        this(context, null);
    }

    public RelativeRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setIPositionCallBack(IPositionCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                    intercepting = true;
                }
                break;
            default:
                break;
        }
        return intercepting || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!intercepting) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float mx = event.getX() - downX;
                intercepting = Math.abs(mx) > touchSlop && Math.abs(mx) > Math.abs(event.getY() - downY) * 2;
            }
            if (!intercepting) {
                return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            intercepting = false;
            float dx = event.getX() - downX;
            if (callBack != null && event.getAction() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                if (dx > 0) {
                    callBack.onSwipeClear();
                } else {
                    callBack.onSwipeRecovery();
                }
            }
        }
        return true;
    }
}
