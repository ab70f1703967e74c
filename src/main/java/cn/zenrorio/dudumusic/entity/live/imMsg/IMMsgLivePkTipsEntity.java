/*
 * Carries a PK tips message's fields as mutable state on top of IMMsgBaseValueEntity: text and
 * gift content, team data, kit data, user data and a timeout. The fields are declared in two
 * groups, the second after the first group's accessors; Java allows fields anywhere in a class
 * body, so this order has no effect on behavior. Every getter returns its stored value and every
 * setter overwrites it with no checks.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

public class IMMsgLivePkTipsEntity extends IMMsgBaseValueEntity {

    /**
     * content and giftContent are independent strings, and setting one never changes the other.
     */
    private String content;
    private String giftContent;

    public String getContent() {
        return content;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    private int levelRange;
    /**
     * pktype is held as a String rather than an enum, so any text value is accepted.
     */
    private String pktype;
    /**
     * lkitimage is a third image field stored beside kitimage and okitimage, and none of the three
     * is derived from another.
     */
    private String lkitimage;
    private String okitid;
    /**
     * teamCode and teamName are set separately, so nothing prevents a code and a name that
     * disagree.
     */
    private int teamCode;
    private String username;
    private String okitimage;
    private String userrole;
    private String kitid;
    private String userimage;
    private int usertype;
    private String teamName;
    private String kitimage;
    private String kitname;
    private int userlevel;
    private String suffix;
    private String usertoken;
    /**
     * ratio is a double with no bounds, and an unset value reads 0.0, the same as an explicitly
     * stored zero.
     */
    private double ratio;
    private int kittype;
    /**
     * timeout is a plain int with no unit conversion or range check here; unset, it reads 0, so
     * callers cannot tell a missing value from a zero one.
     */
    private int timeout;

    public int getLevelRange() {
        return levelRange;
    }

    public String getPktype() {
        return pktype;
    }

    public String getLkitimage() {
        return lkitimage;
    }

    public String getOkitid() {
        return okitid;
    }

    public int getTeamCode() {
        return teamCode;
    }

    public String getUsername() {
        return username;
    }

    public String getOkitimage() {
        return okitimage;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getKitid() {
        return kitid;
    }

    public String getUserimage() {
        return userimage;
    }

    public int getUsertype() {
        return usertype;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getKitimage() {
        return kitimage;
    }

    public String getKitname() {
        return kitname;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public double getRatio() {
        return ratio;
    }

    public int getKittype() {
        return kittype;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public void setPktype(String pktype) {
        this.pktype = pktype;
    }

    public void setLkitimage(String lkitimage) {
        this.lkitimage = lkitimage;
    }

    public void setOkitid(String okitid) {
        this.okitid = okitid;
    }

    public void setTeamCode(int teamCode) {
        this.teamCode = teamCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOkitimage(String okitimage) {
        this.okitimage = okitimage;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setKitid(String kitid) {
        this.kitid = kitid;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setKitimage(String kitimage) {
        this.kitimage = kitimage;
    }

    public void setKitname(String kitname) {
        this.kitname = kitname;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setKittype(int kittype) {
        this.kittype = kittype;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
