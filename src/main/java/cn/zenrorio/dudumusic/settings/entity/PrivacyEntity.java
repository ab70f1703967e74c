/*
 * Plain holder for three integer permission codes; an unset field reads as 0, which the settings
 * screen shows as the anyone or hidden choice.
 */
package cn.zenrorio.dudumusic.settings.entity;

public class PrivacyEntity {
    /**
     * letter_access	私信权限 0任何人 1好友 2所有人
     * dynamic_access	动态访问权限 0任何人 1好友 2所有人
     */
    private int letter_access;
    private int dynamic_access;
    /**
     * No code list is given for this one; the settings screen treats 1 as shown and 0 as hidden.
     */
    private int vip_access;

    public int getLetter_access() {
        return letter_access;
    }

    public void setLetter_access(int letter_access) {
        this.letter_access = letter_access;
    }

    public int getDynamic_access() {
        return dynamic_access;
    }

    public void setDynamic_access(int dynamic_access) {
        this.dynamic_access = dynamic_access;
    }

    public int getVip_access() {
        return vip_access;
    }

    public void setVip_access(int vip_access) {
        this.vip_access = vip_access;
    }
}
