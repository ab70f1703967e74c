/*
 * Binds each artist song entity to one text row in item_live_artist_song. The adapter keeps no
 * state beyond the data list passed to BaseQuickAdapter.
 */
package cn.zenrorio.dudumusic.adapter.live;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveArtistSongDataEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveArtistSongAdapter extends BaseQuickAdapter<LiveArtistSongDataEntity, BaseViewHolder> {


    public LiveArtistSongAdapter(@Nullable List<LiveArtistSongDataEntity> data) {
        super(R.layout.item_live_artist_song, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveArtistSongDataEntity item) {

         // The name and singer are joined with " - ", so "A" and "B" show as "A - B". A null part
         // prints as "null" through string concatenation.
         helper.setText(R.id.song_name_tv,item.getSong_name() + " - " + item.getSong_singer());

    }

}
