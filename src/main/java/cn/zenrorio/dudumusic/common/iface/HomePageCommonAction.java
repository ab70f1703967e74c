/*
 * Common binding contract for home page items: each receives its entity, a fix type value and the
 * HomePageAdapter.
 */
package cn.zenrorio.dudumusic.common.iface;

import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;

/**
 * 此接口用于 homepage的公共接口
 */

public interface HomePageCommonAction {
    void setData(HomePageBaseEntity baseEntity, int fixType, HomePageAdapter adapter);

}
