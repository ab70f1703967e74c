/*
 * Binds a live-room popularity ranking, one LiveHotPointsEntity per row. Two values fixed at
 * construction steer every bind: isShowRankLevel decides whether the rank number view appears,
 * tinted by adapter position for the first three rows, and artistId picks which of a user's fan
 * clubs, if any, is displayed. Every visibility is set in both branches, so a recycled row never
 * keeps the previous user's sign, VIP icon or club.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 直播间热度榜adapter
 */
public class LiveHotRankAdapter extends BaseQuickAdapter<LiveHotPointsEntity, BaseViewHolder> {
    /**
     * When false, the rank number view is hidden on every row.
     */
    private boolean isShowRankLevel;
    /**
     * Compared with each fan club id to find the club to show.
     */
    private String artistId;

    public LiveHotRankAdapter(@Nullable List<LiveHotPointsEntity> data, boolean isShowRankLevel, String artistId) {
        super(R.layout.item_live_hot_rank, data);
        this.isShowRankLevel = isShowRankLevel;
        this.artistId = artistId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveHotPointsEntity item) {
        if (isShowRankLevel) {
            helper.setGone(R.id.hot_rank_level_tv, true);
            // Positions 0, 1 and 2 each get their own colour and every later position shares a
            // default. The number shown comes from getSeq, not from the position.
            switch (helper.getAdapterPosition()) {
                case 0:
                    helper.setTextColor(R.id.hot_rank_level_tv, Color.parseColor("#FFFF4747"));
                    break;
                case 1:
                    helper.setTextColor(R.id.hot_rank_level_tv, Color.parseColor("#FFFF9723"));
                    break;
                case 2:
                    helper.setTextColor(R.id.hot_rank_level_tv, Color.parseColor("#FFFFBF00"));
                    break;
                default:
                    helper.setTextColor(R.id.hot_rank_level_tv, Color.parseColor("#FFFFFFFF"));
                    break;
            }
        } else {
            helper.setGone(R.id.hot_rank_level_tv, false);
        }

        //设置vip
        if (item.getVip() != null && item.getVip().size() > 0 && item.getVip().get(0).getIs_show_vip() == 1) {
            helper.setGone(R.id.user_vip_iv, true);
            ViewUtil.loadImg(mContext, item.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
        } else {
            helper.setGone(R.id.user_vip_iv, false);
        }

        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.hot_rank_user_photo_iv), R.drawable.userpic);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the sign view.
        if (TextUtils.isEmpty(item.getSign())) {
            helper.setGone(R.id.user_sign_tv, false);
        } else {
            helper.setGone(R.id.user_sign_tv, true)
                    .setText(R.id.user_sign_tv, item.getSign());
        }
        // getUserrole must be non-null here, since equals is called on it.
        if (item.getUserrole().equals(UserRoleType.歌手.toString()) || item.getUserrole().equals(UserRoleType.艺人.toString())) {
            helper.setGone(R.id.rank_user_v, true);
        } else {
            helper.setGone(R.id.rank_user_v, false);
        }
        //设置vip
        if (item.getVip() != null && item.getVip().size() > 0 && item.getVip().get(0).getIs_show_vip() == 1) {
            helper.setGone(R.id.user_vip_iv, true);
            ViewUtil.loadImg(mContext, item.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
        } else {
            helper.setGone(R.id.user_vip_iv, false);
        }
        helper.setText(R.id.hot_rank_level_tv, item.getSeq() + "")
                .setText(R.id.user_name_tv, item.getNickname())
                .setText(R.id.user_hot_tv, item.getPoints() + "");
        //设置用户等级
        ViewUtil.initUserLevel(item.getLevel(), helper.getView(R.id.user_name_tv), 2);
        //设置后援团
        if (item.getFans_clubs() != null && item.getFans_clubs().size() > 0) {
            // i is kept outside the loop so it holds the first club whose id equals artistId. With
            // no match, i ends at the list size, and the isValidFans check short-circuits before
            // get(i) could go out of range. For example, club ids [a, b] with artistId b give i =
            // 1. Club ids must be non-null.
            int i ;
            boolean isValidFans = false;
            for (i = 0; i < item.getFans_clubs().size(); i++) {
                if (item.getFans_clubs().get(i).getId().equals(artistId)) {
                    isValidFans = true;
                    break;
                }
            }
            // The club is shown only for a match whose status is 1 and when
            // ViewUtil.isShowFansClub() is true. The level icon URL is built from that club's
            // status and level.
            if (isValidFans && item.getFans_clubs().get(i).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                helper.setGone(R.id.fans_club_layout, true)
                        .setText(R.id.fans_club_name_tv, item.getFans_clubs().get(i).getClub_name());
                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(item.getFans_clubs().get(i).getStatus(), item.getFans_clubs().get(i).getLevel()), (ImageView) helper.getView(R.id.fans_club_level_iv));
            } else {
                helper.setGone(R.id.fans_club_layout, false);
            }
        } else {
            helper.setGone(R.id.fans_club_layout, false);
        }
    }
}
