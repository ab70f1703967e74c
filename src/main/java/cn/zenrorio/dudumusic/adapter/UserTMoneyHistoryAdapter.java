/*
 * Shows point history entries, coloring each row's amount by whether its action is "add".
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.UserTMoneyHistoryEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserTMoneyHistoryAdapter extends BaseQuickAdapter<UserTMoneyHistoryEntity, BaseViewHolder> {


    public UserTMoneyHistoryAdapter(@Nullable List<UserTMoneyHistoryEntity> data) {
        super(R.layout.item_user_t_money_history, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserTMoneyHistoryEntity item) {
        int color;
        // Only the action "add" takes the first color; any other value takes the second. A null
        // action throws NullPointerException from equals.
        if (item.getAction().equals("add")) {
            color = Color.parseColor("#61BEC0");//增加了
        } else {
            color = Color.parseColor("#FF5D2B");//减少了
        }
        // The (int) cast drops any fractional part of points before display.
        helper.setText(R.id.title_tv, item.getTitle())
                .setText(R.id.time_tv, item.getCreated())
                .setTextColor(R.id.t_money_status, color)
                .setTextColor(R.id.t_money_tv, color)
                .setTextColor(R.id.t_money_unit_tv, color)
                .setText(R.id.t_money_tv, "" + (int) item.getPoints());
        // Only "add" rows get a plus prefix. Other rows get an empty prefix, which is set on every
        // bind because rows are recycled.
        if (item.getAction().equals("add")) {
            helper.setText(R.id.t_money_status, "+");
        } else {
            helper.setText(R.id.t_money_status, "");
        }
    }
}
