/*
 * Binds ticket-type entries to selectable labels and keeps track of one selected row. convert
 * styles each row from its sold-out flag and draws it as selected from the entity's own select
 * flag, so the selection lives in the data. setSelectPosition moves that flag from the previously
 * stored index to the new one and refreshes both rows.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.TicketTypeInfoEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TicketInfoAdapter extends BaseQuickAdapter<TicketTypeInfoEntity, BaseViewHolder> {

    /**
     * Index of the entity that carries the select flag; -1 means no index is recorded.
     */
    private int selectPosition = -1;

    public TicketInfoAdapter(@Nullable List<TicketTypeInfoEntity> data) {
        super(R.layout.item_ticket_info, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TicketTypeInfoEntity item) {
        RTextView ticketNameTv = holder.getView(R.id.ticket_name_tv);
        ticketNameTv.setText(item.getTitle());
        // Sold-out rows use the same grey for the selected and pressed backgrounds, so a tap gives
        // no visual change. Other rows get an opaque colour when selected and a translucent one
        // (alpha 0x8F) when pressed.
        if(item.isSoldOut()){
            ticketNameTv.getHelper().setBackgroundColorSelected(Color.parseColor("#FFD6D6D6"));
            ticketNameTv.getHelper().setBackgroundColorPressed(Color.parseColor("#FFD6D6D6"));
        }
        else {
            ticketNameTv.getHelper().setBackgroundColorSelected(Color.parseColor("#FF33C3C2"));
            ticketNameTv.getHelper().setBackgroundColorPressed(Color.parseColor("#8F33C3C2"));
        }
        ticketNameTv.setSelected(item.isSelect());
    }

    public void setSelectPosition(int selectPosition){
        // Passing -1 only forgets the stored index: the previously selected entity keeps its flag
        // and is not redrawn.
        if(selectPosition==-1){
            this.selectPosition = selectPosition;
        }else {
            if (this.selectPosition != -1) {
                getData().get(this.selectPosition).setSelect(false);
                notifyItemChanged(this.selectPosition);
            }
            this.selectPosition = selectPosition;
            // This guard skips an empty list; otherwise the new index must be within the data's
            // range.
            if (getData().size() > 0) {
                getData().get(this.selectPosition).setSelect(true);
                notifyItemChanged(this.selectPosition);
            }
        }
    }
}
