/*
 * Describes one selectable recharge price entry: its amounts, labels, ratio, selection state,
 * backDuCoin text and colour, coupon options and an image url. It implements the adapter library's
 * MultiItemEntity, so a multi-type list adapter calls getItemType to decide which row layout to
 * use.
 */
package cn.zenrorio.dudumusic.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RechargePriceEntity implements MultiItemEntity {

    private String name;
    /**
     * value and ratio are doubles stored as given, and no product of the two is computed here.
     */
    private double value;
    private String type;
    private double ratio;
    private String name_money;
    private String name_unit;
    /**
     * position is a plain int set by callers, and nothing here keeps it in step with the entry's
     * place in any list.
     */
    private int position;
    /**
     * itemType is 0 until setItemType is called, and getItemType returns it unchanged to the
     * adapter.
     */
    private int itemType;
    /**
     * isSelected is read with isSelected() and set with setSelected(), and starts false.
     */
    private boolean isSelected;
    private String backDuCoin;
    private String backDuCoinColor;
    /**
     * Image of the custom-amount row (the entry whose value is -1).
     */
    private String url;
    /**
     * coupon_options holds coupon groups as given, so it may be null when none were set.
     */
    private List<RechargeCouponEntity> coupon_options;

    public String getBackDuCoin() {
        return backDuCoin;
    }

    public String getBackDuCoinColor() {
        return backDuCoinColor;
    }

    public List<RechargeCouponEntity> getCoupon_options() {
        return coupon_options;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getName_money() {
        return name_money;
    }

    public String getName_unit() {
        return name_unit;
    }

    public int getPosition() {
        return position;
    }

    public double getRatio() {
        return ratio;
    }

    public String getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBackDuCoin(String backDuCoin) {
        this.backDuCoin = backDuCoin;
    }

    public void setBackDuCoinColor(String backDuCoinColor) {
        this.backDuCoinColor = backDuCoinColor;
    }

    public void setCoupon_options(List<RechargeCouponEntity> coupon_options) {
        this.coupon_options = coupon_options;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_money(String name_money) {
        this.name_money = name_money;
    }

    public void setName_unit(String name_unit) {
        this.name_unit = name_unit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
