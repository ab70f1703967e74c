package cn.zenrorio.dudumusic.ticket.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that builds its pages like a list adapter: getView(position, convertView, container),
 * where convertView is a page of the same view type that left the pager earlier, or null.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /** a view type whose pages are never handed back for reuse */
    public static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;

    private final SparseArray<List<View>> scrapViews = new SparseArray<>();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View convertView = null;
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            List<View> scrap = scrapViews.get(viewType);
            if (scrap != null && !scrap.isEmpty()) {
                convertView = scrap.remove(scrap.size() - 1);
            }
        }
        View view = getView(position, convertView, container);
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            List<View> scrap = scrapViews.get(viewType);
            if (scrap == null) {
                scrap = new ArrayList<>();
                scrapViews.put(viewType, scrap);
            }
            scrap.add(view);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
