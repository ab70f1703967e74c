/*
 * Binds a user's fans into the shared user-attention row layout, using the same avatar, level,
 * signature, VIP and badge rules as the followed-users list. It adds a follow button whose text,
 * selected state and visibility come from niceStatus. Button taps are only registered here,
 * through addOnClickListener, so they reach whatever child-click listener the owning screen sets
 * on the adapter.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.userAttention;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionUserEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserFansAdapter extends BaseQuickAdapter<AttentionUserEntity, BaseViewHolder> {


    public UserFansAdapter(@Nullable List<AttentionUserEntity> data) {
        super(R.layout.item_user_attention, data);
    }

    /**
     * Image index 0 and the points level are read unchecked, so both must be present. The divider
     * is hidden only on the first row.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, AttentionUserEntity entity) {
        //头像
        ViewUtil.loadImg(mContext, entity.getImage().get(0), (ImageView) holder.getView(R.id.user_img), R.drawable.userpic);

        //用户名称
        //等级
        holder.setText(R.id.user_name, entity.getNickname())
                .setImageResource(R.id.user_level_iv, ViewUtil.getUserLevelImg(entity.getPointsLevel().getLevel()))
                .setGone(R.id.line, holder.getAdapterPosition() != 0)
                .setGone(R.id.user_level_iv, true)
                .setGone(R.id.user_level, false);


        //签名
        if (!TextUtils.isEmpty(entity.getSign()))
            holder.setGone(R.id.user_sign, true)
                    .setText(R.id.user_sign, entity.getSign());
        else
            holder.setGone(R.id.user_sign, false);

        //处理vip
        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            // The VIP icon shows only when the first vip entry's is_show_vip is 1.
            holder.setGone(R.id.user_vip_iv, true);
            ViewUtil.loadImg(mContext, entity.getVip().get(0).getIcon(), (ImageView) holder.getView(R.id.user_vip_iv));
        } else {
            holder.setGone(R.id.user_vip_iv, false);
        }

        //处理认证
        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            // A role match on UserRoleType.歌手 or UserRoleType.艺人 takes priority over iron-fans
            // data and gives the fixed badge drawable and a fixed name colour.
            holder.setGone(R.id.big_v_icon, true)
                    .setTextColor(R.id.user_name, Color.parseColor("#33C3C2"))
                    .setImageResource(R.id.big_v_icon, R.drawable.icon_circle_dynamic_big_v);
        } else {
            //处理粉丝标签
            if (entity.getIronFans() != null) {
                ViewUtil.loadImg(mContext, entity.getIronFans().getIcon(), (ImageView) holder.getView(R.id.big_v_icon), R.drawable.icon_circle_dynamic_big_v);
                // An invalid name_color string makes Color.parseColor throw
                // IllegalArgumentException.
                if (!TextUtils.isEmpty(entity.getIronFans().getName_color())) {
                    holder.setTextColor(R.id.user_name, Color.parseColor(entity.getIronFans().getName_color()));
                } else {
                    holder.setTextColor(R.id.user_name, Color.parseColor("#CC000000"));
                }
                holder.setGone(R.id.big_v_icon, true);
            } else {
                // Hiding the badge and resetting the colour clears whatever a recycled row showed
                // for a previous fan.
                holder.setGone(R.id.big_v_icon, false)
                        .setTextColor(R.id.user_name, Color.parseColor("#CC000000"));
            }
        }

        // The view is fetched once so that both status branches can set its selected state
        // directly.
        RTextView attentionTv = (RTextView) holder.getView(R.id.attention);

        // Status 0 shows "关注" unselected and status 1 shows "已关注" selected, both with a click
        // registered. Any other value hides the button.
        switch (entity.getNiceStatus()) {
            case 0:
            holder.setGone(R.id.attention, true)
                    .setText(R.id.attention, "关注")
                    .addOnClickListener(R.id.attention);
            attentionTv.setSelected(false);
                break;
            case 1:
                holder.setGone(R.id.attention, true)
                        .setText(R.id.attention, "已关注")
                        .addOnClickListener(R.id.attention);
                attentionTv.setSelected(true);
                break;
            default:
                holder.setGone(R.id.attention, false);
              break;
        }

    }
}
