/*
 * Recharge options parsed with Gson: the amount list of PriceEntity choices, the paytype list of
 * PaytypeEntity methods, title texts, a title icon, a detail URL and an isActivity flag.
 * RechargeActivity passes the whole object to its price view and only the paytype list to its
 * pay-type view.
 */
package cn.zenrorio.dudumusic.payment.entity;

import java.util.List;

public class RechargeInfo {
    /**
     * Either list is null when its key is missing from the JSON, and callers receive that null
     * unchanged.
     */
    private List<PriceEntity> amount;
    private String detailurl;
    private boolean isActivity;
    private List<PaytypeEntity> paytype;
    private String subtitle;
    private String title;
    private String titleicon;

    public List<PriceEntity> getAmount() {
        return amount;
    }

    public void setAmount(List<PriceEntity> amount) {
        this.amount = amount;
    }

    public List<PaytypeEntity> getPaytype() {
        return paytype;
    }

    public void setPaytype(List<PaytypeEntity> paytype) {
        this.paytype = paytype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleicon() {
        return titleicon;
    }

    public void setTitleicon(String titleicon) {
        this.titleicon = titleicon;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }
}
