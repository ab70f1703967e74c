/*
 * Binds related-shop rows inside a swipeable item layout. Each row shows the shop image through
 * Glide, with a banner placeholder for both loading and error, and the shop name. It registers
 * child clicks for the phone, map and main areas, which reach the adapter's item-child click
 * listener. A constructor flag decides whether the more button is visible, and tapping it calls
 * open() on the row's SwipeItemLayout.
 */
package cn.zenrorio.dudumusic.adapter.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.RelatedShopsEntity;
import cn.zenrorio.dudumusic.ui.view.SwipeItemLayout;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RelatedShopsAdapter extends BaseQuickAdapter<RelatedShopsEntity,BaseViewHolder> {

    /**
     * The flag applies to every row and has no setter, so it stays as given at construction.
     */
    private boolean isShowMore;
    public RelatedShopsAdapter(@Nullable List<RelatedShopsEntity> data,boolean isShowMore) {
        super(R.layout.item_activity_show_shop, data);
        this.isShowMore = isShowMore;
    }

    @Override protected void convert(@NonNull BaseViewHolder holder , RelatedShopsEntity entity) {
        GlideConfig.with(mContext).placeholder(R.drawable.find_banner_default).error(R.drawable.find_banner_default)
                .load(entity.getShopimage())
                .into((ImageView)holder.getView(R.id.shop_img));

        holder.setText(R.id.shop_name, entity.getShopname())
              .addOnClickListener(R.id.shop_phone_layout)
              .addOnClickListener(R.id.shop_map_layout)
              .addOnClickListener(R.id.main);
        holder.setGone(R.id.more ,isShowMore);
        SwipeItemLayout mainLayout = holder.getView(R.id.main_layout);

        // The listener is set again on each binding, so it always targets this row's swipe layout
        // and not one from the row's earlier use.
        holder.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mainLayout.open();
            }
        });
    }

}
