/*
 * Binds product rows in a ranked list: each row shows the first product image, the name and a
 * recommend count. The first three adapter positions also show a medal and a "No.n" label. The
 * recommend icon reflects whether the user has already recommended the product, and taps on it go
 * to the adapter's item-child click listener.
 */
package cn.zenrorio.dudumusic.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.AppreciatesProductEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppreciatesProductAdapter extends BaseQuickAdapter<AppreciatesProductEntity, BaseViewHolder> {
    public AppreciatesProductAdapter(@Nullable List<AppreciatesProductEntity> data) {
        super(R.layout.item_appreciates_product, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AppreciatesProductEntity item) {
        // Reads index 0 of the image list, so every item needs at least one image.
        ViewUtil.loadImg(mContext, item.getImage().get(0), helper.getView(R.id.product_iv), R.drawable.find_banner_default);
        // Shows the count with a suffix, so a count of 12 reads "12 推荐".
        helper.setText(R.id.product_name, item.getName())
                .setText(R.id.product_recommend_number, item.getAppreciatesCount() + " 推荐")
                .addOnClickListener(R.id.product_recommend);
        // In this library, setGone(id, true) makes the view visible and false hides it. Rows are
        // recycled, so the default branch must hide the rank layout again, or a reused top-three
        // row would keep its medal.
        switch (helper.getAdapterPosition()) {
            case 0:
                helper.setImageResource(R.id.rank_number, R.drawable.food_sales_first)
                        .setText(R.id.rank_number_tv, "No.1")
                        .setGone(R.id.rank_number_layout, true);
                break;
            case 1:
                helper.setImageResource(R.id.rank_number, R.drawable.food_sales_two)
                        .setText(R.id.rank_number_tv, "No.2")
                        .setGone(R.id.rank_number_layout, true);
                break;
            case 2:
                helper.setImageResource(R.id.rank_number, R.drawable.food_sales_three)
                        .setText(R.id.rank_number_tv, "No.3")
                        .setGone(R.id.rank_number_layout, true);
                break;
            default:
                helper.setGone(R.id.rank_number_layout, false);
                break;
        }

        if (item.isIsAppreciates()) {
            helper.setImageResource(R.id.product_recommend, R.drawable.icon_shop_comment_like_select);
        } else {
            helper.setImageResource(R.id.product_recommend, R.drawable.like_icon);
        }
    }
}
