/*
 * Binds one row of a live-room hot ranking per LiveHotPointsEntity into item_live_hot_rank. The
 * constructor fixes whether the rank number is shown and which artist's fans club to look for.
 * convert sets the visibility of every badge on each call, so a recycled row never keeps a badge
 * from the user it showed before. Text comes straight from the entity, and images are loaded
 * through ViewUtil.loadImg with the adapter's context.
 */
package cn.zenrorio.dudumusic.adapter.live;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveHotRankAdapter extends BaseQuickAdapter<LiveHotPointsEntity, BaseViewHolder> {
    /**
     * When false, the rank number view is hidden for every row.
     */
    private boolean isShowRankLevel;
    /**
     * Compared with each fans club id to pick the club whose badge is shown; a null value matches
     * no club.
     */
    private String artistId;

    public LiveHotRankAdapter(@Nullable List<LiveHotPointsEntity> data, boolean isShowRankLevel,String artistId) {
        super(R.layout.item_live_hot_rank, data);
        this.isShowRankLevel = isShowRankLevel;
        this.artistId=artistId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveHotPointsEntity liveHotPointsEntity) {
        if (isShowRankLevel){
            holder.setGone(R.id.hot_rank_level_tv,true);
            // The color follows the row's adapter position: positions 0, 1 and 2 each get their
            // own color and every later row shares the default one, while the number itself comes
            // from getSeq further down.
            switch (holder.getAdapterPosition()){
                case 0:
                    holder.setTextColor(R.id.hot_rank_level_tv, Color.parseColor("#FFFF4747"));
                    break;
                case 1:
                    holder.setTextColor(R.id.hot_rank_level_tv, Color.parseColor("#FFFF9723"));
                    break;
                case 2:
                    holder.setTextColor(R.id.hot_rank_level_tv, Color.parseColor("#FFFFBF00"));
                    break;
                default:
                    holder.setTextColor(R.id.hot_rank_level_tv, Color.parseColor("#FFFFFFFF"));
                    break;

            }
        }else{
            holder.setGone(R.id.hot_rank_level_tv,false);
        }

        // The VIP icon appears only when the first VIP entry has is_show_vip equal to 1; a null or
        // empty VIP list hides it.
        if (liveHotPointsEntity.getVip() != null && liveHotPointsEntity.getVip().size()>0 && liveHotPointsEntity.getVip().get(0).getIs_show_vip()==1){
            holder.setGone(R.id.user_vip_iv,true);
            ViewUtil.loadImg(mContext, liveHotPointsEntity.getVip().get(0).getIcon(), (ImageView) holder.getView(R.id.user_vip_iv));
        }else{
            holder.setGone(R.id.user_vip_iv,false);
        }

        // Falls back to R.drawable.userpic for the avatar.
        ViewUtil.loadImg(mContext, liveHotPointsEntity.getImage(), (ImageView) holder.getView(R.id.hot_rank_user_photo_iv), R.drawable.userpic);

        if (TextUtils.isEmpty(liveHotPointsEntity.getSign())){
            holder.setGone(R.id.user_sign_tv,false);
        }else {
            holder.setGone(R.id.user_sign_tv,true)
                    .setText(R.id.user_sign_tv, liveHotPointsEntity.getSign());

        }
        // A role match comes first: UserRoleType.歌手 or UserRoleType.艺人 get the local big_v
        // drawable, otherwise an auth_icon URL is loaded, and with neither the badge is hidden.
        if (liveHotPointsEntity.getUserrole().equals(UserRoleType.歌手.toString()) || liveHotPointsEntity.getUserrole().equals(UserRoleType.艺人.toString()))
        {
            holder.setGone(R.id.rank_user_v, true)
                    .setImageResource(R.id.rank_user_v, R.drawable.big_v);

        }else if(!TextUtils.isEmpty(liveHotPointsEntity.getAuth_icon())){
            holder.setGone(R.id.rank_user_v,true);
            ViewUtil.loadImg(mContext, liveHotPointsEntity.getAuth_icon(), (ImageView) holder.getView(R.id.rank_user_v));
        }else{
            holder.setGone(R.id.rank_user_v,false);
        }
        if (liveHotPointsEntity.getVip() != null && liveHotPointsEntity.getVip().size()>0 && liveHotPointsEntity.getVip().get(0).getIs_show_vip()==1){
            holder.setGone(R.id.user_vip_iv,true);
            ViewUtil.loadImg(mContext, liveHotPointsEntity.getVip().get(0).getIcon(), (ImageView) holder.getView(R.id.user_vip_iv));
        }else{
            holder.setGone(R.id.user_vip_iv,false);
        }
        holder.setText(R.id.hot_rank_level_tv,liveHotPointsEntity.getSeq()+"")
                .setText(R.id.user_name_tv, liveHotPointsEntity.getNickname())
                .setText(R.id.user_hot_tv, liveHotPointsEntity.getPoints()+"");
        // Applied to the name view after its nickname text has been set.
        ViewUtil.initUserLevel(liveHotPointsEntity.getLevel(), (TextView) holder.getView(R.id.user_name_tv),2);

        if (liveHotPointsEntity.getFans_clubs() != null && liveHotPointsEntity.getFans_clubs().size()>0){
            // mark holds the index of the first club whose id equals artistId, or -1 if none; for
            // example clubs with ids A and B and artistId B give mark 1.
            int mark=-1;
           for (int i=0;i<liveHotPointsEntity.getFans_clubs().size();i++){
               if (liveHotPointsEntity.getFans_clubs().get(i).getId().equals(artistId)){
                   mark=i;
                   break;
               }
           }
           if (mark==-1){
               holder.setGone(R.id.fans_club_layout, false)
                       .setGone(R.id.fans_club_name_tv, false);
           }else{
               // The club layout is shown only when the matched club's status is 1 and
               // ViewUtil.isShowFansClub() allows it; the level icon URL is built from that club's
               // status and level. Every other case hides the layout.
               if (liveHotPointsEntity.getFans_clubs().get(mark).getStatus()==1 && ViewUtil.isShowFansClub()){
                   holder.setGone(R.id.fans_club_layout, true)
                           .setText(R.id.fans_club_name_tv,liveHotPointsEntity.getFans_clubs().get(mark).getClub_name())
                           .setGone(R.id.fans_club_name_tv, false);
                   ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(liveHotPointsEntity.getFans_clubs().get(mark).getStatus(),liveHotPointsEntity.getFans_clubs().get(mark).getLevel()), (ImageView) holder.getView(R.id.fans_club_level_iv));



               }else{
                   holder.setGone(R.id.fans_club_layout, false)
                           .setGone(R.id.fans_club_name_tv, false);

               }
           }
        }else{
            // A null or empty club list hides the club views the same way as no match.
            holder.setGone(R.id.fans_club_layout, false)
                    .setGone(R.id.fans_club_name_tv, false);
        }

    }
}
