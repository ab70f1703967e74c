/*
 * Serializable bean for one artist home page activity: a shop name, plus a playbill date, a start
 * time and an end time. Each of the last three is kept as two strings, a plain one and an _s one.
 * All fields are strings that stay null until set. Nothing here converts between a value and its
 * _s partner, so each of the two has to be set on its own.
 */
package cn.zenrorio.dudumusic.artist.entity;

import java.io.Serializable;

/**
 * 艺人主页活动实体类
 */
public class ArtistHomeActivityEntity implements Serializable {
    private String shopname;
    private String playbilldate;
    private String playbilldate_s;
    private String starttime;
    private String starttime_s;
    private String endtime;
    private String endtime_s;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }


    public String getPlaybilldate() {
        return playbilldate;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }

    public String getPlaybilldate_s() {
        return playbilldate_s;
    }

    public void setPlaybilldate_s(String playbilldate_s) {
        this.playbilldate_s = playbilldate_s;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStarttime_s() {
        return starttime_s;
    }

    public void setStarttime_s(String starttime_s) {
        this.starttime_s = starttime_s;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEndtime_s() {
        return endtime_s;
    }

    public void setEndtime_s(String endtime_s) {
        this.endtime_s = endtime_s;
    }
}
