/*
 * Binds each artist to a row with an avatar, the name and a "位粉丝" follower count, falling back to
 * the userpic drawable when the image does not load.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.domain.ArtistEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivityCalendarArtistAdapter extends BaseQuickAdapter<ArtistEntity, BaseViewHolder> {
    public ActivityCalendarArtistAdapter(@Nullable List<ArtistEntity> data) {
        super(R.layout.item_activity_calendar_artist, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArtistEntity item) {
        // Only the first element of the image list is used. It is cast to String, and an empty
        // list throws at get(0).
        ViewUtil.loadImg(mContext,(String) item.getImage().get(0),(ImageView) helper.getView(R.id.artist_photo),R.drawable.userpic);
        helper.setText(R.id.artist_name, item.getName())
                .setText(R.id.artist_fans_count,item.getNicecount()+"位粉丝");
    }
}
