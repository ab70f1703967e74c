/*
 * Lists filter options, showing each one's text in the artist_tab_title colour when selected and
 * black_name otherwise. A line view appears under every item except the last two.
 */
package cn.zenrorio.dudumusic.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.FilterInfo;

import java.util.List;

/**
 * 功能：筛选项适配器
 */
public class FilterAdapter extends BaseAdapter {

    private Context context;
    private List<FilterInfo> filterList;

    public FilterAdapter(Context context, List<FilterInfo> filterList) {
        this.context = context;
        this.filterList = filterList;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate
                    (R.layout.view_common_filter_gridview_item, null);
            holder = new ViewHolder();
            holder.filterName = (TextView) convertView.findViewById(R.id.common_filter_item_text);
            holder.filterLine = (TextView) convertView.findViewById(R.id.common_filter_item_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.filterName.setText(filterList.get(position).getContent());
        if (filterList.get(position).isSelected()) {
            holder.filterName.setTextColor(context.getResources().getColor(R.color.artist_tab_title));
        } else {
            holder.filterName.setTextColor(context.getResources().getColor(R.color.black_name));
        }
        // Same as position <= size - 3. Example: with 6 items, positions 0 to 3 show the line and
        // positions 4 and 5 hide it.
        if (position + 1 + 2 <= filterList.size()) {
            holder.filterLine.setVisibility(View.VISIBLE);
        } else {
            holder.filterLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Kept as the row tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView filterName;
        public TextView filterLine;
    }
}
