/*
 * Lists selected ticket types on the payment details layout. Each row shows the title with a
 * quantity suffix, the line total and an optional description line.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.orderProductsAdapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.PayTicketTypeEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class TicketOrderProductsAdapter extends BaseQuickAdapter<PayTicketTypeEntity, BaseViewHolder> {
    public TicketOrderProductsAdapter(@Nullable List<PayTicketTypeEntity> data) {
        super(R.layout.item_pay_order_details, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayTicketTypeEntity item) {
        if (item.getSelectCount() > 1) {
            helper.setText(R.id.food_name_tv, item.getTitle() + " x" + item.getSelectCount());
        } else {
            helper.setText(R.id.food_name_tv, item.getTitle());
        }
        // The ticket price is wrapped in a BigDecimal, multiplied by the count and printed as a
        // double. A price of 80 with count 2 therefore prints ¥160.0 rather than keeping a fixed
        // scale.
        helper.setText(R.id.food_price, "¥" + new BigDecimal(item.getTicketPrice()).multiply(BigDecimal.valueOf(item.getSelectCount())).doubleValue());
        // A null or empty description hides the line, and any other text is shown.
        if (item.getDesc() != null && !item.getDesc().equals("")) {
            helper.setGone(R.id.food_specification, true)
                    .setText(R.id.food_specification, item.getDesc());
        } else {
            helper.setGone(R.id.food_specification, false);
        }


    }
}
