/*
 * Shows arrival time strings as chips, with a single selected index that starts at 0.
 * changeSelectTime moves the selection and redraws only the old and new rows.
 * getSelectTimePosition lets the caller read the choice back when the order is submitted.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeatOrderPayArrivalShopTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * An index into the data list, not a time value; 0 preselects the first chip.
     */
    private int selectTimePosition = 0;

    public SeatOrderPayArrivalShopTimeAdapter(@Nullable List<String> data) {
        super(R.layout.item_arrival_shop_time, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        RTextView rv = helper.getView(R.id.arrival_shop_time);
        rv.setText(item);
        // A chip is selected only when its adapter position equals the stored index, so every
        // other row is explicitly cleared when reused.
        if (helper.getAdapterPosition() == selectTimePosition) {
            rv.setSelected(true);
        } else {
            rv.setSelected(false);
        }
    }

    /**
     * Both rows are notified so the previous chip clears and the new one lights up; choosing the
     * current index again just redraws that one row twice. The position is not range-checked.
     */
    public void changeSelectTime(int position) {
        int oldPosition = selectTimePosition;
        this.selectTimePosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
    }

    public int getSelectTimePosition() {
        return selectTimePosition;
    }
}
