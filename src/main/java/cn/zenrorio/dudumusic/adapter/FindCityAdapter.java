package cn.zenrorio.dudumusic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;

import java.util.ArrayList;

/**
 * The city grid of the city pop-up (BaseViewUtil.getCustomCityPopupWindow): one cell per city, the chosen
 * one in blue. area is the located city shown above the grid.
 */
public class FindCityAdapter extends MyBaseAdapterForFagment<PopupItemInfo> {

    private String area;

    public FindCityAdapter(Context context, ArrayList<PopupItemInfo> list, String area) {
        super(context, list);
        this.area = area;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cityText;
        if (convertView instanceof TextView) {
            cityText = (TextView) convertView;
        } else {
            cityText = new TextView(mContext);
            cityText.setGravity(Gravity.CENTER);
            int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            cityText.setPadding(pad, pad, pad, pad);
        }
        PopupItemInfo info = list.get(position);
        cityText.setText(info.getBtnName());
        cityText.setSelected(info.isSelect());
        cityText.setTextColor(mContext.getResources().getColor(info.isSelect() ? R.color.lan : R.color.black));
        return cityText;
    }
}
