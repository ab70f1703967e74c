package cn.zenrorio.dudumusic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;

/**
 * The cities of the city pop-up's grid: each its name, the chosen one in blue. The located city
 * (area) is shown by the pop-up above the grid, not in it.
 */
public class FindCityAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<PopupItemInfo> list;

    public FindCityAdapter(Context context, ArrayList<PopupItemInfo> list, String area) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PopupItemInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (convertView == null) {
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
        }
        PopupItemInfo info = getItem(position);
        textView.setText(info.getBtnName());
        textView.setTextColor(ContextCompat.getColor(context, info.isSelect() ? R.color.lan : R.color.black));
        return textView;
    }
}
