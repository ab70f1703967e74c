/*
 * Lists reward amount options with at most one selected. The selection lives both in each entity's
 * select flag, which convert reads to set the selected state of the amount text, and in
 * selectPosition, which setSelectPosition keeps in step with those flags.
 */
package cn.zenrorio.dudumusic.adapter.live;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveRewardAmountEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveRewardAmountAdapter extends BaseQuickAdapter<LiveRewardAmountEntity, BaseViewHolder> {
    /**
     * -1 means no amount is selected.
     */
    private int selectPosition=-1;

    public LiveRewardAmountAdapter(@Nullable List<LiveRewardAmountEntity> data) {
        super(R.layout.item_live_reward_amount, data);

    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        // Passing -1 clears the current selection, if any, and redraws that row.
        if (selectPosition==-1){
            if (this.selectPosition!=-1){
                getData().get(this.selectPosition).setSelect(false);
                notifyItemChanged(this.selectPosition);
            }
            this.selectPosition = selectPosition;
        }else{
            // From no selection the new index is stored first, because the following lines read
            // this.selectPosition.
            if (this.selectPosition==-1){
                this.selectPosition = selectPosition;
                getData().get(this.selectPosition).setSelect(true);
                notifyItemChanged(this.selectPosition);
            }else{
                // Moving the selection clears and redraws the old row before the new one is
                // flagged; for example from 2 to 5, item 2 loses its flag and item 5 gains it.
                // Passing the current index changes nothing.
                if (this.selectPosition!=selectPosition){
                    getData().get(this.selectPosition).setSelect(false);
                    notifyItemChanged(this.selectPosition);
                    this.selectPosition = selectPosition;
                    getData().get(this.selectPosition).setSelect(true);
                    notifyItemChanged(this.selectPosition);
                }
            }
        }

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveRewardAmountEntity liveRewardAmountEntity) {

        // The name is shown after passing through BaseUtils.deleteMantissa.
        holder.setText(R.id.reward_amount_tv, BaseUtils.deleteMantissa(liveRewardAmountEntity.getName()));
        holder.getView(R.id.reward_amount_tv).setSelected(liveRewardAmountEntity.isSelect());

    }
}
