/*
 * Shows one page of tips cards from the full data list, six per page, with the page fixed at
 * construction. getItemCount and getItem together map each row to data index row plus page times
 * six. Selected cards get a yellow border; others, and placeholder entries, get a transparent one.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveTipsCardAdapter extends BaseQuickAdapter<LiveTipsCardEntity, BaseViewHolder> {
    private int pageSize = 6;
    private int curIndex;

    public LiveTipsCardAdapter(@Nullable List<LiveTipsCardEntity> data, int page) {
        super(R.layout.item_live_tips_card, data);
        curIndex = page;
    }

    public int getCurIndex() {
        return curIndex;
    }

    @Override
    public int getItemCount() {
        int count;
        // When the data ends on or before this page, the count is what remains: 14 items on page 2
        // give 14 - 12 = 2, while page 0 gives the full 6.
        if (getData().size() <= (curIndex + 1) * pageSize) {
            count = getData().size() - curIndex * pageSize;
        } else {
            count = pageSize;
        }
        return count;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveTipsCardEntity item) {
        RImageView tipsCard = helper.getView(R.id.tips_card_iv);
        // Placeholder entries load no image and get no border.
        if (!item.isNoData()) {
            ViewUtil.loadImg(mContext, item.getCons_image(), helper.getView(R.id.tips_card_iv));

            if (item.isSelect()) {
                tipsCard.setBorderColor(Color.parseColor("#FFFFCC02"));
            } else {
                tipsCard.setBorderColor(Color.parseColor("#00000000"));
            }
        } else {
            tipsCard.setBorderColor(Color.parseColor("#00000000"));
        }

    }

    @Nullable
    @Override
    public LiveTipsCardEntity getItem(int position) {
        // Position 1 on page 2 reads data index 1 + 12 = 13.
        return getData().get(position + curIndex * pageSize);
    }
}
