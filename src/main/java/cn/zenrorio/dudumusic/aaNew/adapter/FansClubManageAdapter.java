/*
 * Binds each fans club tip entity to one row of the fans club management list. Through ViewUtil it
 * loads a level icon chosen from the item's status and level, plus the user photo. It then colours
 * the club badge by status, fills the user name, club name and member count texts, and registers
 * the "more" icon as a child click target, so the hosting screen's item child click listener
 * receives taps on it.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.FansClubTipsEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FansClubManageAdapter extends BaseQuickAdapter<FansClubTipsEntity, BaseViewHolder> {

    public FansClubManageAdapter(@Nullable List<FansClubTipsEntity> data) {
        super(R.layout.item_fans_club_manage, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FansClubTipsEntity item) {
        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(item.getStatus(), item.getLevel()), helper.getView(R.id.fans_club_level_iv));
        ViewUtil.loadImg(mContext, item.getImage(), helper.getView(R.id.user_photo_iv));
        RRelativeLayout rRelativeLayout = helper.getView(R.id.fans_club_layout);
        // Only status 1 gets the pink badge fill; every other value, including 0 or a negative
        // code, gets the grey fill.
        if (item.getStatus() == 1) {
            rRelativeLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FF5574"));
        } else {
            rRelativeLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#B5B5B5"));
        }
        // The member count is appended to a fixed prefix, so a count of 12 shows as "粉丝团成员 12".
        helper.setText(R.id.user_name_tv, item.getTitle())
                .setText(R.id.fans_club_name_tv, item.getClub_name())
                .setText(R.id.fans_club_count_tv, "粉丝团成员 " + item.getFans_club_user_count())
                .addOnClickListener(R.id.more_iv);
    }
}
