/*
 * Binds each payment option for a show ticket: its name, method icon and a select marker that
 * reflects the item's selection flag. The balance option also shows its amount and is disabled
 * when that amount is below the price stored by setTicketPrice. The price is read only while rows
 * are bound, so it needs setting before binding, and a later change shows only once rows are
 * rebound.
 */
package cn.zenrorio.dudumusic.adapter.live;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 演出门票支付方式适配器
 */

public class LiveTicketPayMethodAdapter extends BaseQuickAdapter<PayMethodEntity, BaseViewHolder> {
    /**
     * Stays 0 until setTicketPrice is called, so until then any non-negative balance enables the
     * balance option.
     */
    private double ticketPrice = 0;

    public LiveTicketPayMethodAdapter(@Nullable List<PayMethodEntity> data) {
        super(R.layout.item_live_ticket_pay_method, data);
    }

    /**
     * @param ticketPrice 票价格
     */
    public void setTicketPrice(double ticketPrice) {
        // Only stores the value; no row is refreshed here.
        this.ticketPrice = ticketPrice;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayMethodEntity item) {
        helper.setText(R.id.pay_method_tv, item.getName());
        // Picks the method icon by key. The account case sets no select marker here because the
        // block below sets it in each branch.
        switch (item.getKey()) {
            case "alipay":              //支付宝支付
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_alipay)
                        .setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
                break;
            case "weixin":              //微信支付
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_wechat)
                        .setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
                break;
            case "cash":                //现金支付
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_cash)
                        .setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
                break;
            case "minimum":
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_mini_mum)
                        .setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
                break;
            case "account":                 //余额支付
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_balance);
                break;
        }
        if (item.getKey().equals("account")) {
            // Shows the balance as the default string form of getMoney.
            helper.setText(R.id.balance_tv, item.getMoney() + "").setGone(R.id.balance_tv, true);
            // The balance must cover the price: a balance of 50 against a price
            // of 50 enables this option.
            if (item.getMoney() >= ticketPrice) {
                if (item.isSelect()) {
                    helper.setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select);
                } else {
                    helper.setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
                }
                helper.setEnabled(R.id.pay_method_select_iv, true);
            } else {
                // A balance below the price shows the disabled marker and disables it, whatever
                // the selection flag says.
                helper.setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_disabled)
                        .setEnabled(R.id.pay_method_select_iv, false);
            }
        } else {
            // Other methods are always enabled and hide the balance text, which a recycled row may
            // have shown.
            helper.setGone(R.id.balance_tv, false).setEnabled(R.id.pay_method_select_iv, true);
            if (item.isSelect()) {
                helper.setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select);
            } else {
                helper.setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
            }
        }

    }

}
