/*
 * Binds each @-mention message entity into a row of the item_message_center layout for a
 * BaseQuickAdapter list. The library calls convert once per row it shows, and row views are
 * recycled, so every branch sets the role badge's visibility and the name colour again instead of
 * relying on what a previous item left behind. The sender's role picks the badge and name colour.
 * The avatar gets a click listener that opens either an artist page or a user page. The text
 * fields come from the entity, with the mention's detail content on the main line and the entity's
 * own content on the description line.
 */
package cn.zenrorio.dudumusic.adapter.messageCenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.messageCenter.AtUserMessageEntity;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @我的消息
 */
public class AtUserMessageAdapter extends BaseQuickAdapter<AtUserMessageEntity, BaseViewHolder> {

    public AtUserMessageAdapter(@Nullable List<AtUserMessageEntity> data) {
        super(R.layout.item_message_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AtUserMessageEntity item) {
        //判断用户状态
        if (!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.歌手.toString())
                || !TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.艺人.toString())) {
            // Reached when the role is UserRoleType.歌手 or UserRoleType.艺人. Since && binds tighter
            // than ||, each side repeats the emptiness check, and a null or empty role falls
            // through to the auth-icon test.
            helper
                    .setGone(R.id.user_role_iv, true)
                    .setImageResource(R.id.user_role_iv, R.drawable.big_v)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#33C3C2"));
        } else if (!TextUtils.isEmpty(item.getAuth_icon())) {
            // With a non-empty auth icon URL, the badge view shows that remote image and the name
            // keeps the default colour.
            helper
                    .setGone(R.id.user_role_iv, true)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));
            ViewUtil.loadImg(mContext, item.getAuth_icon(), helper.getView(R.id.user_role_iv));
        } else {
            helper
                    .setGone(R.id.user_role_iv, false)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));
        }
        ViewUtil.loadImg(mContext, item.getImage(), helper.getView(R.id.user_photo_iv));
        // A View holds a single OnClickListener, so setting one on every bind replaces the
        // listener left from the row's previous item.
        helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only UserRoleType.歌手 opens the artist page by getArtistid. UserRoleType.艺人 gets
                // the badge above but, like every other role, opens the user home by getId.
                if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                    JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                } else {
                    JumpPageManager.jumpUserHome(mContext, item.getId());
                }
            }
        });
        // In this library setGone(id, true) shows the view and false hides it, so the unread tag
        // appears only when isread is 0. getDetail() is dereferenced without a check here. created
        // is in seconds and the long literal keeps the product in long arithmetic: 3,000,000
        // becomes 3,000,000,000 ms, which is beyond the int range.
        helper
                .setGone(R.id.user_message_tag, item.getIsread() == 0)
                .setText(R.id.user_name_tv, item.getName())
                .setText(R.id.message_content_tv, item.getDetail().getContent())
                .setGone(R.id.message_description_tv, true)
                .setText(R.id.message_description_tv, item.getContent())
                .setText(R.id.message_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L));
    }
}
