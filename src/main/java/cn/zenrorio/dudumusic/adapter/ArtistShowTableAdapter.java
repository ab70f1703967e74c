/*
 * Binds a sectioned show schedule. Each header row shows a formatted day from its header string
 * and adds a "今天" or "明天" tag for today or tomorrow. Each item row shows the show's start and end
 * times, the venue name and the address, plus a collect icon whose taps go to the item-child click
 * listener.
 */
package cn.zenrorio.dudumusic.adapter;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.artist.ArtistShowListEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistShowListSectionEntity;
import cn.zenrorio.dudumusic.util.TimeUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class ArtistShowTableAdapter extends BaseSectionQuickAdapter<ArtistShowListSectionEntity, BaseViewHolder> {

    public ArtistShowTableAdapter(int layoutResId, int sectionHeadResId, List<ArtistShowListSectionEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArtistShowListSectionEntity item) {
        // In this section entity, t holds the row data and header holds the day string used by
        // convertHead.
        ArtistShowListEntity data = item.t;

        // Both times are parsed in the full pattern and reformatted to hour and minute, so
        // 19:30:00 and 21:00:00 produce "19:30 ~ 21:00".
        Date showStartTime = TimeUtils.stringToDate(data.getActivity().getStarttime_s(), "yyyy-MM-dd HH:mm:ss");
        String format_showStartTime = TimeUtils.dateToString(showStartTime, "HH:mm");
        Date showEndTime = TimeUtils.stringToDate(data.getActivity().getEndtime_s(), "yyyy-MM-dd HH:mm:ss");
        String format_showEndTime = TimeUtils.dateToString(showEndTime, "HH:mm");

        // The selected collect icon is chosen from the activity's processing flag.
        if (data.getActivity().isIsProcessing()) {
            helper.setImageResource(R.id.artist_show_collect, R.drawable.icon_artist_show_collect_select);
        } else {
            helper.setImageResource(R.id.artist_show_collect, R.drawable.icon_artist_show_collect_normal);
        }

        helper
                .setText(R.id.show_time, format_showStartTime + " ~ " + format_showEndTime)
                .setText(R.id.show_shop_name, data.getActivity().getShopname())
                .setText(R.id.show_adds, data.getActivity().getAddress())
                .addOnClickListener(R.id.artist_show_collect);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ArtistShowListSectionEntity item) {
        helper.setText(R.id.show_time_head, TimeUtils.getShowTableHeadTime(item.header));
        // Today is checked before tomorrow. Any other day hides the tag, which also clears a tag
        // left on a recycled header.
        if (TimeUtils.IsToday(item.header)) {
            helper
                    .setText(R.id.show_time_tag, "今天")
                    .setGone(R.id.show_time_tag, true);
        } else if (TimeUtils.IsTomorrow(item.header)) {
            helper
                    .setText(R.id.show_time_tag, "明天")
                    .setGone(R.id.show_time_tag, true);
        } else {
            helper
                    .setGone(R.id.show_time_tag, false);
        }
    }
}
