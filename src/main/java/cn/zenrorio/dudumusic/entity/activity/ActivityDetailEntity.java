package cn.zenrorio.dudumusic.entity.activity;

import cn.zenrorio.dudumusic.entity.LocEntity;
import cn.zenrorio.dudumusic.entity.RelatedShopsEntity;
import cn.zenrorio.dudumusic.entity.SessionsEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistEntity;

import java.util.List;

/**
 * Plain data holder for one activity. No field is checked or derived: references start null,
 * numbers 0 and booleans false until a setter runs. The list setters keep the caller's list itself
 * and the getters return that same instance. Changing a returned list therefore changes this
 * entity.
 */
public class ActivityDetailEntity {

    private String _id;
    private String name;
    private String share_content;
    private int commentcount;
    private int nicecount;
    private String infoTag;
    private String introduce;
    private String shareurl;
    private int status;
    private int type;
    /**
     * starttime, endtime, createdate and playbilldate are kept as Strings. No format is enforced
     * here, so any parsing and ordering is up to the caller.
     */
    private String starttime;
    private String endtime;
    private String createdate;
    /**
     * team2 and team1 are stored independently. Either may be null without the other being null.
     */
    private TeamEntity team2;
    private TeamEntity team1;
    /**
     * Held as a double, so decimal prices such as 0.1 are not stored exactly. Compare or sum them
     * with that in mind.
     */
    private double ticketPrice;
    private String playbilldate;
    private int home_background_style;
    private String special_column_name;
    private String home_card_image;
    private int left;
    private String showtype;
    private String cimage;
    private String activityType;
    private int isStart;
    private int cannice;
    private int sessionorder;
    private boolean canGrabSong;
    private boolean showGrabSongButton;
    private boolean orderPayFunction;
    private String tipMessage;
    private boolean hideVPView;
    private boolean spDeposit;
    private String currentInfo;
    private String nextActivityId;
    private String nextInfo;
    private int hotInterval;
    private String shopid;
    private String city;
    /**
     * loc and locationx/locationy both carry a position. Setting one never updates the other, so
     * they can disagree.
     */
    private LocEntity loc;
    private double locationx;
    private double locationy;
    private String shopname;
    private String address;
    private String activityContentUrl;
    /**
     * These List<Object> fields carry no element type. Whatever a reader puts in them must be cast
     * and checked by the consumer.
     */
    private List<Object> grabedComment;
    private List<Object> presenter;
    private List<Object> holder;
    private List<String> reminder;
    private List<String> tag;
    private List<String> phone;
    private List<String> image;
    private List<String> calendarImage;
    private List<String> calendar;
    private List<SessionsEntity> sessions;
    private List<RelatedShopsEntity> related_shops;
    /**
     * ArtistEntity comes from the domain package while the other nested types come from the aaNew
     * entity package.
     */
    private List<ArtistEntity> artist;
    private List<Object> band;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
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

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public TeamEntity getTeam2() {
        return team2;
    }

    public void setTeam2(TeamEntity team2) {
        this.team2 = team2;
    }

    public TeamEntity getTeam1() {
        return team1;
    }

