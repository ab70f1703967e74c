/*
 * Supplies a list adapter base that binds rows of showDataList through four abstract hooks:
 * createItemView and createViewHolder build a row, setViewHolder fills the holder, which is stored
 * as the view's tag, and setItemData binds data on every getView. With needMap true, one view per
 * position is kept in viewMap and reused for that position instead of the recycled convertView.
 * clearOutScreenView then trims entries far from the visible range once the map grows past
 * cacheSize. With needMap false, normal convertView recycling applies and viewMap stays empty, so
 * the trim never runs.
 */
package cn.zenrorio.dudumusic.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbsBaseAdapter<VH, SDL> extends BaseAdapter {

    /**
     * Chooses per-position view caching over convertView recycling; fixed at construction.
     */
    private boolean needMap;
    protected AbsListView absListView;
    protected HashMap<Integer, View> viewMap;
    protected ArrayList<SDL> showDataList;
    /**
     * Map size above which off-screen entries are dropped; 10 unless setCacheSize changes it.
     */
    private int cacheSize = 10;

    public AbsBaseAdapter(AbsListView absListView, ArrayList<SDL> showDataList,
                          boolean needMap) {
        this.absListView = absListView;
        this.showDataList = showDataList;
        viewMap = new HashMap<>();
        this.needMap = needMap;
    }

    public abstract VH createViewHolder();

    public abstract View createItemView();

    public abstract void setItemData(View convertView, VH holder, int position);

    public abstract void setViewHolder(VH holder, View convertView);

    public int getCount() {
        return showDataList.size();
    }

    public Object getItem(int position) {
        return showDataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (needMap) {
            // A missing entry and a null entry both lead to building a fresh row for this
            // position.
            if (!viewMap.containsKey(position) || viewMap.get(position) == null) {
                convertView = createItemView();
                VH holder = createViewHolder();
                setViewHolder(holder, convertView);
                convertView.setTag(holder);
                viewMap.put(position, convertView);
            } else {
                convertView = viewMap.get(position);
            }
            VH holder = (VH) convertView.getTag();
            setItemData(convertView, holder, position);
            clearOutScreenView(convertView);
        } else {
            VH holder;
            if (convertView == null) {
                convertView = createItemView();
                holder = createViewHolder();
                setViewHolder(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (VH) convertView.getTag();
            }
            setItemData(convertView, holder, position);
            clearOutScreenView(convertView);
        }
        return convertView;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    protected void clearOutScreenView(View convertView) {
        if (viewMap.size() > cacheSize) {
            synchronized (convertView) {
                int numColume = 1;
                if (absListView instanceof GridView) {
                    numColume = ((GridView) absListView).getNumColumns();
                }
                int startPosition = absListView.getFirstVisiblePosition();
                // Example: map size above cacheSize, a GridView with 3 columns, first visible 12
                // and last visible 20. This loop removes positions 1 to 8, and the next removes 23
                // up to getCount()-1, keeping one row of columns on each side. A plain list uses a
                // margin of 1.
                for (int i = 1; i < startPosition - numColume; i++) {
                    viewMap.remove(i);
                }
                int endPosition = absListView.getLastVisiblePosition();
                for (int i = endPosition + numColume; i < getCount(); i++) {
                    viewMap.remove(i);
                }
            }
        }
    }

    /**
     * Drops every cached row view so the next getView calls rebuild them.
     */
    public void clear() {
        viewMap.clear();
    }
}
