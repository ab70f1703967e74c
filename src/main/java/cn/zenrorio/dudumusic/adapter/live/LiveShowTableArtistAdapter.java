/*
 * Binds one cell of the show table's nested artist or band grid: the name, for band cells the
 * first position tag in parentheses, and the first image or a default avatar.
 */
package cn.zenrorio.dudumusic.adapter.live;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveShowTableArtistAdapter extends BaseQuickAdapter<LiveArtistInfoEntity, BaseViewHolder> {
    /**
     * True for the artist grid, false for the band grid; the sign view is filled or hidden only
     * for band cells.
     */
    private boolean isArtist;

    public LiveShowTableArtistAdapter(int layoutResId, @Nullable List<LiveArtistInfoEntity> data, boolean isArtist) {
        super(layoutResId, data);
        this.isArtist = isArtist;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveArtistInfoEntity item) {
        // A null entry leaves the recycled cell unchanged.
        if (item != null) {
            helper.setText(R.id.artist_name_tv, item.getName());
            if (!isArtist) {
                // Only the first tag is shown, so tags Guitar and Vocals give (Guitar); with no
                // tags the view is hidden.
                if (item.getPostiontag() != null && item.getPostiontag().size() > 0) {
                    helper.setText(R.id.artist_sign_tv, "(" + item.getPostiontag().get(0) + ")").setGone(R.id.artist_sign_tv, true);
                } else {
                    helper.setGone(R.id.artist_sign_tv, false);
                }
            }
            // The first image entry is loaded, with userpic as placeholder; without any
            // image entry userpic is shown.
            if (item.getImage() != null && item.getImage().size() > 0) {
                ViewUtil.loadImg(mContext, item.getImage().get(0), helper.getView(R.id.artist_photo), R.drawable.userpic);
            } else {
                helper.setImageResource(R.id.artist_photo, R.drawable.userpic);
            }
        }
    }

}
