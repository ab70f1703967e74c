/*
 * Fills a popup grid with string entries and marks one cell as selected. Each inflated cell is
 * reused through a ViewHolder kept in the view tag. The caller picks the index with
 * setSelectedPosition, and the next getView pass styles that cell apart from the rest.
 */
package cn.zenrorio.dudumusic.goods.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.MyBaseAdapterForFagment;

import java.util.List;

/**
 * 饮料  小种类
 */

public class DrinkSmallKindsPopupAdapter<T>  extends MyBaseAdapterForFagment<String> {

    public DrinkSmallKindsPopupAdapter(Context mContext, List<String> list) {
        super(mContext, list);
    }

    /**
     * Selected cell index, 0 by default, so the first entry is highlighted until
     * setSelectedPosition changes it.
     */
    private int selectedPosition = 0 ;


    @Override
    public int getCount() {
        // A null list yields zero cells, so getView is never asked for a position and list.get is
        // not reached.
        return list != null ? list.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_shoplist_pop_gridview_item, null);
            holder=new ViewHolder();
            holder.cityText = (TextView) convertView.findViewById(R.id.city_text);
            holder.lineText = (TextView) convertView.findViewById(R.id.line_text);
            holder.backLayout = (RelativeLayout) convertView.findViewById(R.id.back_layout);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.cityText.setText(list.get(position));
        // Every call restyles both branches fully, because a reused cell may carry the other state
        // from an earlier position.
        if(selectedPosition == position){
            holder.cityText.setSelected(false);
            holder.cityText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.backLayout.setBackgroundColor(Color.parseColor("#28B3AE"));
            holder.backLayout.setClickable(true);
        }else{
            holder.cityText.setSelected(true);
            holder.cityText.setTextColor(Color.parseColor("#979797"));
            holder.backLayout.setBackgroundColor(Color.parseColor("#F5F8F7"));
            holder.backLayout.setClickable(false);
        }
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    class ViewHolder {
        TextView cityText;
        /**
         * lineText is looked up but getView never changes it, so it keeps whatever the layout
         * declares.
         */
        TextView lineText;
        RelativeLayout backLayout;
    }
}
