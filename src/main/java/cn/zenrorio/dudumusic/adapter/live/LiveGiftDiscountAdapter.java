/*
 * Binds gift-discount entries to item_gift_discount rows, showing each entry's name and its
 * selection state.
 */
package cn.zenrorio.dudumusic.adapter.live;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveGiftDiscountListEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveGiftDiscountAdapter extends BaseQuickAdapter<LiveGiftDiscountListEntity, BaseViewHolder> {


    public LiveGiftDiscountAdapter(@Nullable List<LiveGiftDiscountListEntity> data) {
        super(R.layout.item_gift_discount, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveGiftDiscountListEntity item) {
        // One isSelect value drives both the cover's gone state and the main layout's selected
        // state, so a selection change shows on both once the row is rebound.
        helper.setGone(R.id.discount_cover, item.isSelect())
                .setText(R.id.discount_tv, item.getName())
                .getView(R.id.main_layout).setSelected(item.isSelect());
    }
}
