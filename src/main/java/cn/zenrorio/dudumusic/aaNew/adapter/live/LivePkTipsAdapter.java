/*
 * Shows the PK explanation cards, one LiveTipsCardEntity per row, in the item_live_pk_tips layout.
 * Binding does only one thing: it loads the card's pros_image into tips_img through
 * ViewUtil.loadImg, and no other field of the entity is read.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 直播间 镭射pk说明卡adapter
 */
public class LivePkTipsAdapter extends BaseQuickAdapter<LiveTipsCardEntity, BaseViewHolder> {

    public LivePkTipsAdapter(@Nullable List<LiveTipsCardEntity> data) {
        super(R.layout.item_live_pk_tips, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveTipsCardEntity item) {
        ViewUtil.loadImg(mContext, item.getPros_image(), (ImageView) helper.getView(R.id.tips_img));
    }
}
