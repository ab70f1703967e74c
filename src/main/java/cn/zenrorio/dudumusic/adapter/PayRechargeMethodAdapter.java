/*
 * Lists payment methods in the recharge centre. Each row shows a name, an icon, a balance figure
 * for two methods matched by name, and a selection icon. Unlike PayMethodAdapter on the same
 * layout, selection alone picks the icon, and no balance check or amount capture takes place.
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
 * 充值中心的支付选择适配器
 */
public class PayRechargeMethodAdapter extends BaseQuickAdapter<PayMethodEntity, BaseViewHolder> {

    public PayRechargeMethodAdapter(@Nullable List<PayMethodEntity> data) {
        super(R.layout.item_pay_method, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayMethodEntity item) {

        helper.setText(R.id.pay_method_tv, item.getName());
        ViewUtil.loadImg(mContext, item.getUrl(), (ImageView) helper.getView(R.id.pay_method_iv));
        // Methods are matched by exact display name. The amount view is hidden for any other name,
        // so recycled rows do not keep a figure.
        if(item.getName().equals("余额支付")||item.getName().equals("低消支付")){
            helper.setText(R.id.balance_amount_tv,BaseUtils.deleteMantissa(item.getMoney())+"元")
                    .setGone(R.id.balance_amount_tv,true);
        }else{
            helper.setGone(R.id.balance_amount_tv,false);
        }

        if(item.isSelect()){

            helper.setImageResource(R.id.select_icon, R.drawable.icon_order_pay_select);
        } else {

            // The unselected icon here differs from the one PayMethodAdapter uses for the same
            // state.
            helper.setImageResource(R.id.select_icon, R.drawable.icon_pay_method_select_normal);
        }
    }
}
