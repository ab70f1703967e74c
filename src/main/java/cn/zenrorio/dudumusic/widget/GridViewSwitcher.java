/*
 * Splits a list of items into pages of pageSize entries, shows each page as a GridView inside a
 * ViewPager, and keeps a row of indicator dots in step with the current page. The constructors
 * inflate the layout, load the dot drawables and hook the page listener. setData then stores the
 * settings and rebuilds, in order, the cached GridViews, the dots and the pager adapter, and
 * restarts the optional 4-second auto advance. With two or more page views the adapter reports an
 * endless count and maps positions back by modulo, so paging wraps around.
 */
package cn.zenrorio.dudumusic.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.GridItemListener;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.adapter.GridViewSwitchAdapter;
import cn.zenrorio.dudumusic.widget.iface.AdapterCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页网格切换器
 */

public class GridViewSwitcher<ITEMENTITY> extends LinearLayout implements ViewInit{

    /**
     * Loaded once in initData; the same two Drawable objects are set as the background of every
     * dot.
     */
    private Drawable indicatorSelected;
    private Drawable indicatorUnSelected;
    private ViewPager vpSwitcher;
    private LinearLayout blockIndicator;
    /**
     * Index of the highlighted dot, that is the real page number from 0 to pageNum - 1, not the
     * pager's virtual position; setData does not reset it.
     */
    private int currentPosition = 0;
    private boolean isGone = false;
    /**
     * Items per GridView page, replaced by setData; it must be positive because every page count
     * divides by it.
     */
    private int pageSize = 8;
    /**
     * GridViews built for earlier data are reused here; SwitcherAdapter holds this same list
     * object, so changes made here are what the pager shows.
     */
    private ArrayList<GridView> showViewList;
    private ArrayList<PageIndicator> indicatorList;

