/*
 * Mutable holder for a user profile that is nested inside LoginInfoEntity. Every field has a plain
 * getter and setter that neither check nor convert values, so the two int fields start at zero and
 * the rest at null until they are set.
 */
package cn.zenrorio.dudumusic.entity.login;

import java.util.List;

public class LoginUserInfoEntity {
    private String birthday;
    private String nickname;
    private String artist_id;
    private String userrole;
    private int sex;
    private int userid;
    /**
     * setImage keeps the caller's list itself, not a copy. Adding to or clearing that list,
     * whether through getImage or by the caller, changes this object's list.
     */
    private List<String> image;

    public String getArtist_id() {
        return artist_id;
    }

    public String getBirthday() {
        return birthday;
    }

    public List<String> getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public int getUserid() {
        return userid;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }
}
