package cn.zenrorio.dudumusic.homepage.entity;

import cn.zenrorio.dudumusic.common.entity.ActivityShopEntity;
import java.io.Serializable;
import java.util.List;

/**
 * An activity row of the home page lists (types 5 and 13): time, ticket price, its shops, and the calendar
 * reminder data; buttonType picks the button shown.
 */
public class HomePageFollowActivityEntity extends HomePageBaseEntity implements Serializable {
    private String _id;
    private String keyId;
    private String name;
    private String starttime;
    private String endtime;
    private String ticketPrice;
    private String infoTag;
    private List<String> image;
    private int buttonType;
    private List<String> calendar;
    private List<ActivityShopEntity> relatedShopList;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public List<String> getCalendar() {
        return calendar;
    }

    public void setCalendar(List<String> calendar) {
        this.calendar = calendar;
    }

    public List<ActivityShopEntity> getRelatedShopList() {
        return relatedShopList;
    }

    public void setRelatedShopList(List<ActivityShopEntity> relatedShopList) {
        this.relatedShopList = relatedShopList;
    }
}
