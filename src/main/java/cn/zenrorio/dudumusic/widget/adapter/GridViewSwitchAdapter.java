/*
 * Binds one page of items into a grid-style AdapterView by handing all view work to an
 * AdapterCallBack. The callback builds an item view only when no recycled view is offered. It then
 * fills every view with the item, its position and the page index fixed at construction.
 */
package cn.zenrorio.dudumusic.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zenrorio.dudumusic.widget.iface.AdapterCallBack;

import java.util.List;

public class GridViewSwitchAdapter<ITEMENTITY> extends BaseAdapter {

    /**
     * Held by reference, not copied, so after changing the list the caller must call
     * notifyDataSetChanged before the grid shows the change.
     */
    private List<ITEMENTITY> showDataList;
    private Context context;
    private int pageIndex;
    private AdapterCallBack switchCallBack;

    public GridViewSwitchAdapter(Context context, List<ITEMENTITY> showDataList, AdapterCallBack switchCallBack, int pageIndex) {
        this.showDataList = showDataList;
        this.context = context;
        this.switchCallBack = switchCallBack;
        this.pageIndex = pageIndex;
    }

    @Override
    public int getCount() {
        return showDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return showDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // 创建视图
        if(convertView == null){
            convertView = this.switchCallBack.createItemView();
        }
        //设置数据
        this.switchCallBack.setData(convertView, showDataList.get(i),i,pageIndex);
        return convertView;
    }
}
