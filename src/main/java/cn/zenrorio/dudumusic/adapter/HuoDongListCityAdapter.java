/*
 * Shows a list of city names with one highlighted row. Rows use cached views, and the last row
 * hides its divider. Every row is styled as selected or unselected by comparing its position with
 * selectedPosition, which starts at 0. setSelectedPosition only changes the stored index, so rows
 * change style only when the list redraws them.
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

public class HuoDongListCityAdapter<T> extends MyBaseAdapterForFagment<String> {
    private int selectedPosition = 0;

    public HuoDongListCityAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_shoplist_city_listview_item, null);
            mHolder = new ViewHolder();
            mHolder.cityText=(TextView)convertView.findViewById(R.id.city_text);
            mHolder.lineText=(TextView)convertView.findViewById(R.id.line_text);
            mHolder.backLayout=(RelativeLayout)convertView.findViewById(R.id.back_layout);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The last row's divider is made INVISIBLE, so it keeps its space, and every other row
        // shows it again because rows get recycled.
        if(position == list.size()-1){
            mHolder.lineText.setVisibility(View.INVISIBLE);
        }else{
            mHolder.lineText.setVisibility(View.VISIBLE);
        }

        mHolder.cityText.setText(list.get(position));

        // The selected row gets setSelected(false), white text, a coloured background and a
        // clickable backLayout; other rows get the reverse. A clickable child takes the touch
        // itself, so tapping the selected row does not reach the list's item-click listener.
        if (selectedPosition == position) {
            mHolder.cityText.setSelected(false);
            mHolder.cityText.setTextColor(Color.parseColor("#FFFFFF"));
            mHolder.backLayout.setBackgroundColor(Color.parseColor("#28B3AE"));
            mHolder.backLayout.setClickable(true);
        } else {
            mHolder.cityText.setSelected(true);
            mHolder.cityText.setTextColor(Color.parseColor("#979797"));
            mHolder.backLayout.setBackgroundColor(Color.parseColor("#F5F8F7"));
            mHolder.backLayout.setClickable(false);
        }
        return convertView;
    }

    //选中某个item
    public void setSelectedPosition(int position) {
        // Nothing is redrawn here; the caller has to refresh the list for the new highlight to
        // appear.
        selectedPosition = position;
    }

    class ViewHolder {
        TextView cityText;
        TextView lineText;
        RelativeLayout backLayout;
    }
}
