// Stand-in for the Baidu Location/Map Search SDK (not served by any registry): shared helper of the GeoCoder and PoiSearch stand-ins.
// Looks places up with Android's Geocoder on a worker thread and answers on the main thread.
package com.baidu.mapapi.search;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AddressSearch {
    public interface Answer {
        void onPlaces(List<PoiInfo> places);
    }

    private AddressSearch() {
    }

    /** keyword null: the places at the point; else places named keyword, nearest first page */
    public static void find(final LatLng point, final String keyword, final int max, final Answer answer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PoiInfo> places = new ArrayList<>();
                Application application = application();
                if (application != null && Geocoder.isPresent()) {
                    try {
                        Geocoder geocoder = new Geocoder(application, Locale.getDefault());
                        List<Address> addresses = keyword == null
                                ? geocoder.getFromLocation(point.latitude, point.longitude, max)
                                : geocoder.getFromLocationName(keyword, max);
                        if (addresses != null) {
                            for (Address address : addresses) {
                                places.add(place(address));
                            }
                        }
                    } catch (Exception e) {
                        // no service or no network: an empty answer
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onPlaces(places);
                    }
                });
            }
        }).start();
    }

    private static PoiInfo place(Address address) {
        PoiInfo info = new PoiInfo();
        info.name = address.getFeatureName();
        info.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getLocality();
        if (info.name == null) {
            info.name = info.address;
        }
        info.city = address.getLocality();
        if (address.hasLatitude() && address.hasLongitude()) {
            info.location = new LatLng(address.getLatitude(), address.getLongitude());
        }
        return info;
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
