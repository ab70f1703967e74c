/*
 * Holds the data of one show as a plain bean: private fields, each with one getter and one setter,
 * and no other logic. Nothing is checked or derived. Each setter stores its argument, and each
 * getter returns the stored value. A list getter therefore hands back the same list object its
 * setter received, and changes made through that list show up here. Unlike the shop entities, this
 * class does not implement Parcelable, so it cannot be written to a Parcel as it stands.
 */
package cn.zenrorio.dudumusic.entity.showEntity;

import cn.zenrorio.dudumusic.entity.LocEntity;
import cn.zenrorio.dudumusic.entity.RelatedShopsEntity;
import cn.zenrorio.dudumusic.entity.SessionsEntity;

import java.util.List;

public class ShowEntity {

    private String address;
    /**
     * cannice is an int while nice is a String. The two are stored separately, and neither setter
     * changes the other.
     */
    private int cannice;
    private String city;
    private String comment;
    /**
     * commentcount is stored on its own. Nothing in this class ties it to the size of
     * grabedComment or of any other list.
     */
    private int commentcount;
    private String content;
    private String contentHtml;
    private String createdate;
    /**
     * Typed as Object, so it holds a value of any class, or null. Callers must check the runtime
     * type before casting.
     */
    private Object distance;
    private String endtime;
    private int home_background_style;
    private String infoTag;
    private String introduce;
    private int isstart;
    /**
     * loc and the pair locationx and locationy are stored separately; setting one never updates
     * the other. On an instance where they were never set, the doubles read 0.0 and loc reads
     * null.
     */
    private LocEntity loc;
    private double locationx;
    private double locationy;
    private String name;
    private String nice;
    private int nicecount;
    /**
     * A double, so it can hold fractional values; an instance where it was never set returns 0.0.
     */
    private double order;
    private String playbilldate;
    private String shareurl;
    private String shopid;
    private String shopname;
    private String starttime;
    private int status;
    /**
     * team1 and team2 are plain Object slots like distance, with no type enforced by their
     * setters.
     */
    private Object team1;
    private Object team2;
    /**
     * An instance where the price was never set reports 0.0, the same as a price set to zero, so
     * the getter alone cannot tell the two apart.
     */
    private double ticketPrice;
    /**
     * Defaults to false; its getter is named isTop, not getTop.
     */
    private boolean top;
    /**
     * type, status, isstart and home_background_style are plain ints with no constants defined
     * here. Each reads 0 until it is set.
     */
    private int type;
    /**
     * __v and _id keep these exact names in their accessors: get__v, set__v, get_id and set_id.
     */
    private int __v;
    private String _id;
    /**
     * Every list field starts as null. The getter of a list that was never set returns null, not
     * an empty list, so check it before iterating.
     */
    private List<String> artist;
    /**
     * The List<Object> fields (band, calendarImage, grabedComment, holder, presenter, reminder,
     * tag) accept elements of any class. Type-check each element before use.
     */
    private List<Object> band;
    private List<String> calendar;
    private List<Object> calendarImage;
    private List<Object> grabedComment;
    private List<Object> holder;
    private List<String> image;
    /**
     * Each entry is a ShowLikeEntity, holding a num, a usertoken and an _id.
     */
    private List<ShowLikeEntity> like;
    private List<String> phone;
    private List<Object> presenter;
    /**
     * related_shops and sessions hold typed entries. Neither list is copied on set or on get.
     */
    private List<RelatedShopsEntity> related_shops;
    private List<Object> reminder;
    private List<SessionsEntity> sessions;
    private List<Object> tag;

    public String getAddress() {
        return address;
    }

    public List<String> getArtist() {
        return artist;
    }

    public List<Object> getBand() {
        return band;
    }

    public List<String> getCalendar() {
        return calendar;
    }

    public List<Object> getCalendarImage() {
        return calendarImage;
    }

    public int getCannice() {
        return cannice;
    }

