/*
 * Binds each T-coin record to a row showing its title, creation time and a colored points figure.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.UserTMoneyHistoryEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 *T币记录适配器
 */
public class UserTMoneyHistoryAdapter extends BaseQuickAdapter<UserTMoneyHistoryEntity, BaseViewHolder> {
    public UserTMoneyHistoryAdapter(@Nullable List<UserTMoneyHistoryEntity> data) {
        super(R.layout.item_user_t_money_history, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserTMoneyHistoryEntity item) {
        helper.setText(R.id.title_tv,item.getTitle())
                .setText(R.id.time_tv,item.getCreated());
        // Action must be non-null, or equals throws. Only the exact string "add" counts as a gain:
        // points 10 show as "+10" in teal. Any other action prints the points as stored, with no
        // sign added, in translucent black.
        if (item.getAction().equals("add")) {
            //增加
            helper.setText(R.id.t_money_status,"+"+item.getPoints()).setTextColor(R.id.t_money_status, Color.parseColor("#FF33C3C2"));
        } else {
            //减少
            helper.setText(R.id.t_money_status,""+item.getPoints()).setTextColor(R.id.t_money_status, Color.parseColor("#52000000"));
        }
    }
}
