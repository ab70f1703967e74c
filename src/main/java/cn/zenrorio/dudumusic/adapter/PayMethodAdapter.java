/*
 * Lists payment methods when buying goods. Each row shows a name, an icon and a selection icon,
 * plus a balance figure for two methods matched by name. Rows are told apart only by their display
 * name. The balance row also depends on isRemainingMoneyEnough, which the caller sets before rows
 * are drawn.
 */
package cn.zenrorio.dudumusic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 购买商品的支付选择适配器
 */
public class PayMethodAdapter extends BaseQuickAdapter<PayMethodEntity, BaseViewHolder> {

    /**
     * When false, the balance row shows the not-optional icon whether or not it is selected.
     */
    private boolean isRemainingMoneyEnough;
    /**
     * Filled while binding the "低消支付" row, so it stays 0 until that row has been bound and
     * afterwards holds the money from its latest bind.
     */
    private double lowPayMoney=0;

    public PayMethodAdapter(@Nullable List<PayMethodEntity> data) {
        super(R.layout.item_pay_method, data);
    }

    public double getLowPayMoney() {
        return lowPayMoney;
    }

    /**
     * Stores the flag without refreshing; rows already on screen change only after they are bound
     * again.
     */
    public void setRemainingMoneyEnough(boolean remainingMoneyEnough) {
        isRemainingMoneyEnough = remainingMoneyEnough;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayMethodEntity item) {

        helper.setText(R.id.pay_method_tv, item.getName());
        ViewUtil.loadImg(mContext, item.getUrl(), (ImageView) helper.getView(R.id.pay_method_iv));
        if(item.getName().equals("低消支付")){
            lowPayMoney=item.getMoney();
        }
        if(item.getName().equals("余额支付")||item.getName().equals("低消支付")){
            // The balance text is the money with deleteMantissa applied, followed by 元. Every
            // other method hides this view so recycled rows drop the figure.
            helper.setText(R.id.balance_amount_tv,BaseUtils.deleteMantissa(item.getMoney())+"元")
                    .setGone(R.id.balance_amount_tv,true);
        }else{
            helper.setGone(R.id.balance_amount_tv,false);
        }

        // A selected row gets the select icon and an unselected row gets the normal icon. The
        // exception is the "余额支付" row, which shows not-optional in both states while
        // isRemainingMoneyEnough is false.
        if(item.isSelect()){
            if(item.getName().equals("余额支付")){
                if(isRemainingMoneyEnough){
                    helper.setImageResource(R.id.select_icon, R.drawable.icon_order_pay_select);
                }else{
                    helper.setImageResource(R.id.select_icon, R.drawable.icon_pay_not_optional);
                }
            }else{
                helper.setImageResource(R.id.select_icon, R.drawable.icon_order_pay_select);
            }

        } else {
            if(item.getName().equals("余额支付")){
                if(isRemainingMoneyEnough){
                    helper.setImageResource(R.id.select_icon, R.drawable.icon_order_pay_normal);
                }else{
                    helper.setImageResource(R.id.select_icon, R.drawable.icon_pay_not_optional);
                }
            }else{
                helper.setImageResource(R.id.select_icon, R.drawable.icon_order_pay_normal);
            }
        }
    }
}