    public String getCity() {
        return city;
    }

    public String getComment() {
        return comment;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getContent() {
        return content;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public String getCreatedate() {
        return createdate;
    }

    /**
     * Returns the stored Object without conversion, so the result may be any class, or null.
     */
    public Object getDistance() {
        return distance;
    }

    public String getEndtime() {
        return endtime;
    }

    public List<Object> getGrabedComment() {
        return grabedComment;
    }

    public List<Object> getHolder() {
        return holder;
    }

    public int getHome_background_style() {
        return home_background_style;
    }

    public List<String> getImage() {
        return image;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsstart() {
        return isstart;
    }

    /**
     * Returns the stored list itself. Adding to it or removing from it changes this show's like
     * entries directly.
     */
    public List<ShowLikeEntity> getLike() {
        return like;
    }

    public LocEntity getLoc() {
        return loc;
    }

    public double getLocationx() {
        return locationx;
    }

    public double getLocationy() {
        return locationy;
    }

    public String getName() {
        return name;
    }

    public String getNice() {
        return nice;
    }

    public int getNicecount() {
        return nicecount;
    }

    public double getOrder() {
        return order;
    }

    public List<String> getPhone() {
        return phone;
    }

    public String getPlaybilldate() {
        return playbilldate;
    }

    public List<Object> getPresenter() {
        return presenter;
    }

    public List<RelatedShopsEntity> getRelated_shops() {
        return related_shops;
    }

    public List<Object> getReminder() {
        return reminder;
    }

    public List<SessionsEntity> getSessions() {
        return sessions;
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

    public int getStatus() {
        return status;
    }

    public List<Object> getTag() {
        return tag;
    }

    public Object getTeam1() {
        return team1;
    }

    public Object getTeam2() {
        return team2;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public int getType() {
        return type;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Returns false unless setTop(true) has been called.
     */
    public boolean isTop() {
        return top;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArtist(List<String> artist) {
        this.artist = artist;
    }

    public void setBand(List<Object> band) {
        this.band = band;
    }

    public void setCalendar(List<String> calendar) {
        this.calendar = calendar;
    }

    public void setCalendarImage(List<Object> calendarImage) {
        this.calendarImage = calendarImage;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    /**
     * Accepts any object, or null, with no check on its type.
     */
    public void setDistance(Object distance) {
        this.distance = distance;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setGrabedComment(List<Object> grabedComment) {
        this.grabedComment = grabedComment;
    }

    public void setHolder(List<Object> holder) {
        this.holder = holder;
    }

    public void setHome_background_style(int home_background_style) {
        this.home_background_style = home_background_style;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsstart(int isstart) {
        this.isstart = isstart;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list appear
     * through getLike.
     */
    public void setLike(List<ShowLikeEntity> like) {
        this.like = like;
    }

    public void setLoc(LocEntity loc) {
        this.loc = loc;
    }

    public void setLocationx(double locationx) {
        this.locationx = locationx;
    }

    public void setLocationy(double locationy) {
        this.locationy = locationy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNice(String nice) {
        this.nice = nice;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setOrder(double order) {
        this.order = order;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }

    public void setPresenter(List<Object> presenter) {
        this.presenter = presenter;
    }

    public void setRelated_shops(List<RelatedShopsEntity> related_shops) {
        this.related_shops = related_shops;
    }

    public void setReminder(List<Object> reminder) {
        this.reminder = reminder;
    }

    public void setSessions(List<SessionsEntity> sessions) {
        this.sessions = sessions;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(List<Object> tag) {
        this.tag = tag;
    }

    public void setTeam1(Object team1) {
        this.team1 = team1;
    }

    public void setTeam2(Object team2) {
        this.team2 = team2;
    }

    /**
     * No range check is made; negative and zero prices are stored as given.
     */
    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    /**
     * Stores the id as given; null and empty strings are accepted.
     */
    public void set_id(String _id) {
        this._id = _id;
    }
}
