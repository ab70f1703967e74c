package cn.zenrorio.dudumusic.domain;

import java.util.List;
import com.google.gson.annotations.SerializedName;

import cn.zenrorio.dudumusic.entity.IronFansEntity;
import cn.zenrorio.dudumusic.entity.UserVipEntity;

import java.io.Serializable;

public class UserBean implements Serializable {
    private List<String> image;
    private String usertoken;
    private String _id;
    private String nickname;
    private String plugtoken;
    private String userid;
    private String userrole;
    private String artistid;
    private String phonenumber;
    private String QQ;
    private String WX;
    private String WB;
    private int level;
    private boolean is_allow_dynamic;
    private boolean is_allow_live;
    private boolean is_allow_birthday;
    // the server names it as UserPersonalCenterInfoEntity does
    @SerializedName(value = "member_banner_url", alternate = {"memberBannerUrl"})
    private String memberBannerUrl;
    private int usertype;
    private List<UserVipEntity> vip;
    private String sign;
    private int levelRange;
    private String sex;
    private int nicecount;
    private String birthday;
    private String auth_info;
    private String auth_icon;
    private int ticketnumber;
    private double points;
    private double nextLevelPoints;
    private int ordernum;
    private int couponnum;
    private int couponnumWillExpire;
    private String mylike;
    private int messageCount;
    private int noticeCount;
    private IronFansEntity ironFans;
    private String unitname;
    private double money;
    private double TMoney;
    private int source;
    private int lognumber;
    private String cannice;
    private List<MemberShipEntity> memberShipList;

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlugtoken() {
        return plugtoken;
    }

    public void setPlugtoken(String plugtoken) {
        this.plugtoken = plugtoken;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWX() {
        return WX;
    }

    public void setWX(String WX) {
        this.WX = WX;
    }

    public String getWB() {
        return WB;
    }

    public void setWB(String WB) {
        this.WB = WB;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isIs_allow_dynamic() {
        return is_allow_dynamic;
    }

    public void setIs_allow_dynamic(boolean is_allow_dynamic) {
        this.is_allow_dynamic = is_allow_dynamic;
    }

    public boolean isIs_allow_live() {
        return is_allow_live;
    }

    public void setIs_allow_live(boolean is_allow_live) {
        this.is_allow_live = is_allow_live;
    }

    public boolean isIs_allow_birthday() {
        return is_allow_birthday;
    }

    public void setIs_allow_birthday(boolean is_allow_birthday) {
        this.is_allow_birthday = is_allow_birthday;
    }

    public String getMemberBannerUrl() {
        return memberBannerUrl;
    }

    public void setMemberBannerUrl(String memberBannerUrl) {
        this.memberBannerUrl = memberBannerUrl;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAuth_info() {
        return auth_info;
    }

    public void setAuth_info(String auth_info) {
        this.auth_info = auth_info;
    }

    public String getAuth_icon() {
        return auth_icon;
    }

    public void setAuth_icon(String auth_icon) {
        this.auth_icon = auth_icon;
    }

    public int getTicketnumber() {
        return ticketnumber;
    }

    public void setTicketnumber(int ticketnumber) {
        this.ticketnumber = ticketnumber;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public double getNextLevelPoints() {
        return nextLevelPoints;
    }

    public void setNextLevelPoints(double nextLevelPoints) {
        this.nextLevelPoints = nextLevelPoints;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getCouponnum() {
        return couponnum;
    }

    public void setCouponnum(int couponnum) {
        this.couponnum = couponnum;
    }

    public int getCouponnumWillExpire() {
        return couponnumWillExpire;
    }

    public void setCouponnumWillExpire(int couponnumWillExpire) {
        this.couponnumWillExpire = couponnumWillExpire;
    }

    public String getMylike() {
        return mylike;
    }

    public void setMylike(String mylike) {
        this.mylike = mylike;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getTMoney() {
        return TMoney;
    }

    public void setTMoney(double TMoney) {
        this.TMoney = TMoney;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getLognumber() {
        return lognumber;
    }

    public void setLognumber(int lognumber) {
        this.lognumber = lognumber;
    }

    public String getCannice() {
        return cannice;
    }

    public void setCannice(String cannice) {
        this.cannice = cannice;
    }

    public List<MemberShipEntity> getMemberShipList() {
        return memberShipList;
    }

    public void setMemberShipList(List<MemberShipEntity> memberShipList) {
        this.memberShipList = memberShipList;
    }
}