    public void setTeam1(TeamEntity team1) {
        this.team1 = team1;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getPlaybilldate() {
        return playbilldate;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }

    public int getHome_background_style() {
        return home_background_style;
    }

    public void setHome_background_style(int home_background_style) {
        this.home_background_style = home_background_style;
    }

    public String getSpecial_column_name() {
        return special_column_name;
    }

    public void setSpecial_column_name(String special_column_name) {
        this.special_column_name = special_column_name;
    }

    public String getHome_card_image() {
        return home_card_image;
    }

    public void setHome_card_image(String home_card_image) {
        this.home_card_image = home_card_image;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getCimage() {
        return cimage;
    }

    public void setCimage(String cimage) {
        this.cimage = cimage;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public int getIsStart() {
        return isStart;
    }

    public void setIsStart(int isStart) {
        this.isStart = isStart;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public int getSessionorder() {
        return sessionorder;
    }

    public void setSessionorder(int sessionorder) {
        this.sessionorder = sessionorder;
    }

    /**
     * Boolean getters use the "is" prefix and return false when never set. A false here cannot
     * tell an explicit false from a value that was never set.
     */
    public boolean isCanGrabSong() {
        return canGrabSong;
    }

    public void setCanGrabSong(boolean canGrabSong) {
        this.canGrabSong = canGrabSong;
    }

    public boolean isShowGrabSongButton() {
        return showGrabSongButton;
    }

    public void setShowGrabSongButton(boolean showGrabSongButton) {
        this.showGrabSongButton = showGrabSongButton;
    }

    public boolean isOrderPayFunction() {
        return orderPayFunction;
    }

    public void setOrderPayFunction(boolean orderPayFunction) {
        this.orderPayFunction = orderPayFunction;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public boolean isHideVPView() {
        return hideVPView;
    }

    public void setHideVPView(boolean hideVPView) {
        this.hideVPView = hideVPView;
    }

    public boolean isSpDeposit() {
        return spDeposit;
    }

    public void setSpDeposit(boolean spDeposit) {
        this.spDeposit = spDeposit;
    }

    public String getCurrentInfo() {
        return currentInfo;
    }

    public void setCurrentInfo(String currentInfo) {
        this.currentInfo = currentInfo;
    }

    public String getNextActivityId() {
        return nextActivityId;
    }

    public void setNextActivityId(String nextActivityId) {
        this.nextActivityId = nextActivityId;
    }

    public String getNextInfo() {
        return nextInfo;
    }

    public void setNextInfo(String nextInfo) {
        this.nextInfo = nextInfo;
    }

    public int getHotInterval() {
        return hotInterval;
    }

    public void setHotInterval(int hotInterval) {
        this.hotInterval = hotInterval;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public LocEntity getLoc() {
        return loc;
    }

    public void setLoc(LocEntity loc) {
        this.loc = loc;
    }

    public double getLocationx() {
        return locationx;
    }

    public void setLocationx(double locationx) {
        this.locationx = locationx;
    }

    public double getLocationy() {
        return locationy;
    }

    public void setLocationy(double locationy) {
        this.locationy = locationy;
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

    public String getActivityContentUrl() {
        return activityContentUrl;
    }

    public void setActivityContentUrl(String activityContentUrl) {
        this.activityContentUrl = activityContentUrl;
    }

    public List<SessionsEntity> getSessions() {
        return sessions;
    }

    public void setSessions(List<SessionsEntity> sessions) {
        this.sessions = sessions;
    }

    public List<RelatedShopsEntity> getRelated_shops() {
        return related_shops;
    }

    public void setRelated_shops(List<RelatedShopsEntity> related_shops) {
        this.related_shops = related_shops;
    }

    public List<Object> getGrabedComment() {
        return grabedComment;
    }

    public void setGrabedComment(List<Object> grabedComment) {
        this.grabedComment = grabedComment;
    }

    public List<Object> getPresenter() {
        return presenter;
    }

    public void setPresenter(List<Object> presenter) {
        this.presenter = presenter;
    }

    public List<Object> getHolder() {
        return holder;
    }

    public void setHolder(List<Object> holder) {
        this.holder = holder;
    }

    public List<String> getReminder() {
        return reminder;
    }

    public void setReminder(List<String> reminder) {
        this.reminder = reminder;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getCalendarImage() {
        return calendarImage;
    }

    public void setCalendarImage(List<String> calendarImage) {
        this.calendarImage = calendarImage;
    }

    public List<String> getCalendar() {
        return calendar;
    }

    public void setCalendar(List<String> calendar) {
        this.calendar = calendar;
    }

    public List<Object> getBand() {
        return band;
    }

    public void setBand(List<Object> band) {
        this.band = band;
    }

    public List<ArtistEntity> getArtist() {
        return artist;
    }

    public void setArtist(List<ArtistEntity> artist) {
        this.artist = artist;
    }

    private String buy_content;
    private String order_type;
    private CrowdFundingEntity crowd_funding;

    public String getBuy_content() {
        return buy_content;
    }

    public void setBuy_content(String buy_content) {
        this.buy_content = buy_content;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public CrowdFundingEntity getCrowd_funding() {
        return crowd_funding;
    }

    public void setCrowd_funding(CrowdFundingEntity crowd_funding) {
        this.crowd_funding = crowd_funding;
    }
}
