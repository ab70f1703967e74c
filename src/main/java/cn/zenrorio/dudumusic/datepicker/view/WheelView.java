package cn.zenrorio.dudumusic.datepicker.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import cn.zenrorio.dudumusic.datepicker.adapter.WheelViewAdapter;
import cn.zenrorio.dudumusic.datepicker.iface.OnWheelChangedListener;
import cn.zenrorio.dudumusic.datepicker.iface.OnWheelClickedListener;
import cn.zenrorio.dudumusic.datepicker.iface.OnWheelScrollListener;

/**
 * 滚轮选择控件：显示当前项及其上下各 visibleItems/2 项；上下拖动逐项切换，点击其它项选中该项
 */
public class WheelView extends LinearLayout {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean drawShadows = true;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    /** Item views by slot, handed back to the adapter for reuse. */
    private View[] slotViews = new View[0];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float lastTouchY;
    private float downY;
    private float dragDistance;
    private boolean isScrollingPerformed;
    private final int touchSlop;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.parseColor("#1A000000"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        slotViews = new View[0];
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            index = Math.max(0, Math.min(index, itemCount - 1));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            notifyChangingListeners(old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    /**
     * Lays out the visible rows again around the current item.
     */
    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (currentItem >= itemCount) {
            currentItem = Math.max(0, itemCount - 1);
        }
        if (slotViews.length != visibleItems) {
            slotViews = new View[visibleItems];
        }
        int half = visibleItems / 2;
        for (int slot = 0; slot < visibleItems; slot++) {
            int index = currentItem - half + slot;
            View view;
            if (index >= 0 && index < itemCount) {
                view = viewAdapter.getItem(index, slotViews[slot], this);
                slotViews[slot] = view;
            } else {
                view = viewAdapter.getEmptyItem(null, this);
            }
            // A row keeps the height its layout gives; an empty slot (before the first item, after
            // the last) is one row tall.
            ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
            if (view == null) {
                view = new View(getContext());
                params = new LayoutParams(LayoutParams.MATCH_PARENT, getEmptyHeight());
            }
            if (view.getParent() != null) {
                ((LinearLayout) view.getParent()).removeView(view);
            }
            addView(view, params != null ? params : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        invalidate();
    }

    private int getEmptyHeight() {
        for (View view : slotViews) {
            if (view != null && view.getHeight() > 0) {
                return view.getHeight();
            }
        }
        return (int) (36 * getResources().getDisplayMetrics().density);
    }

    private float getItemHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        return visibleItems > 0 && getHeight() > 0 ? (float) getHeight() / visibleItems : getEmptyHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downY = event.getY();
                lastTouchY = downY;
                dragDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                dragDistance += dy;
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    isScrollingPerformed = true;
                    notifyScrollingListenersAboutStart();
                }
                if (isScrollingPerformed) {
                    float itemHeight = getItemHeight();
                    while (Math.abs(dragDistance) >= itemHeight && itemHeight > 0) {
                        // Dragging down brings the previous items into the middle.
                        int step = dragDistance > 0 ? -1 : 1;
                        dragDistance -= -step * itemHeight;
                        setCurrentItem(currentItem + step);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    notifyScrollingListenersAboutEnd();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float itemHeight = getItemHeight();
                    if (itemHeight > 0) {
                        int slot = (int) (event.getY() / itemHeight);
                        int index = currentItem - visibleItems / 2 + slot;
                        if (index != currentItem && index >= 0 && index < viewAdapter.getItemsCount()) {
                            // A tap that moves the wheel starts and ends like a scroll.
                            notifyScrollingListenersAboutStart();
                            setCurrentItem(index);
                            notifyClickListenersAboutClick(index);
                            notifyScrollingListenersAboutEnd();
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int half = visibleItems / 2;
        if (getChildCount() > half) {
            View center = getChildAt(half);
            canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), linePaint);
            canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), linePaint);
        }
        if (drawShadows) {
            Paint shadow = new Paint();
            shadow.setColor(Color.parseColor("#33FFFFFF"));
            if (getChildCount() > half) {
                View center = getChildAt(half);
                canvas.drawRect(0, 0, getWidth(), center.getTop(), shadow);
                canvas.drawRect(0, center.getBottom(), getWidth(), getHeight(), shadow);
            }
        }
    }
}
