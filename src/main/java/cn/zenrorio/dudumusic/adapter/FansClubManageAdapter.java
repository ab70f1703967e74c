/*
 * Lists fan clubs for management. Each row shows a level icon, the user photo, title, club name
 * and member count, with the club badge tinted by status. Taps on the more icon go to the
 * adapter's child click listener.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.FansClubTipsEntity;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FansClubManageAdapter extends BaseQuickAdapter<FansClubTipsEntity, BaseViewHolder> {

    public FansClubManageAdapter(@Nullable List<FansClubTipsEntity> data) {
        super(R.layout.item_fans_club_manage, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FansClubTipsEntity item) {

        // The level icon URL is built from both status and level, so the same level can map to a
        // different icon for each status.
        ViewUtil.loadImg(mContext,ViewUtil.getFansClubLevelIconUrl(item.getStatus(),item.getLevel()),(ImageView)helper.getView(R.id.fans_club_level_iv));
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView)helper.getView(R.id.user_photo_iv));


        RRelativeLayout rRelativeLayout=(RRelativeLayout)helper.getView(R.id.fans_club_layout);
        // Status 1 gets the pink badge. Every other status, including 0 or negatives, gets grey.
        if(item.getStatus()==1){
            rRelativeLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FF5574"));
        }else{
            rRelativeLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#B5B5B5"));
        }

        helper.setText(R.id.user_name_tv, item.getTitle())
                .setText(R.id.fans_club_name_tv, item.getClub_name())
                .setGone(R.id.fans_club_count_tv,item.getFans_club_user_count()>0)
                .setText(R.id.fans_club_count_tv, "粉丝团成员 " +item.getFans_club_user_count())
                .addOnClickListener(R.id.more_iv);


    }

}
