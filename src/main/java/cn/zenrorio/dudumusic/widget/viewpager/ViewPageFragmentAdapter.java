package cn.zenrorio.dudumusic.widget.viewpager;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.SlidingTabChangeListener;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The older tabbed pagers' adapter: pages from ViewPageInfo entries, each with its tab in the
 * PagerSlidingTabStrip over the pager.
 */
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {
	
	public static final int TAB_TYPE_NORMAL = 0;//原始的tab item,展示为text
	/**艺人中心的tab*/
	public static final int TAB_TYPE_ARTIST_TAB = 1;
	
	public static final int TAB_TYPE_SHOP_TAB = 2;
	
	public static final int TAB_TYPE_RANKING_TAB = 3;
	
    private final Context mContext;

    private final ViewPager mViewPager ;

    private final PagerSlidingTabStrip mPagerStrip;

    private final ArrayList<View> tabTitleList = new ArrayList<>();

    private String tabMark = "";

    private final ArrayList<ViewPageInfo> mTabs = new ArrayList<>();
    
    private Fragment[] fragmentArray;
    
    private int tabType = TAB_TYPE_NORMAL;
    
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    public void clear(){
        fragmentArray = null;
        mTabs.clear();
        tabTitleList.clear();
        mPagerStrip.removeAllTab();
    }

    public void addTab(int viewPageTag,String title, String text, Class<?> clss, Bundle args) {
        ViewPageInfo info = new ViewPageInfo(viewPageTag, title, text, clss, args);
        addFragment(info);
    }

    /**
     * Expects a non-empty list, because the first entry is marked as first. fragmentArray is sized
     * after all tabs are added, so it matches mTabs at that point.
     */
    public void addAllTab(List<ViewPageInfo> addList, String mark){
        tabMark = mark;
        addList.get(0).setFirst(true);
        for(ViewPageInfo info : addList){
            addFragment(info);
        }
        fragmentArray = new Fragment[mTabs.size()];
    }

    public ArrayList<ViewPageInfo> getAllTabInfo(){
        return mTabs;
    }

    private SlidingTabChangeListener slidingTabChangeListener = new SlidingTabChangeListener() {
        @Override
        public void onPageSelected(int offset) {
            // Runs only when the selected slot exists and is filled. All other fragments get
            // onHiddenChanged(true) and the selected one gets onHiddenChanged(false).
            if(fragmentArray != null && fragmentArray.length > offset && fragmentArray[offset] != null){
                for(int i=0; i<fragmentArray.length; i++){
                    if(i != offset && fragmentArray[i] != null){
                        fragmentArray[i].onHiddenChanged(true);
                    }
                }
                fragmentArray[offset].onHiddenChanged(false);
            } else {
                MyLogUtil.e("ViewPagerFragmentAdapter", "in onPageSelected fragmentArray is null or lenght is low");
            }
        }
    };
    
    /**
     * The adapter attaches itself to the pager here, so no setAdapter call is needed afterwards.
     */
    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip, ViewPager pager) {
    	super(fm);
        mContext = pager.getContext();
        mPagerStrip = pageStrip;
        mViewPager = pager;
        mViewPager.setAdapter(this);
        mPagerStrip.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                slidingTabChangeListener.onPageSelected(position);
            }
        });
    }
    
    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip, ViewPager pager,int tabType) {
    	this(fm, pageStrip, pager);
    	this.tabType = tabType;
    }

    /** whether the pages have been added */
    public boolean hasInit(){
        return fragmentArray != null && !mTabs.isEmpty();
    }

    /** tells the page shown that the pager was hidden or shown again */
    public void sendHiddenChanged(boolean hidden){
        Fragment f = getFragment(mViewPager.getCurrentItem());
        if(f != null){
            f.onHiddenChanged(hidden);
        }
    }

    public ArrayList<View> getTabTitleList(){
        return tabTitleList;
    }

    public String getTabMark(){
        return tabMark;
    }

    private void addFragment(ViewPageInfo info) {
        if(info == null){
            return;
        }
        mTabs.add(info);
        View tab = getTabView();
        if(tab != null){
            ((TextView) tab).setText(info.tag);
            tabTitleList.add(tab);
            mPagerStrip.addTab(tab);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Stored padding applies only to tab views inflated after this call.
     */
    public void setTabPadding(int left,int top,int right,int bottom){
    	this.paddingLeft = left;
    	this.paddingRight = right;
    	this.paddingTop = top;
    	this.paddingBottom = bottom;
        mPagerStrip.setTabPadding(left, top, right, bottom);
    }
    
    private View getTabView(){
    	View tabItemView = null;
    	// Normal tabs are 46dp wide. Artist, shop and ranking tabs share one layout at 60dp. Any
    	// other tabType returns null.
    	switch (tabType) {
		case TAB_TYPE_NORMAL:
			tabItemView = LayoutInflater.from(mContext).inflate(R.layout.viewpage_fragment_tab_item, null,false);
			tabItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.dipToPix(mContext, 46), LinearLayout.LayoutParams.WRAP_CONTENT));
			tabItemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			break;
		case TAB_TYPE_ARTIST_TAB:
		case TAB_TYPE_SHOP_TAB:
		case TAB_TYPE_RANKING_TAB:
			tabItemView = LayoutInflater.from(mContext).inflate(R.layout.view_viewpager_tab_item_artist_tab, null,false);
			tabItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.dipToPix(mContext, 60), LinearLayout.LayoutParams.WRAP_CONTENT));
			tabItemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			break;
		default:
			break;
		}
    	return tabItemView;
    }

    public void remove(){
        remove(0);
    }

    /**
     * @param num  移除节点
     *
     */
    public void remove(int num) {
        if(mTabs.isEmpty()){
            return;
        }

        int index = num;
        if(index < 0){
            index = 0;
        }

        // The index is clamped to the list range. With 3 tabs, remove(7) removes index 2 and
        // remove(-1) removes index 0. An empty list is left unchanged.
        if(index >= mTabs.size()){
            index = mTabs.size()-1;
        }
        mTabs.remove(index);
        if(fragmentArray != null && index < fragmentArray.length){
            Fragment[] rest = new Fragment[fragmentArray.length - 1];
            System.arraycopy(fragmentArray, 0, rest, 0, index);
            System.arraycopy(fragmentArray, index + 1, rest, index, rest.length - index);
            fragmentArray = rest;
        }
        if(index < tabTitleList.size()){
            tabTitleList.remove(index);
            mPagerStrip.removeAllTab();
            for(View tab : tabTitleList){
                mPagerStrip.addTab(tab);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @function 移除所有的页卡
     */
    public void removeAll() {
        if(mTabs.isEmpty()){
            return;
        }
        mTabs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    /**
     * @param position 创建指定位置的fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Fragments are created lazily and cached in fragmentArray, which is sized or grown to the
        // tab count here when needed, so later calls for a position return the same instance.
        if(fragmentArray == null || fragmentArray.length <= position){
            fragmentArray = fragmentArray == null ? new Fragment[mTabs.size()] : Arrays.copyOf(fragmentArray, mTabs.size());
        }
        Fragment itemFragment = fragmentArray[position];
        if(itemFragment == null){
            ViewPageInfo info = mTabs.get(position);
            Fragment f = Fragment.instantiate(mContext, info.clss.getName(), info.args);
            fragmentArray[position] = f;
            return f;
        } else {
            return itemFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).tag;
    }
	
	/**
	 * POSITION_NONE makes the ViewPager treat every page as changed on each notifyDataSetChanged,
	 * so pages are rebuilt after tabs are added or removed.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
    public Fragment getFragment(int position){
        // Returns null when the position is past the array. With length 3, position 3 gives null.
        if(fragmentArray.length < position+1){
            return null;
        } else {
            return fragmentArray[position];
        }
    }

    public Fragment[] getFragmentArray(){
        return fragmentArray;
    }
    
}
