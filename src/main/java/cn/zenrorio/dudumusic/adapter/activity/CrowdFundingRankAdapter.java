/*
 * Binds crowdfunding ranking rows, switching between three layouts inside one item view by rank
 * index. Index 1 uses the first-place layout. Indices 2 and 3 share the second layout, each with
 * its own number text and background. Any other index uses the generic layout with a zero-padded
 * rank. Every branch fills in the nickname, the ticket count, the avatar, an optional level
 * display and an optional VIP icon in the same way.
 */
package cn.zenrorio.dudumusic.adapter.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.activity.CrowdFundingRankIteEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CrowdFundingRankAdapter extends BaseQuickAdapter<CrowdFundingRankIteEntity,BaseViewHolder> {

    public CrowdFundingRankAdapter(@Nullable List<CrowdFundingRankIteEntity> data) {
        super(R.layout.item_crowd_funding_rank, data);
    }

    @Override protected void convert(@NonNull BaseViewHolder holder , CrowdFundingRankIteEntity entity) {
        // setGone(id, true) shows a view and false hides it as GONE. Each branch sets all three
        // layouts, so a recycled row never keeps a layout from its earlier rank.
        switch (entity.getIndex()){
            case 1:
                holder.setGone(R.id.first_user_layout ,true)
                        .setGone(R.id.two_user_layout   ,false)
                        .setGone(R.id.other_user_layout ,false)
                        .setText(R.id.first_rank_user_name_tv ,entity.getNickname())
                        .setText(R.id.first_rank_user_ticket_number_tv,entity.getCount()+"张");
                // The avatar comes from the first image, so the entity's image list must not be
                // empty.
                ViewUtil.loadImg(mContext,entity.getImage().get(0)
                        ,holder.getView(R.id.first_rank_user_photo_iv));
                // initUserLevel is called only when a points level is present; otherwise it is
                // skipped.
                if (entity.getPointsLevel()!=null) {
                    ViewUtil.initUserLevel(entity.getPointsLevel().getLevel(), holder.getView(R.id.first_rank_user_name_tv), 2);
                }
                // The VIP icon shows only when the first VIP entry exists and its is_show_vip
                // equals 1. A null list, an empty list or any other flag value hides it.
                if (entity.getVip()!=null
                        &&entity.getVip().size()>0
                        &&entity.getVip().get(0).getIs_show_vip()==1){
                    holder.setGone(R.id.first_rank_user_vip_iv,true);
                    ViewUtil.loadImg(mContext , entity.getVip().get(0).getIcon() , holder.getView(R.id.first_rank_user_vip_iv));
                }else{
                    holder.setGone(R.id.first_rank_user_vip_iv,false);
                }
                break;
            // Second place reuses the shared layout with the number "02" and the second-rank
            // background.
            case 2:
                holder.setGone(R.id.first_user_layout ,false)
                        .setGone(R.id.two_user_layout   ,true)
                        .setGone(R.id.other_user_layout ,false)
                        .setText(R.id.two_rank_level_tv ,"02")
                        .setText(R.id.two_rank_user_name_tv,entity.getNickname())
                        .setImageResource(R.id.two_rank_bg_iv,R.drawable.bg_crowd_two_rank)
                        .setText(R.id.two_rank_user_ticket_number_tv,entity.getCount()+"张");
                ViewUtil.loadImg(mContext ,entity.getImage().get(0)
                        ,holder.getView(R.id.two_rank_user_photo_iv));
                if (entity.getPointsLevel()!=null) {
                    ViewUtil.initUserLevel(entity.getPointsLevel().getLevel(), holder.getView(R.id.two_rank_user_name_tv), 2);
                }
                if (entity.getVip()!=null
                        &&entity.getVip().size()>0
                        &&entity.getVip().get(0).getIs_show_vip()==1){
                    holder.setGone(R.id.two_rank_user_vip_iv,true);
                    ViewUtil.loadImg(mContext , entity.getVip().get(0).getIcon() , holder.getView(R.id.two_rank_user_vip_iv));
                }else{
                    holder.setGone(R.id.two_rank_user_vip_iv,false);
                }
                break;
            // Third place uses the same views as second place. It is told apart only by "03" and
            // the third-rank background drawable.
            case 3:
                holder.setGone(R.id.first_user_layout ,false)
                        .setGone(R.id.two_user_layout   ,true)
                        .setGone(R.id.other_user_layout ,false)
                        .setText(R.id.two_rank_level_tv ,"03")
                        .setText(R.id.two_rank_user_name_tv,entity.getNickname())
                        .setImageResource(R.id.two_rank_bg_iv,R.drawable.bg_crowd_three_rank)
                        .setText(R.id.two_rank_user_ticket_number_tv,entity.getCount()+"张");
                ViewUtil.loadImg(mContext ,entity.getImage().get(0)
                        ,holder.getView(R.id.two_rank_user_photo_iv));
                if (entity.getPointsLevel()!=null) {
                    ViewUtil.initUserLevel(entity.getPointsLevel().getLevel(), holder.getView(R.id.two_rank_user_name_tv), 2);
                }
                if (entity.getVip()!=null
                        &&entity.getVip().size()>0
                        &&entity.getVip().get(0).getIs_show_vip()==1){
                    holder.setGone(R.id.two_rank_user_vip_iv,true);
                    ViewUtil.loadImg(mContext , entity.getVip().get(0).getIcon() , holder.getView(R.id.two_rank_user_vip_iv));
                }else{
                    holder.setGone(R.id.two_rank_user_vip_iv,false);
                }
                break;
            // This covers every index other than 1, 2 and 3, including 0 and anything from 4
            // upward.
            default:
                holder.setGone(R.id.first_user_layout ,false)
                        .setGone(R.id.two_user_layout   ,false)
                        .setGone(R.id.other_user_layout ,true)
                        .setText(R.id.other_rank_level_tv ,entity.getIndex()>9?entity.getIndex()+"":"0"+entity.getIndex())
                        .setText(R.id.other_rank_user_name_tv,entity.getNickname())
                        .setText(R.id.other_rank_user_ticket_number_tv,entity.getCount()+"张");
                // Ticket counts in every branch read as the number followed by 张, so 25 becomes
                // "25张".
                ViewUtil.loadImg(mContext, entity.getImage().get(0),holder.getView(R.id.other_rank_user_photo_iv));
                if (entity.getPointsLevel()!=null) {
                    ViewUtil.initUserLevel(entity.getPointsLevel().getLevel(), holder.getView(R.id.other_rank_user_name_tv), 2);
                }
                if (entity.getVip()!=null
                        &&entity.getVip().size()>0
                        &&entity.getVip().get(0).getIs_show_vip()==1){
                    holder.setGone(R.id.other_rank_user_vip_iv,true);
                    ViewUtil.loadImg(mContext , entity.getVip().get(0).getIcon() , holder.getView(R.id.other_rank_user_vip_iv));
                }else{
                    holder.setGone(R.id.other_rank_user_vip_iv,false);
                }
                break;
        }
    }
}
