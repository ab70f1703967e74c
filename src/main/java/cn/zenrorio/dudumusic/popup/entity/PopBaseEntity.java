/*
 * Models one page's popup record as PopupManager stores it in shared preferences as JSON. It holds
 * a timestamp and two lists of popup entries: the entries known for the page and the entries
 * already picked for display.
 */
package cn.zenrorio.dudumusic.popup.entity;

import cn.zenrorio.dudumusic.homepage.entity.PopupsInfoEntity;

import java.util.List;

public class PopBaseEntity {
    /**
     * Set to the current time when a fresh record is written, and to -1 when PopupManager rewrites
     * an existing record for the page.
     */
    private long time;
    private List<PopupsInfoEntity> popSaveList;
    private List<PopupsInfoEntity> popReadyList;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<PopupsInfoEntity> getPopSaveList() {
        return popSaveList;
    }

    public void setPopSaveList(List<PopupsInfoEntity> popSaveList) {
        this.popSaveList = popSaveList;
    }

    public List<PopupsInfoEntity> getPopReadyList() {
        return popReadyList;
    }

    public void setPopReadyList(List<PopupsInfoEntity> popReadyList) {
        this.popReadyList = popReadyList;
    }
}
