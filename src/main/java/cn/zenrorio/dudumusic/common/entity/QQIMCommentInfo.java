package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;
import java.util.List;

public class QQIMCommentInfo extends QQIMBaseInfo implements Serializable {
    private int leftNum;
    private int topNum;
    private int rightNum;
    private int bottomNum;
    private String userrole;
    private String username;
    private int userlevel;
    private String themeImage;
    private String fontColor;
    private String usernameColor;
    private List<AtUsersInfo> atUsers;
    private String ninePatchThemeImage;

    public int getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public int getTopNum() {
        return topNum;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getBottomNum() {
        return bottomNum;
    }

    public void setBottomNum(int bottomNum) {
        this.bottomNum = bottomNum;
    }

    public String getUserrole() {
        return super.getUserrole();
    }

    public String getUsername() {
        return super.getUsername();
    }

    public int getUserlevel() {
        return super.getUserlevel();
    }

    public String getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(String themeImage) {
        this.themeImage = themeImage;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getUsernameColor() {
        return usernameColor;
    }

    public void setUsernameColor(String usernameColor) {
        this.usernameColor = usernameColor;
    }

    public List<AtUsersInfo> getAtUsers() {
        return atUsers;
    }

    public String getNinePatchThemeImage() {
        return ninePatchThemeImage;
    }

    public void setNinePatchThemeImage(String ninePatchThemeImage) {
        this.ninePatchThemeImage = ninePatchThemeImage;
    }

    /** the level band the user is in (shown with the level) */
    public int levelRange;
}
