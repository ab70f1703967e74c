/*
 * Shows a list of image entities as a swipeable, looping ViewPager of ImageViews, with a row of
 * page dots and optional timed advancing. setData stores the list, rebuilds the dots and the
 * ImageView pool, then hands the pool to one adapter that shares the same list object, so later
 * calls only need notifyDataSetChanged. Pager positions run up to Integer.MAX_VALUE and are folded
 * back with modulo, both in the adapter and in the page listener that moves the selected dot. A
 * Handler posts the advance step every 4000 ms, and touches on the pager pause and resume it.
 */
package cn.zenrorio.dudumusic.widget;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.widget.entity.ImagePathEntity;

import java.util.ArrayList;
import java.util.List;

// ViewPager 大图预览
public class BigImgSwitcher<T extends ImagePathEntity> extends LinearLayout {

	private LinearLayout blockIndicator;
	private ViewPager vpSwitcher;
	private SwitcherAdapter switchAdapter;
	// 大图数据
	private ArrayList<ImageView> bigImgList = new ArrayList<ImageView>();
	/**
	 * Reused dot views, one per image, created lazily in initIndicator.
	 */
	private ArrayList<PageIndicator> indicatorList;
	// 是否可以自动切换
	private boolean isAutoSwitch;
	// 图片数据
	private List<T> imageList;
	// 组件点击事件
	private ItemClickListener<View> itemClickListener;
	// 事件类型
	private int itemClickType;
	/**
	 * Index into imageList of the selected page, not the raw pager position; it picks the
	 * highlighted dot and is reported on clicks.
	 */
	private int currentPosition = 0;
	// 隐藏图片导航小点(默认显示)
	private boolean hiddenIndicator = false;
	// 拉伸
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
	/**
	 * When true, each image path is passed through BaseUtil.getBigImg before loading.
	 */
	private boolean needBaseBig = false;

	public BigImgSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BigImgSwitcher(Context context) {
		super(context);
		init();
	}

	/**
	 * Order matters: initData and initListener use vpSwitcher, which initView finds in the
	 * inflated layout, and the dot drawables from initData must exist before any PageIndicator is
	 * built.
	 */
	private void init() {
		initView();
		initData();
		initListener();
	}

