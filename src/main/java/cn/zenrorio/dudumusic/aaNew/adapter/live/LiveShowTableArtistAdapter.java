/*
 * Fills one cell per performer or band member in the schedule's nested grids, showing a name, the
 * first photo and, for band members, a bracketed position tag. The caller supplies the layout and
 * the isArtist flag.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveShowTableArtistAdapter extends BaseQuickAdapter<LiveArtistInfoEntity, BaseViewHolder> {

    /**
     * True for performers, whose cells leave the tag line untouched. False for band members.
     */
    private boolean isArtist;

    public LiveShowTableArtistAdapter(int layoutResId, @Nullable List<LiveArtistInfoEntity> data, boolean isArtist) {
        super(layoutResId, data);
        this.isArtist = isArtist;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveArtistInfoEntity item) {
        // A null entry is skipped, so its cell keeps whatever the layout or a recycled cell left
        // there.
        if (item != null){
            helper.setText(R.id.artist_name_tv, item.getName());
            if (!isArtist){
                if (item.getPostiontag() != null && item.getPostiontag().size() > 0){
                    // Only the first tag is shown, in brackets. For example, tags ["Drums",
                    // "Vocals"] give (Drums). Without tags, the line is hidden.
                    helper.setText(R.id.artist_sign_tv, "(" + item.getPostiontag().get(0) + ")")
                            .setGone(R.id.artist_sign_tv, true);
                }else {
                    helper.setGone(R.id.artist_sign_tv, false);
                }
            }
            // Reads entry 0 of the image list, so it must hold at least one image. The default
            // user picture is passed as the extra resource.
            ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.artist_photo), R.drawable.userpic);
        }
    }
}
