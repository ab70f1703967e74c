/*
 * Renders the payment method list, with a selection icon on each row and a divider between rows. A
 * row's text and colour are chosen by matching its display name against two literal names. Both of
 * those rows also show their amount, and the balance row is dimmed unless the caller has called
 * setRemainingMoneyEnough(true). The flag is only read while binding, so it must be set before
 * rows are drawn or followed by a refresh.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PayMethodAdapter extends BaseQuickAdapter<PayMethodEntity, BaseViewHolder> {
    /**
     * False until set, so the balance row is drawn dimmed by default.
     */
    private boolean isRemainingMoneyEnough;

    public PayMethodAdapter(@Nullable List<PayMethodEntity> data) {
        super(R.layout.item_pay_method, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayMethodEntity item) {
        helper.setText(R.id.pay_method_tv, item.getName());
        // The balance row (余额支付) appends its amount, so money 20 shows "余额支付 (¥20)". Its text
        // colour is #CC000000 when the flag is set and the lower-alpha #52000000 when it is not.
        if (item.getName().equals("余额支付")) {
            helper.setText(R.id.pay_method_tv, item.getName() + " (¥" + item.getMoney() + ")");
            if (isRemainingMoneyEnough) {
                helper.setTextColor(R.id.pay_method_tv, Color.parseColor("#CC000000"));
            } else {
                helper.setTextColor(R.id.pay_method_tv, Color.parseColor("#52000000"));
            }
        } else if (item.getName().equals("低消支付")) {
            // The 低消支付 row also appends its amount but always uses the normal colour.
            helper.setText(R.id.pay_method_tv, item.getName() + " (¥" + item.getMoney() + ")");
            helper.setTextColor(R.id.pay_method_tv, Color.parseColor("#CC000000"));
        } else {
            helper.setText(R.id.pay_method_tv, item.getName())
                    .setTextColor(R.id.pay_method_tv, Color.parseColor("#CC000000"));
        }
        // The select icon reflects each entity's own isSelect value; this adapter never changes
        // that value.
        if (item.isSelect()) {
            helper.setImageResource(R.id.select_icon, R.drawable.icon_order_pay_select);
        } else {
            helper.setImageResource(R.id.select_icon, R.drawable.icon_order_pay_normal);
        }

        // Compares the row's layout position with the last data index, so with three methods only
        // position 2 loses its divider.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
    }

    public void setRemainingMoneyEnough(boolean remainingMoneyEnough) {
        isRemainingMoneyEnough = remainingMoneyEnough;
    }
}
