/*
 * Binds each award order to an item_recharge_appreciate_new row with title, price and time. A
 * click on hide_order_tv is reported to the adapter's child-click listener.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.AwardOrderEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AwardOrderAdapter extends BaseQuickAdapter<AwardOrderEntity, BaseViewHolder> {

    public AwardOrderAdapter(@Nullable List<AwardOrderEntity> data) {
        super(R.layout.item_recharge_appreciate_new, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AwardOrderEntity item) {
        // The amount is turned into a string and parsed as a double before BaseUtil.addMantissa
        // formats it; text that is not a number throws NumberFormatException.
        helper.setText(R.id.item_recharge_title, "给" + item.getArtistName() + "的赞赏")
                .setText(R.id.item_recharge_price, "¥" + BaseUtil.addMantissa(Double.parseDouble(String.valueOf(item.getChangeamount()))))
                .setText(R.id.item_recharge_time, item.getUpdatetime())
                .addOnClickListener(R.id.hide_order_tv);
    }
}
