/*
 * Binds each artist entity into one item_circle_artist row: the avatar is loaded centre-cropped,
 * the name and introduction are filled in, the divider tag is always hidden, and the attention
 * control's visibility comes from the cannice flag. Taps on that control are only registered here,
 * so they reach the base adapter's child-click listener.
 */
package cn.zenrorio.dudumusic.adapter.circle;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.circle.CircleArtistInfoEntity;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 艺人adapter
 */
public class CircleArtistAdapter extends BaseQuickAdapter<CircleArtistInfoEntity, BaseViewHolder> {

    public CircleArtistAdapter(@Nullable List<CircleArtistInfoEntity> data) {
        super(R.layout.item_circle_artist, data);
    }

    /**
     * The image list must be non-null and non-empty because its first entry is the avatar;
     * DiskCacheStrategy.ALL caches both the source and the transformed image.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleArtistInfoEntity item) {

        //艺人头像
        GlideConfig.with(mContext)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .load(item.getImage().get(0))
                .into((ImageView) helper.getView(R.id.artist_img));

        helper.setText(R.id.artist_name, item.getName())//艺人姓名
                .setText(R.id.artist_introduction, item.getIntroduce())//艺人简介
                .addOnClickListener(R.id.artist_attention);//关注

        //分割线标签
        helper.setGone(R.id.artist_tag, false);
        // The attention control is visible only while cannice is exactly -1; any other value hides
        // it.
        if (item.getCannice() == -1) {//-1未点赞
            helper.setGone(R.id.artist_attention, true);
        } else {//已点赞
            helper.setGone(R.id.artist_attention, false);
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, CircleArtistInfoEntity item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
    }
}
