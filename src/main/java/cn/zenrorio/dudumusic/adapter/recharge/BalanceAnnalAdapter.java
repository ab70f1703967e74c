/*
 * Binds balance history entries into rows of item_balance_annal, showing each entry's title,
 * creation time and money value, and colouring the amount and its unit by whether the entry's
 * model is income.
 */
package cn.zenrorio.dudumusic.adapter.recharge;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BalanceAnnalEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BalanceAnnalAdapter extends BaseQuickAdapter<BalanceAnnalEntity, BaseViewHolder> {

    public BalanceAnnalAdapter(@Nullable List<BalanceAnnalEntity> data) {
        super(R.layout.item_balance_annal, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BalanceAnnalEntity item) {
        int amount_color;
        // Only the exact string "income" picks the first colour; any other model value, including
        // a different letter case, gets the second. getModel must not return null, since equals is
        // called on its result.
        if (item.getModel().equals("income")) {
            amount_color = Color.parseColor("#61BEC0");
        } else {
            amount_color = Color.parseColor("#FF5D2B");
        }

        helper.setText(R.id.balance_history_name_tv, item.getGoods_title())
                .setText(R.id.balance_history_time_tv, item.getCreated())
                .setText(R.id.balance_history_amount_tv, item.getMoney())
                .setTextColor(R.id.balance_history_amount_tv, amount_color)
                .setTextColor(R.id.balance_unit_tv, amount_color);
    }

}
