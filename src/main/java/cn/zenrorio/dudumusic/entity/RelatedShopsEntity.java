/*
 * Holds one related shop as plain fields with getters and setters: address, city, contact phones,
 * image, name and id, plus a location stored both as a LocEntity and as two raw doubles. Nothing
 * here keeps loc, locationx and locationy consistent, so whoever fills the object must set them
 * together. Every field is stored as given, with no checks or defaults beyond Java's own.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class RelatedShopsEntity {

    private String address;
    private String city;
    private LocEntity loc;
    private double locationx;
    private double locationy;
    /**
     * A list, so one shop can carry several numbers; it stays null until setPhone is called.
     */
    private List<String> phone;
    private String shopid;
    private String shopimage;
    private String shopname;

    /**
     * Not filled from any other field: it starts false and only setSelect changes it, so it
     * records a selection state held by this object alone.
     */
    private boolean isSelect;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public LocEntity getLoc() {
        return loc;
    }

    public double getLocationx() {
        return locationx;
    }

    public double getLocationy() {
        return locationy;
    }

    public List<String> getPhone() {
        return phone;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShopimage() {
        return shopimage;
    }

    public String getShopname() {
        return shopname;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLoc(LocEntity loc) {
        this.loc = loc;
    }

    public void setLocationx(double locationx) {
        this.locationx = locationx;
    }

    public void setLocationy(double locationy) {
        this.locationy = locationy;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setShopimage(String shopimage) {
        this.shopimage = shopimage;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }
}
