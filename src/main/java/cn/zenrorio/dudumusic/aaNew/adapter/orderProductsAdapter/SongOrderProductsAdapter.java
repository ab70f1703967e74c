/*
 * Lists chosen songs on the payment details layout, one row per song, showing the artist, the
 * title in 《》 brackets and the price.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.orderProductsAdapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SongOrderProductsAdapter extends BaseQuickAdapter<LiveChooseSongEntity, BaseViewHolder> {
    public SongOrderProductsAdapter(@Nullable List<LiveChooseSongEntity> data) {
        super(R.layout.item_pay_order_details, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveChooseSongEntity item) {
        helper.setText(R.id.food_name_tv, item.getArtistname() + " 《" + item.getName() + "》");
        // The price is appended as the getter returns it, with no quantity applied and no
        // BigDecimal formatting.
        helper.setText(R.id.food_price, "¥" + item.getPrice());

    }
}
