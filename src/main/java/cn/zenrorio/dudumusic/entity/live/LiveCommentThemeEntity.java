/*
 * Plain data holder for one comment background theme: its price, unlock and preview images, text
 * and username colors, required user level and level range, four nine-patch inset numbers, and
 * whether it is bought and enabled. Values go in through setters and come out through getters.
 * Nothing is checked, converted or computed, so whatever the caller stores is returned unchanged,
 * including negative numbers, null strings or malformed color strings.
 */
package cn.zenrorio.dudumusic.entity.live;

/*评论信息主题背景*/
public class LiveCommentThemeEntity {

    private double price; // 主题价格
    private String lockImage; // 解锁图片
    /**
     * The four inset numbers leftNum, topNum, rightNum and bottomNum are independent ints that
     * start at 0. No setter keeps them in any relation to each other or to an image size.
     */
    private int leftNum; // 控制九宫格坐标
    private int levelRange; // 用户身份-用户类型范围序列
    private int rightNum; // 控制九宫格坐标
    private int topNum; // 控制九宫格坐标
    /**
     * Colors are kept as raw strings, and this class neither parses nor validates them.
     */
    private String fontColor; // 消息文字颜色
    private String usernameColor; // 用户名字体颜色
    private int level; // 用户身份-用户等级(猫爪)
    private String themeId; // 主题id
    private String name; // 主题名称
    /**
     * Starts false on a new instance and changes only through setEnable.
     */
    private boolean enable; // 是否已购买并启用
    private String ninePatchThemeImage; // 九图主题背景图
    private int bottomNum; // 控制九宫格坐标
    private String themeImage; // 九图主题预览

    public int getBottomNum() {
        return bottomNum;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public String getLockImage() {
        return lockImage;
    }

    public String getName() {
        return name;
    }

    public String getNinePatchThemeImage() {
        return ninePatchThemeImage;
    }

    public double getPrice() {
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

    public String getUsernameColor() {
        return usernameColor;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setBottomNum(int bottomNum) {
        this.bottomNum = bottomNum;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public void setLockImage(String lockImage) {
        this.lockImage = lockImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNinePatchThemeImage(String ninePatchThemeImage) {
        this.ninePatchThemeImage = ninePatchThemeImage;
    }

    public void setPrice(double price) {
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

    public void setUsernameColor(String usernameColor) {
        this.usernameColor = usernameColor;
    }
}
