package cn.zenrorio.dudumusic.shophome.entity;

import cn.zenrorio.dudumusic.homepage.entity.HomePageShopInfoLabel;

import java.io.Serializable;
import java.util.List;

public class ShopHomeInfoEntity implements Serializable {
    private String locationx;
    private String locationy;
    private String title;
    private String shopname;
    private String address;
    private String shopid;
    private boolean selected;
    private String thumbImage;
    private List<String> phone;
    private int productfunction;
    private String code;
    private String oimage;
    private List<HomePageShopInfoLabel> tags;
    private String template;
    private String cannice;
    private String content;
    private String shareurl;
    private boolean reserveOpen;
    private String reservedCount;
    private String reserveJumpId;
    private String _id;
    private String commentcount;
    private String infoTag;
    private String introduce;

    public String getLocationx() {
        return locationx;
    }

    public String getLocationy() {
        return locationy;
    }

    public String getTitle() {
        return title;
    }

    public String getShopname() {
        return shopname;
    }

    public String getAddress() {
        return address;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public List<String> getPhone() {
        return phone;
    }

    public int getProductfunction() {
        return productfunction;
    }

    public String getCode() {
        return code;
    }

    public String getOimage() {
        return oimage;
    }

    public List<HomePageShopInfoLabel> getTags() {
        return tags;
    }

    public String getTemplate() {
        return template;
    }

    public String getCannice() {
        return cannice;
    }

    public void setCannice(String cannice) {
        this.cannice = cannice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareurl() {
        return shareurl;
    }

    public boolean isReserveOpen() {
        return reserveOpen;
    }

    public String getReservedCount() {
        return reservedCount;
    }

    public String getReserveJumpId() {
        return reserveJumpId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public String getIntroduce() {
        return introduce;
    }
}
