/*
 * Shows a list of items as an endlessly looping, swipeable pager with a row of dot indicators and
 * an optional timed auto-advance. setData stores the items and callbacks, stops the timer,
 * rebuilds the dots, builds or reuses one page View per item through ViewSwitcherListener,
 * installs a fresh adapter and restarts the timer. The adapter reports a huge page count and maps
 * each pager position back to a View with a modulo, while the page-change listener maps it to an
 * item index for the dots and click reports. Item Views and dots are kept in lists and reused
 * across setData calls.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lidroid.xutils.util.LogUtils;
import com.zero.zerolib.common.iface.ViewSwitcherListener;
import com.zero.zerolib.manager.ViewPagerTransManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import com.zero.zerolib.util.FixedSpeedScroller;
import cn.zenrorio.dudumusic.utils.InmemoryCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ViewEdgeSwitcher<T> extends LinearLayout {

    private Drawable indicatorSelected;// 当前页面
    private Drawable indicatorUnSelected;
    private List<T> viewInfoList;// 大图信息
    private MyViewPager vpSwitcher;
    private LinearLayout blockIndicator;// 标记控件的块
    /**
     * Page Views in build order. It may hold more Views than there are items (see initBigImgList),
     * and the adapter reads this same list directly.
     */
    private ArrayList<View> bigImgList = new ArrayList<View>();
    private ViewEdgeSwitcher<T>.SwitcherAdapter switchAdapter;
    private ItemClickListener<View> itemClickListener;
    private int itemClickType;
    /**
     * Item index, not pager position, of the selected page. It sets the highlighted dot and is the
     * position sent in click reports.
     */
    private int currentPosition = 0;
    /**
     * Dot views reused by index across setData calls. The block only shows as many as there are
     * items.
     */
    private ArrayList<ViewEdgeSwitcher<T>.PageIndicator> indicatorList;
    private boolean hiddenIndicator = false;
    /**
     * Delay in milliseconds between automatic advances. Zero or less disables them.
     */
    private int autoSwitchTime;

    private Handler hanlder = new Handler();
    private ViewSwitcherListener<T> viewSwitcherListener;

    /**
     * Type of the last installed transformer. It starts at 0.
     */
    private int transformerType;

    private Runnable autoSwitch = new Runnable() {
        @Override
        public void run() {
            if (viewInfoList == null || viewInfoList.size() == 0) {
                return;
            }
            // Example: 2 items backed by 4 Views with the pager at 5 give item index 0 and View
            // index 2.
            int tempPosition = (vpSwitcher.getCurrentItem() + 1) % viewInfoList.size();
            int realPosition = (vpSwitcher.getCurrentItem() + 1) % bigImgList.size();
            vpSwitcher.setCurrentItem(vpSwitcher.getCurrentItem() + 1);
            viewSwitcherListener.onPageChange(tempPosition, realPosition);
            // Reposts itself, so ticks keep coming until removeCallbacks runs or the item list is empty.
            hanlder.postDelayed(autoSwitch, autoSwitchTime);
        }
    };
    private OnClickListener onClickListenr = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }
            // Sends currentPosition, the item index of the selected page, with the pager as the
            // parent view. It does not send the clicked View's own index.
            itemClickListener.onItemClick(itemClickType, vpSwitcher, v, currentPosition);
        }
    };

    public ViewEdgeSwitcher(Context context) {
        super(context);
        init();
    }

    public ViewEdgeSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewEdgeSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Order matters: initData and initListener use the views that initView finds.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    public void setHiddenIndecator(boolean hidden) {
        hiddenIndicator = hidden;
        if (hiddenIndicator) {
            blockIndicator.setVisibility(View.GONE);
        } else {
            blockIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_edge_switcher, this);
        vpSwitcher = (MyViewPager) findViewById(R.id.bigimg_switcher_vp);
        blockIndicator = (LinearLayout) findViewById(R.id.bigimg_switcher_tips_block);
    }

    private void initData() {
        indicatorSelected = InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.page_indicator_focused);
        indicatorUnSelected = InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.page_indicator_unfocused);
        vpSwitcher.setOverScrollMode(OVER_SCROLL_NEVER);
        vpSwitcher.setPageMargin(ViewUtil.dipToPix(getContext(), 10));
    }

    private void initListener() {
        vpSwitcher.setOnPageChangeListener(onPageChangeListener);
        vpSwitcher.setOnTouchListener(onViewPagerTouchListener);
    }

    public void setData(List<T> viewInfos, ItemClickListener<View> itemclickListener, ViewSwitcherListener<T> switcherListener, int clickType ,int autoSwitchTime, int transformerType) {
        setData(viewInfos, itemclickListener, switcherListener, clickType, autoSwitchTime);
        // The transformer is reinstalled only when the type changes. A type equal to the current
        // value (initially 0) leaves the pager's transformer as is.
        if(this.transformerType != transformerType) {
            this.transformerType = transformerType;
            vpSwitcher.setPageTransformer(true, ViewPagerTransManager.getTransformerByType(transformerType));
        }
    }

    public void setData(List<T> viewInfos, ItemClickListener<View> itemclickListener, ViewSwitcherListener<T> switcherListener, int clickType, int time) {
        viewInfoList = viewInfos;
        this.itemClickListener = itemclickListener;
        this.viewSwitcherListener = switcherListener;
        this.itemClickType = clickType;
        this.autoSwitchTime = time;

        // Dropping the adapter makes initViewPager install a new one. Removing the pager's
        // children lets recycled Views be attached again.
        switchAdapter = null;
        vpSwitcher.removeAllViews();

        currentPosition = 0;

        // The timer is stopped first and restarted last, so the next tick comes a full
        // autoSwitchTime after the new data.
        stopAutoSwitch();
        initIndicator();
        initBigImgList();
        initViewPager();
        startAutoSwitch();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The old dot is cleared only if it still exists, since a shorter list may have been
            // set after it was selected.
            if (currentPosition < blockIndicator.getChildCount()) {
                blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorUnSelected);
            }
            // Example: pager position 7 with 3 items gives item index 1.
            currentPosition = position % viewInfoList.size() ;
            blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorSelected);
        }
    };

    private void initViewPager() {
        if (switchAdapter == null) {
            switchAdapter = new SwitcherAdapter(bigImgList);
            vpSwitcher.setAdapter(switchAdapter);
            vpSwitcher.setCurrentItem(0);
        } else {
            switchAdapter.notifyDataSetChanged();
        }
    }

    public void setCanTouch(boolean b) {
        vpSwitcher.setScroll(b);
        // Focus is turned off whatever the flag is.
        vpSwitcher.setFocusable(false);
        vpSwitcher.setFocusableInTouchMode(false);
    }

    public void setViewPagerScrollSpeed(int time) {
        try {
            Field mScroller;
            // Swaps ViewPager's private scroller, through reflection, for a FixedSpeedScroller
            // with the given duration. If any step throws, the error is logged and nothing else
            // happens.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(vpSwitcher.getContext(), new AccelerateInterpolator());
            mScroller.set(vpSwitcher, scroller);
            scroller.setDuration(time);
        } catch (Exception e) {
            LogUtils.e("HongLi", e);
            e.printStackTrace();
        }
    }

    public void setAutoSwitchTime(int autoSwitchTime) {
        this.autoSwitchTime = autoSwitchTime;
    }

    public void startAutoSwitch() {
        // Runs only when the delay is positive. Removing the callback first keeps a single pending
        // tick even when this is called repeatedly.
        if (autoSwitchTime > 0) {
            hanlder.removeCallbacks(autoSwitch);
            hanlder.postDelayed(autoSwitch, autoSwitchTime);
        }
    }

    public void stopAutoSwitch() {
        hanlder.removeCallbacks(autoSwitch);
    }

    private void initIndicator() {
        blockIndicator.removeAllViews();
        // One item or none shows no dots at all.
        if (viewInfoList == null || viewInfoList.size() <= 1) {
            return;
        }
        if (indicatorList == null) {
            indicatorList = new ArrayList<PageIndicator>();
        }
        int i = 0;
        for (T topAd : viewInfoList) {
            ViewEdgeSwitcher<T>.PageIndicator img = getIndicator(i);
            blockIndicator.addView(img);

            // getIndicator resets reused dots to unselected, so only the dot at currentPosition
            // ends up highlighted.
            if (i == currentPosition) {
                img.setBackgroundDrawable(indicatorSelected);
            }
            i++;
        }
        // i - 1 is the last dot index used, passed along with the dot list.
        BaseUtil.clearNoUseCache(i - 1, indicatorList);
    }

    private void initBigImgList() {
        // No items leaves no page Views.
        if (viewInfoList == null || viewInfoList.size() == 0) {
            bigImgList.clear();
            return;
        }
        if (bigImgList == null) {
            bigImgList = new ArrayList<View>();
        }

        if (switchAdapter != null) {
            switchAdapter.notifyDataSetChanged();
        }

        addImageViewIntoList(false, 0);

        // 解决大轮播下只有两个或三个值时取值index问题
        if (viewInfoList.size() == 2) {
            addImageViewIntoList(true, 2);
        }
        if (viewInfoList.size() == 3) {
            addImageViewIntoList(true, 3);
        }
    }

    /**
     * Binds every item, in order, to the Views from useIndex (or 0) upward. It passes that View
     * index, not the item index, to bindViewInfo.
     */
    private void addImageViewIntoList(boolean needUseIndex, int useIndex) {
        int index = 0;
        if (needUseIndex) {
            index = useIndex;
        }
        for (T ad : viewInfoList) {
            View view = getItemView(index);
            viewSwitcherListener.bindViewInfo(view, ad, index);
            index++;
        }
        // index is now the last View index used, passed along with the View list.
        index--;
        BaseUtil.clearNoUseCache(index, bigImgList);// 清空多余的View
    }

    /**
     * A View is created through the listener only when the list has none at this index. New Views
     * fill the page and report clicks through onClickListenr.
     */
    private View getItemView(int index) {
        View view;
        if (bigImgList.size() <= index) {
            view = viewSwitcherListener.createItemView();
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.setOnClickListener(onClickListenr);
            bigImgList.add(view);
        } else {
            view = bigImgList.get(index);
        }
        return view;
    }

    private ViewEdgeSwitcher<T>.PageIndicator getIndicator(int index) {
        PageIndicator imageView;
        if (indicatorList.size() <= index) {
            imageView = new PageIndicator(getContext());
            indicatorList.add(imageView);
        } else {
            imageView = indicatorList.get(index);
            // A reused dot may still show as selected from an earlier list, so it is reset.
            imageView.setBackgroundDrawable(indicatorUnSelected);
        }
        return imageView;
    }

    private class PageIndicator extends ImageView {

        public PageIndicator(Context context) {
            super(context);
            init();
        }

        private void init() {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // These margins are raw pixels, not dp.
            layoutParams.leftMargin = 8;
            layoutParams.rightMargin = 8;
            setLayoutParams(layoutParams);
            setBackgroundDrawable(indicatorUnSelected);
        }
    }

    private OnTouchListener onViewPagerTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoSwitch();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoSwitch();
                    break;
                case MotionEvent.ACTION_MOVE:
                    stopAutoSwitch();
                    break;
                default:
                    break;
            }
            // Returning false lets the pager still handle the touch. Auto switching pauses on down
            // and move and resumes on up or cancel.
            return false;
        }
    };

    /**
     * Stops the timer, empties the View list and notifies the adapter so the pager has no Views
     * left to show.
     */
    public void onDestory() {
        stopAutoSwitch();
        if (bigImgList == null || bigImgList.size() == 0) {
            return;
        }
        for (View view : bigImgList) {
        }
        bigImgList.clear();
        switchAdapter.notifyDataSetChanged();
    }

    private class SwitcherAdapter extends PagerAdapter {
        private ArrayList<View> viewList;

        public SwitcherAdapter(ArrayList<View> imglist) {
            viewList = imglist;
        }

        @Override
        public int getCount() {
            // More than one View gives a practically endless count, so swiping never reaches an
            // end. One View or none gives a plain pager with that many pages.
            return viewList.size() > 1 ? Integer.MAX_VALUE : viewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View serves every position with the same remainder. It is detached from
            // wherever it sits before being added, since a View may have only one parent.
            View view = viewList.get(position % viewList.size());
            container.removeView(view);
            container.addView(view, 0);
            return view;
        }

        /**
         * Views are left attached here. instantiateItem detaches each one when its index comes
         * round again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // do nothing
        }
    }
}
