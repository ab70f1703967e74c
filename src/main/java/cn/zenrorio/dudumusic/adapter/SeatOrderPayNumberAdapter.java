/*
 * Shows a list of integer counts as selectable chips with one selected position, which starts at
 * 0. changeSelectNumber stores the new position and rebinds the old and new rows. convert then
 * marks a chip selected when its holder's adapter position equals the stored one.
 */
package cn.zenrorio.dudumusic.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeatOrderPayNumberAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

    /**
     * Selected position; it starts at 0, so the first count is already selected before
     * changeSelectNumber is called.
     */
    private int selectNumberPosition=0;

    public SeatOrderPayNumberAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_arrival_shop_time,data);

    }

    /**
     * 更改选择数量
     */
    public void changeSelectNumber(int selectPosition) {
        int lastSelectPosition = selectNumberPosition;
        this.selectNumberPosition = selectPosition;
        // Rebinding both rows lets the old chip drop its selected state and the new chip take it;
        // picking the current position again just rebinds that row twice.
        notifyItemChanged(lastSelectPosition);
        notifyItemChanged(selectNumberPosition);
    }

    public int getSelectNumberPosition() {
        return selectNumberPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        RTextView timeTv=helper.getView(R.id.arrival_shop_time);
        // Concatenating with an empty string turns the Integer into its decimal text.
        timeTv.setText(""+item);
        if (helper.getAdapterPosition()==selectNumberPosition){
            timeTv.setSelected(true);
        }else{
            timeTv.setSelected(false);
        }
    }

}
