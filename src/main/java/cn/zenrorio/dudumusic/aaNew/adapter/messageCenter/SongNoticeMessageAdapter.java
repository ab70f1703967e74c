/*
 * Binds song-notice messages into rows of the message-center item layout. Each row shows the
 * sender's avatar, name, role badge, message text, an unread marker, a fixed description and a
 * relative time. The sender's role sets the badge and the name colour. Separately, it decides
 * which profile an avatar tap opens. Rows are recycled by BaseQuickAdapter, so every branch sets
 * the badge visibility and the name colour again rather than relying on earlier values.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.messageCenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.SongNoticeMessageEntity;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SongNoticeMessageAdapter extends BaseQuickAdapter<SongNoticeMessageEntity, BaseViewHolder> {
    public SongNoticeMessageAdapter(@Nullable List<SongNoticeMessageEntity> data) {
        super(R.layout.item_message_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SongNoticeMessageEntity item) {
        // A 歌手 or 艺人 role gets the bundled big_v badge and the accent name colour. Any other role
        // falls back to the server-provided auth icon, if there is one.
        if ((!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.歌手.toString())) || (!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.艺人.toString()))) {
            helper.setGone(R.id.user_role_iv, true)
                    .setImageResource(R.id.user_role_iv, R.drawable.big_v)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#33C3C2"));
        } else {
            if (!TextUtils.isEmpty(item.getAuth_icon())) {
                helper.setGone(R.id.user_role_iv, true)
                        .setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));
                ViewUtil.loadImg(mContext, item.getAuth_icon(), (ImageView) helper.getView(R.id.user_role_iv));
            } else {
                // With no listed role and no auth icon, the badge is hidden so a recycled row does
                // not keep the previous item's image.
                helper.setGone(R.id.user_role_iv, false)
                        .setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));
            }
        }
        ViewUtil.loadImg(mContext, item.getUserimage(), (ImageView) helper.getView(R.id.user_photo_iv));
        helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the 歌手 role opens the artist page by artist id. Every other role, 艺人
                // included, opens the user home by token. equals is called on the constant, so a
                // null role takes the user-home branch.
                if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                    JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                } else {
                    JumpPageManager.jumpUserHome(mContext, item.getUsertoken());
                }
            }
        });
        // An isread of 0 shows the unread tag. created holds seconds, and multiplying by 1000L
        // does the math in long, so 1500 becomes 1500000 ms with no int overflow.
        helper.setGone(R.id.user_message_tag, (item.getIsread() == 0 ? true : false))
                .setText(R.id.user_name_tv, item.getUsername())
                .setText(R.id.message_content_tv, item.getMessage())
                .setGone(R.id.message_description_tv, true)
                .setText(R.id.message_description_tv, "点了你的歌")
                .setText(R.id.message_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L));
    }
}
