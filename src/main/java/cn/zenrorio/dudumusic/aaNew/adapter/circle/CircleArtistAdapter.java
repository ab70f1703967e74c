/*
 * Binds circle artists to rows: the first image is loaded through Glide with full disk caching and
 * center-crop, followed by the name and introduction. The certification tag is always hidden. The
 * follow button appears only when cannice is -1, and its clicks go to the child-click listener.
 * Payload updates fall through to the base class unchanged.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.circle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleArtistInfoEntity;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Description: 圈子艺人列表适配器
 */

public class CircleArtistAdapter extends BaseQuickAdapter<CircleArtistInfoEntity, BaseViewHolder> {

    public CircleArtistAdapter(@Nullable List<CircleArtistInfoEntity> data) {
        super(R.layout.item_circle_artist, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, CircleArtistInfoEntity item) {
        GlideConfig.with(mContext)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .load((String) item.getImage().get(0))
                .into((ImageView) viewHolder.getView(R.id.artist_img));
        // addOnClickListener on artist_attention sends follow taps to the adapter's
        // OnItemChildClickListener, not to the row click.
        viewHolder.setText(R.id.artist_name,item.getName())
                .setText(R.id.artist_introduction,item.getIntroduce())
                .addOnClickListener(R.id.artist_attention);

        //歌手认证
        viewHolder.setGone(R.id.artist_tag,false);

        //cannice 为 -1 时显示关注按钮
        if (item.getCannice() == -1){
            // Both branches set the visibility, so a recycled row never keeps the button state of
            // the artist it showed before.
            viewHolder.setGone(R.id.artist_attention,true);
        }else {
            viewHolder.setGone(R.id.artist_attention,false);
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, CircleArtistInfoEntity item, @NonNull List<Object> payloads) {
        // Only delegates to the base implementation, so payload-based partial updates behave
        // exactly as in BaseQuickAdapter.
        super.convertPayloads(helper, item, payloads);
    }
}
