/*
 * Binds each show entry to a list row: the first image becomes the poster, the start and end times
 * are cut to their day part and joined with a hyphen, and the name and address fill the text
 * views. The address and date views are set selected so they can scroll as marquees, and the
 * distance and tag views are hidden on every row.
 */
package cn.zenrorio.dudumusic.adapter.siteAdapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.showEntity.ShowEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AllShowAdapter extends BaseQuickAdapter<ShowEntity, BaseViewHolder> {

    public AllShowAdapter(int layoutResId, @NonNull List<ShowEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowEntity item) {
        //活动海报
        if (item.getImage()!=null&&item.getImage().size()>0){
            GlideConfig.with(mContext)
                    .centerCrop()
                    .load(item.getImage().get(0))
                    .into((ImageView) helper.getView(R.id.shop_img));
        }

        //地址跑马灯效果
        ((RTextView)helper.getView(R.id.adds)).setSelected(true);
        ((RTextView)helper.getView(R.id.description)).setSelected(true);
        // Only the row at layout position 0 hides its divider, and rows 1 and on show it, so no
        // line sits above the top entry.
        if (helper.getLayoutPosition()!=0){
            helper.setGone(R.id.line,true);
        }else {
            helper.setGone(R.id.line,false);
        }

        //设置显示时间
         String startStr = TimeUtils.dateToString(TimeUtils.stringToDate(item.getStarttime(),"yyyy-MM-dd HH:mm"),"yyyy-MM-dd");
         String endStr = TimeUtils.dateToString(TimeUtils.stringToDate(item.getEndtime(),"yyyy-MM-dd HH:mm"),"yyyy-MM-dd");
         String dateTimer =startStr+"-"+endStr;
        helper.setText(R.id.name,item.getName())
                .setText(R.id.description,dateTimer)
                .setText(R.id.adds,item.getAddress())
                .setGone(R.id.distance,false)
                .setGone(R.id.recommend_tag_layout,false);


    }
}
