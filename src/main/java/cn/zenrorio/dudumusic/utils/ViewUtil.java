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
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Distance text between the user (longitude, latitude) and a shop (x = longitude, y = latitude),
     * on a great circle: "850m" under a kilometre, else "3.2km".
     */
    public static String getJuLi(double longitude, double latitude, Double shopX, Double shopY) {
        double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(shopY);
        double dLat = lat2 - lat1, dLng = Math.toRadians(shopX - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double meters = 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(a)));
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return String.format(java.util.Locale.getDefault(), "%.1fkm", meters / 1000);
    }

    /** the same distance, the shop's place as the server sends it (text) */
    public static String getJuLi(double longitude, double latitude, String shopX, String shopY) {
        return getJuLi(longitude, latitude, Double.valueOf(shopX), Double.valueOf(shopY));
    }
}
