/*
 * Binds followed users into the shared user-attention row layout. Each row gets an avatar,
 * nickname, level icon, optional signature, optional VIP icon, and a badge and name colour chosen
 * first by role and then by iron-fans data. Every optional view is set visible or gone on each
 * bind, because rows are recycled and would otherwise keep another user's state.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserAttentionUserAdapter extends BaseQuickAdapter<AttentionUserEntity, BaseViewHolder> {


    public UserAttentionUserAdapter(@Nullable List<AttentionUserEntity> data) {
        super(R.layout.item_user_attention, data);
    }

    /**
     * Image index 0 and the points level are read without checks, so both must be present. The
     * divider is hidden only on the first row, and the text level view is hidden because the level
     * icon is used.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, AttentionUserEntity entity) {

        //头像
        ViewUtil.loadImg(mContext, entity.getImage().get(0), (ImageView) holder.getView(R.id.user_img), R.drawable.userpic);

        //用户名称
        //等级
        holder.setText(R.id.user_name, entity.getNickname())
                .setImageResource(R.id.user_level_iv, ViewUtil.getUserLevelImg(entity.getPointsLevel().getLevel()))
                .setGone(R.id.line,holder.getAdapterPosition()!=0)
                .setGone(R.id.user_level_iv,true)
                .setGone(R.id.user_level,false);


        //签名
        if(!TextUtils.isEmpty(entity.getSign()))
        holder.setGone(R.id.user_sign,true)
                .setText(R.id.user_sign,entity.getSign());
        else
           holder.setGone(R.id.user_sign,false);

        //处理vip
        if (entity.getVip() != null && entity.getVip().size() > 0 && entity.getVip().get(0).getIs_show_vip() == 1) {
            // The VIP icon shows only when the first vip entry has is_show_vip equal to 1. A null
            // or empty vip list hides it.
            holder.setGone(R.id.user_vip_iv, true);
            ViewUtil.loadImg(mContext, entity.getVip().get(0).getIcon(), (ImageView) holder.getView(R.id.user_vip_iv));
        } else {
            holder.setGone(R.id.user_vip_iv, false);
        }

        //处理认证
        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) || entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            // A userrole matching UserRoleType.歌手 or UserRoleType.艺人 gets the fixed badge drawable
            // and a fixed name colour, and any iron-fans data is ignored.
            holder.setGone(R.id.big_v_icon, true)
                    .setTextColor(R.id.user_name, Color.parseColor("#33C3C2"))
                    .setImageResource(R.id.big_v_icon,R.drawable.icon_circle_dynamic_big_v);
        } else {
            //处理粉丝标签
            if (entity.getIronFans() != null) {
                ViewUtil.loadImg(mContext, entity.getIronFans().getIcon(), (ImageView) holder.getView(R.id.big_v_icon), R.drawable.icon_circle_dynamic_big_v);
                // An iron-fans name_color is used when it is non-empty. An invalid colour string
                // makes Color.parseColor throw IllegalArgumentException.
                if (!TextUtils.isEmpty(entity.getIronFans().getName_color())) {
                    holder.setTextColor(R.id.user_name, Color.parseColor(entity.getIronFans().getName_color()));
                } else {
                    holder.setTextColor(R.id.user_name, Color.parseColor("#CC000000"));
                }
                holder.setGone(R.id.big_v_icon, true);
            } else {
                // With no role badge and no iron-fans data, the badge is hidden and the name is
                // reset to the default colour, so a recycled row loses the previous user's
                // styling.
                holder.setGone(R.id.big_v_icon, false)
                        .setTextColor(R.id.user_name, Color.parseColor("#CC000000"));
            }
        }
    }
}
