/*
 * Shows reward amount options and keeps track of one selected row. convert draws each row's name
 * and its selected look from the entity's select flag. setSelectPosition moves the selection by
 * flipping those flags and refreshing only the rows whose state changed.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardAmountEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveRewardAmountAdapter extends BaseQuickAdapter<LiveRewardAmountEntity, BaseViewHolder> {

    /**
     * Index of the row marked as selected, or -1 when no row is. Only setSelectPosition changes
     * it.
     */
    private int selectPosition = -1;//默认不选中

    public LiveRewardAmountAdapter(@Nullable List<LiveRewardAmountEntity> data) {
        super(R.layout.item_live_reward_amount, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveRewardAmountEntity item) {
        // Appending an empty string turns the name into text, so a null name shows as "null"
        // instead of failing.
        helper.setText(R.id.reward_amount_tv, item.getName() + "");
        // The selected look comes from the entity flag, not from selectPosition, so
        // setSelectPosition must keep the two in step.
        helper.getView(R.id.reward_amount_tv).setSelected(item.isSelect());
    }

    public void setSelectPosition(int selectPosition) {
        // Passing -1 clears the selection. The previously marked row, if there is one, is
        // unselected and redrawn.
        if (selectPosition == -1){
            if (this.selectPosition != -1){
                getData().get(this.selectPosition).setSelect(false);
                notifyItemChanged(this.selectPosition);
            }
            this.selectPosition = selectPosition;
        }else {
            // For a first selection, only the new row needs updating.
            if (this.selectPosition == -1){
                this.selectPosition = selectPosition;
                getData().get(this.selectPosition).setSelect(true);
                notifyItemChanged(this.selectPosition);
            }else {
                // Choosing the row that is already selected does nothing. Otherwise the old row is
                // cleared and redrawn before the new one is set. For example, moving from 1 to 3
                // refreshes only rows 1 and 3.
                if (this.selectPosition != selectPosition) {
                    getData().get(this.selectPosition).setSelect(false);
                    notifyItemChanged(this.selectPosition);
                    this.selectPosition = selectPosition;
                    getData().get(this.selectPosition).setSelect(true);
                    notifyItemChanged(this.selectPosition);
                }
            }
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
