/*
 * Binds each task to a row whose look follows three states: finished, done but not yet claimed,
 * and not done. Finished takes priority over done because it is tested first. Colors and the
 * status button are set in every state, so recycled rows don't keep an earlier look. The status
 * button is registered as a child click for the host.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.UserTaskEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserTaskAdapter extends BaseQuickAdapter<UserTaskEntity, BaseViewHolder> {
    public UserTaskAdapter(@Nullable List<UserTaskEntity> data) {
        super(R.layout.item_user_task, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserTaskEntity item) {
        // A finished task is greyed out, and its status button shows "已完成" disabled and unselected
        // so it no longer reacts to taps.
        if (item.isFinish()) {
            RTextView statusTv = helper.getView(R.id.user_task_status);
            helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#FFFAFAFA"))
                    .setTextColor(R.id.user_task_t_tv, Color.parseColor("#29000000"))
                    .setTextColor(R.id.user_task_name_tv, Color.parseColor("#52000000"))
                    .setTextColor(R.id.exp_l, Color.parseColor("#29000000"))
                    .setTextColor(R.id.exp_r, Color.parseColor("#29000000"))
                    .setTextColor(R.id.user_task_exp_tv, Color.parseColor("#29000000"))
                    .setGone(R.id.user_task_status,true);
            statusTv.setText("已完成");
            statusTv.setEnabled(false);
            statusTv.setSelected(false);
        } else {
            helper.setTextColor(R.id.user_task_name_tv, Color.parseColor("#CC000000"))
                    .setTextColor(R.id.user_task_t_tv, Color.parseColor("#FF33C3C2"))
                    .setTextColor(R.id.exp_l, Color.parseColor("#52000000"))
                    .setTextColor(R.id.exp_r, Color.parseColor("#52000000"))
                    .setTextColor(R.id.user_task_exp_tv, Color.parseColor("#FF33C3C2"));
            // A task that is done but not finished gets a tinted background and an enabled,
            // selected "领取奖励" button. Otherwise the button is hidden and the background is white.
            if (item.isDone()) {
                RTextView statusTv = helper.getView(R.id.user_task_status);
                helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#14009292"))
                        .setGone(R.id.user_task_status,true);
                statusTv.setText("领取奖励");
                statusTv.setEnabled(true);
                statusTv.setSelected(true);
            } else {
                helper.setBackgroundColor(R.id.main_layout, Color.parseColor("#FFFFFFFF"))
                        .setGone(R.id.user_task_status,false);
            }
        }
        // The reward shows as "+" plus the coin count plus " T币", so 5 gives "+5 T币"; experience
        // is printed as a bare number.
        helper.setText(R.id.user_task_name_tv,item.getTitle())
                .setText(R.id.user_task_t_tv,"+"+item.getDuMoney()+" T币")
                .setText(R.id.user_task_exp_tv,""+item.getValue())
                .addOnClickListener(R.id.user_task_status);
    }
}
