package cn.zenrorio.dudumusic.goods.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The small drink kinds of the kind popup, one name a cell; the selected one is highlighted.
 */
public class KindsAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> kinds;
    private int selectedPosition = -1;

    public KindsAdapter(Context context, List<T> kinds) {
        this.context = context;
        this.kinds = kinds;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return kinds == null ? 0 : kinds.size();
    }

    @Override
    public T getItem(int position) {
        return kinds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        name.setPadding(padding, padding, padding, padding);
        name.setGravity(Gravity.CENTER);
        name.setText(String.valueOf(getItem(position)));
        boolean selected = position == selectedPosition;
        name.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        name.setBackgroundColor(selected ? Color.rgb(0xE5, 0x39, 0x35) : Color.TRANSPARENT);
        return name;
    }
}
