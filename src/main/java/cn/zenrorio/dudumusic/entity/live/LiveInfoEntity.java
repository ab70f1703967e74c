/*
 * Carries the data for one live activity or show: ids and type codes, text and image fields, price
 * and shop values, artist, band and team lists, a ticket, share data and several boolean switches.
 * It has no logic and no Parcelable support; every accessor reads or writes its field directly.
 * Setters store list references as given, so changing a list after passing it to a setter, or
 * after reading it from a getter, changes what this object holds. Unset fields stay null, 0 or
 * false.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

public class LiveInfoEntity {

    private String showtype;
    private String activityType;
    private int type;
    /**
     * The accessors keep the leading underscore as get_id and set_id; the value is stored without
     * any check.
     */
    private String _id;
    private String createdate;
    /**
     * starttime, endtime and createdate are plain strings with no parsing here, so any comparison
     * between them must be done by the caller after parsing.
     */
    private String starttime;
    private String endtime;
    private String currentInfo;
    private String nextInfo;
    private String show_info;
    /**
     * isstart is an int, not a boolean, and this class attaches no meaning to its values.
     */
    private int isstart;
    private String content;
    private String name;
    private String cimage;
    private String showImage;

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    private int cannice;
    private int status;
    /**
     * price is held as a String, so any arithmetic on it needs parsing first; a null or
     * non-numeric value is passed through untouched.
     */
    private String price;
    private String shopid;
    private String shopname;
    private int left;
    private int sessionorder;
    /**
     * artist, band and each team's artists all use LiveArtistInfoEntity, but they are separate
     * lists and nothing here keeps them in step.
     */
    private List<LiveArtistInfoEntity> artist;

    private String title;
    /**
     * ticket stays null unless setTicket is called.
     */
    private LiveTicketEntity ticket;

    /**
     * A null list and an empty list are both stored and returned exactly as given.
     */
    private List<String> nice_images;
    private String share_image;
    private String shareurl;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LiveTicketEntity getTicket() {
        return ticket;
    }

    public void setTicket(LiveTicketEntity ticket) {
        this.ticket = ticket;
    }

    public List<String> getNice_images() {
        return nice_images;
    }

    public void setNice_images(List<String> nice_images) {
        this.nice_images = nice_images;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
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

    public String getShow_info() {
        return show_info;
    }

    public String getCurrentInfo() {
        return currentInfo;
    }

    public void setCurrentInfo(String currentInfo) {
        this.currentInfo = currentInfo;
    }

    public String getNextInfo() {
        return nextInfo;
    }

    public void setNextInfo(String nextInfo) {
        this.nextInfo = nextInfo;
    }

    public void setShow_info(String show_info) {
        this.show_info = show_info;
    }

    public int getIsstart() {
        return isstart;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getSessionorder() {
        return sessionorder;
    }

    public void setSessionorder(int sessionorder) {
        this.sessionorder = sessionorder;
    }

    public void setIsstart(int isstart) {
        this.isstart = isstart;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCimage() {
        return cimage;
    }

    public void setCimage(String cimage) {
        this.cimage = cimage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public List<LiveArtistInfoEntity> getArtist() {
        return artist;
    }

    public void setArtist(List<LiveArtistInfoEntity> artist) {
        this.artist = artist;
    }


    public String getShowImage() {
        return showImage;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    public int getMaxsong() {
        return maxsong;
    }

    public void setMaxsong(int maxsong) {
        this.maxsong = maxsong;
    }

    public List<LiveArtistInfoEntity> getBand() {
        return band;
    }

    public void setBand(List<LiveArtistInfoEntity> band) {
        this.band = band;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    /**
     * maxsong reads as 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int maxsong;
    private List<LiveArtistInfoEntity> band;
    private String tipMessage;


    /**
     * The team elements are Parcelable, though this holder itself is not.
     */
    private List<LivePKTeamEntity> teams;

    public List<LivePKTeamEntity> getTeams() {
        return teams;
    }


    public void setTeams(List<LivePKTeamEntity> teams) {
        this.teams = teams;
    }

    public boolean isSpDeposit() {
        return spDeposit;
    }

    public void setSpDeposit(boolean spDeposit) {
        this.spDeposit = spDeposit;
    }

    /**
     * The boolean flags spDeposit, showGrabSongButton, orderPayFunction, canGrabSong and isSendKit
     * all default to false.
     */
    private boolean spDeposit;

    private boolean showGrabSongButton;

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

    private boolean orderPayFunction;

    public boolean isCanGrabSong() {
        return canGrabSong;
    }

    public void setCanGrabSong(boolean canGrabSong) {
        this.canGrabSong = canGrabSong;
    }

    private boolean canGrabSong;

    public String getNextActivityId() {
        return nextActivityId;
    }

    public void setNextActivityId(String nextActivityId) {
        this.nextActivityId = nextActivityId;
    }

    public String getNextPKType() {
        return nextPKType;
    }

    public void setNextPKType(String nextPKType) {
        this.nextPKType = nextPKType;
    }

    /**
     * nextActivityId, nextPKType and nextType are independent fields; setting one does not clear
     * or update the others.
     */
    private String nextActivityId;
    private String nextPKType;

    public int getNextType() {
        return nextType;
    }

    public void setNextType(int nextType) {
        this.nextType = nextType;
    }

    /**
     * isSendKit/setSendKit and isIsSendKit/setIsSendKit are two accessor pairs over the same
     * isSendKit field, so a write through either pair is seen by both getters.
     */
    public boolean isSendKit() {
        return isSendKit;
    }

    public void setSendKit(boolean sendKit) {
        isSendKit = sendKit;
    }

    private int nextType;
    private boolean isSendKit;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    private String linkUrl;//链接url

    public int getIsSupComWal() {
        return isSupComWal;
    }

    public void setIsSupComWal(int isSupComWal) {
        this.isSupComWal = isSupComWal;
    }

    public boolean isIsSendKit() {
        return isSendKit;
    }

    public void setIsSendKit(boolean isSendKit) {
        this.isSendKit = isSendKit;
    }

    /**
     * An int here, matching the int field of the same name in LiveMsgEntity.
     */
    private int isSupComWal;

    public String getPlaybilldate() {
        return playbilldate;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }

    /**
     * playbilldate is a plain string; no date format is enforced.
     */
    private String playbilldate;
}
