/*
 * Holds the description of a live activity or room: identity, type and status codes, title and
 * images, time strings, price and shop data, next-episode info, song-grab switches, lists of
 * artists, band members, PK teams and like images, and ticket data. It has no logic beyond getters
 * and setters, which store and return the objects passed in as they are. Unlike the neighbouring
 * entities it implements neither Parcelable nor Serializable, so it cannot go into a Bundle as it
 * stands.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import java.util.List;

public class LiveInfoEntity {
    /**
     * Activity identifier string; nextActivityId is held separately further down.
     */
    private String _id;
    /**
     * activityType0：直播，2：音乐会，3：见面会，4：寻欢夜
     */
    private String activityType;
    /**
     * 直播间背景 appBackImage
     */
    private String cimage;
    /**
     * 直播间标题:name
     */
    private String title;
    private String content;
    /**
     * createdate, endtime and starttime are raw strings; nothing here parses them or handles time
     * zones, so callers must parse them before comparing.
     */
    private String createdate;
    private String endtime;
    /**
     * 活动类型(0:默认,1:预约,2:直播中,3:直播结束,4:在线回看,5:影像回看,6:非专属回看,7:非专属回看, 8:选号有礼回看, 9:排位赛, 10:一站制霸, 11:至高荣誉)
     */
    private int isstart;
    /**
     * 节目单
     * 日期
     */
    private String playbilldate;
    /**
     * Price kept as a String, so any arithmetic needs a parse by the caller, and a malformed value
     * fails there, not here.
     */
    private String price;
    /**
     * Int order value, passed through unchanged.
     */
    private int sessionorder;
    /**
     * One of three sharing-related strings, with linkUrl and share_image held separately.
     */
    private String shareurl;
    private String shopid;
    private String shopname;
    /**
     * 演出方式
     */
    private String showtype;
    private String starttime;
    /**
     * 状态(0:开始,1:正常,2:结束,3:即将开始)
     */
    private int status;
    /**
     * Int held as given; this class enforces no limit with it.
     */
    private int maxsong;

    /**
     * 0：活动，1：专场
     */
    private int type;
    /**
     * 直播间标题副标题
     */
    private String show_info;
    /**
     * 点赞数量
     */
    private int cannice;

    /**
     * 当前状态名
     */
    private String currentInfo;
    /**
     * 还有多少
     */
    private int left;
    /**
     * 下一期的活动Id
     */
    private String nextActivityId;
    /**
     * 下一期原信息
     */
    private String nextInfo;
    /**
     * 下一期的活动状态预约还是PK
     */
    private int nextType;
    /**
     * 显示pk模式
     */
    private String nextPKType;
    /**
     * 是否开通全部支付方式
     */
    private boolean orderPayFunction;
    /**
     * 是否显示点歌按钮
     */
    private boolean showGrabSongButton;
    /**
     * 是否可以抢单
     */
    private boolean canGrabSong;
    /**
     * 抢歌状态
     */
    private String tipMessage;
    /**
     * 超级封麦
     */
    private int isSupComWal;
    /**
     * 直播间标签名字
     */
    private String name;
    /**
     * 专场首页大图片
     */
    private String showImage;
    /**
     * 是否收取保证金
     */
    private boolean spDeposit;
    /**
     * 艺人
     */
    private List<LiveArtistInfoEntity> artist;
    /**
     * Boolean declared among the list fields and reached through two accessor pairs further down.
     */
    private boolean isSendKit;
    /**
     * 团队
     */
    private List<LiveArtistInfoEntity> band;
    /**
     * pk的队伍
     */
    private List<LivePKTeamEntity> teams;
    /**
     * 点赞图片
     */
    private List<String> nice_images;
    /**
     * 分享的图标
     */
    private String linkUrl;
    /**
     * 客户端分享图片
     */
    private String share_image;
    /**
     * 刷票相关
     */
    private LiveTicketEntity ticket;

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    /**
     * Returned as a String, so the numeric codes in the field comment arrive as text such as "0"
     * and must be compared with equals, not as ints.
     */
    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getCimage() {
        return cimage;
    }

    public void setCimage(String cimage) {
        this.cimage = cimage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * This pair and isSendKit/setSendKit read and write the same field, so a write through one
     * pair is seen through the other.
     */
    public boolean isIsSendKit() {
        return isSendKit;
    }

    public void setIsSendKit(boolean isSendKit) {
        this.isSendKit = isSendKit;
    }

    /**
     * Int code from the table in the field comment; nothing here checks that it falls inside that
     * table.
     */
    public int getIsstart() {
        return isstart;
    }

    public void setIsstart(int isstart) {
        this.isstart = isstart;
    }

    public String getPlaybilldate() {
        return playbilldate;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSessionorder() {
        return sessionorder;
    }

    public void setSessionorder(int sessionorder) {
        this.sessionorder = sessionorder;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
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

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    /**
     * Status int; its codes differ from isstart's, so the two fields must not be confused.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMaxsong() {
        return maxsong;
    }

    public void setMaxsong(int maxsong) {
        this.maxsong = maxsong;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShow_info() {
        return show_info;
    }

    public void setShow_info(String show_info) {
        this.show_info = show_info;
    }

    /**
     * Here an int described as a like count, while in LiveHotArtistEntity a field of the same name
     * is described as a can-like flag.
     */
    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public String getCurrentInfo() {
        return currentInfo;
    }

    public void setCurrentInfo(String currentInfo) {
        this.currentInfo = currentInfo;
    }

    /**
     * Int remaining count, returned as delivered; this class never decrements it.
     */
    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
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

    /**
     * Int counterpart to nextPKType, which holds the PK mode as a String.
     */
    public int getNextType() {
        return nextType;
    }

    public void setNextType(int nextType) {
        this.nextType = nextType;
    }

    public String getNextPKType() {
        return nextPKType;
    }

    public void setNextPKType(String nextPKType) {
        this.nextPKType = nextPKType;
    }

    public boolean isOrderPayFunction() {
        return orderPayFunction;
    }

    public void setOrderPayFunction(boolean orderPayFunction) {
        this.orderPayFunction = orderPayFunction;
    }

    public boolean isShowGrabSongButton() {
        return showGrabSongButton;
    }

    public void setShowGrabSongButton(boolean showGrabSongButton) {
        this.showGrabSongButton = showGrabSongButton;
    }

    public boolean isCanGrabSong() {
        return canGrabSong;
    }

    public void setCanGrabSong(boolean canGrabSong) {
        this.canGrabSong = canGrabSong;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    /**
     * Int, not a boolean; LiveMsgEntity carries a field of the same name.
     */
    public int getIsSupComWal() {
        return isSupComWal;
    }

    public void setIsSupComWal(int isSupComWal) {
        this.isSupComWal = isSupComWal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowImage() {
        return showImage;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    public boolean isSpDeposit() {
        return spDeposit;
    }

    public void setSpDeposit(boolean spDeposit) {
        this.spDeposit = spDeposit;
    }

    /**
     * Returns the stored list itself, which is null until set, so callers must check for null
     * before iterating.
     */
    public List<LiveArtistInfoEntity> getArtist() {
        return artist;
    }

    public void setArtist(List<LiveArtistInfoEntity> artist) {
        this.artist = artist;
    }

    public boolean isSendKit() {
        return isSendKit;
    }

    public void setSendKit(boolean sendKit) {
        isSendKit = sendKit;
    }

    /**
     * Same element type as artist, kept as a separate list.
     */
    public List<LiveArtistInfoEntity> getBand() {
        return band;
    }

    public void setBand(List<LiveArtistInfoEntity> band) {
        this.band = band;
    }

    /**
     * Each LivePKTeamEntity carries its own code, name and artist list.
     */
    public List<LivePKTeamEntity> getTeams() {
        return teams;
    }

    public void setTeams(List<LivePKTeamEntity> teams) {
        this.teams = teams;
    }

    public List<String> getNice_images() {
        return nice_images;
    }

    public void setNice_images(List<String> nice_images) {
        this.nice_images = nice_images;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    /**
     * Nested ticket data, null until set.
     */
    public LiveTicketEntity getTicket() {
        return ticket;
    }

    public void setTicket(LiveTicketEntity ticket) {
        this.ticket = ticket;
    }
}
