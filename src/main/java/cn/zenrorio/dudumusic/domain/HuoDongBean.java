package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;
import cn.zenrorio.dudumusic.common.entity.ActivityShopEntity;

public class HuoDongBean implements Serializable {
    private String _id;
    private String name;
    private List<String> image;
    private String starttime;
    private String endtime;
    private List<ActivityShopEntity> relatedShops;
    private String ticketPrice;
    private String infoTag;
    private int type;
    private String shopname;
    private String shopImage;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public List<String> getImage() {
        return image;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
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

    public int getType() {
        return type;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShopImage() {
        return shopImage;
    }
}
