/*
 * Holds one contact entry: a sort letter, a phone name, a phone number, a nickname, a user token
 * and an int cannice, all passed straight through plain getters and setters. Nothing here computes
 * sortLetters from the name, so whoever fills the entry must set it.
 */
package cn.zenrorio.dudumusic.entity;

public class MobilesEntity {
    private String sortLetters;//显示数据拼音的首字母
    private String phoneName;
    /**
     * cannice is stored as an int and reads as zero until set.
     */
    private int cannice;
    private String usertoken;
    private String nickname;

    public int getCannice() {
        return cannice;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    /**
     * phonenumber is declared after the methods but is an ordinary field, separate from phoneName
     * and null until setPhonenumber is called.
     */
    private String phonenumber;
}
