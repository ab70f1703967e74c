/*
 * Shows collected shows in the shop-activity row layout. It fills the image, the name, a day range
 * and the address, and always hides the price and tag views that the layout also holds.
 */
package cn.zenrorio.dudumusic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.showEntity.ShowEntity;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCollectAdapter extends BaseQuickAdapter<ShowEntity,BaseViewHolder> {

    public UserCollectAdapter(@Nullable List<ShowEntity> data) {
        super(R.layout.item_shop_activity,data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShowEntity item) {
        // With a null or empty image list, this method sets nothing on the picture view.
        if (item.getImage()!=null&&item.getImage().size()>0){
            ViewUtil.loadImg(mContext,item.getImage().get(0), (ImageView) helper.getView(R.id.shop_activity_img));
        }

        // Each time is parsed with "yyyy-MM-dd HH:mm" and reformatted as "yyyy-MM-dd", which drops
        // the clock part. The two days are then joined with "-", even when they are the same day.
        String startDay= TimeUtils.dateToString(TimeUtils.stringToDate(item.getStarttime(),"yyyy-MM-dd HH:mm"),"yyyy-MM-dd");
        String endDay=TimeUtils.dateToString(TimeUtils.stringToDate(item.getEndtime(),"yyyy-MM-dd HH:mm"),"yyyy-MM-dd");
        String showTime=startDay+"-"+endDay;
        helper.setText(R.id.activity_name_tv,item.getName())
                .setText(R.id.activity_time_tv,showTime)
                .setText(R.id.activity_address_tv,item.getAddress())
                .setGone(R.id.price_layout,false)
                .setGone(R.id.activity_type_tv,false);
    }
}
