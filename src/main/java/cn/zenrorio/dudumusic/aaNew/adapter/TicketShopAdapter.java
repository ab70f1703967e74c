/*
 * Binds related shops to selectable name labels and keeps one of them selected at a time. The
 * selected state is stored on each entity and read back in convert. setSelectPosition clears the
 * old entity, flags the new one and refreshes both rows.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.RelatedShopsEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TicketShopAdapter extends BaseQuickAdapter<RelatedShopsEntity, BaseViewHolder> {

    /**
     * Index of the flagged shop; it stays -1 until the first call to setSelectPosition.
     */
    private int selectPosition = -1;

    public TicketShopAdapter(@Nullable List<RelatedShopsEntity> data) {
        super(R.layout.item_ticket_shop, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RelatedShopsEntity item) {
        RTextView shopNameTv = holder.getView(R.id.shop_name_tv);
        shopNameTv.setText(item.getShopname());
        shopNameTv.setSelected(item.isSelect());
    }

    public void setSelectPosition(int selectPosition){
        // There is no -1 reset path here, so the argument must be a valid index into the data.
        // Calling it with the current index clears the flag and then sets it again on the same
        // entity.
        if(this.selectPosition!=-1) {
            getData().get(this.selectPosition).setSelect(false);
            notifyItemChanged(this.selectPosition);
        }
        this.selectPosition = selectPosition;
        getData().get(this.selectPosition).setSelect(true);
        notifyItemChanged(this.selectPosition);
    }
}
