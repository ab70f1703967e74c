/*
 * Binds the ranking for a PK between a red and a blue team; each row pairs the red-team and
 * blue-team users holding the same rank. convert first fills names and points for both sides, with
 * a placeholder name and 0 points when a side is null, then registers click listeners on all six
 * rank layouts. It then picks one of three layouts by layout position. Row 0 uses a first-place
 * layout. Rows 1 and 2 share one layout, told apart by background drawable and badge colour. Every
 * later row uses a plain numbered layout. When a slot has no user, the photo falls back to a
 * placeholder drawable.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.live;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LivePKHotPointsEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 直播间 镭射pk热度榜
 */
public class LivePkHotRankAdapter extends BaseQuickAdapter<LivePKHotPointsEntity, BaseViewHolder> {

    public LivePkHotRankAdapter(@Nullable List<LivePKHotPointsEntity> data) {
        super(R.layout.item_live_pk_team_hot, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LivePKHotPointsEntity item) {
        // Either user may be null, so both are null-checked again in every branch below.
        LiveHotPointsEntity redTeamUser = item.getRedTeamUser();
        LiveHotPointsEntity blueTeamUser = item.getBlueTeamUser();
        if (redTeamUser != null) {
            helper.setText(R.id.red_team_user_name_tv, redTeamUser.getNickname())
                    .setText(R.id.red_team_user_hot_tv, redTeamUser.getPoints() + "");
        } else {
            // An empty slot still gets text; otherwise a recycled row would keep the name and
            // points of whoever was bound to it before.
            helper.setText(R.id.red_team_user_name_tv, "虚位以待")
                    .setText(R.id.red_team_user_hot_tv, "0");
        }
        if (blueTeamUser != null) {
            helper.setText(R.id.blue_team_user_name_tv, blueTeamUser.getNickname())
                    .setText(R.id.blue_team_user_hot_tv, blueTeamUser.getPoints() + "");
        } else {
            helper.setText(R.id.blue_team_user_name_tv, "虚位以待")
                    .setText(R.id.blue_team_user_hot_tv, "0");
        }
        // Registered on every bind for all six layouts, including those about to be hidden. The
        // clicked view's id then tells which side and rank was tapped.
        helper.addOnClickListener(R.id.red_team_rank_1_layout)
                .addOnClickListener(R.id.red_team_rank_2_3_layout)
                .addOnClickListener(R.id.red_team_rank_layout)
                .addOnClickListener(R.id.blue_team_rank_1_layout)
                .addOnClickListener(R.id.blue_team_rank_2_3_layout)
                .addOnClickListener(R.id.blue_team_rank_layout);
        // Layout position decides the layout, and the displayed rank is position + 1: row 0 shows
        // NO.1 in rank_top_tv, and row 4 shows 5 in rank_tv.
        switch (helper.getLayoutPosition()) {
            case 0:
                // Row 0 shows only the first-place layouts and the rank_top_tv badge, and hides
                // the other four layouts and rank_tv.
                helper.setGone(R.id.red_team_rank_1_layout, true)
                        .setGone(R.id.red_team_rank_2_3_layout, false)
                        .setGone(R.id.red_team_rank_layout, false)
                        .setGone(R.id.blue_team_rank_1_layout, true)
                        .setGone(R.id.blue_team_rank_2_3_layout, false)
                        .setGone(R.id.blue_team_rank_layout, false)
                        .setGone(R.id.rank_top_tv, true)
                        .setGone(R.id.rank_tv, false)
                        .setText(R.id.rank_top_tv, "NO." + (helper.getLayoutPosition() + 1));
                ((RTextView) helper.getView(R.id.rank_top_tv)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFED264E"));
                // With no user, the placeholder is set explicitly because loadImg is skipped, and
                // the recycled ImageView would otherwise keep an earlier photo.
                if (redTeamUser != null) {
                    ViewUtil.loadImg(mContext, redTeamUser.getImage(), (ImageView) helper.getView(R.id.red_team_rank_1_photo));
                } else {
                    helper.setImageResource(R.id.red_team_rank_1_photo, R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                if (blueTeamUser != null) {
                    ViewUtil.loadImg(mContext, blueTeamUser.getImage(), (ImageView) helper.getView(R.id.blue_team_rank_1_photo));
                } else {
                    helper.setImageResource(R.id.blue_team_rank_1_photo, R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                break;
            case 1:
                // Rows 1 and 2 share the rank_2_3 layouts and the rank_2 photo views; only the
                // background drawables and the badge colour differ.
                helper.setGone(R.id.red_team_rank_1_layout, false)
                        .setGone(R.id.red_team_rank_2_3_layout, true)
                        .setGone(R.id.red_team_rank_layout, false)
                        .setGone(R.id.blue_team_rank_1_layout, false)
                        .setGone(R.id.blue_team_rank_2_3_layout, true)
                        .setGone(R.id.blue_team_rank_layout, false)
                        .setGone(R.id.rank_top_tv, true)
                        .setGone(R.id.rank_tv, false)
                        .setText(R.id.rank_top_tv, "NO." + (helper.getLayoutPosition() + 1));
                ((RTextView) helper.getView(R.id.rank_top_tv)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFF5A623"));
                if (redTeamUser != null) {
                    // The background is set in both branches because this view may last have been
                    // bound as row 2 with the rank 3 drawable.
                    helper.setImageResource(R.id.red_team_rank_2_3_bg, R.drawable.bg_live_pk_red_team_hot_rank_2);
                    ViewUtil.loadImg(mContext, redTeamUser.getImage(), (ImageView) helper.getView(R.id.red_team_rank_2_photo));
                } else {
                    helper.setImageResource(R.id.red_team_rank_2_3_bg, R.drawable.bg_live_pk_red_team_hot_rank_2)
                            .setImageResource(R.id.red_team_rank_2_photo, R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                if (blueTeamUser != null) {
                    helper.setVisible(R.id.blue_team_rank_2_3_layout, true)
                            .setImageResource(R.id.blue_team_rank_2_3_bg, R.drawable.bg_live_pk_blue_team_hot_rank_2);
                    ViewUtil.loadImg(mContext, blueTeamUser.getImage(), (ImageView) helper.getView(R.id.blue_team_rank_2_photo));
                } else {
                    helper.setImageResource(R.id.blue_team_rank_2_3_bg, R.drawable.bg_live_pk_blue_team_hot_rank_2)
                            .setImageResource(R.id.blue_team_rank_2_photo, R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                break;
            case 2:
                // Same views as row 1, but with the rank 3 backgrounds and its own badge colour.
                helper.setGone(R.id.red_team_rank_1_layout, false)
                        .setGone(R.id.red_team_rank_2_3_layout, true)
                        .setGone(R.id.red_team_rank_layout, false)
                        .setGone(R.id.blue_team_rank_1_layout, false)
                        .setGone(R.id.blue_team_rank_2_3_layout, true)
                        .setGone(R.id.blue_team_rank_layout, false)
                        .setGone(R.id.rank_top_tv, true)
                        .setGone(R.id.rank_tv, false)
                        .setText(R.id.rank_top_tv, "NO." + (helper.getLayoutPosition() + 1));
                ((RTextView) helper.getView(R.id.rank_top_tv)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFF8E71C"));
                if (redTeamUser != null) {
                    helper.setVisible(R.id.red_team_rank_2_3_layout, true)
                            .setImageResource(R.id.red_team_rank_2_3_bg, R.drawable.bg_live_pk_red_team_hot_rank_3);
                    ViewUtil.loadImg(mContext, redTeamUser.getImage(), (ImageView) helper.getView(R.id.red_team_rank_2_photo));
                } else {
                    helper.setImageResource(R.id.red_team_rank_2_3_bg, R.drawable.bg_live_pk_red_team_hot_rank_3)
                            .setImageResource(R.id.red_team_rank_2_photo, R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                if (blueTeamUser != null) {
                    helper.setVisible(R.id.blue_team_rank_2_3_layout, true)
                            .setImageResource(R.id.blue_team_rank_2_3_bg, R.drawable.bg_live_pk_blue_team_hot_rank_3);
                    ViewUtil.loadImg(mContext, blueTeamUser.getImage(), (ImageView) helper.getView(R.id.blue_team_rank_2_photo));
                } else {
                    helper.setImageResource(R.id.blue_team_rank_2_3_bg, R.drawable.bg_live_pk_blue_team_hot_rank_3)
                            .setImageResource(R.id.blue_team_rank_2_photo, R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                break;
            // Every row from index 3 on hides both top layouts and the badge, and shows the plain
            // layouts with the rank as a bare number in rank_tv.
            default:
                helper.setGone(R.id.red_team_rank_1_layout, false)
                        .setGone(R.id.red_team_rank_2_3_layout, false)
                        .setGone(R.id.red_team_rank_layout, true)
                        .setGone(R.id.blue_team_rank_1_layout, false)
                        .setGone(R.id.blue_team_rank_2_3_layout, false)
                        .setGone(R.id.blue_team_rank_layout, true)
                        .setGone(R.id.rank_top_tv, false)
                        .setGone(R.id.rank_tv, true)
                        .setText(R.id.rank_tv, (helper.getLayoutPosition() + 1) + "");
                if (redTeamUser != null) {
                    helper.setVisible(R.id.red_team_rank_layout, true);
                    ViewUtil.loadImg(mContext, redTeamUser.getImage(), (ImageView) helper.getView(R.id.red_team_rank_photo));
                } else {
                    // As in the top rows, an empty slot gets the placeholder so no earlier photo
                    // stays on the recycled view.
                    helper.setImageResource(R.id.red_team_rank_photo, R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                if (blueTeamUser != null) {
                    helper.setVisible(R.id.blue_team_rank_layout, true);
                    ViewUtil.loadImg(mContext, blueTeamUser.getImage(), (ImageView) helper.getView(R.id.blue_team_rank_photo));
                } else {
                    helper.setImageResource(R.id.blue_team_rank_photo, R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                break;
        }
    }
}
