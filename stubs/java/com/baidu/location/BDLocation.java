// Stand-in for the Baidu Location/Map Search SDK (not served by any registry): a location fix.
package com.baidu.location;

public class BDLocation {
    /** a fix from satellites */
    public static final int TypeGpsLocation = 61;
    /** a fix from the network (cells, Wi-Fi) */
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private String time;
    private int locType;
    private float radius;
    private float speed;
    private int satelliteNumber;
    private String addrStr;

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** a fix of Android's location service: its time, kind, accuracy and speed */
    BDLocation(android.location.Location location) {
        this(location.getLatitude(), location.getLongitude());
        time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                .format(new java.util.Date(location.getTime()));
        locType = android.location.LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        radius = location.getAccuracy();
        speed = location.getSpeed();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** the street address; the stand-in looks none up */
    public String getAddrStr() {
        return addrStr;
    }

    /** whether the phone's cell changed since the last fix; the stand-in does not track cells */
    public boolean isCellChangeFlag() {
        return false;
    }
}
