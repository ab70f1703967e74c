/*
 * Binds one show per list row: the first image is loaded center-cropped, name and address are set,
 * and the start and end times are cut to their date parts and joined as the description. The
 * divider shows on every row but the first, while the distance and recommend-tag views are always
 * hidden.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.siteAdapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.showEntity.ShowEntity;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class AllShowAdapter extends BaseQuickAdapter<ShowEntity, BaseViewHolder> {
    public AllShowAdapter(int layoutResId, @Nullable List<ShowEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowEntity item) {
        //店铺、节目图
        GlideConfig.with(mContext).centerCrop()
                .load(item.getImage().get(0))
                .into((ImageView) helper.getView(R.id.shop_img));
        ((RTextView) helper.getView(R.id.adds)).setSelected(true);
        ((RTextView) helper.getView(R.id.description)).setSelected(true);
        //0:代表没有，1：代表有横线
        if (helper.getLayoutPosition() != 0) {
            helper.setGone(R.id.line, true);
        } else {
            helper.setGone(R.id.line, false);
        }
        //节目开始时间
        Date startDate = TimeUtils.stringToDate(item.getStarttime(), "yyyy-MM-dd HH:mm");
        String startString = TimeUtils.dateToString(startDate, "yyyy-MM-dd");
        //节目结束时间
        Date endDate = TimeUtils.stringToDate(item.getEndtime(), "yyyy-MM-dd HH:mm");
        String endString = TimeUtils.dateToString(endDate, "yyyy-MM-dd");
        String timeString = startString + "-" + endString;
        helper.setText(R.id.name, item.getName())
                .setText(R.id.description, timeString)
                .setText(R.id.adds, item.getAddress())
                .setGone(R.id.distance, false)
                .setGone(R.id.recommend_tag_layout, false);

    }
}
