/*
 * Lists fan club contributors from the fourth data entry on. getItemCount and getItem both offset
 * by 3, and convert derives each row's displayed rank from its adapter position. Text colours
 * switch between a dark set and a white set, depending on whether the list is on the artist home
 * page.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.fansClub.FansClubContributeEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FansClubContributeAdapter extends BaseQuickAdapter<FansClubContributeEntity, BaseViewHolder> {

    private boolean isArtistHomePage;

    public FansClubContributeAdapter(@Nullable List<FansClubContributeEntity> data, boolean isArtistHomePage) {
        super(R.layout.item_fans_club_contribute, data);
        this.isArtistHomePage = isArtistHomePage;
    }

    @Override
    public int getItemCount() {
        // Requires at least three entries; with 10 entries, 7 rows are shown.
        return getData().size() - 3;
    }

    @Nullable
    @Override
    public FansClubContributeEntity getItem(int position) {
        // Position 0 maps to data index 3, so the item handed to convert is the fourth entry.
        return getData().get(position + 3);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FansClubContributeEntity item) {
        // The rank is the position plus 4, because position 0 is the fourth contributor. Ranks
        // below 10 get a leading zero: position 0 shows "04", position 5 shows "09" and position 6
        // shows "10".
        if (helper.getAdapterPosition() + 4 < 10) {
            helper.setText(R.id.contribute_rank_tv, "0" + (helper.getAdapterPosition() + 4));
        } else {
            helper.setText(R.id.contribute_rank_tv, "" + (helper.getAdapterPosition() + 4));
        }

        if (isArtistHomePage) {
            helper.setTextColor(R.id.contribute_rank_tv, Color.parseColor("#80363636"))
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#363636"))
                    .setTextColor(R.id.user_exp_iv, Color.parseColor("#363636"));
        } else {
            helper.setTextColor(R.id.contribute_rank_tv, Color.parseColor("#80FFFFFF"))
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#ffffff"))
                    .setTextColor(R.id.user_exp_iv, Color.parseColor("#ffffff"));
        }

        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.user_photo_iv));
        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(1, item.getLevel()), (ImageView) helper.getView(R.id.user_fans_level_iv));
        helper.setText(R.id.user_name_tv, item.getNickname())
                .setText(R.id.user_exp_iv, item.getPoint() + "");
    }
}
