/*
 * Shows a caller-supplied list of items as a looping ViewPager carousel with a row of dot
 * indicators and a timed auto-advance. setData stores the list and callbacks, then rebuilds the
 * dots and the cached page views, attaches a fresh adapter and restarts the timer. The caller's
 * ViewSwitcherListener creates each page view, binds an item to it and is told of each timed page
 * change. Page views and dots are kept in lists and reused across setData calls. Touching the
 * pager pauses the timer and releasing it resumes it, while page selection moves the highlighted
 * dot.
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

import com.lidroid.xutils.util.LogUtils;
import com.zero.zerolib.common.iface.ViewSwitcherListener;
import com.zero.zerolib.manager.ViewPagerTransManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import com.zero.zerolib.util.FixedSpeedScroller;
import cn.zenrorio.dudumusic.utils.InmemoryCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播控件
 */
public class ViewSwitcher<T> extends LinearLayout {
    /**
     * Page views, shared by reference with SwitcherAdapter, so changes here change what the
     * adapter shows; n items use indexes 0..n-1, and a two-item list also uses 2 and 3.
     */
    private ArrayList<View> bigImgList = new ArrayList<View>();
    private MyViewPager vpSwitcher;
    private LinearLayout blockIndicator;
    /**
     * Index into viewInfoList of the highlighted dot (pager page modulo item count), also passed
     * to the item click listener.
     */
    private int currentPosition = 0;
    /**
     * Milliseconds between timed advances; zero or less makes startAutoSwitch do nothing.
     */
    private int autoSwitchTime;//自动切换时间

    private Drawable indicatorSelected;//点被选中时背景
    private Drawable indicatorUnSelected;//点没有被选中时背景

    private ArrayList<PageIndicator> indicatorList;//索引控件集合
    private List<T> viewInfoList;//内容集合
    /**
     * Starts at 0, so passing type 0 to the six-argument setData never installs a transformer.
     */
    private int transformerType;//动画类型
    private ViewSwitcherListener<T> viewSwitcherListener;//获取view的回调函数监听
    private ItemClickListener<View> itemClickListener;//普通按钮的点击监听
    private int itemClickType;
    private SwitcherAdapter switchAdapter;//viewpager适配器

    private boolean hiddenIndicator = false;//是否隐藏索引

