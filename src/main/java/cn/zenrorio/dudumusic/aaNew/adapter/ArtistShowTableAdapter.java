/*
 * Binds a sectioned list of artist shows. Header rows show a date formatted from the section's
 * header string, with a tag for today or tomorrow. Content rows show a start-to-end time range,
 * shop name, address and a collect icon whose taps reach the adapter's child-click listener.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistShowListEntity;
import cn.zenrorio.dudumusic.aaNew.entity.artist.ArtistShowListSectionEntity;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ArtistShowTableAdapter extends BaseSectionQuickAdapter<ArtistShowListSectionEntity, BaseViewHolder> {

    public ArtistShowTableAdapter(int layoutResId, int sectionHeadResId, List<ArtistShowListSectionEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ArtistShowListSectionEntity item) {
        helper.setText(R.id.show_time_head, TimeUtils.getShowTableHeadTime(item.header));
        // The tag is hidden in the last branch because header rows are recycled and may still show
        // an earlier tag.
        if (TimeUtils.IsToday(item.header))
            helper.setText(R.id.show_time_tag, "今天").setGone(R.id.show_time_tag, true);
        else if (TimeUtils.IsTomorrow(item.header))
            helper.setText(R.id.show_time_tag, "明天").setGone(R.id.show_time_tag, true);
        else
            helper.setGone(R.id.show_time_tag, false);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArtistShowListSectionEntity item) {
        ArtistShowListEntity entity = item.t;
        // Both times are parsed as yyyy-MM-dd HH:mm:ss and reformatted as HH:mm, so a start of
        // 19:30:00 and an end of 21:00:00 give the text 19:30 ~ 21:00.
        String startTime = TimeUtils.dateToString(TimeUtils.stringToDate(entity.getActivity().getStarttime_s(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        String endTime = TimeUtils.dateToString(TimeUtils.stringToDate(entity.getActivity().getEndtime_s(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        // The selected icon is chosen by isIsProcessing.
        helper.setImageResource(R.id.artist_show_collect, entity.getActivity().isIsProcessing() ? R.drawable.icon_artist_show_collect_select : R.drawable.icon_artist_show_collect_normal);
        helper.setText(R.id.show_time, startTime + " ~ " + endTime)
                .setText(R.id.show_shop_name, entity.getActivity().getShopname())
                .setText(R.id.show_adds, entity.getActivity().getAddress())
                .addOnClickListener(R.id.artist_show_collect);
    }
}
