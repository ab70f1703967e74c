/*
 * Holds the data shown when a user enters a live room: the entering user's info, fan club
 * memberships, images, a coupon name, a multiplier, a full-screen flag and two countdown values.
 * Getters hand back the stored references themselves, so a list read through getFans_clubs or
 * getMylist and then modified changes this object's state.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

/*进场信息*/
public class LiveEntrySiteEntity {

    private LiveEntyUserInfoEntity user; // 用户信息
    private String awardimage; // 图片
    private String discountName; // 优惠劵名称
    private List<LiveFansClubsEntity> fans_clubs; // 粉丝团信息
    private boolean isSupportedFullscreen; // 是否支持全屏
    /**
     * Typed as List<Object>, so callers must check or cast each element themselves; nothing here
     * constrains what the list holds.
     */
    private List<Object> mylist; // 图片集合
    private int ratio; // 倍率
    private String songimage; // 歌曲图片
    /**
     * Both team timeouts are independent ints starting at 0; this class enforces no unit or range
     * on them.
     */
    private int team1_timeout; // 点歌计时
    private int team2_timeout; // 点歌计时

    public String getAwardimage() {
        return awardimage;
    }

    public String getDiscountName() {
        return discountName;
    }

    public List<LiveFansClubsEntity> getFans_clubs() {
        return fans_clubs;
    }


    public List<Object> getMylist() {
        return mylist;
    }

    public int getRatio() {
        return ratio;
    }

    public String getSongimage() {
        return songimage;
    }

    public int getTeam1_timeout() {
        return team1_timeout;
    }

    public int getTeam2_timeout() {
        return team2_timeout;
    }

    public LiveEntyUserInfoEntity getUser() {
        return user;
    }

    public boolean isSupportedFullscreen() {
        return isSupportedFullscreen;
    }

    public void setAwardimage(String awardimage) {
        this.awardimage = awardimage;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setFans_clubs(List<LiveFansClubsEntity> fans_clubs) {
        this.fans_clubs = fans_clubs;
    }


    public void setMylist(List<Object> mylist) {
        this.mylist = mylist;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setSongimage(String songimage) {
        this.songimage = songimage;
    }

    /**
     * Assigns the is-prefixed field; the parameter name differs from it, so no this qualifier is
     * needed.
     */
    public void setSupportedFullscreen(boolean supportedFullscreen) {
        isSupportedFullscreen = supportedFullscreen;
    }

    public void setTeam1_timeout(int team1_timeout) {
        this.team1_timeout = team1_timeout;
    }

    public void setTeam2_timeout(int team2_timeout) {
        this.team2_timeout = team2_timeout;
    }

    public void setUser(LiveEntyUserInfoEntity user) {
        this.user = user;
    }
}
