package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;
import cn.zenrorio.dudumusic.common.entity.ActivityShopEntity;

public class MyActivityInfo implements Serializable {
    private String _id;
    private List<String> image;
    private String name;
    private String starttime;
    private String shopname;
    private String commentcount;
    private String nicecount;
    private String endtime;
    private int isstart;
    private List<ActivityShopEntity> relatedShops;
    private String ticketPrice;
    private String infoTag;

    public String get_id() {
        return _id;
    }

    public List<String> getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getShopname() {
        return shopname;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getNicecount() {
        return nicecount;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getIsstart() {
        return isstart;
    }

    public List<ActivityShopEntity> getRelatedShops() {
        return relatedShops;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public String getInfoTag() {
        return infoTag;
    }
}
