/*
 * Lists performances chosen for a new post, each row showing the shop's first image, the shop name
 * and a time range. The range joins the start time text as given with only the hour and minute of
 * the end time.
 */
package cn.zenrorio.dudumusic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ArtistLiveEntity;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

/**
 * 发布动态时显示的演出
 */
public class DynamicReleaseShowAdapter extends BaseQuickAdapter<ArtistLiveEntity, BaseViewHolder> {

    public DynamicReleaseShowAdapter(@Nullable List<ArtistLiveEntity> data) {
        super(R.layout.item_dynamic_release_show, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArtistLiveEntity item) {
        // The end time is parsed with pattern yyyy-MM-dd HH:mm and reformatted as HH:mm, so an end
        // at 21:30 yields "<start>~21:30".
        Date date= TimeUtils.stringToDate(item.getEndtime(), "yyyy-MM-dd HH:mm");
        String endTime=TimeUtils.dateToString(date,"HH:mm");
        String timeInit=item.getStarttime()+"~"+endTime;

        // With an empty image list no load runs, so a recycled row keeps its previous picture.
        if(item.getShopimage().size()>0){
            ViewUtil.loadImg(mContext,item.getShopimage().get(0),(ImageView)helper.getView(R.id.shop_img),R.drawable.find_banner_default);
        }
        helper.setText(R.id.show_name,item.getShopname())
                .setText(R.id.show_time,timeInit);
    }
}
