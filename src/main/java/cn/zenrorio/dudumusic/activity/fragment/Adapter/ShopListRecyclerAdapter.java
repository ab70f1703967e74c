/*
 * Feeds a list of ShopBean rows into a RecyclerView and draws every row with either the large or
 * the small shop layout, chosen by one pattern string for the whole list. getItemViewType turns
 * the pattern into an ITEM_TYPE ordinal. onCreateViewHolder inflates the matching layout and gives
 * it the shared click listener. onBindViewHolder passes the activity and the list to the holder,
 * and passes the user's coordinates to large rows only. switchPattern only replaces the pattern,
 * so rows already on screen keep their layout until the adapter is told its data changed.
 */
package cn.zenrorio.dudumusic.activity.fragment.Adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.fragment.ViewHolder.ShopLargeItemViewHolder;
import cn.zenrorio.dudumusic.activity.fragment.ViewHolder.ShopSmallItemViewHolder;
import cn.zenrorio.dudumusic.domain.ShopBean;
import cn.zenrorio.dudumusic.recommend.iface.RecommendItemClickListener;

import java.util.List;

public class ShopListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final String LARGE = "LARGE";
	private final String SMALL = "SMALL";
	/**
	 * Layout mode for all rows at once: only an exact match with LARGE gives large rows, and any
	 * other value, including null, gives small ones.
	 */
	private String PATTERN;
	/**
	 * User coordinates, passed only to large rows for their distance label; -1 for both hides the
	 * distance there.
	 */
	private double JingDu;
	private double WeiDu;
	private List<ShopBean> list;
	private LayoutInflater mLayoutInflater;
	private Activity activity;
	private View view;
	/**
	 * Only the ordinals are used, as the integer view types.
	 */
	public enum ITEM_TYPE {
		ITEM_TYPE_LARGE, ITEM_TYPE_SMALL
	}

	public ShopListRecyclerAdapter(Activity activity, double jingDu,
			double weiDu, List<ShopBean> list, String changeLayout,
			RecommendItemClickListener mItemClickListener) {
		mLayoutInflater = LayoutInflater.from(activity);
		PATTERN = changeLayout;
		this.activity = activity;
		this.JingDu = jingDu;
		this.WeiDu = weiDu;
		this.list = list;
		this.mItemClickListener=mItemClickListener;
	}

	private RecommendItemClickListener mItemClickListener;
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		// Any view type other than the large ordinal falls through to the small layout and holder.
		if (viewType == ITEM_TYPE.ITEM_TYPE_LARGE.ordinal()) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_shop_large, parent, false);
			return new ShopLargeItemViewHolder(view,mItemClickListener);
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_shop_small, parent, false);
			return new ShopSmallItemViewHolder(view,mItemClickListener);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatching on the holder's class keeps binding independent of the integer view type.
		if (holder instanceof ShopLargeItemViewHolder) {
			((ShopLargeItemViewHolder) holder).setLargeData(activity, JingDu,
					WeiDu, list, position);
		} else if (holder instanceof ShopSmallItemViewHolder) {
			((ShopSmallItemViewHolder) holder).setSmallData(activity, list,
					position);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public void switchPattern(String changeLayout) {
		PATTERN = changeLayout;
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends on PATTERN alone and never on position, so every row shares one layout
		// at a time.
		if (LARGE.equals(PATTERN)) {
			return ITEM_TYPE.ITEM_TYPE_LARGE.ordinal();
		}
		return ITEM_TYPE.ITEM_TYPE_SMALL.ordinal();
	}
}
