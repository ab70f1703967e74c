/*
 * Lists artist shows in item_dynamic_release_show, taking every displayed value from the first
 * activity of each entry.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.ArtistShowEntity;
import cn.zenrorio.dudumusic.aaNew.entity.activity.ActivityInfoEntity;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DynamicReleaseShowAdapter extends BaseQuickAdapter<ArtistShowEntity, BaseViewHolder> {

    public DynamicReleaseShowAdapter(@Nullable List<ArtistShowEntity> data) {
        super(R.layout.item_dynamic_release_show, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArtistShowEntity item) {
        // getActivity must be non-empty, since only its first element is read.
        ActivityInfoEntity activityInfoEntity =item.getActivity().get(0);
        // The date text is the playbill date passed through TimeUtils.replaceTimeZero with the
        // patterns "yyyy年M月d日" and "yyyy-MM-dd", followed by a space and show_time.
        String showTime = TimeUtils.replaceTimeZero(activityInfoEntity.getPlaybilldate(), "yyyy年M月d日", "yyyy-MM-dd") + " " + activityInfoEntity.getShow_time();
        // The image load passes find_banner_default as its default drawable; the same shopname
        // value is also written as the show_name text.
        ViewUtil.loadImg(mContext,activityInfoEntity.getShopname(),helper.getView(R.id.shop_img),R.drawable.find_banner_default);
        helper.setText(R.id.show_name,activityInfoEntity.getShopname())
                .setText(R.id.show_time,showTime);
    }
}