	/**
	 * Stores the flag in hiddenIndicator, so passing true hides the dot row; it only takes effect
	 * on the next setData.
	 */
	public void setVisiblePoint(boolean visiblePoint) {
		this.hiddenIndicator = visiblePoint;
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_bigimg_switcher, this);
		vpSwitcher = (ViewPager) findViewById(R.id.bigimg_switcher_vp);
		blockIndicator = (LinearLayout) findViewById(R.id.bigimg_switcher_tips_block);
	}

	private void initData() {
		indicatorSelected = InmemoryCache.getInstance().getDrawable(
				getContext(), R.drawable.page_indicator_focused);
		indicatorUnSelected = InmemoryCache.getInstance().getDrawable(
				getContext(), R.drawable.page_indicator_unfocused);
		// 设置滑动边缘效果
		vpSwitcher.setOverScrollMode(OVER_SCROLL_NEVER);
	}

	private void initListener() {
		vpSwitcher.setOnPageChangeListener(onPageChangeListener);
		vpSwitcher.setOnTouchListener(onViewPagerTouchListener);
	}

	/**
	 * Same as the five-argument setData, but first replaces the scale type used for new views and
	 * for views whose image finishes loading.
	 */
	public void setData(List<T> imageList,
			ItemClickListener<View> itemClickListener, int itemClickType,
			boolean isAutoSwitch, ImageView.ScaleType scaleType, boolean isBigImg) {
		this.scaleType = scaleType;
		setData(imageList, itemClickListener, itemClickType, isAutoSwitch,
				isBigImg);
	}

	/**
	 * Rebuilds everything for a new list; the timer is stopped first so no advance runs while
	 * views are swapped, and it restarts only if isAutoSwitch is true. A null or empty list leaves
	 * no dots and an empty pool.
	 */
	public void setData(List<T> imageList,
			ItemClickListener<View> itemClickListener, int itemClickType,
			boolean isAutoSwitch, boolean isBigImg) {
		this.imageList = imageList;
		this.itemClickListener = itemClickListener;
		this.itemClickType = itemClickType;
		this.isAutoSwitch = isAutoSwitch;
		this.needBaseBig = isBigImg;
		if (hiddenIndicator) {
			blockIndicator.setVisibility(View.GONE);
		} else {
			blockIndicator.setVisibility(View.VISIBLE);
		}
		// 停止自动切换
		stopAutoSwitch();
		// 初始化导航小点
		initIndicator();
		// 初始化viewpager大图
		initBigImgList();
		// 初始化viewpager图片可滑动
		initViewPager();
		// 开启自动切换
		startAutoSwitch();
	}

	// 初始化viewpager
	private void initViewPager() {
		// The adapter is created once and keeps a reference to bigImgList, so refilling that list
		// and notifying is enough on later calls.
		if (switchAdapter == null) {
			switchAdapter = new SwitcherAdapter(bigImgList);
			vpSwitcher.setAdapter(switchAdapter);
			vpSwitcher.setCurrentItem(0);
		} else {
			switchAdapter.notifyDataSetChanged();
		}
	}

	private Handler hanlder = new Handler();
	/**
	 * Advances one page and reposts itself, so it runs every 4000 ms until removed; the growing
	 * page index is folded by modulo in the adapter.
	 */
	private Runnable autoSwitch = new Runnable() {

		@Override
		public void run() {
			vpSwitcher.setCurrentItem(vpSwitcher.getCurrentItem() + 1);
			hanlder.postDelayed(autoSwitch, 4000);
		}
	};

	private void startAutoSwitch() {
		if (isAutoSwitch) {
			// Removing first keeps at most one pending post, so repeated starts do not speed up
			// switching.
			hanlder.removeCallbacks(autoSwitch);
			hanlder.postDelayed(autoSwitch, 4000);
		}
	}

	private void stopAutoSwitch() {
		hanlder.removeCallbacks(autoSwitch);
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// The old dot is cleared only if it still exists, since currentPosition can be past
			// the child count after the list shrinks.
			if (currentPosition < blockIndicator.getChildCount()) {
				blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorUnSelected);
			}
			// Folds the raw pager position into an image index: with three images, position 7
			// gives dot 1. With two images the pool holds four views, and position 3 still maps to
			// dot 1.
			currentPosition = position % imageList.size();
			blockIndicator.getChildAt(currentPosition).setBackgroundDrawable(indicatorSelected);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	private OnTouchListener onViewPagerTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Pressing or dragging cancels the pending advance so the page does not jump under the
			// finger.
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
			// Returning false lets the ViewPager still handle the swipe. ACTION_CANCEL restarts
			// switching like ACTION_UP.
			return false;
		}
	};

	private void initIndicator() {
		// Zero or one image gets no dots.
		if (imageList == null || imageList.size() <= 1) {
			blockIndicator.removeAllViews();
			return;
		}
		if (indicatorList == null) {
			indicatorList = new ArrayList<PageIndicator>();
		}

		blockIndicator.removeAllViews();
		int index = 0;
		PageIndicator indicator = null;
		for (T item : imageList) {
			// getIndicator resets a reused dot to unselected, so only the dot at currentPosition
			// ends up highlighted.
			indicator = getIndicator(index);
			blockIndicator.addView(indicator);
			if (index == currentPosition) {
				indicator.setBackgroundDrawable(indicatorSelected);
			}
			index++;
		}
		// 清除无用数据
		BaseUtil.clearNoUseCache(index - 1, indicatorList);
	}

	private void initBigImgList() {
		if (imageList == null || imageList.size() == 0) {
			bigImgList.clear();
			return;
		}
		if (bigImgList == null) {
			bigImgList = new ArrayList<ImageView>();
		}
		addImageViewIntoList(false);
		// With two images a second copy fills views 2 and 3, giving four views; the adapter reuses
		// one view per position % size, and with only two views the pages on both sides of the
		// current one would be the same view.
		if (imageList.size() == 2) {
			addImageViewIntoList(true);
		}
	}

	private void addImageViewIntoList(boolean size2) {
		int index = 0;
		if (size2) {
			index = 2;
		}
		ImageView imageView = null;
		String imageUrl = null;
		for (T item : imageList) {
			imageView = getBigImageView(index);
			imageUrl = item.getImagePath();
			if (needBaseBig) {
				imageUrl = BaseUtil.getBigImg(imageUrl);
			}
			// The tag holds the URL the view was last given, so an unchanged URL skips the
			// placeholder and the reload.
			if (imageView.getTag() == null
					|| !imageView.getTag().toString().equals(imageUrl)) {
				imageView.setTag(imageUrl);
				imageView.setImageResource(R.drawable.zhanweitu);
				SyncCommonLocalLoadImage.getInstance().loadNetImage(imageUrl,
						imageView, 800, 400, 2, 0, syncImageLoadListener);
			}
			index++;
		}
		// 清楚无用数据
		BaseUtil.clearNoUseCache(index - 1, bigImgList);
	}

	private SyncImageLoadListener syncImageLoadListener = new SyncImageLoadListener() {
		@Override
		public void onLoadComplete(ImageView view, String url) {
			// The scale type is applied again once loading finishes, so a changed scaleType
			// reaches reused views.
			view.setScaleType(scaleType);
		}

		@Override
		public void onLoadError(ImageView view, String url) {

		}
	};

	private ImageView getBigImageView(int index) {
		ImageView imageView = null;
		// Views are created only past the end of the pool; existing ones keep their tag and click
		// listener.
		if (bigImgList.size() <= index) {
			imageView = new ImageView(getContext());
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(scaleType);
			imageView.setImageResource(R.drawable.zhanweitu);
			imageView.setOnClickListener(onClickListenr);
			bigImgList.add(imageView);
		} else {
			imageView = bigImgList.get(index);
		}
		return imageView;
	}

	private OnClickListener onClickListenr = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// itemClickListener must be set by setData before any page is clicked; the position
			// sent is the image index, not the pager position.
			itemClickListener.onItemClick(itemClickType, vpSwitcher,
					(ImageView) v, currentPosition);
		}
	};

	private PageIndicator getIndicator(int index) {
		PageIndicator tempIndicator = null;
		if (indicatorList.size() <= index) {
			tempIndicator = new PageIndicator(getContext());
			indicatorList.add(tempIndicator);
		} else {
			tempIndicator = indicatorList.get(index);
			tempIndicator.setBackgroundDrawable(indicatorUnSelected);
		}
		return tempIndicator;
	}

	public class PageIndicator extends ImageView {

		public PageIndicator(Context context) {
			super(context);
			init();
		}

		private void init() {
			// Margins are in raw pixels; the unselected drawable must already be loaded by
			// initData.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 8;
			params.rightMargin = 8;
			this.setLayoutParams(params);
			this.setBackgroundDrawable(indicatorUnSelected);
		}
	}

	/**
	 * Stops the timer, releases each pooled view through BaseUtil.clearImageView and empties the
	 * pool; because the list is shared, the adapter then reports zero pages.
	 */
	public void onDestory() {
		stopAutoSwitch();
		if (bigImgList == null || bigImgList.size() == 0) {
			return;
		}
		for (ImageView tempView : bigImgList) {
			BaseUtil.clearImageView(tempView);
		}
		bigImgList.clear();
		switchAdapter.notifyDataSetChanged();
	}

	private class SwitcherAdapter extends PagerAdapter {

		private ArrayList<ImageView> bigImgList;

		public SwitcherAdapter(ArrayList<ImageView> bigImgList) {
			this.bigImgList = bigImgList;
		}

		@Override
		public int getCount() {
			// More than one view gives a practically endless page count for looping; zero or one
			// view gives exactly that many pages.
			if (bigImgList.size() > 1) {
				return Integer.MAX_VALUE;
			} else {
				return bigImgList.size();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// One ImageView serves every position with the same remainder, so it is detached from
			// the container before being added again, as a view cannot have two parents.
			ImageView imageview = bigImgList.get(position % bigImgList.size());
			container.removeView(imageview);
			container.addView(imageview, 0);
			return imageview;
		}

		/**
		 * Left empty so views stay in the container; instantiateItem moves them as needed.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position,
														Object object) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private Drawable indicatorSelected;
	private Drawable indicatorUnSelected;
}
