/*
 * Item click callback for video filters, passing the view, position and VideoFilterInfo entry.
 */
package cn.zenrorio.dudumusic.iface;

import android.view.View;

import cn.zenrorio.dudumusic.common.entity.VideoFilterInfo;

public interface VideoFilterItemClickListener {
    void onItemClickListener(View v, int pos, VideoFilterInfo entity);
}
