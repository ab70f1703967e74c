// Stand-in for the Baidu Location/Map Search SDK (not served by any registry): the place search; it hands on to Android's Geocoder (AddressSearch),
// which answers one list, so the page asked for is cut from it (pageCapacity places a page).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.AddressSearch;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (option == null) {
            return false;
        }
        final int from = Math.max(option.pageNum, 0) * option.pageCapacity;
        LatLng point = option.location != null ? option.location : new LatLng(0, 0);
        AddressSearch.find(point, option.keyword, from + option.pageCapacity, new AddressSearch.Answer() {
            @Override
            public void onPlaces(List<PoiInfo> places) {
                List<PoiInfo> page = from < places.size()
                        ? new ArrayList<>(places.subList(from, places.size())) : new ArrayList<PoiInfo>();
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(page));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
