/*
 * Binds the PK hot ranking, where each row pairs the red-team and blue-team users holding the same
 * rank. The row's layout position picks one of three layout variants: position 0 uses the rank-1
 * layouts, positions 1 and 2 share the rank-2/3 layouts with different backgrounds, and every
 * later position uses the plain rank layouts. Each branch sets the visibility of all six team
 * layouts and both rank labels, because a recycled row may have shown a different variant before.
 * A missing user on either side still yields a full row with placeholder text and image.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.entity.live.LivePKHotPointsEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LivePkHotRankAdapter  extends BaseQuickAdapter<LivePKHotPointsEntity, BaseViewHolder> {
    public LivePkHotRankAdapter(@Nullable List<LivePKHotPointsEntity> data) {
        super(R.layout.item_live_pk_team_hot, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LivePKHotPointsEntity livePKHotPointsEntity) {
        // getRedTeamUser and getBlueTeamUser may each be null when that team has no user at this
        // rank; every use below checks for it.
        LiveHotPointsEntity redTeamUser=livePKHotPointsEntity.getRedTeamUser();

        LiveHotPointsEntity blueTeamUser=livePKHotPointsEntity.getBlueTeamUser();

        if (redTeamUser != null){
            holder.setText(R.id.red_team_user_name_tv,redTeamUser.getNickname())
                    .setText(R.id.red_team_user_hot_tv,redTeamUser.getPoints()+"");
        }else {
            // An empty slot shows the placeholder name and a score of "0" instead of leaving the
            // previous user's data on a recycled row.
            holder.setText(R.id.red_team_user_name_tv,"虚位以待")
                    .setText(R.id.red_team_user_hot_tv,"0");
        }

        // The blue side follows the same rule as the red side.
        if (blueTeamUser != null){
            holder.setText(R.id.blue_team_user_name_tv,blueTeamUser.getNickname())
                    .setText(R.id.blue_team_user_hot_tv,blueTeamUser.getPoints()+"");
        }else {
            holder.setText(R.id.blue_team_user_name_tv,"虚位以待")
                    .setText(R.id.blue_team_user_hot_tv,"0");
        }

        // All six layouts are registered, visible or not, so the child-click listener set on this
        // adapter receives clicks for whichever variant the row shows; the view id tells the team
        // and the variant apart.
        holder.addOnClickListener(R.id.red_team_rank_1_layout)
                .addOnClickListener(R.id.red_team_rank_2_3_layout)
                .addOnClickListener(R.id.red_team_rank_layout)
                .addOnClickListener(R.id.blue_team_rank_1_layout)
                .addOnClickListener(R.id.blue_team_rank_2_3_layout)
                .addOnClickListener(R.id.blue_team_rank_layout);

        // For example layout position 0 shows "NO.1" in rank_top_tv, position 2 shows "NO.3", and
        // position 5 hides rank_top_tv and shows "6" in rank_tv.
        switch (holder.getLayoutPosition()){
            case 0:
                // Rank 1 shows only the rank-1 layouts of both teams plus the top badge, whose
                // background is set through the RTextView helper with a color kept for this rank.
                holder.setGone(R.id.red_team_rank_1_layout, true)
                        .setGone(R.id.red_team_rank_2_3_layout, false)
                        .setGone(R.id.red_team_rank_layout, false)
                        .setGone(R.id.blue_team_rank_1_layout, true)
                        .setGone(R.id.blue_team_rank_2_3_layout, false)
                        .setGone(R.id.blue_team_rank_layout, false)
                        .setGone(R.id.rank_top_tv, true)
                        .setGone(R.id.rank_tv, false)
                        .setText(R.id.rank_top_tv,"NO."+(holder.getLayoutPosition()+1)+"");
                ((RTextView)holder.getView(R.id.rank_top_tv)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFED264E"));
                // Without a user the photo is reset to the placeholder drawable so a recycled view
                // does not keep another user's picture.
                if (redTeamUser != null){
                    ViewUtil.loadImg(mContext,redTeamUser.getImage(), (ImageView) holder.getView(R.id.red_team_rank_1_photo));
                }else {
                    holder.setImageResource(R.id.red_team_rank_1_photo,R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                if (blueTeamUser != null){
                    ViewUtil.loadImg(mContext,blueTeamUser.getImage(), (ImageView) holder.getView(R.id.blue_team_rank_1_photo));
                }else {
                    holder.setImageResource(R.id.blue_team_rank_1_photo,R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                break;
            case 1:
                // Position 1 uses the shared rank-2/3 layouts with the rank-2 background drawables
                // for both teams and its own badge color.
                holder.setGone(R.id.red_team_rank_1_layout, false)
                        .setGone(R.id.red_team_rank_2_3_layout, true)
                        .setGone(R.id.red_team_rank_layout, false)
                        .setGone(R.id.blue_team_rank_1_layout, false)
                        .setGone(R.id.blue_team_rank_2_3_layout, true)
                        .setGone(R.id.blue_team_rank_layout, false)
                        .setGone(R.id.rank_top_tv, true)
                        .setGone(R.id.rank_tv, false)
                        .setText(R.id.rank_top_tv,"NO."+(holder.getLayoutPosition()+1)+"");
                ((RTextView)holder.getView(R.id.rank_top_tv)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFF5A623"));
                if (redTeamUser != null){
                    // The background is set in both branches because positions 1 and 2 share the
                    // same rank-2/3 views and each must overwrite the other's drawable.
                    holder.setImageResource(R.id.red_team_rank_2_3_bg, R.drawable.bg_live_pk_red_team_hot_rank_2);
                    ViewUtil.loadImg(mContext,redTeamUser.getImage(), (ImageView) holder.getView(R.id.red_team_rank_2_photo));
                }else {
                    holder.setImageResource(R.id.red_team_rank_2_3_bg, R.drawable.bg_live_pk_red_team_hot_rank_2)
                            .setImageResource(R.id.red_team_rank_2_photo,R.drawable.icon_live_pk_hot_rank_placeholder);

                }
                // The blue side mirrors the red side with the blue rank-2 background.
                if (blueTeamUser != null){
                    holder.setVisible(R.id.blue_team_rank_2_3_layout,true)
                            .setImageResource(R.id.blue_team_rank_2_3_bg, R.drawable.bg_live_pk_blue_team_hot_rank_2);
                    ViewUtil.loadImg(mContext,blueTeamUser.getImage(), (ImageView) holder.getView(R.id.blue_team_rank_2_photo));
                }else {
                    holder.setImageResource(R.id.blue_team_rank_2_3_bg, R.drawable.bg_live_pk_blue_team_hot_rank_2)
                            .setImageResource(R.id.blue_team_rank_2_photo,R.drawable.icon_live_pk_hot_rank_placeholder);

                }
                break;
            case 2:
                // Position 2 reuses the rank-2/3 views with the rank-3 backgrounds; the photos
                // still go into red_team_rank_2_photo and blue_team_rank_2_photo.
                holder.setGone(R.id.red_team_rank_1_layout, false)
                        .setGone(R.id.red_team_rank_2_3_layout, true)
                        .setGone(R.id.red_team_rank_layout, false)
                        .setGone(R.id.blue_team_rank_1_layout, false)
                        .setGone(R.id.blue_team_rank_2_3_layout, true)
                        .setGone(R.id.blue_team_rank_layout, false)
                        .setGone(R.id.rank_top_tv, true)
                        .setGone(R.id.rank_tv, false)
                        .setText(R.id.rank_top_tv,"NO."+(holder.getLayoutPosition()+1)+"");
                ((RTextView)holder.getView(R.id.rank_top_tv)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFF8E71C"));
                if (redTeamUser != null){
                    holder.setVisible(R.id.red_team_rank_2_3_layout,true)
                            .setImageResource(R.id.red_team_rank_2_3_bg, R.drawable.bg_live_pk_red_team_hot_rank_3);
                    ViewUtil.loadImg(mContext,redTeamUser.getImage(), (ImageView) holder.getView(R.id.red_team_rank_2_photo));
                }else {
                    holder.setImageResource(R.id.red_team_rank_2_3_bg, R.drawable.bg_live_pk_red_team_hot_rank_3)
                            .setImageResource(R.id.red_team_rank_2_photo,R.drawable.icon_live_pk_hot_rank_placeholder);

                }
                if (blueTeamUser != null){
                    holder.setVisible(R.id.blue_team_rank_2_3_layout,true)
                            .setImageResource(R.id.blue_team_rank_2_3_bg, R.drawable.bg_live_pk_blue_team_hot_rank_3);
                    ViewUtil.loadImg(mContext,blueTeamUser.getImage(), (ImageView) holder.getView(R.id.blue_team_rank_2_photo));
                }else {
                    holder.setImageResource(R.id.blue_team_rank_2_3_bg, R.drawable.bg_live_pk_blue_team_hot_rank_3)
                            .setImageResource(R.id.blue_team_rank_2_photo,R.drawable.icon_live_pk_hot_rank_placeholder);

                }
                break;
            default:
                // Every position from 3 on uses the plain rank layouts, hides the top badge and
                // shows the bare number in rank_tv.
                holder.setGone(R.id.red_team_rank_1_layout, false)
                        .setGone(R.id.red_team_rank_2_3_layout, false)
                        .setGone(R.id.red_team_rank_layout, true)
                        .setGone(R.id.blue_team_rank_1_layout, false)
                        .setGone(R.id.blue_team_rank_2_3_layout, false)
                        .setGone(R.id.blue_team_rank_layout, true)
                        .setGone(R.id.rank_top_tv, false)
                        .setGone(R.id.rank_tv, true)
                        .setText(R.id.rank_tv,(holder.getLayoutPosition()+1)+"");
                if (redTeamUser != null){
                    holder.setVisible(R.id.red_team_rank_layout,true);
                    ViewUtil.loadImg(mContext,redTeamUser.getImage(), (ImageView) holder.getView(R.id.red_team_rank_photo));
                }else {
                    // Placeholder photo for an empty slot, as in the other ranks.
                    holder.setImageResource(R.id.red_team_rank_photo,R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                if (blueTeamUser != null){
                    holder.setVisible(R.id.blue_team_rank_layout,true);
                    ViewUtil.loadImg(mContext,blueTeamUser.getImage(), (ImageView) holder.getView(R.id.blue_team_rank_photo));
                }else {
                    holder.setImageResource(R.id.blue_team_rank_photo,R.drawable.icon_live_pk_hot_rank_placeholder);
                }
                break;
        }
    }
}
