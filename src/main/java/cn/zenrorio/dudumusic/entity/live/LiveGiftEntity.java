/*
 * Describes one gift offered in a live room. It mixes values that come with the gift (id, name,
 * image, prices, multipliers, experience, fan club requirements, artist and derivative lists) with
 * local display state (selected, combo count and animation flag, gif replay count, PK flag). Only
 * giftType has an explicit starting value; every other field starts at Java's default of 0, false
 * or null. There is no logic here: setters store whatever they get and getters return it, lists
 * included by reference.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

/*礼物实体类*/
public class LiveGiftEntity {

    private int exp; // 经验值
    /**
     * TPrice and price are separate doubles, and no link is kept between them. Double arithmetic
     * can show rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double TPrice; // 促销价格
    private List<Object> artist; // 专属艺人信息
    private String applicableType; // 是否适用当前直播间
    /**
     * Sort order is a double, so a fractional value can place a gift between two others.
     */
    private double order; // 排序
    private double ratio; // 倍率
    private String fans_club_type; // 粉丝团等级关键字
    private String type; // 礼物类型
    private int meetcount; // 见面会出场次数
    private String name; // 礼物名称
    private double price; // 礼物价格
    /**
     * kitRatio is only stored; no method here computes a coupon count from it.
     */
    private double kitRatio; // 劵的倍率，根据倍率算出使用多少张劵
    /**
     * is_belock keeps its full name in the getter, which is why the getter reads isIs_belock.
     */
    private boolean is_belock; // 是否锁住
    private List<Object> shop; // 衍生品的数据
    private int fans_club_level; // 粉丝团等级
    private String _id; // 礼物id
    /**
     * select, isComboAnimation, comboCount, gifCount and isPK change only through their setters.
     * Nothing here resets them, so a reused instance keeps its last values.
     */
    private boolean select; // 本地是否选中
    /**
     * For the is-prefixed boolean fields, the setters drop the prefix (setCombo,
     * setComboAnimation, setFullAnimation, setPK) while the getters keep it; for example,
     * isCombo() returns the isCombo field.
     */
    private boolean isCombo; // 是否为连打礼物
    private boolean isFullAnimation; // 是否为全屏动画礼物
    private boolean isComboAnimation; // 用于标示是否播放了连打礼物动画
    private int comboCount; // 连打次数
    private int vpimagecount; // 衍生品数量
    private int gifCount; // gif图打开次数，用于重播
    private boolean isPK; // 本地记录是否为pk用的礼物,用于区分图片显示方案(显示更大图片)
    /**
     * Explicitly starts at 0, so a new instance counts as an ordinary gift until setGiftType
     * changes it.
     */
    private int giftType = 0; // 礼物类型【0:普通礼物;1:粉丝团礼物】
    private String image; // 图片

    public String getApplicableType() {
        return applicableType;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this gift.
     */
    public List<Object> getArtist() {
        return artist;
    }

    public int getComboCount() {
        return comboCount;
    }

    public int getExp() {
        return exp;
    }

    public int getFans_club_level() {
        return fans_club_level;
    }

    public String getFans_club_type() {
        return fans_club_type;
    }

    public int getGifCount() {
        return gifCount;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getImage() {
        return image;
    }

    public double getKitRatio() {
        return kitRatio;
    }

    public int getMeetcount() {
        return meetcount;
    }

    public String getName() {
        return name;
    }

    public double getOrder() {
        return order;
    }

    public double getPrice() {
        return price;
    }

    public double getRatio() {
        return ratio;
    }

    public List<Object> getShop() {
        return shop;
    }

    public double getTPrice() {
        return TPrice;
    }

    public String getType() {
        return type;
    }

    public int getVpimagecount() {
        return vpimagecount;
    }

    public String get_id() {
        return _id;
    }

    public boolean isCombo() {
        return isCombo;
    }

    public boolean isComboAnimation() {
        return isComboAnimation;
    }

    public boolean isFullAnimation() {
        return isFullAnimation;
    }

    public boolean isIs_belock() {
        return is_belock;
    }

    public boolean isPK() {
        return isPK;
    }

    public boolean isSelect() {
        return select;
    }

    public void setApplicableType(String applicableType) {
        this.applicableType = applicableType;
    }

    public void setArtist(List<Object> artist) {
        this.artist = artist;
    }

    public void setCombo(boolean combo) {
        isCombo = combo;
    }

    public void setComboAnimation(boolean comboAnimation) {
        isComboAnimation = comboAnimation;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setFans_club_level(int fans_club_level) {
        this.fans_club_level = fans_club_level;
    }

    public void setFans_club_type(String fans_club_type) {
        this.fans_club_type = fans_club_type;
    }

    public void setFullAnimation(boolean fullAnimation) {
        isFullAnimation = fullAnimation;
    }

    public void setGifCount(int gifCount) {
        this.gifCount = gifCount;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_belock(boolean is_belock) {
        this.is_belock = is_belock;
    }

    public void setKitRatio(double kitRatio) {
        this.kitRatio = kitRatio;
    }

    public void setMeetcount(int meetcount) {
        this.meetcount = meetcount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(double order) {
        this.order = order;
    }

    public void setPK(boolean PK) {
        isPK = PK;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShop(List<Object> shop) {
        this.shop = shop;
    }

    public void setTPrice(double TPrice) {
        this.TPrice = TPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVpimagecount(int vpimagecount) {
        this.vpimagecount = vpimagecount;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
