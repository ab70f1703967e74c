/*
 * Renders task rows in three visual states chosen by two flags: finished, done but not finished,
 * and neither. The finished test comes first, so a record with both flags shows as finished. The
 * title, DuMoney and value texts and the status click listener are bound after the branch, for
 * every state.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.UserTaskEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserTaskAdapter extends BaseQuickAdapter<UserTaskEntity, BaseViewHolder> {
    public UserTaskAdapter(@Nullable List<UserTaskEntity> data) {
        super(R.layout.item_user_task,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserTaskEntity item) {
        // Finished rows grey out the texts and show a disabled, unselected status button with a
        // completed label.
        if (item.isFinish()){//任务完成
            RTextView statusRt=helper.getView(R.id.user_task_status);
            helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#FFFAFAFA"))
                    .setTextColor(R.id.user_task_t_tv,Color.parseColor("#29000000"))
                    .setTextColor(R.id.user_task_name_tv,Color.parseColor("#52000000"))
                    .setTextColor(R.id.exp_l,Color.parseColor("#29000000"))
                    .setTextColor(R.id.exp_r,Color.parseColor("#29000000"))
                    .setTextColor(R.id.user_task_exp_tv,Color.parseColor("#29000000"))
                    .setGone(R.id.user_task_status,true);
            statusRt.setText("已完成");
            statusRt.setEnabled(false);
            statusRt.setSelected(false);
        }else{
            // Unfinished rows reset all text colors, because a recycled holder may come from a
            // finished row.
            helper.setTextColor(R.id.user_task_name_tv, Color.parseColor("#CC000000"))
                    .setTextColor(R.id.user_task_t_tv,Color.parseColor("#FF33C3C2"))
                    .setTextColor(R.id.exp_l,Color.parseColor("#52000000"))
                    .setTextColor(R.id.exp_r,Color.parseColor("#52000000"))
                    .setTextColor(R.id.user_task_exp_tv,Color.parseColor("#FF33C3C2"));
            // Done but unfinished shows an enabled, selected claim button on a tinted background.
            // Otherwise the background goes back to plain and the button collapses.
            if (item.isDone()){
                RTextView statusRt=helper.getView(R.id.user_task_status);
                helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#14009292"))
                        .setGone(R.id.user_task_status,true);
                statusRt.setText("领取奖励");
                statusRt.setEnabled(true);
                statusRt.setSelected(true);
            }else{
                helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#FFFFFFFF"))
                        .setGone(R.id.user_task_status,false);
            }
        }
        // The click listener is added even when the status view is collapsed. The DuMoney text is
        // "+", then the amount, then a unit suffix.
        helper.setText(R.id.user_task_name_tv,item.getTitle())
                .setText(R.id.user_task_t_tv,"+"+item.getDuMoney()+" T币")
                .setText(R.id.user_task_exp_tv,item.getValue()+"")
                .addOnClickListener(R.id.user_task_status);

    }
}
