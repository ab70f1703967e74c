/*
 * Lists live playback entries, showing each thumbnail and its duration formatted as HH:mm:ss.
 */
package cn.zenrorio.dudumusic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ticket.TicketLivePlaybackList;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 直播回放 适配器
 */
public class LivePlaybackAdapter extends BaseQuickAdapter<TicketLivePlaybackList, BaseViewHolder> {

    public LivePlaybackAdapter(@Nullable List<TicketLivePlaybackList> data) {
        super(R.layout.item_live_playback, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TicketLivePlaybackList item) {
        ImageView iv= (ImageView)helper.getView(R.id.live_playback_iv);

        ViewUtil.loadImg(mContext, item.getThumbnail(), iv);
        // The duration is treated as float seconds and turned into milliseconds before formatting;
        // for example, 90.5 becomes 90500. Any fraction of a millisecond is cut off by the long
        // cast.
        helper.setText(R.id.live_playback_time_tv,
                TimeUtils.getTime((long) (item.getDuration() * 1000.0F), "HH:mm:ss"));

    }

}
