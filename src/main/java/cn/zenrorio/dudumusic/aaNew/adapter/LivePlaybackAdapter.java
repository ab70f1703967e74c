/*
 * Shows each live playback entry as a thumbnail with a duration label. TimeUtils.getTime formats
 * the duration as "HH:mm:ss" after it has been scaled by 1000.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.ticket.TicketLivePlaybackList;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LivePlaybackAdapter extends BaseQuickAdapter<TicketLivePlaybackList, BaseViewHolder> {
    public LivePlaybackAdapter(@Nullable List<TicketLivePlaybackList> data) {
        super(R.layout.item_live_playback, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TicketLivePlaybackList item) {
        ViewUtil.loadImg(mContext,item.getThumbnail(),helper.getView(R.id.live_playback_iv));
        // The float product is cast to long, which truncates any fraction: a duration of 90.5
        // becomes 90500 before formatting.
        helper.setText(R.id.live_playback_time_tv, TimeUtils.getTime((long) (item.getDuration() * 1000.0F),"HH:mm:ss"));
    }
}
