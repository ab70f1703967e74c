/*
 * Holds a latitude and longitude as doubles and a city name as a String, each set and read through
 * plain accessors with no range checks.
 */
package cn.zenrorio.dudumusic.entity;

public class LocationInfo {
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * locationCity is declared after the methods but is an ordinary field, null until
     * setLocationCity is called.
     */
    private String locationCity;
}
