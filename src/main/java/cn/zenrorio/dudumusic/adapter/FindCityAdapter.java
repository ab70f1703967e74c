package cn.zenrorio.dudumusic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;

import java.util.List;

/**
 * The cities of the city pop-up in a grid: the chosen city in blue, the others in black.
 * area is the city the phone is in, shown apart by the pop-up.
 */
public class FindCityAdapter extends MyBaseAdapterForFagment<PopupItemInfo> {

    private String area;

    public FindCityAdapter(Context context, List<PopupItemInfo> list, String area) {
        super(context, list);
        this.area = area;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cityText = (TextView) convertView;
        if (cityText == null) {
            cityText = new TextView(mContext);
            int height = (int) (36 * mContext.getResources().getDisplayMetrics().density);
            cityText.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            cityText.setGravity(Gravity.CENTER);
            cityText.setSingleLine(true);
        }
        PopupItemInfo info = getItem(position);
        cityText.setText(info.getBtnName());
        cityText.setTextColor(mContext.getResources().getColor(info.isSelect() ? R.color.lan : R.color.black));
        return cityText;
    }
}
