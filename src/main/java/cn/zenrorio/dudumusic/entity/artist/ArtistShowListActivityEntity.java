/*
 * Holds one activity entry in an artist's show list: timing strings, place and shop strings, tag
 * and type markers, and counters. All accessors copy values in and out with no parsing, so
 * starttime and starttime_s, like endtime and endtime_s, are separate strings that this class
 * never keeps in step. It is nested inside ArtistShowListEntity.
 */
package cn.zenrorio.dudumusic.entity.artist;

public class ArtistShowListActivityEntity {
    /**
     * The getter is isIsProcessing and the setter setIsProcessing, so the bean property name is
     * isProcessing; renaming either method changes how reflection-based mappers see this field.
     */
    private boolean isProcessing;
    /**
     * Counters and type are ints and read 0 when unset.
     */
    private int nicecount, commentcount, type;
    /**
     * All times and dates are kept as raw Strings; nothing here parses or validates them, and any
     * left unset are null.
     */
    private String starttime, endtime, address, _id, shopimage, playbilldate, tag_style, pktype, shopid, starttime_s, endtime_s, infoTag, shopname;

    public String getAddress() {
        return address;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getEndtime_s() {
        return endtime_s;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public int getNicecount() {
        return nicecount;
    }

    public String getPktype() {
        return pktype;
    }

    public String getPlaybilldate() {
        return playbilldate;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShopimage() {
        return shopimage;
    }

    public String getShopname() {
        return shopname;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStarttime_s() {
        return starttime_s;
    }

    public String getTag_style() {
        return tag_style;
    }

    public int getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIsProcessing() {
        return isProcessing;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setEndtime_s(String endtime_s) {
        this.endtime_s = endtime_s;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
    }

    /**
     * Assigns without this. because the parameter name processing differs from the field name.
     */
    public void setIsProcessing(boolean processing) {
        isProcessing = processing;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setPktype(String pktype) {
        this.pktype = pktype;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setShopimage(String shopimage) {
        this.shopimage = shopimage;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStarttime_s(String starttime_s) {
        this.starttime_s = starttime_s;
    }

    public void setTag_style(String tag_style) {
        this.tag_style = tag_style;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
