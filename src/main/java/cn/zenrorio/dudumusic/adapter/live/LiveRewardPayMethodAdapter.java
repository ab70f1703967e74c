/*
 * Lists payment methods with one selected. setSelectPosition moves the entity select flag from
 * oldSelectPosition to the new index and redraws both rows; convert picks an icon from the method
 * key and shows the check mark from the flag.
 */
package cn.zenrorio.dudumusic.adapter.live;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveRewardPayMethodAdapter extends BaseQuickAdapter<PayMethodEntity, BaseViewHolder> {
    /**
     * Starts at 0 and changes only through setSelectPosition, so item 0 is the one cleared on the
     * first move.
     */
    private int oldSelectPosition;

    public LiveRewardPayMethodAdapter(@Nullable List<PayMethodEntity> data) {
        super(R.layout.item_live_reward_pay_metod, data);

    }

    public void setSelectPosition(int selectPosition) {
        // For example moving from 0 to 2 clears and redraws item 0, then flags and redraws item 2;
        // the same index does nothing.
        if (selectPosition != oldSelectPosition){
            getData().get(oldSelectPosition).setSelect(false);
            notifyItemChanged(oldSelectPosition);
            oldSelectPosition=selectPosition;
            getData().get(oldSelectPosition).setSelect(true);
            notifyItemChanged(oldSelectPosition);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PayMethodEntity payMethodEntity) {

       // Keys other than "alipay", "weixin" and "account" set no icon here.
       switch (payMethodEntity.getKey()){
           case "alipay":
               holder.setImageResource(R.id.pay_method_iv,R.drawable.icon_payment_alipay);
               break;
           case "weixin":
               holder.setImageResource(R.id.pay_method_iv,R.drawable.icon_payment_wechat);
               break;
           case "account":
               holder.setImageResource(R.id.pay_method_iv,R.drawable.icon_payment_balance);
               break;
       }
        // Only the account method appends its money value, passed through
        // BaseUtils.deleteMantissa, in parentheses after the name.
        if (payMethodEntity.getKey().equals("account")){
            holder.setText(R.id.pay_name_tv,payMethodEntity.getName()+" ("+ BaseUtils.deleteMantissa(payMethodEntity.getMoney()) +")");
        }else{
            holder.setText(R.id.pay_name_tv,payMethodEntity.getName());
        }
        holder.setGone(R.id.select_iv,payMethodEntity.isSelect());
    }
}
