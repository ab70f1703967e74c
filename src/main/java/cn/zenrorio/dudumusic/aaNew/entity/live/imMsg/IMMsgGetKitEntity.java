/*
 * Holds one instant-message notice about a user obtaining a kit item: the announcement text, the
 * sender's identity and level fields, the new and previous kit's ids, type and images, and a share
 * link. Every member is a plain field with a getter and setter, and nothing validates or derives
 * values, so the code that fills the object decides which fields are set; unset strings stay null
 * and unset numbers stay 0.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

/**
 * 获取装备
 */
public class IMMsgGetKitEntity {

    /**
     * content : xxxxx获得一个克什米尔，被主播大人看上啦，加油啊!
     * usertype : 12
     * userlevel : 12
     * usertoken : xxx23423xx
     * levelRange : 242
     * userrole : xxxxx
     * username : 收购
     * userimage : asfaf
     * ratio : 0.25
     * kitname : 真灭
     * kitid : asfsadds
     * okitid : safsdwes
     * kittype : 12
     * kitimage : adsadfdsd
     * okitimage : asdfdsfs
     * shareurl : 装备礼物分享h5地址
     */

    private String content;
    private int usertype;// 总等级[1-120]影响头像下红色等级
    private int userlevel;// 特权等级1-10
    private String usertoken;// 用户ID
    /**
     * Stored exactly as given; nothing in this class maps a total level onto its bucket value.
     */
    private int levelRange;// 最大等级区间 0,20](10) [21,40](30) [41,60](50) [61,80](70) [81,100](90) [111,120](120)
    private String userrole;// 身份等级【S：超级VIP会员，V:VIP会员，M1:管理员，P1:特殊用户，C1:主播】
    private String username;// 用户名
    private String userimage;// 用户头像
    /**
     * Kept as a double because the sample carries a fraction such as 0.25; an int field would drop
     * it to 0.
     */
    private double ratio;// 牌级
    private String kitname;// 装备名称
    private String kitid;// 装备ID
    /**
     * Held next to okitimage so the old kit and the new kit can be shown together; the class does
     * not compare them.
     */
    private String okitid;// 旧装备ID
    private int kittype;// 装备类别【1-10】
    private String kitimage;// 新装备封面
    private String okitimage;// 旧装备封面
    private String shareurl;


    /**
     * Returns the announcement text as received; in the sample it already contains the user and
     * kit names, so it can be shown without building it from the other fields.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    /**
     * Returns 0.0 when no value was set, which cannot be told apart from an explicit zero.
     */
    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getKitname() {
        return kitname;
    }

    public void setKitname(String kitname) {
        this.kitname = kitname;
    }

    public String getKitid() {
        return kitid;
    }

    public void setKitid(String kitid) {
        this.kitid = kitid;
    }

    public String getOkitid() {
        return okitid;
    }

    public void setOkitid(String okitid) {
        this.okitid = okitid;
    }

    /**
     * Returns 0 when unset; 0 falls outside the 1-10 range noted on the field, so it marks a
     * missing kit type.
     */
    public int getKittype() {
        return kittype;
    }

    public void setKittype(int kittype) {
        this.kittype = kittype;
    }

    public String getKitimage() {
        return kitimage;
    }

    public void setKitimage(String kitimage) {
        this.kitimage = kitimage;
    }

    public String getOkitimage() {
        return okitimage;
    }

    public void setOkitimage(String okitimage) {
        this.okitimage = okitimage;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

}
