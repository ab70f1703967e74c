/*
 * Holds a mixed set of values: two image strings, two int timeouts, a fullscreen flag, a user
 * object, a discount name, an int ratio, an untyped list and a list of fans clubs. Access is
 * through plain accessors, with no logic and no Parcelable support. Every field keeps its default
 * value until a setter runs.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import java.util.List;

public class LiveEntrySiteEntity {
    private String songimage;

    private String awardimage;

    private int team1_timeout;

    private int team2_timeout;

    /**
     * The field is named isSupportedFullscreen, while its accessors are isSupportedFullscreen()
     * and setSupportedFullscreen(), so the setter drops the is prefix.
     */
    private boolean isSupportedFullscreen;

    private LiveEntyUserInfoEntity user;

    private String discountName;

    private int ratio;

    /**
     * mylist is typed List<Object>, so its elements carry no compile-time type and callers must
     * check or cast each one.
     */
    private List<Object> mylist;

    private List<LiveFansClubsEntity> fans_clubs;

    public String getSongimage() {
        return songimage;
    }

    public void setSongimage(String songimage) {
        this.songimage = songimage;
    }

    public String getAwardimage() {
        return awardimage;
    }

    public void setAwardimage(String awardimage) {
        this.awardimage = awardimage;
    }

    public int getTeam1_timeout() {
        return team1_timeout;
    }

    public void setTeam1_timeout(int team1_timeout) {
        this.team1_timeout = team1_timeout;
    }

    public int getTeam2_timeout() {
        return team2_timeout;
    }

    public void setTeam2_timeout(int team2_timeout) {
        this.team2_timeout = team2_timeout;
    }

    public boolean isSupportedFullscreen() {
        return isSupportedFullscreen;
    }

    public void setSupportedFullscreen(boolean supportedFullscreen) {
        isSupportedFullscreen = supportedFullscreen;
    }

    public LiveEntyUserInfoEntity getUser() {
        return user;
    }

    public void setUser(LiveEntyUserInfoEntity user) {
        this.user = user;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public List<Object> getMylist() {
        return mylist;
    }

    public void setMylist(List<Object> mylist) {
        this.mylist = mylist;
    }

    public List<LiveFansClubsEntity> getFans_clubs() {
        return fans_clubs;
    }

    public void setFans_clubs(List<LiveFansClubsEntity> fans_clubs) {
        this.fans_clubs = fans_clubs;
    }
}