    private List<ITEMENTITY> showDataList;
    private boolean isAutoSwitch;
    private int itemClickType;
    /**
     * Applied only when a GridView is first created in getBigImageView; reused grids keep the
     * column count they were built with.
     */
    private int numColumns;

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Inflates into this LinearLayout itself, so the pager and the dot row become its
        // descendants.
        LayoutInflater.from(getContext()).inflate(R.layout.view_bigimg_switcher,this);
        vpSwitcher       = (ViewPager)findViewById(R.id.bigimg_switcher_vp);
        blockIndicator   = (LinearLayout)findViewById(R.id.bigimg_switcher_tips_block);
    }

    @Override
    public void initData() {
        indicatorSelected = InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.page_indicator_focused);
        indicatorUnSelected = InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.page_indicator_unfocused);
        vpSwitcher.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void initListener() {
        vpSwitcher.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Only GridViews already added to the pager are visited; every child is cast to GridView
     * because the adapter is the only thing that adds children.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int childCount = vpSwitcher.getChildCount();
            for(int i=0;i < childCount;i ++){
                // 一页数据的容器
                GridView gridView = (GridView)vpSwitcher.getChildAt(i);
                int itemChildCount = gridView.getChildCount();
                for(int j=0;j < itemChildCount;j ++){
                    // 每一个item
                    View itemView = gridView.getChildAt(j);
                    // The clicked view is skipped here so that it is not cleared and then selected
                    // again below.
                    if(itemView == view)
                        continue;
                    if(itemView instanceof GridItemListener){
                        ((GridItemListener) itemView).onSelected(false);
                    }
                }
            }
            // selectedId changes only when the clicked view implements GridItemListener.
            if(view instanceof GridItemListener){
                ((GridItemListener)view).onSelected(true);
                selectedId = ((GridItemListener) view).getSelectedId();
            }
        }
    };

    // 轮询处理
    private Handler hanlder = new Handler();
    /**
     * Moves the pager one page on and posts itself again after 4000 ms, so it keeps running until
     * removeCallbacks cancels it. The endless count means +1 never runs past the end.
     */
    private Runnable autoSwitch = new Runnable() {
        @Override
        public void run() {
            vpSwitcher.setCurrentItem(vpSwitcher.getCurrentItem() + 1);
            hanlder.postDelayed(autoSwitch,4000);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the auto advance whenever the view is re-attached, but only if setData turned
        // it on.
        startAutoSwitch();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback is removed before detaching so the runnable cannot fire on a detached
        // pager. Unlike stopAutoSwitch, this does not depend on isAutoSwitch.
        hanlder.removeCallbacks(autoSwitch);
        super.onDetachedFromWindow();
    }

    // 翻页监听
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1)
        {

        }
        @Override
        public void onPageSelected(int i) {
            // The old dot is cleared first. The bounds check covers the case where initIndicator
            // has rebuilt the row with fewer dots than the old index.
            if(currentPosition < blockIndicator.getChildCount()){
                blockIndicator.getChildAt(currentPosition).setBackground(indicatorUnSelected);
            }
            if(showDataList == null || showDataList.size() == 0) return;
            // Rounds up: with 20 items and pageSize 8 this gives 3 pages.
            int pageNum = ( (showDataList.size() % pageSize) != 0 ) ? (showDataList.size() / pageSize + 1) : (showDataList.size() / pageSize);
            // Maps the virtual pager position to a real page, for example position 7 with 3 pages
            // gives dot 1. With two pages the pager cycles four views but pageNum is 2, so
            // position 3 (the copy of the second page) gives dot 1.
            currentPosition = i % pageNum;
            blockIndicator.getChildAt(currentPosition).setBackground(indicatorSelected);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Each constructor calls init so that the layout and listeners exist before setData can be
     * called.
     */
    public GridViewSwitcher(Context context) {
        super(context);
        init();
    }

    public GridViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridViewSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GridViewSwitcher(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * resetView casts the layout params of the dot row and the pager to
     * RelativeLayout.LayoutParams, so the inflated layout must hold both in a RelativeLayout.
     */
    public void setData(List<ITEMENTITY> showDataList,ItemClickListener<View> itemClickListener,AdapterCallBack<ITEMENTITY> adapterCallBack,int itemClickType,boolean isAutoSwitch,boolean isGone,int numColumns,int pageSize){
        // Runs before the fields are overwritten, so it checks the previous isAutoSwitch value.
        stopAutoSwitch();
        this.showDataList         = showDataList;
        this.isGone               = isGone;
        this.itemClickListener    = itemClickListener;
        this.itemClickType        = itemClickType;
        this.isAutoSwitch         = isAutoSwitch;
        this.adapterCallBack      = adapterCallBack;
        this.numColumns           = numColumns;
        this.pageSize             = pageSize;
        if(isGone){
            blockIndicator.setVisibility(View.GONE);
        }else{
            blockIndicator.setVisibility(View.VISIBLE);
        }
        // The order matters: the GridViews must exist before the dots and the adapter are built,
        // and startAutoSwitch reads the new flag.
        resetView();
        initBigImgList();
        initIndicator();
        initViewPager();
        startAutoSwitch();
    }

    // 恢复视图大小
    private void resetView() {
        ((RelativeLayout.LayoutParams)blockIndicator.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((RelativeLayout.LayoutParams)blockIndicator.getLayoutParams()).height = ViewUtil.dipToPix(getContext(),20);
        // The params object is changed in place, so requestLayout is needed for the new rule and
        // height to take effect.
        blockIndicator.requestLayout();
        ((RelativeLayout.LayoutParams)vpSwitcher.getLayoutParams()).bottomMargin = ViewUtil.dipToPix(getContext(),20);
        vpSwitcher.requestLayout();
    }

    //初始化ViewPager
    private SwitcherAdapter switchAdapter;
    /**
     * The adapter is created once and keeps the showViewList reference. Later calls only notify
     * it, and setCurrentItem(0) runs only the first time, so new data does not reset the position.
     */
    private void initViewPager() {
        if(switchAdapter == null){
            // For empty data initBigImgList returns before creating the list, so it is created
            // here to give the adapter a non-null list.
            if(showViewList == null) showViewList = new ArrayList<GridView>();
            switchAdapter = new SwitcherAdapter(showViewList);
            vpSwitcher.setAdapter(switchAdapter);
            vpSwitcher.setCurrentItem(0);
        }else{
            // PagerAdapter's default getItemPosition keeps existing pages. New content still
            // appears because the same GridView objects were given new adapters.
            switchAdapter.notifyDataSetChanged();
        }

    }

    // 初始化每页的GridView列表
    private void initBigImgList() {
        // Null or empty data builds nothing, and GridViews from an earlier call stay in the list.
        if(showDataList == null || showDataList.size() == 0){
            return;
        }
        // 初始化一屏显示内容
        if(showViewList == null) {
            showViewList = new ArrayList<GridView>();
        }
        // Ceiling division: 16 items at pageSize 8 give 2 pages, and 17 give 3.
        int pageNum = (showDataList.size() % pageSize == 0 ) ? (showDataList.size() / pageSize) : (showDataList.size() / pageSize + 1);
        addImageViewIntoList(false,pageNum);
        //如果切换只有两个，为了能切换自己生成第二组
        if(pageNum == 2){
            // With only two views, the pages on both sides of the current one would be the same
            // GridView. A copy of both pages at indices 2 and 3 gives the wrapping pager four
            // distinct views.
            addImageViewIntoList(true,pageNum);
        }
        // Drops cached grids left over from larger earlier data. For example, going from 5 pages
        // to 3 removes indices 4 and 3, while two pages keep four views.
        int viewNum = (pageNum == 2) ? 4 : pageNum;
        while(showViewList.size() > viewNum){
            showViewList.remove(showViewList.size() - 1);
        }
    }


    ////设定不同Adapter以不同形式选中
    private AdapterCallBack<ITEMENTITY> adapterCallBack;
    /**
     * GridView列表刷新
     */
    public void notifyData(){
        // Before any data has been set the list may be null, and then nothing is refreshed.
        if(showViewList == null) return;
        for(GridView gridView:showViewList){
            ((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    private ItemClickListener<View> itemClickListener;
    /**
     * Page i gets the items from index i * pageSize to (i + 1) * pageSize - 1, for example 8 and
     * 15 for page 1 at pageSize 8, plus i as the page number.
     */
    private void addImageViewIntoList(boolean isSecondRoll,int pageNum){
        int currentIndex = 0;
        if(isSecondRoll){
            // Only used when pageNum is 2, so the copies land at indices 2 and 3.
            currentIndex = 2;
        }
        for(int i=0;i < pageNum; i ++){
            GridView gridView = getBigImageView(currentIndex ++);
            gridView.setAdapter(new GridViewSwitchAdapter(getContext(), BaseUtil.getArrayListBit(showDataList,i * pageSize,(i + 1) * pageSize - 1),adapterCallBack,i));
        }
    }


    /**
     * 取出已缓存的GridView，不存在时新建并加入列表
     * @param currentIndex GridView在展示列表中的位置序号
     * @return GridView
     */
    private GridView getBigImageView(int currentIndex){
        GridView showGridView = null;
        // Callers ask for indices in order from 0 or 2, so a missing index always equals the
        // current size, and add places the new grid exactly at currentIndex.
        if( showViewList.size() > currentIndex){
            showGridView = showViewList.get(currentIndex);
        }else{
            showGridView = new GridView(getContext());
            showGridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            showGridView.setNumColumns(numColumns);
            showGridView.setSelector(R.drawable.empty_selector);
            showGridView.setOnItemClickListener(onItemClickListener);
            showViewList.add(showGridView);
        }
        return showGridView;
    }

    // 底部标识集合
    private void initIndicator(){
        // Dots are built only for two or more items. Two to pageSize items still make a single
        // dot, which the check below then hides.
        if (showDataList == null || showDataList.size() <= 1) return;
        if(indicatorList == null){
            indicatorList = new ArrayList<PageIndicator>();
        }
        // The cached dots may still be children from the last call, and addView would throw for a
        // view that already has a parent.
        blockIndicator.removeAllViews();
        blockIndicator.setVisibility(isGone ? GONE : VISIBLE);
        int blockNum = (showDataList.size() % pageSize == 0) ? (showDataList.size() / pageSize) : (showDataList.size() / pageSize + 1);
        int currentBlockIndex = 0;
        for (int i = 0; i < blockNum; i++) {
            PageIndicator indicator = getIndicator(currentBlockIndex);
            blockIndicator.addView(indicator);
            // The post-increment compares the index before it is increased, so the dot at
            // currentPosition is highlighted. If currentPosition is past the new page count, no
            // dot is highlighted.
            if (currentBlockIndex++ == currentPosition) {
                indicator.setBackground(indicatorSelected);
            }
        }
        // 清理掉不用的缓存
        BaseUtil.clearNoUseCache(--currentBlockIndex,indicatorList);
        // 如果只有一个页面的集合，则隐藏小圆点的展示
        if(indicatorList.size() == 1){
            blockIndicator.setVisibility(View.INVISIBLE);
        }
    }

    // 底部标识Item
    private PageIndicator getIndicator(int currentBlockIndex){
        PageIndicator pageIndicator = null;
        // A reused dot is reset to unselected so that only the one matched in initIndicator stays
        // highlighted. New dots get the unselected background in their own init.
        if(indicatorList.size() > currentBlockIndex){
            pageIndicator = indicatorList.get(currentBlockIndex);
            pageIndicator.setBackground(indicatorUnSelected);
        }else{
            pageIndicator = new PageIndicator(getContext());
            indicatorList.add(pageIndicator);
        }
        return pageIndicator;
    }

    /**
     * 页面指示小圆点
     *
     */
    private class PageIndicator extends AppCompatImageView {

        public PageIndicator(Context context) {
            super(context);
            init();
        }

        private void init(){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The margins are raw pixels, not converted from dp.
            layoutParams.leftMargin = 8;
            layoutParams.rightMargin = 8;
            setLayoutParams(layoutParams);
            // indicatorUnSelected is already loaded, because the outer view's constructor runs
            // initData before any dot is created.
            setBackgroundDrawable(indicatorUnSelected);
        }
    }

    // 轮询播放封装
    private void startAutoSwitch(){
        if(isAutoSwitch){
            // Removing the pending callback first means repeated calls, from attach and from
            // setData, never queue two runnables, which would advance the pager twice as often.
            hanlder.removeCallbacks(autoSwitch);
            hanlder.postDelayed(autoSwitch,4000);
        }
    }

    // 关闭轮询
    private void stopAutoSwitch(){
        if(isAutoSwitch){
            hanlder.removeCallbacks(autoSwitch);
        }
    }


    private class SwitcherAdapter extends PagerAdapter{

        private ArrayList<GridView> showViewList;

        public SwitcherAdapter(ArrayList<GridView> showViewList){
            this.showViewList = showViewList;
        }

        @Override
        public int getCount() {
            if(showViewList == null){
                return 0;
            }
            // Any list of two or more views gives an effectively endless page count, so the pager
            // can always move forward or back.
            if(showViewList.size() > 1){
                return Integer.MAX_VALUE;
            }
            return showViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions wrap by modulo. The view is removed before being added because destroyItem
            // never detaches it, so it may still be in the container from an earlier position.
            ViewGroup view = showViewList.get(position % showViewList.size());
            container.removeView(view);
            container.addView(view, 0);
            return view;
        }

        /**
         * Pages are left in the container; instantiateItem detaches and re-adds them when their
         * position comes back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    public String getSelectedId() {
        // Null until an item is clicked or passed to selectItem.
        return selectedId;
    }

    private String selectedId;

    /**
     * Selects the given view without clearing the others, unlike the click handler.
     */
    public void selectItem(View view) {
        if(view instanceof GridItemListener){
            ((GridItemListener)view).onSelected(true);
            selectedId = ((GridItemListener) view).getSelectedId();
        }
    }
}
