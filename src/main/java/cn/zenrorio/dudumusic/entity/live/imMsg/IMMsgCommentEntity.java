/*
 * Holds one comment message's fields as mutable state, each private field paired with a getter and
 * a setter that store or return it unchanged, with no validation and no copying of references. It
 * extends IMMsgBaseValueEntity, so instances also carry whatever that base type declares. Until
 * their setters are called, int fields read as 0 and String and List fields read as null, so
 * callers must handle those defaults.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

import java.util.List;

public class IMMsgCommentEntity extends IMMsgBaseValueEntity {

    /**
     * The four int fields bottomNum, leftNum, rightNum and topNum are set independently with no
     * range checks, and any left unset stay at 0.
     */
    private int bottomNum;
    private String content;
    private String fontColor;
    private int leftNum;
    private int levelRange;
    /**
     * The underscore in msg_id carries into its accessor names, getMsg_id and setMsg_id, so
     * renaming the field means renaming both accessors as well.
     */
    private String msg_id;
    private String ninePatchThemeImage;
    private int position;
    /**
     * price is an int with no sign check, so negative values pass through unchanged.
     */
    private int price;
    private int rightNum;
    private String themeId;
    private String themeImage;
    private int topNum;
    private String userimage;
    private String username;
    private String usernameColor;
    private String userrole;
    private String usertoken;
    private int usertype;
    /**
     * Typed as List<Object>, so elements have no fixed type and callers must cast or inspect them;
     * the same list reference passes through the setter, the field and the getter.
     */
    private List<Object> atUsers;
    private int userlevel;

    /**
     * Returns the stored list itself, so changes a caller makes to it change this entity's state;
     * it is null if setAtUsers was never called.
     */
    public List<Object> getAtUsers() {
        return atUsers;
    }

    public int getBottomNum() {
        return bottomNum;
    }

    public String getContent() {
        return content;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getNinePatchThemeImage() {
        return ninePatchThemeImage;
    }

    public int getPosition() {
        return position;
    }

    public int getPrice() {
        return price;
    }

    public int getRightNum() {
        return rightNum;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getThemeImage() {
        return themeImage;
    }

    public int getTopNum() {
        return topNum;
    }

    public String getUserimage() {
        return userimage;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public String getUsername() {
        return username;
    }

    public String getUsernameColor() {
        return usernameColor;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setAtUsers(List<Object> atUsers) {
        this.atUsers = atUsers;
    }

    public void setBottomNum(int bottomNum) {
        this.bottomNum = bottomNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setNinePatchThemeImage(String ninePatchThemeImage) {
        this.ninePatchThemeImage = ninePatchThemeImage;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setThemeImage(String themeImage) {
        this.themeImage = themeImage;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsernameColor(String usernameColor) {
        this.usernameColor = usernameColor;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
