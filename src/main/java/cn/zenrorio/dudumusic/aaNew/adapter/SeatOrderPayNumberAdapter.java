/*
 * Shows people counts as chips on the same item layout as the arrival time list, with a single
 * selected index that starts at 0. changeSelectNumber moves the selection and redraws only the old
 * and new rows. getSelectNumberPosition returns the index, and the caller reads the count from the
 * data at that index.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeatOrderPayNumberAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * An index into the data list, not a count; 0 preselects the first number.
     */
    private int selectNumberPosition = 0;

    public SeatOrderPayNumberAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_arrival_shop_time, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        RTextView rv = helper.getView(R.id.arrival_shop_time);
        // Appending to an empty string turns the Integer into text, so 3 shows as "3".
        rv.setText(item+"");
        if (helper.getAdapterPosition() == selectNumberPosition) {
            rv.setSelected(true);
        } else {
            rv.setSelected(false);
        }
    }

    /**
     * The old and new rows are both notified so exactly one chip stays selected; no range check is
     * made on the position.
     */
    public void changeSelectNumber(int position) {
        int oldPosition = selectNumberPosition;
        this.selectNumberPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
    }

    public int getSelectNumberPosition() {
        return selectNumberPosition;
    }
}
