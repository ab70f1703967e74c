/*
 * Popularity update for a PK battle: extends QQIMBaseInfo with a list of HotPointListBean entries,
 * one per team in the sample below, and the list stays null until set.
 */
package cn.zenrorio.dudumusic.common.entity;

import cn.zenrorio.dudumusic.show.entity.HotPointListBean;

import java.util.List;

/**
 * BATTLE（PK）中人气投票的刷新，用于显示面板
 */

/**
 * {"code":"28","msg":"pk人气投票","action":'pk_hot',
 * "hotpoints":[{"teamcode":1,"teamname":"红队","hotvalue":333},{"teamcode":2,"teamname":"蓝队","hotvalue":455}]}
 */

public class QQIMPKHotInfo extends QQIMBaseInfo {

    private List<HotPointListBean> hotPoints;

    public List<HotPointListBean> getHotPoints() {
        return hotPoints;
    }

    public void setHotPoints(List<HotPointListBean> hotPoints) {
        this.hotPoints = hotPoints;
    }
}
