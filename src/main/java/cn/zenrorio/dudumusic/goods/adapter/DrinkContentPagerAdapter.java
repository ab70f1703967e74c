/*
 * Feeds a ViewPager one DrinkContentPagerFragment per DrinksXiangQingBean, giving each the same
 * callback, shop id, display flag, cart list and goods entity plus its own position. After setList
 * swaps the list, the caller has to call notifyDataSetChanged. getItemPosition then drops every
 * page, and the versioned getItemId stops FragmentPagerAdapter from reusing the fragments it
 * cached for the old list. setPrimaryItem tracks the page on screen and reports it to the
 * listener.
 */
package cn.zenrorio.dudumusic.goods.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.domain.DrinksXiangQingBean;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.goods.view.DrinkContentPagerFragment;
import cn.zenrorio.dudumusic.iface.DrinkDataCallBack;
import cn.zenrorio.dudumusic.iface.ViewPagerItemChangeListener;
import cn.zenrorio.dudumusic.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮料点餐上页内容区域适配器
 */
public class DrinkContentPagerAdapter extends FragmentPagerAdapter {
	// 上下文
	private Context context;
	// 饮料数据回调接口
	private DrinkDataCallBack drinkDataCallBack;
	// 饮料数据集合
	private ArrayList<DrinksXiangQingBean> showDataList;
	// 商家ID
	private String shopId;
	/** 传给每个fragment的显示标记 */
	private int isShow;
	/** Item变化监听 */
	private ViewPagerItemChangeListener<DrinkContentPagerFragment> viewPagerItemChangeListener;

	/** 当前fragment */
	private DrinkContentPagerFragment currentFragment;
	/** 购物车集合 */
	private List<GoodsItemEntity> shopCarList;
	/**
	 * Passed unchanged to every fragment built in getItem.
	 */
	private GoodsItemEntity goodsItemEntity;
	/** 数据集合版本，每次setList递增，用于区分新旧页面 */
	private int listVersion;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param fm
	 *            FragmentManager
	 * @param showDataList
	 *            数据集合
	 */
	public DrinkContentPagerAdapter(Context context, FragmentManager fm,
			ArrayList<DrinksXiangQingBean> showDataList, DrinkDataCallBack drinkDataCallBack, String shopId, int isShow, ViewPagerItemChangeListener<DrinkContentPagerFragment> viewPagerItemChangeListener, List<GoodsItemEntity> shopCarList, GoodsItemEntity goodsItemEntity) {
		super(fm);
		this.context = context;
		this.showDataList = showDataList;
		this.drinkDataCallBack = drinkDataCallBack;
		this.shopId = shopId;
		this.isShow = isShow;
		this.viewPagerItemChangeListener = viewPagerItemChangeListener;
		this.shopCarList = shopCarList;
		this.goodsItemEntity = goodsItemEntity;
	}

	/**
	 * 设置数据集合
	 * 
	 * @param showDataList
	 *            数据集合
	 */
	public void setList(ArrayList<DrinksXiangQingBean> showDataList) {
		this.showDataList = showDataList;
		// Bumping the version changes every item id, so each page built after this comes from
		// getItem with the new list.
		listVersion++;
	}

	@Override
	public long getItemId(int position) {
		// The version goes in the high 32 bits and the position in the low ones. For example,
		// version 1 and position 2 give 4294967298, which differs from the version 0 id of 2.
		// FragmentPagerAdapter then finds no cached fragment under that id and calls getItem.
		return ((long) listVersion << 32) | position;
	}

	@Override
	public int getItemPosition(Object object) {
		// Marks every page as gone on each data change, so the ViewPager re-instantiates all of
		// them instead of keeping old fragments.
		return POSITION_NONE;
	}

	/**
	 * 获取Fragment
	 * 
	 * @param position
	 *            当前位置
	 */
	@Override
	public Fragment getItem(int position) {
		MyLogUtil.e("AppDebug", "in getItem,position:" + position);
		// A new fragment is created on each call; showDataList.get throws if position is past the
		// size of the current list.
		DrinkContentPagerFragment fragment = new DrinkContentPagerFragment();
		fragment.setData(context, showDataList.get(position),
				drinkDataCallBack, shopId, isShow, position, shopCarList, goodsItemEntity);
		return fragment;
	}

	/**
	 * 获取总数
	 * 
	 * @return 总数
	 */
	@Override
	public int getCount() {

		return showDataList.size();
	}

	/**
	 * @method  setPrimaryItem
	 * @description 当前页面改变是该方法回调触发用于设置当前fragment
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The cast holds because getItem only creates DrinkContentPagerFragment. ViewPager calls
		// this on each layout pass, so the listener can be told about the same fragment more than
		// once.
		currentFragment = (DrinkContentPagerFragment)object;
		viewPagerItemChangeListener.onItemChange(currentFragment);
	}

	public DrinkContentPagerFragment getCurrentFragment() {
		return currentFragment;
	}
}
