/*
 * Binds follower entries into item_user_attention rows with the same avatar, nickname, level,
 * signature, VIP and role-badge logic as the followed-user list, then adds a follow button driven
 * by niceStatus. Each optional view gets an explicit visible or gone call on every bind, so
 * recycled rows never carry over another user's state. Taps on the button reach the adapter's
 * child-click listener because convert registers R.id.attention whenever the button is shown.
 */
package cn.zenrorio.dudumusic.adapter.userAttention;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.AttentionUserEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserFansAdapter extends BaseQuickAdapter<AttentionUserEntity, BaseViewHolder> {


    public UserFansAdapter(@Nullable List<AttentionUserEntity> data) {
        super(R.layout.item_user_attention, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AttentionUserEntity item) {

        ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.user_img), R.drawable.userpic);
        helper.setText(R.id.user_name, item.getNickname())
                .setImageResource(R.id.user_level_iv, ViewUtil.getUserLevelImg(item.getPointsLevel().getLevel()))
                .setGone(R.id.line,false)
                .setGone(R.id.user_level_iv,true)
                .setGone(R.id.user_level,false);

        if (!TextUtils.isEmpty(item.getSign())){
            helper.setGone(R.id.user_sign,true)
                    .setText(R.id.user_sign,item.getSign());
        }else {
            helper.setGone(R.id.user_sign,false);
        }

        // The VIP badge needs a non-null, non-empty list whose first entry has is_show_vip equal
        // to 1.
        if (item.getVip()!=null&&item.getVip().size()>0&&item.getVip().get(0).getIs_show_vip()==1){
            helper.setGone(R.id.user_vip_iv,true);
            ViewUtil.loadImg(mContext,item.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
        }else {
            helper.setGone(R.id.user_vip_iv,false);
        }

        // Roles equal to UserRoleType.歌手 or UserRoleType.艺人 get the big-V icon and the colour
        // #33C3C2. Other roles use iron-fans data when it is present; otherwise the icon is hidden
        // and the name uses #CC000000.
        if (item.getUserrole().equals(UserRoleType.歌手.toString())||item.getUserrole().equals(UserRoleType.艺人.toString())){
            helper.setGone(R.id.big_v_icon,true).setTextColor(R.id.user_name,Color.parseColor("#33C3C2"))
                    .setImageResource(R.id.big_v_icon,R.drawable.icon_circle_dynamic_big_v);
        }else {
            if (item.getIronFans()!=null){
                ViewUtil.loadImg(mContext,item.getIronFans().getIcon(), (ImageView) helper.getView(R.id.big_v_icon),R.drawable.icon_circle_dynamic_big_v);

                // An empty name_color is not parsed and falls back to #CC000000.
                if (!TextUtils.isEmpty(item.getIronFans().getName_color())){
                    helper.setTextColor(R.id.user_name, Color.parseColor(item.getIronFans().getName_color()));
                } else {
                    helper.setTextColor(R.id.user_name, Color.parseColor("#CC000000"));
                }
                helper.setGone(R.id.big_v_icon,true);
            }else {
                helper.setGone(R.id.big_v_icon,false)
                        .setTextColor(R.id.user_name,Color.parseColor("#CC000000"));
            }
        }


        RTextView attention=helper.getView(R.id.attention);
        // A niceStatus of 0 shows "关注" with the button unselected, and 1 shows "已关注" with it
        // selected. Any other value, such as 2, hides the whole attention_layout, so no click
        // target is left behind.
        switch (item.getNiceStatus()){
            case 0:
                helper.setGone(R.id.attention_layout,true)
                        .setText(R.id.attention,"关注")
                        .addOnClickListener(R.id.attention);
                attention.setSelected(false);
                break;
            case 1:
                helper.setGone(R.id.attention_layout,true)
                        .setText(R.id.attention,"已关注")
                        .addOnClickListener(R.id.attention);
                attention.setSelected(true);
                break;
            default:
                helper.setGone(R.id.attention_layout,false);
                break;
        }

    }
}
