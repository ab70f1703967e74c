/*
 * Holds recharge page data: title, subtitle, icon and detail url strings, an isActivity flag, a
 * list of payment methods and a list of price entries.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class RechargeInfoEntity {

    private String title;
    private String subtitle;
    private String titleicon;
    private String detailurl;
    /**
     * isActivity is read with isActivity() and written with setActivity(), following boolean bean
     * naming.
     */
    private boolean isActivity;
    /**
     * Both lists are stored and returned as the same references the setters received, with no copy
     * or null check.
     */
    private List<PayMethodEntity> paytype;
    private List<RechargePriceEntity> amount;

    public List<RechargePriceEntity> getAmount() {
        return amount;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public List<PayMethodEntity> getPaytype() {
        return paytype;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleicon() {
        return titleicon;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }

    public void setAmount(List<RechargePriceEntity> amount) {
        this.amount = amount;
    }


    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setPaytype(List<PayMethodEntity> paytype) {
        this.paytype = paytype;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleicon(String titleicon) {
        this.titleicon = titleicon;
    }


}
