/*
 * Binds gift notices, typed as SongNoticeMessageEntity, into rows of the item_message_center
 * layout for a BaseQuickAdapter list. Binding matches the reward adapter except for the fixed
 * description literal. The role badge and name colour are reset on every convert because row views
 * are recycled. The avatar click routes 歌手 senders to the artist page and every other sender to
 * the user home by token.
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
 * 礼物消息
 */
public class GiftNoticeMessageAdapter extends BaseQuickAdapter<SongNoticeMessageEntity, BaseViewHolder> {

    public GiftNoticeMessageAdapter(@Nullable List<SongNoticeMessageEntity> data) {
        super(R.layout.item_message_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SongNoticeMessageEntity item) {
        //判断用户状态
        if (!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.歌手.toString())
                || !TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.艺人.toString())) {
            // Chosen for UserRoleType.歌手 or UserRoleType.艺人. This is the only branch that sets the
            // local big_v drawable; the next branch loads a remote icon into the same view.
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
        ViewUtil.loadImg(mContext, item.getUserimage(), helper.getView(R.id.user_photo_iv));
        // A fresh listener on each bind replaces the recycled row's previous one, so it always
        // reads the current item.
        helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                    JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                } else {
                    // Other senders, including UserRoleType.艺人, are opened by getUsertoken.
                    JumpPageManager.jumpUserHome(mContext, item.getUsertoken());
                }
            }
        });
        // The unread tag shows only for isread == 0. message_description_tv is made visible and
        // always carries the fixed gift text. created is seconds multiplied into long milliseconds
        // before TimeUtils formats it.
        helper
                .setGone(R.id.user_message_tag, item.getIsread() == 0)
                .setText(R.id.user_name_tv, item.getUsername())
                .setText(R.id.message_content_tv, item.getMessage())
                .setGone(R.id.message_description_tv, true)
                .setText(R.id.message_description_tv, "送给你")
                .setText(R.id.message_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L));
    }
}
