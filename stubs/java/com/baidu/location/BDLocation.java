// Stand-in for the Baidu Location/Map Search SDK (not served by any registry): a location fix.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
