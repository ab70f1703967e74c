/*
 * Holds the data for a shop's home page: activity and live status strings, a song-ordering flag,
 * an info object, a tab menu and a list of appreciates. The fields are plain, with getters and
 * setters and no validation, so any reference may be null and the boolean stays false until it is
 * set. It implements Serializable, so Java serialization also needs the referenced
 * ShopHomeInfoEntity, ShopHomeTabEntity and RecommendListBean objects to be serializable at
 * runtime.
 */
package cn.zenrorio.dudumusic.shophome.entity;

import cn.zenrorio.dudumusic.recommend.bean.RecommendListBean;

import java.io.Serializable;
import java.util.List;

public class ShopHomeEntity implements Serializable {

    private String activityType;
    /**
     * This flag defaults to false when the data never sets it.
     */
    private boolean canOrderSong;
    private String currentActivityId;
    private String entryInfo;
    private String liveStatus;
    private String liveStatusCode;
    private String startInfo;
    /**
     * ShopIntroduceAdapter reads the address and phone list from this object, so it must be set
     * before that adapter binds.
     */
    private ShopHomeInfoEntity info;
    private List<ShopHomeTabEntity> tabMenu;
    private List<RecommendListBean> appreciates;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it affect this
     * entity.
     */
    public List<ShopHomeTabEntity> getTabMenu() {
        return tabMenu;
    }

    public void setTabMenu(List<ShopHomeTabEntity> tabMenu) {
        this.tabMenu = tabMenu;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setCanOrderSong(boolean canOrderSong) {
        this.canOrderSong = canOrderSong;
    }

    public void setCurrentActivityId(String currentActivityId) {
        this.currentActivityId = currentActivityId;
    }

    public void setEntryInfo(String entryInfo) {
        this.entryInfo = entryInfo;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveStatusCode(String liveStatusCode) {
        this.liveStatusCode = liveStatusCode;
    }

    public void setStartInfo(String startInfo) {
        this.startInfo = startInfo;
    }

    public void setInfo(ShopHomeInfoEntity info) {
        this.info = info;
    }

    public String getActivityType() {
        return activityType;
    }

    public boolean isCanOrderSong() {
        return canOrderSong;
    }

    public String getCurrentActivityId() {
        return currentActivityId;
    }

    public String getEntryInfo() {
        return entryInfo;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getLiveStatusCode() {
        return liveStatusCode;
    }

    public String getStartInfo() {
        return startInfo;
    }

    /**
     * Returns the stored reference, so callers that change the info object change this entity's
     * data too.
     */
    public ShopHomeInfoEntity getInfo() {
        return info;
    }

    public List<RecommendListBean> getAppreciates() {
        return appreciates;
    }

    public void setAppreciates(List<RecommendListBean> appreciates) {
        this.appreciates = appreciates;
    }

}
