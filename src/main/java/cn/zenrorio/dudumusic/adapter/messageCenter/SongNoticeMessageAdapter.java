/*
 * Binds each song-notice row in the message centre. It picks a role badge and name colour from the
 * sender's role or auth icon, loads the avatar, and wires an avatar tap to an artist or user home
 * page. It then fills in the name, message, a fixed description and a relative time.
 * BaseQuickAdapter calls convert for every row it binds, so each view's visibility and colour is
 * set on every call, overwriting whatever a recycled row showed before.
 */
package cn.zenrorio.dudumusic.adapter.messageCenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.messageCenter.SongNoticeMessageEntity;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SongNoticeMessageAdapter extends BaseQuickAdapter<SongNoticeMessageEntity, BaseViewHolder> {

    public SongNoticeMessageAdapter(@Nullable List<SongNoticeMessageEntity> data) {
        super(R.layout.item_message_center, data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final SongNoticeMessageEntity item) {
        boolean isVisible = false;
        // && binds tighter than ||, so this reads as (non-empty role equal to 歌手) or (non-empty
        // role equal to 艺人); either role gets the built-in big_v badge and the highlight name
        // colour.
        if (!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.歌手.toString())
                || !TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.艺人.toString())) {
            isVisible = true;
            helper.setGone(R.id.user_role_iv, isVisible)
                    .setImageResource(R.id.user_role_iv, R.drawable.big_v)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#33C3C2"));
        } else if (!TextUtils.isEmpty(item.getAuth_icon())) {
            isVisible = true;
            helper.setGone(R.id.user_role_iv, isVisible)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));
            ViewUtil.loadImg(mContext, item.getAuth_icon(), (ImageView) helper.getView(R.id.user_role_iv));
        } else {
            isVisible = false;
            helper.setGone(R.id.user_role_iv, isVisible)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));
        }

        ViewUtil.loadImg(mContext, item.getUserimage(), (ImageView) helper.getView(R.id.user_photo_iv));

        helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断角色
                if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                    //跳转到指定的艺人主页
                    JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                } else {
                    //跳转到指定的用户主页
                    JumpPageManager.jumpUserHome(mContext, item.getUsertoken());
                }
            }
        });
        isVisible = false;
        // The unread tag is shown only when isread is exactly 0; any other value hides it.
        if (item.getIsread() == 0) {
            isVisible = true;
        }


        // created is multiplied by the long literal 1000L, so the product is computed in long
        // arithmetic; for example 1700000000 becomes 1700000000000 before TimeUtils.dynamicTime
        // formats it.
        helper.setGone(R.id.user_message_tag, isVisible)
                .setText(R.id.user_name_tv, item.getUsername())
                .setText(R.id.message_content_tv, item.getMessage())
                .setGone(R.id.message_description_tv, true)
                .setText(R.id.message_description_tv, "点了你的歌")
                .setText(R.id.message_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L));


    }
}
