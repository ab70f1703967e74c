/*
 * Lists arrival time slots as strings and tracks one selected slot by its index. The index starts
 * at 0, so the first slot is selected until changeSelectTime is called. That method rebinds only
 * the old and new rows, and convert draws the selection by comparing each row's adapter position
 * with the stored index.
 */
package cn.zenrorio.dudumusic.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeatOrderPayArrivalShopTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectTimePosition = 0;

    public SeatOrderPayArrivalShopTimeAdapter(@Nullable List<String> data) {
        super(R.layout.item_arrival_shop_time, data);
    }

    /**
     * Both the previous and the new row are refreshed so that exactly one shows as selected.
     * Passing the current index just rebinds that row twice.
     */
    public void changeSelectTime(int position) {
        int temp = selectTimePosition;
        selectTimePosition = position;
        notifyItemChanged(temp);
        notifyItemChanged(position);
    }

    public int getSelectTimePosition() {
        return selectTimePosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

        RTextView timeTv = helper.getView(R.id.arrival_shop_time);
        timeTv.setText(item);
        // Each row's selected state is set on every bind, so recycled rows never keep a stale
        // highlight.
        if (helper.getAdapterPosition() == selectTimePosition) {
            timeTv.setSelected(true);
        } else {
            timeTv.setSelected(false);
        }

    }
}
