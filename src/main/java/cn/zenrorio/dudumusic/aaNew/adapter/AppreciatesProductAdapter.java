/*
 * Binds each product entity to an item_appreciates_product row with its first image, name,
 * recommendation count, a rank badge for the top three positions and a like icon chosen by
 * recommendation state. Taps on product_recommend go to the adapter's child-click listener.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.AppreciatesProductEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppreciatesProductAdapter extends BaseQuickAdapter<AppreciatesProductEntity, BaseViewHolder> {
    public AppreciatesProductAdapter(@Nullable List<AppreciatesProductEntity> data) {
        super(R.layout.item_appreciates_product, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AppreciatesProductEntity item) {
        // Only the first image is shown, so each entity needs at least one image;
        // find_banner_default is the placeholder.
        ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.product_iv), R.drawable.find_banner_default);
        helper.setText(R.id.product_name, item.getName())
                .setText(R.id.product_recommend_number, item.getAppreciatesCount() + " 推荐")
                .addOnClickListener(R.id.product_recommend);
        // Every branch sets the badge's visibility because recycled rows keep their previous
        // state. Position 0 shows food_sales_first with setGone true, and position 3 or more hides
        // the badge.
        switch (helper.getAdapterPosition()) {
            case 0:
                helper.setImageResource(R.id.rank_number, R.drawable.food_sales_first)
                        .setGone(R.id.rank_number, true);
                break;
            case 1:
                helper.setImageResource(R.id.rank_number, R.drawable.food_sales_two)
                        .setGone(R.id.rank_number, true);
                break;
            case 2:
                helper.setImageResource(R.id.rank_number, R.drawable.food_sales_three)
                        .setGone(R.id.rank_number, true);
                break;
            default:
                helper.setGone(R.id.rank_number, false);
                break;
        }
        // Both branches set the icon for the same recycling reason.
        if (item.isIsAppreciates())
            helper.setImageResource(R.id.product_recommend, R.drawable.icon_shop_comment_like_select);
        else
            helper.setImageResource(R.id.product_recommend, R.drawable.icon_like_normal);
    }
}
