/*
 * Lists ticket dates as selectable chips, with at most one selected through setSelectPosition. The
 * adapter tracks the selected index in selectPosition, where -1 means none, and mirrors it into
 * each entity's select flag. convert reads that flag to set the view's selected state.
 */
package cn.zenrorio.dudumusic.adapter.payTicket;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.PayTicketSessionsEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TicketDateAdapter extends BaseQuickAdapter<PayTicketSessionsEntity, BaseViewHolder> {


    private int selectPosition = -1;

    public TicketDateAdapter(@Nullable List<PayTicketSessionsEntity> data) {
        super(R.layout.item_ticket_date, data);
    }

    /**
     * 设置选中的位置
     *
     * @param selectPosition 选中的位置
     */
    public void setSelectPosition(int selectPosition) {
        //优化刷新没选中的数据是否存在
        if (this.selectPosition != -1) {
            // Clearing the old flag and refreshing only that row keeps a single selection without
            // a full refresh; the stored index must still be valid for the current data list.
            getData().get(this.selectPosition).setSelect(false);
            notifyItemChanged(this.selectPosition);
        }
        //设置点击位置
        this.selectPosition = selectPosition;
        // Passing -1 just clears the selection; any other value must be a valid index into
        // getData().
        if (this.selectPosition != -1) {
            getData().get(this.selectPosition).setSelect(true);
            notifyItemChanged(this.selectPosition);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayTicketSessionsEntity item) {
        helper.setText(R.id.ticket_date_tv, item.getName());
        helper.getView(R.id.ticket_date_tv).setSelected(item.isSelect());
    }
}
