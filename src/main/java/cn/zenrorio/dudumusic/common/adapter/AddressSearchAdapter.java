package cn.zenrorio.dudumusic.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/** The places found by an address search: each row shows the place's name and its address. */
public class AddressSearchAdapter extends BaseAdapter {
    private final Context context;
    private final List<PoiInfo> poiInfoList;

    public AddressSearchAdapter(Context context, List<PoiInfo> poiInfoList) {
        this.context = context;
        this.poiInfoList = poiInfoList;
    }

    @Override
    public int getCount() {
        return poiInfoList == null ? 0 : poiInfoList.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return poiInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PoiInfo info = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(info.address);
        return convertView;
    }
}
