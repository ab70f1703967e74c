package cn.zenrorio.dudumusic.aaNew.adapter.messageCenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.AttentionMessageEntity;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds one follow message into item_message_center. Unlike the mention row, it leaves the
 * description line untouched.
 */
public class AttentionMessageAdapter extends BaseQuickAdapter<AttentionMessageEntity, BaseViewHolder> {

    public AttentionMessageAdapter(@Nullable List<AttentionMessageEntity> data) {
        super(R.layout.item_message_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AttentionMessageEntity item) {
        // 歌手 and 艺人 get the big_v badge and teal name. Others show auth_icon only when it is
        // non-empty, so a recycled row drops a previous badge.
        if (!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.歌手.toString())
                || !TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.艺人.toString())) {
            helper.setGone(R.id.user_role_iv, true)
                    .setImageResource(R.id.user_role_iv, R.drawable.big_v)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#33C3C2"));
        } else {
            if (TextUtils.isEmpty(item.getAuth_icon())) {
                // #CC000000 is ARGB: alpha 0xCC (204 of 255, about 80%) over black.
                helper.setGone(R.id.user_role_iv, false).setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));

            } else {
                helper.setGone(R.id.user_role_iv, true).setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));

                ViewUtil.loadImg(mContext, item.getAuth_icon(), (ImageView) helper.getView(R.id.user_role_iv));
            }
        }
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.user_photo_iv));
            helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only 歌手 opens the artist page. 艺人 goes to the user home like everyone else.
                    if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                        JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                    } else {
                        JumpPageManager.jumpUserHome(mContext, item.getId());

                    }
                }
            });

        // The tag is visible only while isread is 0. created is in seconds, and times 1000L gives
        // milliseconds computed in long.
        helper
                .setGone(R.id.user_message_tag, item.getIsread() == 0)
                .setText(R.id.user_name_tv, item.getName())
                .setText(R.id.message_content_tv, item.getContent())
                .setText(R.id.message_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L));

    }
}
