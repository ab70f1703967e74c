package cn.zenrorio.dudumusic.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list-view adapters built without a host activity (pop-ups, city lists, coupon lists):
 * one row per entry of {@code list}; subclasses build the rows in getView.
 */
public abstract class MyBaseAdapterForFagment<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> list;

    public MyBaseAdapterForFagment(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    /** the rows to show from now on; the caller then notifies the change */
    public void setList(List<T> list) {
        this.list = list;
    }

    /** the rows to show from now on (as setList) */
    public void setData(List<T> list) {
        this.list = list;
    }

    /** A null list shows no rows. */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
