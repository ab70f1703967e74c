/*
 * Binds appreciation order rows: the title names the artist, the price is the change amount passed
 * through BaseUtils.deleteMantissa, and the row shows the update time. Taps on the hide control go
 * to the adapter's item-child click listener.
 */
package cn.zenrorio.dudumusic.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.AwardOrderEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AwardOrderAdapter extends BaseQuickAdapter<AwardOrderEntity, BaseViewHolder>  {
    public AwardOrderAdapter(@Nullable List<AwardOrderEntity> data) {
        super(R.layout.item_recharge_appreciate_new, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AwardOrderEntity item) {
        // The amount goes through its string form and Double.parseDouble before formatting, so
        // that string must be a parsable number.
        helper.setText(R.id.item_recharge_title, "给" + item.getArtistName() + "的赞赏")
                .setText(R.id.item_recharge_price, BaseUtils.deleteMantissa(Double.parseDouble(String.valueOf(item.getChangeamount()))))
                .setText(R.id.item_recharge_time, item.getUpdatetime())
                .addOnClickListener(R.id.hide_order_tv);
    }
}