    public ViewSwitcher(Context context) {
        super(context);
        init();
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Order matters: initView inflates the layout that supplies vpSwitcher, which initData and
     * initListener then use.
     */
    private void init() {
        initView();//加载页面数据
        initData();//初始化数据
        initListener();//设置监听
    }

    /**
     * 隐藏索引
     */
    public void setHiddenIndecator(boolean hidden) {
        this.hiddenIndicator = hidden;
        if (hiddenIndicator) {
            blockIndicator.setVisibility(GONE);
        } else {
            blockIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     * 初始化组件
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bigimg_switcher, this);
        vpSwitcher = (MyViewPager) findViewById(R.id.bigimg_switcher_vp);
        blockIndicator = (LinearLayout) findViewById(R.id.bigimg_switcher_tips_block);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        indicatorSelected = InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.page_indicator_focused);
        indicatorUnSelected = InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.page_indicator_unfocused);
        vpSwitcher.setOverScrollMode(View.OVER_SCROLL_NEVER);//关闭默认滚动效果
    }

    /**
     * 初始化监听函数
     */
    private void initListener() {
        vpSwitcher.setOnPageChangeListener(onPageChangeListener);
        vpSwitcher.setOnTouchListener(onViewPagerTouchListener);
    }

    /**
     * 填充图片轮播控件
     *
     * @param viewInfoList           内容集合
     * @param viewOnClickListener    点击监听函数
     * @param viewSwitcherListener   viewinfo集合回调监听函数
     * @param itemClickType          当前控件，点击控件type
     * @param autoSwitchTime         轮播切换时间
     * @param transformerAnimateType 轮播按钮动画
     */
    public void setData(List<T> viewInfoList, ItemClickListener<View> viewOnClickListener, ViewSwitcherListener<T> viewSwitcherListener,
                        int itemClickType, int autoSwitchTime, int transformerAnimateType) {
        setData(viewInfoList, viewOnClickListener, viewSwitcherListener, itemClickType, autoSwitchTime);
        if (transformerType != transformerAnimateType) { //避免动画重复加载，提高性能
            transformerType = transformerAnimateType;
            // The true flag makes ViewPager draw pages in reverse order.
            vpSwitcher.setPageTransformer(true, ViewPagerTransManager.getTransformerByType(transformerType));
        }
    }

    /**
     * 填充图片轮播控件
     *
     * @param viewInfoList         内容集合
     * @param viewOnClickListener  点击监听函数
     * @param viewSwitcherListener viewinfo集合回调监听函数
     * @param itemClickType        当前控件，点击控件type
     * @param autoSwitchTime       轮播切换时间
     */
    public void setData(List<T> viewInfoList, ItemClickListener<View> viewOnClickListener, ViewSwitcherListener<T> viewSwitcherListener,
                        int itemClickType , int autoSwitchTime) {
        // autoSwitchTime is assigned before stopAutoSwitch runs; that call removes any posted
        // task whatever the new value is.
        this.viewInfoList = viewInfoList;
        this.itemClickListener = viewOnClickListener;
        this.viewSwitcherListener = viewSwitcherListener;
        this.itemClickType = itemClickType;
        this.autoSwitchTime = autoSwitchTime;

        // Clearing the adapter makes initViewPager build and set a new one, which resets the pager
        // to page 0.
        switchAdapter = null;
        currentPosition = 0;
        // Detaches the current pages so instantiateItem can add the cached views back.
        vpSwitcher.removeAllViews();

        // Installs a new scroller on every setData, so any earlier setViewPagerScrollSpeed value
        // is replaced by 1500 ms.
        setViewPagerScrollSpeed(1500);

        // Stopping first keeps a timed advance from running while the dots and views are being
        // rebuilt.
        stopAutoSwitch();//停止自动轮播
        initIndicator();//设置索引
        initBigImgList();//加载Viewpager所有的View
        initViewPager();//初始化viewpager
        startAutoSwitch();//开始自动极播
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        // Always true when reached from setData, since setData clears the adapter first.
        if (switchAdapter == null) {//设置适配器
            switchAdapter = new SwitcherAdapter(bigImgList);
            vpSwitcher.setAdapter(switchAdapter);
            vpSwitcher.setCurrentItem(0);//默认显示第一个
        } else {
            switchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置能否触摸滑动到下一个控件
     */
    public void setCanTouch(boolean canTouch) {
        vpSwitcher.setScroll(canTouch);

        // Focus is turned off whatever canTouch is.
        vpSwitcher.setFocusable(false);
        vpSwitcher.setFocusableInTouchMode(false);
    }

    /**
     * 设置viewpager滚动速度
     *
     * @param speedTime 滚动动画时长
     */
    public void setViewPagerScrollSpeed(int speedTime) {
        try {
            Field mScroller;
            // Reflection swaps ViewPager's private scroller for a FixedSpeedScroller; if the field
            // can't be found or set, the exception is logged and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(vpSwitcher.getContext(), new AccelerateInterpolator());
            mScroller.set(vpSwitcher, scroller);
            scroller.setDuration(speedTime);
        } catch (Exception e) {
            LogUtils.e("DevLog", e);
            e.printStackTrace();
        }
    }

    /**
     * 设置自动切换时间
     */
    public void setAutoSwitchTime(int autoSwitchTime) {
        this.autoSwitchTime = autoSwitchTime;
    }

    /**
     * Bound to the Looper of the thread that builds the view, so the auto-switch task runs on that
     * thread.
     */
    private Handler hanlder = new Handler();
    /**
     * viewPager自动切换任务
     */
    private Runnable autoSwitch = new Runnable() {
        @Override
        public void run() {
            if (viewInfoList == null || viewInfoList.isEmpty() || bigImgList.isEmpty()) return;
            // Example with two items, so four views: from page 6, position is 7 % 2 = 1 and
            // bigImgPosition is 7 % 4 = 3.
            int position = (vpSwitcher.getCurrentItem() + 1) % viewInfoList.size();
            int bigImgPosition = (vpSwitcher.getCurrentItem() + 1) % bigImgList.size();
            // No wrap is needed here because the adapter reports Integer.MAX_VALUE pages when it
            // has more than one view.
            vpSwitcher.setCurrentItem(vpSwitcher.getCurrentItem() + 1);
            viewSwitcherListener.onPageChange(position, bigImgPosition);
            hanlder.postDelayed(autoSwitch, autoSwitchTime);
        }
    };

    /**
     * 开始自动切换viewPager
     */
    public void startAutoSwitch() {
        if (autoSwitchTime > 0) {
            // Removing first keeps at most one task pending, so repeated starts don't shorten the
            // interval.
            hanlder.removeCallbacks(autoSwitch);
            hanlder.postDelayed(autoSwitch, autoSwitchTime);
        }
    }

    public void stopAutoSwitch() {
        hanlder.removeCallbacks(autoSwitch);
    }

    /**
     * 设置滚动栏小圆点（默认好几个点就有几个底部点）
     */
    private void initIndicator() {
        // With zero or one item no dots are shown.
        if (viewInfoList == null || viewInfoList.size() <=1) {//只有一个item或者没有的时候，直接返回
            blockIndicator.removeAllViews();
            return;
        }
        if (indicatorList == null) {
            indicatorList = new ArrayList<PageIndicator>();
        }
        blockIndicator.removeAllViews();
        int i = 0;
        for (T item : viewInfoList) {
            // Reused dots are reset to unselected in getIndicator and new ones start unselected,
            // so only the dot at currentPosition ends up selected; after setData that is dot 0.
            PageIndicator tempPointView = getIndicator(i);
            blockIndicator.addView(tempPointView);
            if (i == currentPosition) { // 设置圆点为选中的状态
                tempPointView.setBackgroundDrawable(indicatorSelected);
            }
            i++;
        }
        // Passes the last index used, with the dots list.
        BaseUtil.clearNoUseCache(i - 1, indicatorList);
    }

    /**
     * 设置展示图片列表
     */
    private void initBigImgList() {
        if (viewInfoList == null || viewInfoList.size() == 0) return;
        if (bigImgList == null) {
            bigImgList = new ArrayList<View>();
        }
        // Only false on the first fill, since setData clears the adapter before calling this.
        if (switchAdapter != null) {
            switchAdapter.notifyDataSetChanged();//重新加载viewpager所有的View
        }
        addImageViewIntoList(false);//重新加载第一组数据
        // With two items, four views are bound (items 0, 1, 0, 1), so a page and its neighbour on
        // each side map to different views, e.g. pages 5, 6, 7 map to views 1, 2, 3.
        if (viewInfoList.size() == 2) {//两个item重新再加载第二组数据，滑动更流畅
            addImageViewIntoList(true);
        }
    }

    /**
     * 添加ImageView到bigImgList中
     *
     * @param useSecondStart 是否从第二组位置开始
     */
    private void addImageViewIntoList(boolean useSecondStart) {
        int position = 0;
        if (useSecondStart) {
            position = position + 2;
        }
        for (T item : viewInfoList) {
            // Views are created lazily, so the list grows only when position reaches its size.
            View tempView = getItemView(position);
            viewSwitcherListener.bindViewInfo(tempView, item, position);
            position++;
        }
        // Passes the last index bound, with the view list.
        BaseUtil.clearNoUseCache(position - 1, bigImgList);
    }

    /**
     * 获取Imageview
     */
    private View getItemView(int position) {
        View tempView = null;
        // New views are appended in order, so a view's index in bigImgList equals the position it
        // was created for.
        if (bigImgList.size() <= position) {//当不存在的时候新建
            tempView = viewSwitcherListener.createItemView();
            tempView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));//图片填充控件
            tempView.setOnClickListener(onClickListenr); //绑定监听函数
            bigImgList.add(tempView);
        } else {
            tempView = bigImgList.get(position);
        }
        return tempView;
    }

    /**
     * 获取索引控件
     *
     * @param i 索引位置
     */
    private PageIndicator getIndicator(int i) {
        PageIndicator tempPointView;
        if (indicatorList.size() <= i) {
            tempPointView = new PageIndicator(getContext());
            indicatorList.add(tempPointView);
        } else {
            tempPointView = indicatorList.get(i);
            tempPointView.setBackgroundDrawable(indicatorUnSelected); // 设置圆点为非选中的状态
        }
        return tempPointView;
    }

    private View.OnClickListener onClickListenr = new View.OnClickListener() {// 图片点击监听函数

        @Override
        public void onClick(View v) {
            if (itemClickListener == null) return;
            // Reports currentPosition, the item index, not the pager page number.
            itemClickListener.onItemClick(itemClickType, vpSwitcher, v, currentPosition);
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The old index may have no dot, e.g. a single item has none.
            if (currentPosition < blockIndicator.getChildCount()) { // 设置原点标记为非选中
                blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorUnSelected);
            }
            // Example: with 3 items, page 7 gives dot 7 % 3 = 1.
            currentPosition = position % viewInfoList.size();
            blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorSelected);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private OnTouchListener onViewPagerTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 点击
                    stopAutoSwitch();
                    break;
                case MotionEvent.ACTION_UP: // 松开
                case MotionEvent.ACTION_CANCEL:
                    startAutoSwitch();
                    break;
                case MotionEvent.ACTION_MOVE:
                    stopAutoSwitch();
                    break;
                default:
                    break;
            }
            // Returning false lets the ViewPager still handle the event, so swiping keeps working.
            return false;
        }
    };

    /**
     * 清除当前控件所有的缓存
     */
    public void onDestory() {
        stopAutoSwitch();
        if (bigImgList == null || bigImgList.size() == 0) return;
        for (View tempView : bigImgList) {
        }
        bigImgList.clear();
        switchAdapter.notifyDataSetChanged();//通知刷新List
    }

    /**
     * Holds the same list as bigImgList, so it sees views added or cleared there.
     */
    private class SwitcherAdapter extends PagerAdapter {
        private ArrayList<View> viewList;

        public SwitcherAdapter(ArrayList<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            // More than one view gives a near-endless page count, so paging can go on in either
            // direction; instantiateItem wraps the page back onto a view.
            if (viewList.size() > 1) //多个的时候切换
                return Integer.MAX_VALUE;
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: with 4 views, page 9 maps to view 9 % 4 = 1.
            int childidx = position % viewList.size();
            View tempView = viewList.get(childidx);
            container.removeView(tempView); //将要添加的图片在ViewGroup中先删除
            container.addView(tempView, 0);
            return tempView;
        }
    }

    /*索引方格*/
    private class PageIndicator extends ImageView {

        public PageIndicator(Context context) {
            super(context);
            init();
        }

        private void init() {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // LayoutParams margins are in pixels, not dp.
            params.leftMargin = 8;
            params.rightMargin = 8;
            setLayoutParams(params);
            setBackgroundDrawable(indicatorUnSelected);
        }
    }
}
