/*
 * Backs a grid of filter options, where each cell shows a VideoFilterInfo's content text, colored
 * by its selected flag, plus a separator line. getView reuses recycled cells through a ViewHolder
 * stored as the view tag, and it reads the same list that getCount reports and that setData
 * replaces.
 */
package cn.zenrorio.dudumusic.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.VideoFilterInfo;

import java.util.List;

public class VideoFilterAdapter extends BaseAdapter {
	private Context context;
	private List<VideoFilterInfo> filterList;
	
	public VideoFilterAdapter(Context context,List<VideoFilterInfo> list) {
		this.context = context;
		this.filterList = list;
	}
	
	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
	 * trigger a refresh before the grid redraws.
	 */
	public void setData(List<VideoFilterInfo> list){
		this.filterList = list;
	}

	@Override
	public int getCount() {
		return filterList.size();
	}

	@Override
	public Object getItem(int position) {
		return filterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder{
		public TextView filterName;
		public TextView filterLine;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.view_common_filter_gridview_item, null);
			holder = new ViewHolder();
			holder.filterName = (TextView) convertView.findViewById(R.id.common_filter_item_text);
			holder.filterLine = (TextView) convertView.findViewById(R.id.common_filter_item_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.filterName.setText(filterList.get(position).getContent());
		if(filterList.get(position).isSelected()){
			holder.filterName.setTextColor(context.getResources().getColor(R.color.artist_tab_title));
		} else {
			holder.filterName.setTextColor(context.getResources().getColor(R.color.black_name));
		}
		
		// The line shows only when at least two items follow this one. With 5 items, positions 0
		// to 2 show it (2+3=5 <= 5) and positions 3 and 4 hide it, so the last two cells have
		// none.
		if (position+1+2 <= filterList.size()) {
			holder.filterLine.setVisibility(View.VISIBLE);
		} else {
			holder.filterLine.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
