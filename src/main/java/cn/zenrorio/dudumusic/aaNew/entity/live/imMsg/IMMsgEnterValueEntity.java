/*
 * Holds the user details carried by an enter message as plain fields, with getters and setters
 * that read and assign them directly. It is not Parcelable and performs no checks, so every field
 * stays at its Java default until set.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveFansClubsEntity;

import java.util.List;

public class IMMsgEnterValueEntity {

    private int userlevel;
    private String usertoken;
    private String userrole;
    private int levelRange;
    private String username;

    private String userimage;

    /**
     * Both lists keep the references handed to their setters and remain null until one is
     * assigned.
     */
    private List<UserVipEntity> vip;
    private List<LiveFansClubsEntity> fans_clubs;

    public int getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    public List<LiveFansClubsEntity> getFans_clubs() {
        return fans_clubs;
    }

    public void setFans_clubs(List<LiveFansClubsEntity> fans_clubs) {
        this.fans_clubs = fans_clubs;
    }
}
