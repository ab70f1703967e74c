/*
 * Shows each string of the list as a grid cell, highlighting the single cell whose index equals
 * selectedPosition. Cell views are cached in a ViewHolder kept in the view's tag.
 * setSelectedPosition only stores the index and does not call notifyDataSetChanged, so the
 * highlight moves on the next redraw.
 */
package cn.zenrorio.dudumusic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;

import java.util.List;

public class DrinkSmallKindsPopupAdapter<T> extends MyBaseAdapterForFagment<String> {

	/**
	 * Starts at 0, so the first cell is highlighted before any call to setSelectedPosition; an
	 * index outside the list highlights no cell.
	 */
	private int selectedPosition = 0;

	public DrinkSmallKindsPopupAdapter(Context mContext, List<String> list) {
		super(mContext, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_shoplist_pop_gridview_item, null);
			holder = new ViewHolder();
			
			holder.cityText = (TextView) convertView.findViewById(R.id.city_text);
			holder.lineText = (TextView) convertView.findViewById(R.id.line_text);
			holder.backLayout = (RelativeLayout) convertView.findViewById(R.id.back_layout);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.cityText.setText(list.get(position));
		
		// Both branches set every styled property, because a recycled view may still carry the
		// other state.
		if (selectedPosition  == position) {
			holder.cityText.setSelected(false);
			holder.cityText.setTextColor(Color.parseColor("#FFFFFF"));
			holder.backLayout.setBackgroundColor(Color.parseColor("#28B3AE"));
			// Only the highlighted cell's background layout is made clickable.
			holder.backLayout.setClickable(true);
		}else{
			holder.cityText.setSelected(true);
			holder.cityText.setTextColor(Color.parseColor("#979797"));
			holder.backLayout.setBackgroundColor(Color.parseColor("#F5F8F7"));
			holder.backLayout.setClickable(false);
		}
		
		
		return convertView;
	}

	static class ViewHolder {
		TextView cityText;
		TextView lineText;
		RelativeLayout backLayout;
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

}
