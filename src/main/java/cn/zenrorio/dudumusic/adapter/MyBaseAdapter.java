package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list-view adapters that show one row per entry of {@code list}; subclasses build the
 * rows in getView and reach the screen through {@code activity}.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> list;
    protected Activity activity;

    public MyBaseAdapter(Context context, List<T> list, Activity activity) {
        this.mContext = context;
        this.list = list;
        this.activity = activity;
    }

    /** the rows to show from now on; the caller then notifies the change */
    public void setList(List<T> list) {
        this.list = list;
    }

    /** the rows to show from now on (as setList); the caller then notifies the change */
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
