/*
 * Binds related shops to swipeable rows, each showing an image loaded with Glide and the shop
 * name. Clicks on the phone area, the map area and the main area go to the adapter's child-click
 * listener, so the host screen handles them. When isShowMore is true, a "more" view is shown, and
 * tapping it opens the row's swipe menu directly.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.RelatedShopsEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.SwipeItemLayout;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RelatedShopsAdapter extends BaseQuickAdapter<RelatedShopsEntity, BaseViewHolder> {
    /**
     * Set once by the constructor; it controls whether the "more" view appears in every row.
     */
    private boolean isShowMore;

    public RelatedShopsAdapter(@Nullable List<RelatedShopsEntity> data, boolean isShowMore) {
        super(R.layout.item_activity_show_shop, data);
        this.isShowMore = isShowMore;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RelatedShopsEntity item) {
        GlideConfig.with(mContext)
                .placeholder(R.drawable.find_banner_default)
                .error(R.drawable.find_banner_default)
                .load(item.getShopimage())
                .into((ImageView) helper.getView(R.id.shop_img));
        helper.setText(R.id.shop_name, item.getShopname())
                .addOnClickListener(R.id.shop_phone_layout)
                .addOnClickListener(R.id.shop_map_layout)
                .addOnClickListener(R.id.main);
        // With setGone, true shows the "more" view and false removes it from the layout.
        helper.setGone(R.id.more,isShowMore);

        SwipeItemLayout swipeItemLayout = helper.getView(R.id.main_layout);
        // A new listener is set on each bind and replaces the old one. A recycled row therefore
        // always opens the SwipeItemLayout of its current holder.
        helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeItemLayout.open();
            }
        });
    }
}
