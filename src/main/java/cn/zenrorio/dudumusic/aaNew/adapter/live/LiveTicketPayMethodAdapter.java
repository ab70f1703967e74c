/*
 * Lists the payment methods for buying a live ticket, each with a name, an icon chosen by key and
 * a selection icon. The account entry also shows its balance. It can be chosen only when that
 * balance is above the price set through setTicketPrice, while other entries are always enabled.
 * The selected state is read from each entity's select flag, which this adapter never changes.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveTicketPayMethodAdapter extends BaseQuickAdapter<PayMethodEntity, BaseViewHolder> {

    /**
     * Price compared with the account balance. At 0, any positive balance enables the account
     * entry.
     */
    private double ticketPrice = 0;

    public LiveTicketPayMethodAdapter(@Nullable List<PayMethodEntity> data) {
        super(R.layout.item_live_ticket_pay_method, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayMethodEntity item) {
        helper.setText(R.id.pay_method_tv, item.getName());
        // Four keys set their icon plus the unselected mark as a default. The account key sets
        // only its icon, because its selection icon is decided below from the balance.
        switch (item.getKey()){
            case "cash":
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_cash)
                        .setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
                break;
            case "minimum":
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_mini_mum)
                        .setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
                break;
            case "alipay":
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_alipay)
                        .setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
                break;
            case "weixin":
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_wechat)
                    .setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
                break;
            case "account":
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_balance);
                break;
        }
        if (item.getKey().equals("account")) {
            // The balance text is shown only for the account entry.
            helper.setText(R.id.balance_tv, item.getMoney() + "").setGone(R.id.balance_tv, true);
            // The balance must be strictly greater than the price. With a price of 30, a balance
            // of 30 disables the entry and 30.5 enables it.
            if (item.getMoney() > ticketPrice){
                if (item.isSelect()) {
                    helper.setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select);
                }else{
                    helper.setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
                }
                helper.setEnabled(R.id.pay_method_select_iv, true);
            }else {
                // A disabled account entry shows the disabled icon even if its select flag is set.
                helper.setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_disabled)
                        .setEnabled(R.id.pay_method_select_iv, false);
            }
        }else {
            // Other entries hide the balance text and re-enable the selection icon, undoing any
            // disabled state left by a recycled account row.
            helper.setGone(R.id.balance_tv, false).setEnabled(R.id.pay_method_select_iv, true);
            if (item.isSelect()) {
                helper.setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select);
            }else{
                helper.setImageResource(R.id.pay_method_select_iv, R.drawable.icon_pay_method_select_normal);
            }
        }
    }

    /**
     * Only stores the price. Rows show the new limit once they are bound again.
     */
    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }
}
