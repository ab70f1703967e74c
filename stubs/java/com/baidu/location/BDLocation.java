// Stand-in for the Baidu Location/Map Search SDK (not served by any registry): a location fix.
package com.baidu.location;

public class BDLocation {
    /** the SDK's fix types: from GPS, from the network */
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private String time;
    private int locType;
    private float radius;
    private float speed;
    private int satelliteNumber;
    private String addrStr;
    private String city;
    private boolean cellChangeFlag;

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

    /** the fix's time, its type (TypeGpsLocation, TypeNetWorkLocation), accuracy in metres and speed */
    void setFix(String time, int locType, float radius, float speed) {
        this.time = time;
        this.locType = locType;
        this.radius = radius;
        this.speed = speed;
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

    /** the stand-in reads no satellites: 0 */
    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** the stand-in looks up no address: null */
    public String getAddrStr() {
        return addrStr;
    }

    /** the stand-in looks up no address: null */
    public String getCity() {
        return city;
    }

    public boolean isCellChangeFlag() {
        return cellChangeFlag;
    }
}
