/*
 * Binds one ticket line of a payment order: the name with a quantity suffix, the ticket price, and
 * a description line that is shown only when a description exists.
 */
package cn.zenrorio.dudumusic.adapter.orderProductsAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 支付的门票订单详情
 */
public class TicketOrderProductsAdapter extends BaseQuickAdapter<PayTicketTypeEntity, BaseViewHolder> {

    public TicketOrderProductsAdapter(@Nullable List<PayTicketTypeEntity> data) {
        super(R.layout.item_pay_order_details, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayTicketTypeEntity item) {

        // Only counts above 1 add the " xN" suffix.
        if( item.getSelectCount()>1){
            helper.setText(R.id.food_name_tv, item.getName()+" x"+item.getSelectCount());
        } else{
            helper.setText(R.id.food_name_tv, item.getName());
        }

        // The price shown is getTicketPrice converted through BigDecimal to a double; unlike the
        // drink adapter, it is not multiplied by selectCount.
        helper.setText(R.id.food_price, "¥" + BaseUtils.deleteMantissa(new BigDecimal(item.getTicketPrice()).doubleValue()));

        // A null or empty description hides the specification view; any other description shows
        // it.
        if (item.getDesc() == null|| item.getDesc().equals("")) {
            helper.setGone(R.id.food_specification, false);
        }else {

            helper.setGone(R.id.food_specification, true)
                    .setText(R.id.food_specification, item.getDesc());

        }
    }
}
