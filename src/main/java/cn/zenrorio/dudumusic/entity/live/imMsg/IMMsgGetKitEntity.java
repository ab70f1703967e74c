/*
 * Holds a kit message's data as a standalone mutable bean that, unlike the comment and enter
 * messages, does not extend IMMsgBaseValueEntity. Its fields pair plain getters and setters with
 * no validation, so values are stored and returned exactly as given.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

public class IMMsgGetKitEntity {

    private int levelRange;
    private String usertoken;
    /**
     * okitid and okitimage sit beside kitid and kitimage as separate fields, and the class never
     * links or compares the two pairs.
     */
    private String okitid;
    private String username;
    private String okitimage;
    private String kitimage;
    /**
     * shareurl is stored as a raw String, with no parsing or format check in its setter.
     */
    private String shareurl;
    private String userrole;
    /**
     * ratio is the only double field and has no bounds check, so 0.0 is both the unset default and
     * a value a setter may store.
     */
    private double ratio;
    private String kitname;
    private String content;
    private int userlevel;
    private String kitid;
    private int usertype;
    private String userimage;
    /**
     * kittype is an int while kitid and okitid are Strings, so code comparing kit values must
     * match each field's own type.
     */
    private int kittype;

    public int getLevelRange() {
        return levelRange;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String getOkitid() {
        return okitid;
    }

    public String getUsername() {
        return username;
    }

    public String getOkitimage() {
        return okitimage;
    }

    public String getKitimage() {
        return kitimage;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getUserrole() {
        return userrole;
    }

    public double getRatio() {
        return ratio;
    }

    public String getKitname() {
        return kitname;
    }

    public String getContent() {
        return content;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public String getKitid() {
        return kitid;
    }

    public int getUsertype() {
        return usertype;
    }

    public String getUserimage() {
        return userimage;
    }

    public int getKittype() {
        return kittype;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setOkitid(String okitid) {
        this.okitid = okitid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOkitimage(String okitimage) {
        this.okitimage = okitimage;
    }

    public void setKitimage(String kitimage) {
        this.kitimage = kitimage;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setKitname(String kitname) {
        this.kitname = kitname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public void setKitid(String kitid) {
        this.kitid = kitid;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setKittype(int kittype) {
        this.kittype = kittype;
    }
}
