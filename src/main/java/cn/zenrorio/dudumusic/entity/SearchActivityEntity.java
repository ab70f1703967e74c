/*
 * Describes one activity found by search: ids, shop, name, content, address, share link, image and
 * tag lists, and comment, like and price figures. All counts, the price and both times are kept as
 * strings, so any arithmetic or ordering on them needs parsing first. Only plain getters and
 * setters exist, and no field is derived from another.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class SearchActivityEntity {

    /**
     * activityid : 5aeb3b742eeca142eaf5ce27
     * commentcount : 1
     * endtime : 1525881600000
     * image : ["http://upload.qiniu.com/FoTOesv3JhuXsKWcnsqcVhoAYb3r","http://upload.qiniu.com/FoTOesv3JhuXsKWcnsqcVhoAYb3r"]
     * messagetype : 0
     * name : 周末户外唱歌会
     * nicecount : 0
     * price : 1
     * shopid : 5aee321f2eeca108ddb0571f
     * starttime : 1525795200000
     * tag : ["嘉宾1","嘉宾2","嘉宾3"]
     * _id : 5aeb3b742eeca142eaf5ce27
     */

    private String activityid;
    private String address;
    /**
     * Held as text: with the sample value "1", adding a comment means parsing to 1, adding 1 and
     * writing "2" back through setCommentcount.
     */
    private String commentcount;
    private String content;
    /**
     * endtime and starttime are strings, so comparing them as text orders correctly only when both
     * have the same number of digits ("9" sorts after "10"); parse them to long to compare them
     * correctly.
     */
    private String endtime;
    /**
     * image and tag stay null until set, so readers must handle a null list as well as an empty
     * one.
     */
    private List<String> image;
    private String messagetype;
    private String name;
    private String nicecount;
    /**
     * The price is a string; the sample's 1 arrives as "1" and must be parsed before any sum or
     * comparison.
     */
    private String price;
    private String shareurl;
    private String shopid;
    private String shopname;
    private String starttime;
    private List<String> tag;
    /**
     * The sample shows _id equal to activityid, but the two are separate fields and nothing here
     * keeps them equal.
     */
    private String _id;

    public String getActivityid() {
        return activityid;
    }

    public String getAddress() {
        return address;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getContent() {
        return content;
    }

    public String getEndtime() {
        return endtime;
    }

    public List<String> getImage() {
        return image;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public String getName() {
        return name;
    }

    public String getNicecount() {
        return nicecount;
    }

    public String getPrice() {
        return price;
    }

    public String getShareurl() {
        return shareurl;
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

    public List<String> getTag() {
        return tag;
    }

    public String get_id() {
        return _id;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNicecount(String nicecount) {
        this.nicecount = nicecount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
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

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
