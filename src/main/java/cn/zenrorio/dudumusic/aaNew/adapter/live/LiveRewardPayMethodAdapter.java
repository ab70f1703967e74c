/*
 * Lists the payment methods for a reward. Each row gets an icon chosen by the entity's key, the
 * account entry's label also shows its money value, and the selected row shows a check mark.
 * setSelectPosition moves the selection by flipping select flags and refreshing the old and new
 * rows.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveRewardPayMethodAdapter extends BaseQuickAdapter<PayMethodEntity, BaseViewHolder> {

    /**
     * Index of the selected row. It starts at 0, so row 0 counts as selected until this is
     * changed.
     */
    private int oldSelectPosition;

    public LiveRewardPayMethodAdapter(@Nullable List<PayMethodEntity> data) {
        super(R.layout.item_live_reward_pay_metod, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayMethodEntity item) {
        // A key other than these three leaves the icon as the layout or a recycled row last set
        // it.
        switch (item.getKey()){
            case "account":
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_balance);
                break;
            case "alipay":
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_alipay);
                break;
            case "weixin":
                helper.setImageResource(R.id.pay_method_iv, R.drawable.icon_payment_wechat);
                break;
        }
        // Only the account entry shows money. For example, a money value of 12.5 gives the name
        // followed by " (12.5)".
        if (item.getKey().equals("account")){
            helper.setText(R.id.pay_name_tv, item.getName() + " (" + item.getMoney() + ")");
        }else {
            helper.setText(R.id.pay_name_tv, item.getName());
        }
        helper.setGone(R.id.select_iv, item.isSelect());
    }

    public void setSelectPosition(int selectPosition) {
        // Choosing the same row again does no work. Otherwise the previous row is cleared first,
        // then the new row is set, and each is redrawn.
        if (selectPosition != oldSelectPosition){
            getData().get(oldSelectPosition).setSelect(false);
            notifyItemChanged(oldSelectPosition);
            oldSelectPosition = selectPosition;
            getData().get(oldSelectPosition).setSelect(true);
            notifyItemChanged(oldSelectPosition);
        }
    }

}
