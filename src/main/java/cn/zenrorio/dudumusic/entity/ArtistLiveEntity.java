/*
 * Plain holder for one live-show entry of an artist, made of int fields, date and time strings, a
 * venue id and name, and a list of venue images, with all setters written before the getters.
 * Nothing is computed or checked, and each getter returns whatever its setter last stored.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * 类描述     艺人的演出直播实体
 */
public class ArtistLiveEntity {

    /**
     * created and updated are int fields while the date and time fields are Strings; an int holds
     * at most 2147483647, so a larger number will not fit here.
     */
    private int created;
    private String createdate;
    private String endtime;
    /**
     * An int flag that is 0 until set; the class does not limit it to 0 or 1.
     */
    private int is_hide;
    private String playbilldate;
    private String shopid;
    private String shopname;
    private String starttime;
    private int updated;
    private int __v;
    private String _id;
    /**
     * Stores the list reference it is given and stays null until setShopimage is called.
     */
    private List<String> shopimage;

    public void setCreated(int created) {
        this.created = created;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setIs_hide(int is_hide) {
        this.is_hide = is_hide;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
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

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setShopimage(List<String> shopimage) {
        this.shopimage = shopimage;
    }

    public int getCreated() {
        return created;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public String getPlaybilldate() {
        return playbilldate;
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

    public int getUpdated() {
        return updated;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public List<String> getShopimage() {
        return shopimage;
    }
}
