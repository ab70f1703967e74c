/*
 * Holds one comment message as plain fields, with getters and setters that read and assign them
 * directly and perform no checks. It is not Parcelable, so unlike the gift and award holders it
 * has no fixed binary layout to keep in step. Colors, image names and the four int fields are
 * stored as given; nothing in this class checks their format or ties them to each other.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveFansClubsEntity;

import java.util.List;

public class IMMsgCommentEntity {

    private String content;
    private int userlevel;
    private String usertoken;
    private int usertype;
    private String userrole;
    private int levelRange;
    private String username;
    private String themeId;
    /**
     * An int here, unlike the double price in the gift and award holders, so a fractional value
     * cannot be kept in this field.
     */
    private int price;
    private String userimage;
    private int position;
    private String msg_id;
    private String themeImage;
    /**
     * topNum, leftNum, bottomNum and rightNum are four independent ints with no range check; they
     * default to 0 until set.
     */
    private int topNum;
    private int leftNum;
    private int bottomNum;
    private int rightNum;
    /**
     * Stored as a raw String; nothing here checks that it is a valid color value, and fontColor is
     * handled the same way.
     */
    private String usernameColor;
    /**
     * A list of Object, so its elements can be of any type and readers must check each one before
     * casting.
     */
    private List<Object> atUsers;
    private String fontColor;
    private String ninePatchThemeImage;
    private List<UserVipEntity> vip;
    private List<LiveFansClubsEntity> fans_clubs;

    public String getNinePatchThemeImage() {
        return ninePatchThemeImage;
    }

    public void setNinePatchThemeImage(String ninePatchThemeImage) {
        this.ninePatchThemeImage = ninePatchThemeImage;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public List<Object> getAtUsers() {
        return atUsers;
    }

    /**
     * Keeps the caller's list reference, so changes to that list later are visible through
     * getAtUsers.
     */
    public void setAtUsers(List<Object> atUsers) {
        this.atUsers = atUsers;
    }

    public String getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(String themeImage) {
        this.themeImage = themeImage;
    }

    public int getTopNum() {
        return topNum;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public int getBottomNum() {
        return bottomNum;
    }

    public void setBottomNum(int bottomNum) {
        this.bottomNum = bottomNum;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public String getUsernameColor() {
        return usernameColor;
    }

    public void setUsernameColor(String usernameColor) {
        this.usernameColor = usernameColor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    /**
     * Like setFans_clubs below, this stores the list reference it is given, or null, without
     * copying it.
     */
    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    public List<LiveFansClubsEntity> getFans_clubs() {
        return fans_clubs;
    }

    public void setFans_clubs(List<LiveFansClubsEntity> fans_clubs) {
        this.fans_clubs = fans_clubs;
    }
}
