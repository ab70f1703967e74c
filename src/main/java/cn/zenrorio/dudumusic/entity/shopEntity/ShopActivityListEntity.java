/*
 * Holds one activity record as mutable fields: text identifiers, shop and activity details, times,
 * counts and prices, an int start flag, and lists of images, tags and related shops. Each field
 * has a plain getter and setter with no validation, so any field may be null until it is set, and
 * the lists are kept and returned by reference.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

import java.util.List;

public class ShopActivityListEntity {

    /**
     * _id, shopid and activityid are three separate identifiers held as text, and nothing here
     * links them or checks them against each other.
     */
    private String _id;
    private String shopid;
    private String activityid;
    private String createdate;
    private String address;
    private String name;
    private String content;
    private String city;
    /**
     * Times and dates such as createdate, starttime, endtime and playbilldate are stored as raw
     * strings, so the caller must parse them before comparing or sorting, in whatever format the
     * values carry.
     */
    private String starttime;
    /**
     * ticketPrice and price are both text, so callers must parse them before doing arithmetic, and
     * parsing fails on null or non-numeric values.
     */
    private String ticketPrice;
    private String cannice;
    private String infoTag;
    /**
     * nicecount and commentcount are counts kept as strings, so the same parsing caveat applies as
     * for the prices.
     */
    private String nicecount;
    private String playbilldate;
    private String commentcount;
    private String endtime;
    private String price;
    /**
     * isstart is the only int field; the class gives its values no meaning and does not limit
     * their range.
     */
    private int isstart;
    private List<String> image;
    private List<String> tag;
    /**
     * The elements of related_shops have type Object, so the caller must check and cast each
     * element before using it.
     */
    private List<Object> related_shops;
    private String shopname;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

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

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getCannice() {
        return cannice;
    }

    public void setCannice(String cannice) {
        this.cannice = cannice;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
    }

    public String getNicecount() {
        return nicecount;
    }

    public void setNicecount(String nicecount) {
        this.nicecount = nicecount;
    }

    public String getPlaybilldate() {
        return playbilldate;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIsstart() {
        return isstart;
    }

    public void setIsstart(int isstart) {
        this.isstart = isstart;
    }

    public List<String> getImage() {
        return image;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getImage. setTag and setRelated_shops behave the same way.
     */
    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<Object> getRelated_shops() {
        return related_shops;
    }

    public void setRelated_shops(List<Object> related_shops) {
        this.related_shops = related_shops;
    }
}
