/*
 * Holds a followed user's profile: identity, tokens, balances, points, VIP list, blacklist and
 * status, each behind a getter and setter. The nested types IronFansEntity, UserPointsLevelEntity
 * and UserVipEntity hold the structured parts. Nothing is validated or derived here; unset
 * primitives read 0 or false and unset references read null.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * 类描述  关注的用户实体
 */
public class AttentionUserEntity {

    private String channel;
    /**
     * An int here but a String in ArtistEntity, so values from the two types must be compared in
     * different ways.
     */
    private int cannice;
    private String nickname;
    private String createdate;
    private int updated;
    private int userid;
    private String _id;
    private String phonenumber;
    private int sex;
    private String usertoken;
    /**
     * Typed Object, so the stored value comes back with no static type and callers must check it
     * with instanceof before casting; it is a separate field from plugtoken below.
     */
    private Object plugtokenX;
    /**
     * A float keeps only about seven significant digits, so very large point totals lose their
     * lowest digits.
     */
    private float points;
    /**
     * money and duMoney are doubles, and binary floating point cannot hold most decimal fractions
     * exactly: 0.1 + 0.2 gives 0.30000000000000004, so sums should be rounded before display.
     */
    private double money;
    private double duMoney;
    private IronFansEntity ironFans;
    private int niceStatus;
    private boolean banned;
    private String userrole;
    /**
     * source and usertype are plain ints with no range checks in this class.
     */
    private int source;
    private int nicecount;
    private int usertype;
    private UserPointsLevelEntity pointsLevel;
    private String sign;
    private String plugtoken;
    private List<String> image;
    /**
     * Holds the exact list reference passed to setBlacklist without copying it, so later edits to
     * that list show here.
     */
    private List<String> blacklist;
    /**
     * A list, so a user can carry zero, one or several VIP entries, and callers must treat a null
     * list and an empty list as separate cases.
     */
    private List<UserVipEntity> vip;

    /**
     * Declared apart from the other fields, with its accessors placed first; it is a String, and
     * no fixed set of values is enforced here.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChannel() {
        return channel;
    }

    public int getCannice() {
        return cannice;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public int getUpdated() {
        return updated;
    }

    public int getUserid() {
        return userid;
    }

    public String get_id() {
        return _id;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public int getSex() {
        return sex;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public Object getPlugtokenX() {
        return plugtokenX;
    }

    public float getPoints() {
        return points;
    }

    public double getMoney() {
        return money;
    }

    public double getDuMoney() {
        return duMoney;
    }

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public int getNiceStatus() {
        return niceStatus;
    }

    public boolean isBanned() {
        return banned;
    }

    public String getUserrole() {
        return userrole;
    }

    public int getSource() {
        return source;
    }

    public int getNicecount() {
        return nicecount;
    }

    public int getUsertype() {
        return usertype;
    }

    public UserPointsLevelEntity getPointsLevel() {
        return pointsLevel;
    }

    public List<String> getImage() {
        return image;
    }

    public List<String> getBlacklist() {
        return blacklist;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPlugtoken() {
        return plugtoken;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setPlugtokenX(Object plugtokenX) {
        this.plugtokenX = plugtokenX;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setDuMoney(double duMoney) {
        this.duMoney = duMoney;
    }

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public void setNiceStatus(int niceStatus) {
        this.niceStatus = niceStatus;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public void setPointsLevel(UserPointsLevelEntity pointsLevel) {
        this.pointsLevel = pointsLevel;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setBlacklist(List<String> blacklist) {
        this.blacklist = blacklist;
    }

    public void setPlugtoken(String plugtoken) {
        this.plugtoken = plugtoken;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }
}
