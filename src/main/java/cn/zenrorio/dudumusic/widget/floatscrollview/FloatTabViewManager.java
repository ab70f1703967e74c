/*
 * Keeps one or more floating header views in step with whichever scrolling view is current: a
 * header slides up until maxScrollHeight of it is hidden, and back down to 0 as the content
 * scrolls. Scroll callbacks enter through onScrollChange and go through updateScrollView to
 * scrollViewListener. The listener clamps the distance and moves every header in updateAllHeadY.
 * setScrollView switches the active view and, through recoveryScrollView, realigns that view's
 * scroll position with the shared header Y. limitScrollOnChange stops the realigning scroll from
 * moving the headers again, and all of this state lives in one shared instance.
 */
package cn.zenrorio.dudumusic.widget.floatscrollview;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.widget.BaseScrollView;

import java.util.ArrayList;

/**
 * 自定义ScrollView管理者
 *
 */
@SuppressLint("NewApi")
public class FloatTabViewManager {

    /**
     * Only callbacks whose view is this one are acted on by onScrollChange; all others are
     * ignored.
     */
    private View scrollView;
    /**
     * Record for the current scroll view, refreshed with the header Y after every header move and
     * every realignment.
     */
    private TabScrollView tabScrollView;
    private int headHeight; // 顶部头的高度
    /**
     * Header Y is kept within -maxScrollHeight..0 by scrollUp and scrollDown.
     */
    private int maxScrollHeight; //处理悬浮时，头部隐藏高度
    //处理两种效果下滑动状态
    private int preT, preOldT;
    /**
     * One record per scroll view ever set, matched by identity, so each tab keeps its own last
     * synced header Y until clear.
     */
    private ArrayList<TabScrollView> tabScrollViewList = new ArrayList<>();
    private static FloatTabViewManager customScrollViewManager = new FloatTabViewManager();
    /**
     * Set before a programmatic realigning scroll so the resulting scroll callback is swallowed
     * instead of moving the headers; cleared by the first swallowed call or 500 ms later,
     * whichever comes first.
     */
    private boolean limitScrollOnChange = false; //控制onScrollChange中滑动

    private FloatTabViewManager() {
    }

    public static FloatTabViewManager getInstance() {
        return customScrollViewManager;
    }

