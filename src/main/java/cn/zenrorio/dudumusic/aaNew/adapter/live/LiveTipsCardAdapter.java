/*
 * Shows one page of reward cards from a shared list. The page number given to the constructor
 * picks a window of up to six entries, and getItemCount and getItem map the adapter's positions
 * into that window. Each card shows its image, with a border when selected. Entries flagged as no
 * data load no image and show no border.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @description: 直播间打赏卡片
 */
public class LiveTipsCardAdapter extends BaseQuickAdapter<LiveTipsCardEntity, BaseViewHolder> {

    /**
     * Cards per page, so a page covers indices curIndex * 6 through curIndex * 6 + 5.
     */
    private int pageSize = 6;

    /**
     * Zero-based page number, fixed at construction.
     */
    private int curIndex;

    public LiveTipsCardAdapter(@Nullable List<LiveTipsCardEntity> data, int curIndex) {
        super(R.layout.item_live_tips_card, data);
        this.curIndex = curIndex;
    }

    @Override
    public int getItemCount() {
        // Full pages return 6 and the last page returns the remainder. With 14 entries, pages 0
        // and 1 give 6 each, and page 2 gives 14 - 12 = 2.
        if (getData().size() > (curIndex + 1) * pageSize) {
            return pageSize;
        } else {
            return getData().size() - curIndex * pageSize;
        }
    }

    @Nullable
    @Override
    public LiveTipsCardEntity getItem(int position) {
        // Shifts the page position into the full list. For example, position 2 on page 1 reads
        // entry 8.
        return getData().get(position + curIndex * pageSize);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveTipsCardEntity item) {
        RImageView iv = (RImageView) helper.getView(R.id.tips_card_iv);
        // No-data entries skip the image load and only clear the border.
        if (!item.isNoData()) {
            ViewUtil.loadImg(mContext, item.getCons_image(), (ImageView) helper.getView(R.id.tips_card_iv));
            if (item.isSelect()) {
                // Selected cards get an opaque border color and others a transparent one, so a
                // recycled view loses an old highlight.
                iv.setBorderColor(Color.parseColor("#FFFFCC02"));
            } else {
                iv.setBorderColor(Color.parseColor("#00000000"));
            }
        } else {
            iv.setBorderColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Page number; getPageSize returns the cards per page, and together they place a card's
     * position in the full list.
     */
    public int getCurIndex() {
        return curIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
