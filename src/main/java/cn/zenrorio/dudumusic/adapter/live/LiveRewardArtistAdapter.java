/*
 * Lists artists to reward with one selected artist. The entity select flags drive the check mark
 * and the photo background, and oldSelectPosition tracks which index holds the flag. convert
 * updates that index whenever it binds a flagged item, so a flag set in the data before display is
 * picked up once its row is bound.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveRewardArtistAdapter extends BaseQuickAdapter<LiveRewardArtistInfoEntity, BaseViewHolder> {
    /**
     * Starts at 0, so item 0 is taken as the selected one until a flagged row is bound or
     * setSelectPosition moves it.
     */
    private int oldSelectPosition;

    public LiveRewardArtistAdapter(@Nullable List<LiveRewardArtistInfoEntity> data) {
        super(R.layout.item_live_reward_artist, data);

    }

    public void setSelectPosition(int selectPosition) {
        // Moves the flag, for example from 0 to 3: item 0 is cleared and redrawn, then item 3 is
        // flagged and redrawn. Passing the index already held does nothing.
        if (selectPosition != oldSelectPosition){
            getData().get(oldSelectPosition).setSelect(false);
            notifyItemChanged(oldSelectPosition);
            oldSelectPosition=selectPosition;
            getData().get(oldSelectPosition).setSelect(true);
            notifyItemChanged(oldSelectPosition);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveRewardArtistInfoEntity liveRewardArtistInfoEntity) {
        // Only the first image in the artist's image list is shown.
        ViewUtil.loadImg(mContext, liveRewardArtistInfoEntity.getImage().get(0), (ImageView) holder.getView(R.id.artist_photo_iv));
        holder.setText(R.id.artist_name_tv,liveRewardArtistInfoEntity.getName());
        if (TextUtils.isEmpty(liveRewardArtistInfoEntity.getIntroduce())){
            holder.setGone(R.id.artist_sign_tv,false);
        }else{
            holder.setGone(R.id.artist_sign_tv,true)
                    .setText(R.id.artist_sign_tv,liveRewardArtistInfoEntity.getIntroduce());

        }

        // Keeps oldSelectPosition pointing at the flagged row so the next setSelectPosition clears
        // the right item.
        if (liveRewardArtistInfoEntity.isSelect()){
            oldSelectPosition=holder.getAdapterPosition();
        }
        holder.setGone(R.id.select_iv,liveRewardArtistInfoEntity.isSelect())
                .setGone(R.id.artist_photo_bg_layout,liveRewardArtistInfoEntity.isSelect());

    }
}
