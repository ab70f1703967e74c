/*
 * Keeps the list of goods entries behind a RecyclerView adapter and offers add, replace, remove
 * and lookup methods on it. None of these methods notifies the adapter, so a caller that changes
 * the list must call one of the notify methods itself.
 */
package cn.zenrorio.dudumusic.widget.floatrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {


	private ArrayList<GoodsItemEntity> items = new ArrayList<>();
	public BaseAdapter() {
		super();
		// Stable ids must be enabled before any observer is attached; this holds here because the
		// constructor runs before the adapter can be set on a RecyclerView.
		setHasStableIds(true);
	}


	/**
	 * Returns the live list, the same one as getItems, so changes made through it change what the
	 * adapter shows.
	 */
	public ArrayList<GoodsItemEntity> getShowData() {
		return items;
	}

	public void add(GoodsItemEntity object) {
		items.add(object);
	}

	public void add(int index, GoodsItemEntity object) {
		items.add(index, object);
	}

	public void addAll(Collection<GoodsItemEntity> collection) {
		if (collection != null) {
			// Replaces rather than appends, because the list is cleared first. A null collection
			// leaves the current items untouched.
			items.clear();
			items.addAll(collection);
		}
	}

	public ArrayList<GoodsItemEntity> getItems()
	{
		return items;
	}
	
	public void addAll(GoodsItemEntity... items) {
		addAll(Arrays.asList(items));
	}

	public void clear() {
		clearShowData();
	}

	public void clearShowData() {
		items.clear();
	}

	public void remove(GoodsItemEntity object) {
		items.remove(object);
	}

	public GoodsItemEntity getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is the entity's hash code widened to long, so entries with equal hash codes share
		// an id.
		return getItem(position).hashCode();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}


}
