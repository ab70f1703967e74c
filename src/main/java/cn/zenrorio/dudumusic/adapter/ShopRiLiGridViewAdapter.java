/*
 * Backs a calendar-style grid in which each cell shows a number from nums for its position. One
 * cell at a time is highlighted as selected. The number of cells comes from riliBeans, so nums
 * must have at least as many entries. Callers change the selection with setSelectedPosition, then
 * refresh the grid themselves. They can also swap the data and the selection together through the
 * three-argument notifyDataSetChanged.
 */
package cn.zenrorio.dudumusic.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.XianChangRiLiBean;

import java.util.List;

public class ShopRiLiGridViewAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<XianChangRiLiBean> riliBeans;
	private Activity context;
	/**
	 * Indexed by cell position; each value is shown as that cell's text.
	 */
	private int[] nums;
	private int selectedPosition = 0;// 选中的位置

	public ShopRiLiGridViewAdapter(Activity context, int[] nums,
			List<XianChangRiLiBean> riliBeans) {
		super();
		this.context = context;
		this.nums = nums;
		this.riliBeans = riliBeans;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Cell count comes from the bean list, not from nums.
		return riliBeans.size();
	}

	@Override
	public Object getItem(int arg0) {
		// The item is just the position itself, boxed.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		// A new holder is made on each call, but a recycled row replaces it with its tag; child
		// views are looked up on every call either way.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_shop_rili_gridview_item, null);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.riQiText = (TextView) convertView
				.findViewById(R.id.riqi_text);
		viewHolder.riQiText.setText(nums[position] + "");

		viewHolder.bgImage = (ImageView) convertView
				.findViewById(R.id.bg_image);
		viewHolder.backLayout = (RelativeLayout) convertView
				.findViewById(R.id.back_layout);
		// Only the selected cell gets the highlight colour and is made clickable; every other cell
		// gets the light background and is not clickable.
		if (selectedPosition == position) {
			viewHolder.backLayout.setBackgroundColor(Color
					.parseColor("#F5A623"));
			viewHolder.backLayout.setClickable(true);
		} else {
			viewHolder.backLayout.setBackgroundColor(Color
					.parseColor("#F5F8F7"));
			viewHolder.backLayout.setClickable(false);
		}

		return convertView;
	}

	/**
	 * Only stores the index; the grid does not redraw until notifyDataSetChanged is called.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	class ViewHolder {

		RelativeLayout backLayout;
		TextView riQiText;
		ImageView bgImage;

	}

	/**
	 * Copies the new beans into the list held since construction, so the caller's original list
	 * object changes too. The new nums array is used as given.
	 */
	public void notifyDataSetChanged(int[] nums, List<XianChangRiLiBean> list,
			int position) {
		this.selectedPosition = position;
		this.nums = nums;
		this.riliBeans.clear();
		this.riliBeans.addAll(list);
		super.notifyDataSetChanged();
	}
}
