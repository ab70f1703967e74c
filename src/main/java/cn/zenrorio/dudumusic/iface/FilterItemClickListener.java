package cn.zenrorio.dudumusic.iface;

import android.view.View;

import cn.zenrorio.dudumusic.common.entity.FilterInfo;

/**
 * Click on a filter entry, given its view, position and FilterInfo.
 */
public interface FilterItemClickListener {
    /***
     * itemview点击事件
     *
     * @param view   itemview
     * @param pos    item位置
     * @param entity item实体类
     */
    void onItemClickListener(View view, int pos, FilterInfo entity);
}
