/*
 * Holds one collected show as plain mutable fields: shop id and name, an id, week, date and days
 * strings, start and end times, two expiry flags and a list of UserCollectShowArtistEntity items.
 * Nothing here computes the expiry flags from the times; they carry only what was last set. Each
 * getter returns the stored value or list reference unchanged.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class UserCollectShowEntity {

    private String shopid;
    private String shopname;
    private String _id;
    /**
     * The week, date and days values are kept as unparsed Strings, so no consistency between them
     * is checked.
     */
    private String week;
    private String date;
    private String days;
    /**
     * The field keeps the is prefix while its accessors are isExpired and setExpired. Under
     * JavaBeans naming the property is therefore expired while the field is isExpired.
     */
    private boolean isExpired;
    /**
     * It follows the same naming split as isExpired, with the accessors isFirstExpired and
     * setFirstExpired.
     */
    private boolean isFirstExpired;
    private String endtime;
    private String starttime;
    /**
     * Stored and returned by reference, and null until set.
     */
    private List<UserCollectShowArtistEntity> artists;

    public List<UserCollectShowArtistEntity> getArtists() {
        return artists;
    }

    public String getDate() {
        return date;
    }

    public String getDays() {
        return days;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getWeek() {
        return week;
    }

    public String get_id() {
        return _id;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isFirstExpired() {
        return isFirstExpired;
    }

    public void setArtists(List<UserCollectShowArtistEntity> artists) {
        this.artists = artists;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setFirstExpired(boolean firstExpired) {
        isFirstExpired = firstExpired;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
