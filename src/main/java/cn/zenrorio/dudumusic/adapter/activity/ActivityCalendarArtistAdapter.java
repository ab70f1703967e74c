/*
 * Binds artist rows for the activity calendar: the avatar from the entity's first image
 * (R.drawable.userpic is passed to ViewUtil.loadImg), the artist name, and the fan count followed
 * by 位粉丝.
 */
package cn.zenrorio.dudumusic.adapter.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.artist.ArtistEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivityCalendarArtistAdapter extends BaseQuickAdapter<ArtistEntity,BaseViewHolder> {
    public ActivityCalendarArtistAdapter(@Nullable List<ArtistEntity> data) {
        super(R.layout.item_activity_calendar_artist, data);
    }

    @Override protected void convert(@NonNull BaseViewHolder holder , ArtistEntity entity) {
        // get(0) needs at least one image in the entity's image list.
        ViewUtil.loadImg(mContext ,entity.getImage().get(0) ,holder.getView(R.id.artist_photo),R.drawable.userpic );
        holder.setText(R.id.artist_name ,entity.getName())
                .setText(R.id.artist_fans_count , entity.getNicecount()+"位粉丝");

    }
}
