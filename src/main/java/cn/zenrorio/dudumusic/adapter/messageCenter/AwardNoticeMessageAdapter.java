/*
 * Binds reward notices, typed as SongNoticeMessageEntity, into rows of the item_message_center
 * layout for a BaseQuickAdapter list. convert runs per row on recycled views, so the role badge,
 * name colour and avatar listener are all set again on each bind. The sender fields come from the
 * user-prefixed getters (getUserimage, getUsername, getUsertoken). The description line is always
 * shown with a fixed literal rather than entity data.
 */
package cn.zenrorio.dudumusic.adapter.messageCenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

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

/**
 * 赞赏消息
 */
public class AwardNoticeMessageAdapter extends BaseQuickAdapter<SongNoticeMessageEntity, BaseViewHolder> {

    public AwardNoticeMessageAdapter(@Nullable List<SongNoticeMessageEntity> data) {
        super(R.layout.item_message_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SongNoticeMessageEntity item) {
        //判断用户状态
        if (!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.歌手.toString())
                || !TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.艺人.toString())) {
            // Badge for UserRoleType.歌手 or UserRoleType.艺人. The auth-icon branch is tried only
            // when neither role matches, and the last branch hides the badge.
            helper
                    .setGone(R.id.user_role_iv, true)
                    .setImageResource(R.id.user_role_iv, R.drawable.big_v)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#33C3C2"));
        } else if (!TextUtils.isEmpty(item.getAuth_icon())) {
            helper
                    .setGone(R.id.user_role_iv, true)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));
            ViewUtil.loadImg(mContext, item.getAuth_icon(), helper.getView(R.id.user_role_iv));
        } else {
            helper
                    .setGone(R.id.user_role_iv, false)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));
        }
        // The avatar comes from getUserimage, not from a getImage field.
        ViewUtil.loadImg(mContext, item.getUserimage(), helper.getView(R.id.user_photo_iv));
        helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                    JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                } else {
                    // Non-歌手 senders are opened by getUsertoken rather than an id; 歌手 senders go
                    // to the artist page by getArtistid.
                    JumpPageManager.jumpUserHome(mContext, item.getUsertoken());
                }
            }
        });
        // The unread tag is shown only when isread is 0. The description view is forced visible
        // with the fixed reward text, and created seconds become long milliseconds, e.g. 60
        // becomes 60,000.
        helper
                .setGone(R.id.user_message_tag, item.getIsread() == 0)
                .setText(R.id.user_name_tv, item.getUsername())
                .setText(R.id.message_content_tv, item.getMessage())
                .setGone(R.id.message_description_tv, true)
                .setText(R.id.message_description_tv, "赞赏了你")
                .setText(R.id.message_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L));
    }
}
