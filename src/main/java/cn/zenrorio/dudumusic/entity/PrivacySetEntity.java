/*
 * Holds four privacy settings as strings with plain accessors, and no conversion or validation
 * happens here.
 */
package cn.zenrorio.dudumusic.entity;

public class PrivacySetEntity {

    /**
     * All four values are kept as strings rather than booleans or enums. Callers compare them as
     * text, and any value, including null, is accepted.
     */
    private String dynamic_access;
    private String fans_club_ranking;
    private String letter_access;
    private String vip_access;

    public String getDynamic_access() {
        return dynamic_access;
    }

    public String getFans_club_ranking() {
        return fans_club_ranking;
    }

    public String getLetter_access() {
        return letter_access;
    }

    public String getVip_access() {
        return vip_access;
    }

    public void setDynamic_access(String dynamic_access) {
        this.dynamic_access = dynamic_access;
    }

    public void setFans_club_ranking(String fans_club_ranking) {
        this.fans_club_ranking = fans_club_ranking;
    }

    public void setLetter_access(String letter_access) {
        this.letter_access = letter_access;
    }

    public void setVip_access(String vip_access) {
        this.vip_access = vip_access;
    }
}
