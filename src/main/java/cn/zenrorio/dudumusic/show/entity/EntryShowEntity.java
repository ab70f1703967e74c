/*
 * Carries the data used when entering a show: discount name and gift ratio, three team timeout
 * values, two message lists, award and song image strings, the user, and a full screen flag. It is
 * a plain holder: setters store references as given, and getters hand back the same objects, so a
 * caller that edits a returned list changes the list held here. Unset fields keep the Java
 * defaults of null, 0, 0f or false.
 */
package cn.zenrorio.dudumusic.show.entity;

import cn.zenrorio.dudumusic.common.entity.QQIMRoot;
import cn.zenrorio.dudumusic.common.entity.UserEntity;

import java.util.List;

public class EntryShowEntity {


    private String discountName;//优惠名
    private float ratio;//送礼比例
    /**
     * Timeouts are plain ints with no unit or range check here, and a value that is never set
     * reads as 0.
     */
    private int team1_timeout;
    private int team2_timeout;
    private List<QQIMRoot> historylist;//历史消息
    private String awardimage;
    private String songimage;
    private List<QQIMRoot> mylist;//我的消息
    private UserEntity user;//用户
    /**
     * team3_timeout sits apart from the other two timeouts but is stored and read the same way.
     */
    private int team3_timeout;
    private boolean isSupportedFullscreen;//是否支持全屏


    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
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

    public List<QQIMRoot> getHistorylist() {
        return historylist;
    }

    public void setHistorylist(List<QQIMRoot> historylist) {
        this.historylist = historylist;
    }

    public String getAwardimage() {
        return awardimage;
    }

    public void setAwardimage(String awardimage) {
        this.awardimage = awardimage;
    }

    public String getSongimage() {
        return songimage;
    }

    public void setSongimage(String songimage) {
        this.songimage = songimage;
    }

    public List<QQIMRoot> getMylist() {
        return mylist;
    }

    public void setMylist(List<QQIMRoot> mylist) {
        this.mylist = mylist;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public int getTeam3_timeout() {
        return team3_timeout;
    }

    public void setTeam3_timeout(int team3_timeout) {
        this.team3_timeout = team3_timeout;
    }

    public boolean isSupportedFullscreen() {
        return isSupportedFullscreen;
    }

    /**
     * The accessor names drop the field's "is" prefix, so JavaBeans introspection sees a property
     * named supportedFullscreen while the field itself is isSupportedFullscreen.
     */
    public void setSupportedFullscreen(boolean supportedFullscreen) {
        isSupportedFullscreen = supportedFullscreen;
    }
}
