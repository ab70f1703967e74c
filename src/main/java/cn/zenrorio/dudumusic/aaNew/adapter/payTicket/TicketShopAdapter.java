/*
 * Shows ticket shops as selectable chips. The selection flag is stored on each entity and mirrored
 * by selectPosition, so setSelectPosition can unmark the previous entity before marking the new
 * one. convert reads the flag for the selected state and picks the selected background by whether
 * the shop is sold out.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.payTicket;

import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.PayTicketShopEntity;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TicketShopAdapter extends BaseQuickAdapter<PayTicketShopEntity, BaseViewHolder> {
    /**
     * Index of the last entity marked selected, or -1 before the first selection.
     */
    private int selectPosition = -1;

    public TicketShopAdapter(@Nullable List<PayTicketShopEntity> data) {
        super(R.layout.item_ticket_shop, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayTicketShopEntity item) {
        RRelativeLayout layout = helper.getView(R.id.main_layout);
        // A sold-out shop gets a grey selected background and the sold-out label. Otherwise it
        // gets the accent colour and the label is hidden.
        if (item.isIs_sell_out()) {
            layout.getHelper().setBackgroundColorSelected(Color.parseColor("#adadad"));
            helper.setGone(R.id.sold_out_tv, true);
        } else {
            layout.getHelper().setBackgroundColorSelected(Color.parseColor("#33c3c2"));
            helper.setGone(R.id.sold_out_tv, false);
        }

        helper.setText(R.id.name_tv, item.getName());
        // The name and the layout share the entity's select flag, so both switch their
        // selected-state appearance together.
        helper.getView(R.id.name_tv).setSelected(item.isSelect());
        layout.setSelected(item.isSelect());
    }

    public void setSelectPosition(int selectPosition) {
        // This method has no -1 early return, so the argument is always used as an index into
        // getData() and must be a valid position.
        if (this.selectPosition != -1) {
            PayTicketShopEntity lastSelectItem = getData().get(this.selectPosition);
            lastSelectItem.setSelect(false);
            notifyItemChanged(this.selectPosition);
        }
        this.selectPosition = selectPosition;
        // Sets the flag and refreshes the new row. Reselecting the current index clears it and
        // then sets it again, so it stays selected.
        PayTicketShopEntity currentSelectItem = getData().get(this.selectPosition);
        currentSelectItem.setSelect(true);
        notifyItemChanged(this.selectPosition);
    }
}