    /**
     * 设置头部隐藏的最大高度
     * 对应悬浮效果
     *
     * @param maxScrollHeight
     */
    public void setHeadMaxScrollHeight(int maxScrollHeight) {
        this.maxScrollHeight = maxScrollHeight;
    }

    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
    }

    public int getHeadHeight() {
        return headHeight;
    }

    public int getMaxScrollHeight() {
        return maxScrollHeight;
    }

    /**
     * Header views in registration order; the first one's Y is the reference position for all
     * clamping and end checks.
     */
    private ArrayList<HeadViewHolder> headViewHolderList = new ArrayList<>();

    /**
     * 注册头部View
     *
     * @param headView
     */
    public void registHeaderView(View headView, FloatEntourageListener headViewChangeListener) {
        // Null and already registered views (compared by identity) are ignored, so a header never
        // moves twice per scroll.
        if (headView == null || containsHeadView(headView)) {
            return;
        }
        headViewHolderList.add(new HeadViewHolder(headView, headViewChangeListener));
    }

    //添加头部时，是否设置Y，default是true，setY
    public void registHeaderView(View headView, FloatEntourageListener headViewChangeListener, boolean isSetY) {
        if (headView == null || containsHeadView(headView)) {
            return;
        }
        // With isSetY false, a BaseScrollView header scrolls its own content instead of being
        // moved with setY.
        headViewHolderList.add(new HeadViewHolder(headView, headViewChangeListener, isSetY));
    }

    /**
     * 删除头部View
     *
     * @param headView
     */
    public void unregistHeaderView(View headView) {
        if (headView == null) {
            return;
        }
        for (HeadViewHolder headViewHolder : headViewHolderList) {
            if (headViewHolder.headView == headView) {
                // Returning right after the removal stops the for-each iterator from advancing
                // over a modified list, which would throw ConcurrentModificationException.
                headViewHolderList.remove(headViewHolder);
                return;
            }
        }
    }

    public View getScrollView() {
        return scrollView;
    }

    /**
     * Sets the view only when none is set yet, and returns whether it did.
     */
    public boolean setScrollViewByFirst(View scrollView) {
        if (this.scrollView == null) {
            setScrollView(scrollView);
            return true;
        }
        return false;
    }

    /**
     * 设置当前的ScrollView
     *
     * @param scrollView
     */
    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
        this.tabScrollView = getTabScrollView(scrollView); //每次都要重新获取
        // If the content has scrolled at least maxScrollHeight, it realigns only when the header
        // moved since this view was last synced. Below that, recoveryScrollView makes the scroll
        // position equal the header offset.
        if(BaseUtil.getScrollY(scrollView) >= maxScrollHeight) {
            if (tabScrollView.lastHeadViewY != getHeaderViewY()) {
                recoveryScrollView(true);
            }
        }else{
            recoveryScrollView(false);
        }
    }

    private void recoveryScrollView(final boolean isOutMaxScrollHeight) {
        // Runs later on the view's message queue and reads the scrollView and tabScrollView fields
        // at run time, so a newer setScrollView call changes which view it acts on.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView == null) {
                    return;
                }
                // Past the limit: lastHeadViewY -200 and header now -120 give a scroll of
                // -(-120+200) = -80. Below it: header -120 and scrollY 40 give -(-120)-40 = 80, so
                // scrollY ends at 120.
                if (scrollView instanceof FloatTabListView) {
                    if (isOutMaxScrollHeight) {
                        // A 1 ms duration makes smoothScrollBy move almost at once.
                        limitScrollOnChange = true;
                        ((FloatTabListView) scrollView).smoothScrollBy(-(int) (getHeaderViewY() - tabScrollView.lastHeadViewY), 1);
                    } else if (-(int) getHeaderViewY() - BaseUtil.getScrollY(scrollView) != 0) {
                        limitScrollOnChange = true;
                        ((FloatTabListView) scrollView).smoothScrollBy(-(int) getHeaderViewY() - BaseUtil.getScrollY(scrollView), 1);
                    }
                } else if (scrollView instanceof FloatTabGridView) {
                    if (isOutMaxScrollHeight) {
                        limitScrollOnChange = true;
                        ((FloatTabGridView) scrollView).smoothScrollBy(-(int) (getHeaderViewY() - tabScrollView.lastHeadViewY), 1);
                    } else if (-(int) getHeaderViewY() - BaseUtil.getScrollY(scrollView) != 0) {
                        limitScrollOnChange = true;
                        ((FloatTabGridView) scrollView).smoothScrollBy(-(int) getHeaderViewY() - BaseUtil.getScrollY(scrollView), 1);
                    }
                } else if (scrollView instanceof FloatRecyclerView) {
                    if (isOutMaxScrollHeight) {
                        limitScrollOnChange = true;
                        ((FloatRecyclerView) scrollView).scrollBy(0, -(int) (getHeaderViewY() - tabScrollView.lastHeadViewY));
                    } else if (-(int) getHeaderViewY() - BaseUtil.getScrollY(scrollView) != 0) {
                        limitScrollOnChange = true;
                        ((FloatRecyclerView) scrollView).scrollBy(0, -(int) getHeaderViewY() - BaseUtil.getScrollY(scrollView));
                    }
                } else {
                    // Plain views use scrollTo in the second case, placing scrollY directly at
                    // -headerY.
                    if (isOutMaxScrollHeight) {
                        limitScrollOnChange = true;
                        scrollView.scrollBy(0, -(int) (getHeaderViewY() - tabScrollView.lastHeadViewY));
                    } else if (-(int) getHeaderViewY() != BaseUtil.getScrollY(scrollView)) {
                        limitScrollOnChange = true;
                        scrollView.scrollTo(0, -(int) getHeaderViewY());
                    }
                }
                // Clears the flag if no scroll callback arrived to consume it.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        limitScrollOnChange = false;
                    }
                }, 500);
                tabScrollView.lastHeadViewY = getHeaderViewY(); // 赋值，下次就可以和这次做比较
            }
        });
    }

    /**
     * 监听ScrollView的改变
     *
     * @param dy
     */
    public boolean updateScrollView(float dy, boolean invalidate) {
        // A non-negative dy means the content moves up and hides the header. The method returns
        // true only when the headers could not absorb all of dy.
        if (dy >= 0) { // 向上
            if ((scrollViewListener.scrollUp(dy, invalidate) == 0)) {
                return false;
            }
        } else { // 向下
            // Headers come down only while the content's scrollY is within maxScrollHeight; beyond
            // that, a downward scroll is left entirely to the content.
            if (BaseUtil.getScrollY(scrollView) <= maxScrollHeight) {
                if (scrollViewListener.scrollDown(-dy, invalidate) == 0) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 按滚动位置的变化更新
     *
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     * @param view
     */
    public void onScrollChange(int l, int t, int oldl, int oldt, View view) {
        if (scrollView == view) {
            // A repeated (t, oldt) pair is dropped so the same delta is not applied twice.
            if (preT == t && preOldT == oldt) {
                return;
            }
            updateScrollView(t - oldt, false); // 不要用y
            preT = t;
            preOldT = oldt;
        }
    }

    /**
     * 按滚动增量更新
     *
     * @param dx
     * @param dy
     * @param view
     */
    public void onScrollChange(int dx, int dy, View view) {
        if (scrollView == view) {
            // A zero delta would change nothing, so it is skipped.
            if (dy == 0) {
                return;
            }
            Log.d("debug", "run: "+dy);
            updateScrollView(dy, false); // 不要用y
        }
    }

    /**
     * 判断是否处于临界状态，控制blockView的scroll接口
     *
     * @return
     */
    public boolean isEndStatus() {
        return scrollViewListener.isEndStatus();
    }

    /**
     * Both methods return the part of dy the headers did not absorb. They return 0 when fully
     * absorbed, when suppressed, or when no header is registered.
     */
    public FloatTabScrollViewListener scrollViewListener = new FloatTabScrollViewListener() {
        @Override
        public float scrollUp(float dy, boolean invalidate) { // 向上滑动
            // A suppressed call also clears the flag, so only one callback is swallowed.
            if (limitScrollOnChange || headViewHolderList == null || headViewHolderList.size() == 0) {
                limitScrollOnChange = false;
                return 0;
            }
            float scrollDy = dy;
            // With maxScrollHeight 200, header -150 and dy 80, -230 passes the limit. The headers
            // then move only 50, to -200, and 30 is returned.
            if (getHeaderViewY() - dy <= -maxScrollHeight) {
                scrollDy = getHeaderViewY() + maxScrollHeight;// 滑动的距离处理
            }
            updateAllHeadY(-scrollDy, invalidate);
            return dy - scrollDy; // 未被头部消耗的距离
        }

        @Override
        public float scrollDown(float dy, boolean invalidate) { // 向下滑动
            if (limitScrollOnChange || headViewHolderList == null || headViewHolderList.size() == 0) {
                limitScrollOnChange = false;
                return 0;
            }
            // With header -30 and dy 50, the header would reach +20. It moves only 30, to 0, and
            // 20 is returned.
            float scrollDy = dy;
            // 头部会超出完全显示的位置时截断
            if (getHeaderViewY() + dy >= 0) {
                scrollDy = -getHeaderViewY(); //处理滑动的距离（缩短滑动距离）
            }
            updateAllHeadY(scrollDy, invalidate);
            return dy - scrollDy; // 未被头部消耗的距离
        }

        /**
         * 判断是否处于临界状态，控制blockView的scroll接口
         *
         * @return
         */
        @Override
        public boolean isEndStatus() {
            if (headViewHolderList == null || headViewHolderList.size() == 0) {
                return false;
            }
            // True when the first header is exactly fully hidden or fully shown.
            return getHeaderViewY() == -maxScrollHeight || getHeaderViewY() == 0;
        }
    };

    /**
     * With no headers it returns 0, which the clamping treats as a fully shown header.
     */
    public float getHeaderViewY() {
        if (headViewHolderList != null && headViewHolderList.size() != 0) {
            return headViewHolderList.get(0).headView.getY();
        } else {
            return 0;
        }
    }

    /**
     * 遍历更新所有的Y
     */
    private void updateAllHeadY(float dy, boolean invalidate) {
        int i = 0;
        for (HeadViewHolder headViewHolder : headViewHolderList) {
            // BaseScrollView headers registered with isSetY false scroll their content by -dy and
            // report it through onHeadViewScrollY; every other header moves with setY.
            if (headViewHolder.isSetY || !(headViewHolder.headView instanceof BaseScrollView)) {
                headViewHolder.headView.setY(headViewHolder.headView.getY() + dy);
            } else {
                headViewHolder.headView.scrollBy(0, (int) -dy);
                ((BaseScrollView) headViewHolder.headView).onHeadViewScrollY((int) -dy);
            }
            if (headViewHolderList.get(i).headViewListener != null) {
                headViewHolderList.get(i).headViewListener.onYChange(dy);
            }
            if (invalidate) {
                headViewHolder.headView.postInvalidateOnAnimation();
            }
            i++;
        }
        // Lets a later return to this view measure how far the header moved while another view was
        // active.
        tabScrollView.lastHeadViewY = getHeaderViewY();
    }

    private TabScrollView getTabScrollView(View scrollView) {
        if (scrollView == null) {
            return null;
        }
        for (TabScrollView tabScrollView : tabScrollViewList) {
            if (scrollView == tabScrollView.view) {
                return tabScrollView;
            }
        }
        // A new record starts at the current header Y, so the first realignment compares against
        // the present position.
        TabScrollView tabScrollView = new TabScrollView(scrollView, getHeaderViewY());
        tabScrollViewList.add(tabScrollView);
        return tabScrollView;
    }

    private boolean containsHeadView(View headView) {
        for (HeadViewHolder headViewHolder : headViewHolderList) {
            if (headView == headViewHolder.headView) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        scrollView = null;
        tabScrollView = null;
        headHeight = maxScrollHeight = 0;
        headViewHolderList.clear();
        tabScrollViewList.clear();
    }

    /**
     * Drops only the headers; the current scroll view and the per-view records stay.
     */
    public void unRegisterAll() {
        headViewHolderList.clear();
    }

    /**
     * 头部View及其监听的持有类
     */
    private class HeadViewHolder {
        public View headView;
        /**
         * Defaults to true, so by default every header moves with setY.
         */
        public boolean isSetY = true;
        public FloatEntourageListener headViewListener;

        public HeadViewHolder(View headView, FloatEntourageListener headViewListener) {
            this.headView = headView;
            this.headViewListener = headViewListener;
        }

        public HeadViewHolder(View headView, FloatEntourageListener headViewListener, boolean isSetY) {
            this(headView, headViewListener);
            this.isSetY = isSetY;
        }
    }

    /**
     * Per-scroll-view record of the header Y last synced with that view, used by setScrollView and
     * recoveryScrollView.
     */
    private class TabScrollView {
        public View view;
        public float lastHeadViewY; // 最后一次更新的头部距离

        public TabScrollView(View view, float lastHeadViewY) {
            this.view = view;
            this.lastHeadViewY = lastHeadViewY;
        }
    }
}
