/*
 * Shows ticket sessions as selectable chips in a list. The selected flag lives on each entity, and
 * selectPosition records which index setSelectPosition last marked so the next call can clear it.
 * convert only reads that flag to set the selected state. The chip's selected background is chosen
 * by sell-out status.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.payTicket;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.PayTicketSessionsEntity;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TicketSessionAdapter extends BaseQuickAdapter<PayTicketSessionsEntity, BaseViewHolder> {
    /**
     * Index of the entity this adapter last marked selected, or -1 for none.
     */
    private int selectPosition = -1;

    public TicketSessionAdapter(@Nullable List<PayTicketSessionsEntity> data) {
        super(R.layout.item_ticket_shop, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayTicketSessionsEntity item) {
        RRelativeLayout layout = helper.getView(R.id.main_layout);
        // Sold-out sessions get a grey selected background and the sold-out label. The others get
        // the accent colour and no label.
        if (item.isIs_sell_out()) {
            layout.getHelper().setBackgroundColorSelected(Color.parseColor("#adadad"));
            helper.setGone(R.id.sold_out_tv, true);
        } else {
            layout.getHelper().setBackgroundColorSelected(Color.parseColor("#33c3c2"));
            helper.setGone(R.id.sold_out_tv, false);
        }

        helper.setText(R.id.name_tv, item.getName());
        // The name and the container both take the entity's select flag, which drives their
        // selected-state drawables.
        helper.getView(R.id.name_tv).setSelected(item.isSelect());
        layout.setSelected(item.isSelect());

    }

    public void setSelectPosition(int selectPosition) {
        // Passing -1 only resets the stored index. The previously marked entity keeps select true
        // and its row is not refreshed.
        if (selectPosition == -1) {
            this.selectPosition = selectPosition;
            return;
        }
        // Clears the old selection first and redraws just that row. Any position passed here must
        // be a valid index into getData().
        if (this.selectPosition != -1) {
            PayTicketSessionsEntity lastSelectItem = getData().get(this.selectPosition);
            lastSelectItem.setSelect(false);
            notifyItemChanged(this.selectPosition);
        }
        this.selectPosition = selectPosition;
        // Marks and redraws the new row. Choosing the same index again clears it and then sets it,
        // so it stays selected.
        PayTicketSessionsEntity currentSelectItem = getData().get(this.selectPosition);
        currentSelectItem.setSelect(true);
        notifyItemChanged(this.selectPosition);

    }
}
