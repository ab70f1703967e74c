/*
 * Carries one comment or reply as plain fields with getters and setters. The fields cover the
 * target resource, the author and the replied-to user, display and blocking state, and money
 * fields. Nothing in the class checks the optional fields against resource_type.
 */
package cn.zenrorio.dudumusic.http.postBody;

import java.util.List;

/**
 * 评论回复Body
 */
public class CommentReplyBody {
    /**
     id
     usertoken     //用户id
     username      //用户名
     comment       //评论信息
     tousername    //回复评论用户名
     artistid
     nickname      //回复评论而用户
     resource_type //可选 3乐谱评论时必填， 4原声碟评论时必填
     resource_ids  //可选  resource_type 为 3 或 4 时有值
     shopid        //可选  resource_type 为 3 或4 时有值
     obj_id        //可选 resource_type 为 3 或4时有值
     subjectId     //可选  资源专辑ID,专辑评论时必填，单曲评论时为“”
     themeId       //可选  0：专辑，1：二创
     title
     isComWal      //可选 官方钱包、非官方钱包
     show
     */

    private String id;
    private String usertoken;
    private String username;
    private String comment;
    private String tousername;
    private String artistid;
    private String nickname;
    /**
     * A primitive, so when unset it holds 0 rather than null, unlike the String fields around it.
     */
    private int resource_type;
    private String obj_id;
    private String shopid;
    /**
     * setResource_ids stores the caller's list itself, so later edits to that list change this
     * body too.
     */
    private List<String> resource_ids;
    //1专辑评论 4已观看视频 6乐户评论
    private String type;
    private String show;
    private String themeId;
    private String subjectId;
    private String title;
    /**
     * Read by both getPk and isPk, and false until set.
     */
    private boolean pk;
    private String isComWal;
    private String replytoken;

    /**
     * 默认0，主播不屏蔽，1主播屏蔽，2家长屏蔽，3平台屏蔽
     */
    private int isShowReply;

    /**
     * 货币类型，FREE免费,RMB人民币，ZIRCON锆石,CRYSTAL水晶,JEWEL宝石
     */
    private String moneyType;

    /**
     * 钱包类型，ZIRCON锆石,CRYSTAL水晶,JEWEL宝石
     */
    private String moneytype;

    public String getArtistid() {
        return artistid;
    }

    public String getComment() {
        return comment;
    }

    public String getId() {
        return id;
    }

    /**
     * The field is a primitive int, so an unset value is 0, which matches the documented default.
     */
    public int getIsShowReply() {
        return isShowReply;
    }

    /**
     * moneyType and moneytype are two separate fields that differ only in case. Each has its own
     * getter and setter and, under Gson, its own JSON key, so setting one leaves the other
     * untouched.
     */
    public String getMoneyType() {
        return moneyType;
    }

    public String getMoneytype() {
        return moneytype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getObj_id() {
        return obj_id;
    }

    public boolean getPk() {
        return pk;
    }

    public String getReplytoken() {
        return replytoken;
    }

    public List<String> getResource_ids() {
        return resource_ids;
    }

    public int getResource_type() {
        return resource_type;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShow() {
        return show;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getTitle() {
        return title;
    }

    public String getTousername() {
        return tousername;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertoken() {
        return usertoken;
    }

    /**
     * Returns the same field as getPk.
     */
    public boolean isPk() {
        return pk;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShowReply(int isShowReply) {
        this.isShowReply = isShowReply;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setMoneytype(String moneytype) {
        this.moneytype = moneytype;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public void setPk(boolean pk) {
        this.pk = pk;
    }

    public void setReplytoken(String replytoken) {
        this.replytoken = replytoken;
    }

    public void setResource_ids(List<String> resource_ids) {
        this.resource_ids = resource_ids;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getIsComWal() {
        return isComWal;
    }

    public void setIsComWal(String isComWal) {
        this.isComWal = isComWal;
    }
}
