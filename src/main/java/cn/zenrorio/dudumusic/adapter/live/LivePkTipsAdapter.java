/*
 * Shows PK tip cards as a list of images, one per LiveTipsCardEntity, in the item_live_pk_tips
 * layout.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LivePkTipsAdapter extends BaseQuickAdapter<LiveTipsCardEntity, BaseViewHolder> {
    public LivePkTipsAdapter(@Nullable List<LiveTipsCardEntity> data) {
        super(R.layout.item_live_pk_tips, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveTipsCardEntity liveTipsCardEntity) {
        // Only the card's pros_image is used; it is loaded into tips_img through ViewUtil.loadImg
        // with the adapter's context.
        ViewUtil.loadImg(mContext, liveTipsCardEntity.getPros_image(), (ImageView) holder.getView(R.id.tips_img));
    }
}
