/*
 * Team effect message for a PK round: extends QQIMBaseInfo with a pkType read from key pktype,
 * plus a set of kit, gift, ratio and team fields. Every method only reads or writes one field,
 * with no checks and no links between values.
 */
package cn.zenrorio.dudumusic.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * {"code":"30","teamcode":2,"teamname":"Boss",
 * "action":"killboss","displaytime":"1","teamnum":"1","enemynum":"0","giftcontent":"奥特曼","giftnum":"42",
 * "firkit":[{"datafrom":"firkit","giftnum":42,"giftid":5}],
 * "server_time":"00:08:17","kittype":1}
 */

public class QQIMSilkBagEffectInfo extends QQIMBaseInfo {

    @SerializedName("pktype")
    private String pkType;

    public String getPkType() {
        return pkType;
    }

    public void setPkType(String pkType) {
        this.pkType = pkType;
    }

    private String lkitimage;

    private String kitname;

    /**
     * timeout, kittype and teamCode are ints that read 0 until set, so a 0 cannot be told apart
     * from a value that was never supplied.
     */
    private int timeout;

    /**
     * ratio is kept as a String and never parsed here, so any arithmetic on it needs a conversion
     * by the caller.
     */
    private String ratio;

    private String giftContent;

    private String kitimage;

    private int kittype;

    private String suffix;

    /**
     * teamName and teamCode are independent; setting one never updates the other, so a caller that
     * changes the team must set both.
     */
    private String teamName;

    private int teamCode;

    public String getLkitimage() {
        return lkitimage;
    }

    public void setLkitimage(String lkitimage) {
        this.lkitimage = lkitimage;
    }

    public String getKitname() {
        return kitname;
    }

    public void setKitname(String kitname) {
        this.kitname = kitname;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public String getKitimage() {
        return kitimage;
    }

    public void setKitimage(String kitimage) {
        this.kitimage = kitimage;
    }

    public int getKittype() {
        return kittype;
    }

    public void setKittype(int kittype) {
        this.kittype = kittype;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(int teamCode) {
        this.teamCode = teamCode;
    }
}
