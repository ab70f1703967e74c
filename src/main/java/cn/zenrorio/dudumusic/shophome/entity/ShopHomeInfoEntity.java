package cn.zenrorio.dudumusic.shophome.entity;

import cn.zenrorio.dudumusic.homepage.entity.HomePageShopInfoLabel;
import java.io.Serializable;
import java.util.List;

/**
 * The info of a shop home page. cannice is "-1" when the user does not follow the shop; locationx/y
 * are longitude/latitude; template is the introduction text.
 */
public class ShopHomeInfoEntity implements Serializable {
    private String _id;
    private String shopid;
    private String title;
    private String shopname;
    private String address;
    private String code;
    private String cannice;
    private int commentcount;
    private String content;
    private String infoTag;
    private String introduce;
    private String template;
    private String locationx;
    private String locationy;
    private String oimage;
    private String thumbImage;
    private List<String> phone;
    private int productfunction;
    private String shareurl;
    private List<HomePageShopInfoLabel> tags;
    private boolean reserveOpen;
    private String reserveJumpId;
    private int reservedCount;
    private boolean selected;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCannice() {
        return cannice;
    }

    public void setCannice(String cannice) {
        this.cannice = cannice;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getLocationx() {
        return locationx;
    }

    public void setLocationx(String locationx) {
        this.locationx = locationx;
    }

    public String getLocationy() {
        return locationy;
    }

    public void setLocationy(String locationy) {
        this.locationy = locationy;
    }

    public String getOimage() {
        return oimage;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public int getProductfunction() {
        return productfunction;
    }

    public void setProductfunction(int productfunction) {
        this.productfunction = productfunction;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public List<HomePageShopInfoLabel> getTags() {
        return tags;
    }

    public void setTags(List<HomePageShopInfoLabel> tags) {
        this.tags = tags;
    }

    public boolean isReserveOpen() {
        return reserveOpen;
    }

    public void setReserveOpen(boolean reserveOpen) {
        this.reserveOpen = reserveOpen;
    }

    public String getReserveJumpId() {
        return reserveJumpId;
    }

    public void setReserveJumpId(String reserveJumpId) {
        this.reserveJumpId = reserveJumpId;
    }

    public int getReservedCount() {
        return reservedCount;
    }

    public void setReservedCount(int reservedCount) {
        this.reservedCount = reservedCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
