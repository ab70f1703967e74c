/*
 * Binds each follow message entity into a row of the item_message_center layout for a
 * BaseQuickAdapter list. The library calls convert per row on recycled views, so each branch
 * resets the role badge and the name colour. The avatar click opens either the artist page or the
 * user page. The entity's content goes on the main line, and the description view is left as the
 * layout or a previous bind set it.
 */
package cn.zenrorio.dudumusic.adapter.messageCenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.messageCenter.AttentionMessageEntity;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 关注消息
 */
public class AttentionMessageAdapter extends BaseQuickAdapter<AttentionMessageEntity, BaseViewHolder> {

    public AttentionMessageAdapter(@Nullable List<AttentionMessageEntity> data) {
        super(R.layout.item_message_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AttentionMessageEntity item) {
        //判断用户状态
        if (!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.歌手.toString())
                || !TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.艺人.toString())) {
            // Badge branch for UserRoleType.歌手 or UserRoleType.艺人. Each side of || has its own
            // emptiness check, so a null role reaches the auth-icon test instead of failing.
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
        ViewUtil.loadImg(mContext, item.getImage(), helper.getView(R.id.user_photo_iv));
        // Setting the listener on every bind replaces the one from the recycled row's previous
        // item.
        helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A constant-first equals tolerates a null role. Only 歌手 goes to the artist page;
                // 艺人 and every other role open the user home by getId.
                if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                    JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                } else {
                    JumpPageManager.jumpUserHome(mContext, item.getId());
                }
            }
        });
        // setGone(id, true) shows the view, so the unread tag appears only for isread == 0.
        // created is taken as seconds and multiplied into long milliseconds, e.g. 5,000 gives
        // 5,000,000, before TimeUtils formats it.
        helper
                .setGone(R.id.user_message_tag, item.getIsread() == 0)
                .setText(R.id.user_name_tv, item.getName())
                .setText(R.id.message_content_tv, item.getContent())
                .setText(R.id.message_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L));
    }
}
