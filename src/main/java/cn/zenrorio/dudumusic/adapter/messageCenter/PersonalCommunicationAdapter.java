/*
 * Binds private-message conversations into rows of the item_message_center layout for a
 * BaseQuickAdapter list. On each recycled row, convert sets the role badge and name colour, the
 * avatar listener, an unread-count badge capped at "99+", and the last message rendered as HTML.
 * The sender fields come from the user-prefixed getters, and non-歌手 senders are opened by token.
 */
package cn.zenrorio.dudumusic.adapter.messageCenter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.messageCenter.PersonalCommunicationEntity;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 私信
 */
public class PersonalCommunicationAdapter extends BaseQuickAdapter<PersonalCommunicationEntity, BaseViewHolder> {

    public PersonalCommunicationAdapter(@Nullable List<PersonalCommunicationEntity> data) {
        super(R.layout.item_message_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PersonalCommunicationEntity item) {
        //判断用户状态
        if (!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.歌手.toString())
                || !TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.艺人.toString())) {
            // Badge branch for UserRoleType.歌手 or UserRoleType.艺人. A null role is excluded by the
            // emptiness checks before equals is called.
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
        // Replaces the listener from the row's previous item, since the view holder is reused.
        helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                    JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                } else {
                    // Every role other than UserRoleType.歌手, 艺人 included, opens the user home by
                    // getUsertoken.
                    JumpPageManager.jumpUserHome(mContext, item.getUsertoken());
                }
            }
        });
        // Counts above 99 are capped for display: 150 shows "99+", 99 shows "99" and 5 shows "5".
        if (item.getUnread() > 99) {
            helper
                    .setText(R.id.message_number, "99+");
        } else {
            helper
                    .setText(R.id.message_number, item.getUnread() + "");
        }
        // The count view is hidden when unread is 0 or less, even though "0" was just set as its
        // text. Non-empty content is parsed as HTML, and empty or null content is passed through
        // unchanged. created seconds become long milliseconds, e.g. 120 becomes 120,000.
        helper
                .setGone(R.id.message_number, item.getUnread() > 0)
                .setText(R.id.user_name_tv, item.getUsername())
                .setText(R.id.message_content_tv, !TextUtils.isEmpty(item.getContent()) ? Html.fromHtml(item.getContent()) : item.getContent())
                .setText(R.id.message_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L));
    }
}
