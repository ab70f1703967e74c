/*
 * Lists order coupons in the item_pay_method layout, showing each coupon's name, its price
 * prefixed with "¥", and a selected or normal icon chosen from isSelect.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.OrderCouponEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<OrderCouponEntity, BaseViewHolder> {

    public CouponAdapter(@Nullable List<OrderCouponEntity> data) {
        super(R.layout.item_pay_method, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderCouponEntity item) {
        helper.setText(R.id.pay_method_tv, item.getCname()).setVisible(R.id.coupons_amount_tv, true)
                .setText(R.id.coupons_amount_tv, "¥"+item.getPrice());
        if (item.isSelect()) {
            helper.setImageResource(R.id.select_icon, R.drawable.icon_order_pay_select);
        } else {
            helper.setImageResource(R.id.select_icon, R.drawable.icon_order_pay_normal);
        }
        // The divider is hidden only on the last row. With three coupons, positions 0 and 1 show
        // it and position 2 does not.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
    }
}
