/*
 * Lists the gift discount options as selectable cells. The selected state comes from each entity's
 * isSelect flag.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveGiftDiscountListEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 用途:     礼物折扣选项适配器
 */
public class LiveGiftDiscountAdapter extends BaseQuickAdapter<LiveGiftDiscountListEntity, BaseViewHolder> {

    public LiveGiftDiscountAdapter(@Nullable List<LiveGiftDiscountListEntity> data) {
        super(R.layout.item_gift_discount, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveGiftDiscountListEntity item) {
        // The cover is shown for unselected options. main_layout's selected state follows the same
        // flag, so a change in the flags needs a rebind to show.
        helper.setGone(R.id.discount_cover, !item.isSelect())
                .setText(R.id.discount_tv, item.getName())
                .getView(R.id.main_layout).setSelected(item.isSelect());
    }
}
