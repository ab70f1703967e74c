// Stand-in for the Baidu Location/Map Search SDK (not served by any registry): the geocoder; it hands on to Android's Geocoder (AddressSearch).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.AddressSearch;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        AddressSearch.find(option.location, null, 10, new AddressSearch.Answer() {
            @Override
            public void onPlaces(List<PoiInfo> places) {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(places));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
