/*
 * Shows the fans club contribution ranking from fourth place down, skipping the first three
 * entries of the data list. getItemCount and getItem shift every adapter position by 3 into the
 * data list, and convert builds the rank label from the same shift. A flag fixed at construction
 * picks a dark text scheme or a white one for every row.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.fansClub.FansClubContributeEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 粉丝团贡献榜
 */
public class FansClubContributeAdapter extends BaseQuickAdapter<FansClubContributeEntity, BaseViewHolder> {

    /**
     * Set once in the constructor. True gives dark grey text, false gives white text, for all
     * three text views of each row.
     */
    private boolean isArtistHomePage = false;

    public FansClubContributeAdapter(@Nullable List<FansClubContributeEntity> data, boolean isArtistHomePage) {
        super(R.layout.item_fans_club_contribute, data);
        this.isArtistHomePage = isArtistHomePage;
    }

    /**
     * The first three entries of the data list are never shown here. The count is three less than
     * the list size, never below zero, and getItem shifts every position by the same 3.
     */
    @Override
    public int getItemCount() {
        return Math.max(0, getData().size()-3);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FansClubContributeEntity item) {

        // The rank is the adapter position plus 4, because position 0 holds data entry 3, the
        // fourth place. Ranks under 10 get a leading zero: position 0 shows "04", position 5 shows
        // "09" and position 6 shows "10".
        if((helper.getAdapterPosition()+4) < 10){
            helper.setText(R.id.contribute_rank_tv,"0"+(helper.getAdapterPosition() + 4));
        }else{
            helper.setText(R.id.contribute_rank_tv,""+(helper.getAdapterPosition() + 4));
        }

        if(isArtistHomePage){
            helper.setTextColor(R.id.contribute_rank_tv, Color.parseColor("#80363636"))
                    .setTextColor(R.id.user_name_tv,Color.parseColor("#363636"))
                    .setTextColor(R.id.user_exp_iv,Color.parseColor("#363636"));
        }else {
            helper.setTextColor(R.id.contribute_rank_tv, Color.parseColor("#80FFFFFF"))
                    .setTextColor(R.id.user_name_tv,Color.parseColor("#ffffff"))
                    .setTextColor(R.id.user_exp_iv,Color.parseColor("#ffffff"));
        }

        ViewUtil.loadImg(mContext,item.getImage(),(ImageView) helper.getView(R.id.user_photo_iv));
        // The level badge is loaded from a URL that ViewUtil builds from the entry's level, and
        // the avatar comes straight from the entry's image.
        ViewUtil.loadImg(mContext,ViewUtil.getFansClubLevelIconUrl(1,item.getLevel()),(ImageView) helper.getView(R.id.user_fans_level_iv));
        helper.setText(R.id.user_name_tv,item.getNickname())
                .setText(R.id.user_exp_iv,""+item.getPoint());
    }


    /**
     * Position 0 maps to data index 3. A position must stay below getItemCount, or the list lookup
     * throws IndexOutOfBoundsException.
     */
    @Nullable
    @Override
    public FansClubContributeEntity getItem(int position) {
        return getData().get(position + 3);
    }
}
