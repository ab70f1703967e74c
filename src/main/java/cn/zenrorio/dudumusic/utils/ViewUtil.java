package cn.zenrorio.dudumusic.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The old generation's view helpers (dipToPix, showToast, loadImg, empty views ...). The program's
 * util.ViewUtil carries the same members, so the old callers reach them through this name.
 */
public class ViewUtil extends cn.zenrorio.dudumusic.util.ViewUtil {

    /**
     * Same 500 ms throttle as ButtonClickUtils, shared with it.
     */
    public static boolean isFastDoubleClick() {
        return ButtonClickUtils.isFastDoubleClick();
    }

    /**
     * Sizes a ListView (placed inside a scrolling parent) to the full height of all its rows.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
