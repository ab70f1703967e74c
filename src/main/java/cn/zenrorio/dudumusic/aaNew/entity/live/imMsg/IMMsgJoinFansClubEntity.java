/*
 * Describes a user joining a fans club: the user's level, role, name and avatar, the artist name,
 * and two lists of club badges and VIP entries. It only stores values. Each getter returns the
 * exact object last set, so the lists are shared with the caller rather than copied, and a change
 * made through either reference is seen by both.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.FansClubTipsEntity;

import java.util.List;

public class IMMsgJoinFansClubEntity {
    private int userlevel;
    private String usertoken;
    private String userrole;
    private int levelRange;
    private String username;
    private String userimage;
    private String artist_name;
    /**
     * Null until set, so readers should handle a missing list as well as an empty one.
     */
    private List<FansClubTipsEntity> fans_clubs;
    /**
     * Also null until set, independently of fans_clubs.
     */
    private List<UserVipEntity> vip;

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

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public List<FansClubTipsEntity> getFans_clubs() {
        return fans_clubs;
    }

    public void setFans_clubs(List<FansClubTipsEntity> fans_clubs) {
        this.fans_clubs = fans_clubs;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }
}
