/*
 * Pages through a ticket's detail entries, one MyTicketDetailItemView per entry, and keeps a row
 * of dot indicators and a page-number text in step with the selected page. The constructor builds
 * the page views and dots. Item views and dots are cached in lists and looked up by index. The
 * public onPageChangeListener must be registered on the ViewPager for the dots and number to
 * follow swipes.
 */
package cn.zenrorio.dudumusic.ticket.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.view.PageIndicator;
import cn.zenrorio.dudumusic.ticket.entity.MyTicketDomain;
import cn.zenrorio.dudumusic.ticket.entity.TicketDetailEntity;
import cn.zenrorio.dudumusic.ticket.view.MyTicketDetailItemView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;

import java.util.ArrayList;
import java.util.List;

public class MyTicketDetailAdapter extends PagerAdapter{
	private List<TicketDetailEntity> showData;
	/**
	 * Cache of every item view created so far, indexed by entry position.
	 */
	private ArrayList<MyTicketDetailItemView> ticketDetailItemList = new ArrayList<MyTicketDetailItemView>();
	/**
	 * Views actually shown, in entry order; its size is the page count.
	 */
	private ArrayList<MyTicketDetailItemView> showItemViewList = new ArrayList<MyTicketDetailItemView>();
	private Context context;
	private ViewGroup blockIndicator;
	private TextView tvIndex;//页码数
	private Drawable indicatorSelected;
	private Drawable indicatorUnSelected;
	private ArrayList<PageIndicator> indicatorList;
	/**
	 * Index of the dot currently drawn as selected.
	 */
	private int currentPosition = 0;

	public MyTicketDetailAdapter(Context context, MyTicketDomain ticketEntity, ViewGroup blockIndicator, TextView tvIndex) {
		this.showData = ticketEntity.getTicketDetailList();
		this.context = context;
		this.blockIndicator = blockIndicator;
		this.tvIndex = tvIndex;
		// Type 1 tickets use the yellow focused dot; all other types use the default one.
		if(ticketEntity.getType() == 1) {
			this.indicatorSelected = InmemoryCache.getInstance().getDrawable(context,R.drawable.page_indicator_focused_yellow);
		} else {
			this.indicatorSelected = InmemoryCache.getInstance().getDrawable(context,R.drawable.page_indicator_focused);
		}
		this.indicatorUnSelected = InmemoryCache.getInstance().getDrawable(context,R.drawable.page_indicator_unfocused);
		initShowData();
		initIndicator();
	}

	private void initIndicator() {
		// With zero or one entry no dots are drawn, since there is nothing to page through.
		if(showData == null ||  showData.size() <= 1) {
			return;
		}
		if(indicatorList == null) {
			indicatorList = new ArrayList<PageIndicator>();
		}
		blockIndicator.removeAllViews();
		int size = 0;
		for(TicketDetailEntity ticketDetailEntity : showData) {
			PageIndicator pageIndicator = getIndicator(size);
			blockIndicator.addView(pageIndicator);
			if(size == currentPosition) {  //选中当前位置
				pageIndicator.setBackgroundDrawable(indicatorSelected);
			}
			size++;
		}
		BaseUtil.clearNoUseCache(size - 1, indicatorList);
	}
	
	private PageIndicator getIndicator(int position) {
		PageIndicator pageIndicator = null;
		// A new indicator keeps its default background. A reused one is reset to unselected, and
		// initIndicator then marks the selected dot.
		if(indicatorList.size() <= position) {
			pageIndicator = new PageIndicator(context);
			indicatorList.add(pageIndicator);
		} else {
			pageIndicator = indicatorList.get(position);
			pageIndicator.setBackgroundDrawable(indicatorUnSelected);
		}
		return pageIndicator;
	}

	private void initShowData() {
		if(showData == null || showData.size() == 0) {
			return;
		}
		int i = 0;
		for(TicketDetailEntity ticketDetailEntity : showData) {
			MyTicketDetailItemView  myTicketDetailItemView = getDetailItemView(i);
			myTicketDetailItemView.setData(ticketDetailEntity);
			showItemViewList.add(myTicketDetailItemView);
			i++;
		}
	}
	
	private MyTicketDetailItemView getDetailItemView(int position) {
		if(ticketDetailItemList.size() > position) {
			return ticketDetailItemList.get(position);
		} else {
			MyTicketDetailItemView myTicketDetailItemView = new MyTicketDetailItemView(context);
			ticketDetailItemList.add(myTicketDetailItemView);
			return myTicketDetailItemView;
		}	
	}

	@Override  
	public int getCount() {  
		return showItemViewList == null ? 0 : showItemViewList.size();
	}  

	@Override  
	public Object instantiateItem(ViewGroup container, int position) {  
		// Because getCount equals the list size, the modulo leaves position unchanged.
		View view = showItemViewList.get(position % showItemViewList.size());  
		// A view can have only one parent, and destroyItem never removes pages, so the view is
		// detached from wherever it sits before it is added again.
		if(view.getParent() != null) {  
			ViewGroup vp = (ViewGroup) view.getParent();  
			vp.removeView(view);  
		}  
		container.addView(view, 0);  
		return view;  
	}

	/**
	 * Pages stay in the container; instantiateItem detaches them when they are needed again.
	 */
	@Override  
	public void destroyItem(ViewGroup container, int position, Object object) {  
	}  

	@Override  
	public boolean isViewFromObject(View view, Object object) {  
		// Each page's key object is its own view, as returned by instantiateItem.
		return view == object;  
	}  

	public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Clears the old dot only if it exists, then marks the new one; selecting position 2,
			// for example, shows "3" in tvIndex.
			if(currentPosition < blockIndicator.getChildCount()) {
				blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorUnSelected);
			}
			currentPosition = position % showData.size();
			tvIndex.setText("" + (currentPosition + 1));
			blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorSelected);
		}
	};
}
