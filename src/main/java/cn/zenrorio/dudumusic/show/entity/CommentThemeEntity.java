package cn.zenrorio.dudumusic.show.entity;

import java.io.Serializable;

/**
 * A comment theme (bubble) of the live room: its images, the nine-patch stretch insets
 * (top/left/bottom/right), font and user-name colours, the user level it needs, its price and
 * whether the user may use it.
 */
public class CommentThemeEntity implements Serializable {

    private String id;
    private String themeId;
    private String name;
    private String themeImage;
    private String ninePatchThemeImage;
    private String lockImage;
    private String fontColor;
    private String usernameColor;
    private int level;
    private double price;
    private boolean enable;
    private int topNum;
    private int leftNum;
    private int bottomNum;
    private int rightNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(String themeImage) {
        this.themeImage = themeImage;
    }

    public String getNinePatchThemeImage() {
        return ninePatchThemeImage;
    }

    public void setNinePatchThemeImage(String ninePatchThemeImage) {
        this.ninePatchThemeImage = ninePatchThemeImage;
    }

    public String getLockImage() {
        return lockImage;
    }

    public void setLockImage(String lockImage) {
        this.lockImage = lockImage;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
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
}
