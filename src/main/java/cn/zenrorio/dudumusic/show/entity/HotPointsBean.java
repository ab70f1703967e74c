/*
 * Describes one user's entry in a hot points list: points for an activity, identity fields such as
 * token, nickname, image and role, level values, and like state. Fields are set and read through
 * plain setters and getters with no checks, so unset strings stay null and unset ints stay 0.
 * toString prints every field.
 */
package cn.zenrorio.dudumusic.show.entity;

public class HotPointsBean {

    /**
     * The leading underscore stays in the field and in get_id and set_id. Renaming the field
     * changes the name that any field-based mapper looks for.
     */
    private String _id;
    private String activityid;
    /**
     * points is an int, so it cannot hold a value above Integer.MAX_VALUE (2147483647).
     */
    private int points;
    private String usertoken;
    /**
     * level and levelRange are independent ints, and nothing here ties one to the other.
     */
    private int level;
    private String image;
    private String nickname;
    private int levelRange;
    private String sign;
    private String userrole;
    private String artistid;
    /**
     * cannice and mylike are held as strings, not booleans, so callers compare text values.
     * nicecount is a separate int count.
     */
    private String cannice;
    private int nicecount;
    private String mylike;
    private String sex;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    public String getCannice() {
        return cannice;
    }

    public void setCannice(String cannice) {
        this.cannice = cannice;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public String getMylike() {
        return mylike;
    }

    public void setMylike(String mylike) {
        this.mylike = mylike;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * String fields are wrapped in single quotes and ints are printed bare, so a null string
     * prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "HotPointsBean{" +
                "_id='" + _id + '\'' +
                ", activityid='" + activityid + '\'' +
                ", points=" + points +
                ", usertoken='" + usertoken + '\'' +
                ", level=" + level +
                ", image='" + image + '\'' +
                ", nickname='" + nickname + '\'' +
                ", levelRange=" + levelRange +
                ", sign='" + sign + '\'' +
                ", userrole='" + userrole + '\'' +
                ", artistid='" + artistid + '\'' +
                ", cannice='" + cannice + '\'' +
                ", nicecount=" + nicecount +
                ", mylike='" + mylike + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
