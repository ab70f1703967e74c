package cn.zenrorio.dudumusic.aaNew.adapter.messageCenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.PersonalCommunicationEntity;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds one conversation row with an unread counter, reusing item_message_center.
 */
public class PersonalCommunicationAdapter extends BaseQuickAdapter<PersonalCommunicationEntity, BaseViewHolder> {

    public PersonalCommunicationAdapter(@Nullable List<PersonalCommunicationEntity> data) {
        super(R.layout.item_message_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PersonalCommunicationEntity item) {
        // 歌手 and 艺人 get the big_v badge and teal name. Other roles show auth_icon only when
        // non-empty, and the name is 80% black.
        if (!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.歌手.toString())
                || !TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.艺人.toString())) {
            helper.setGone(R.id.user_role_iv, true)
                    .setImageResource(R.id.user_role_iv, R.drawable.big_v)
                    .setTextColor(R.id.user_name_tv, Color.parseColor("#33C3C2"));
        } else {
            if (TextUtils.isEmpty(item.getAuth_icon())) {
                helper.setGone(R.id.user_role_iv, false).setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));

            } else {
                helper.setGone(R.id.user_role_iv, true).setTextColor(R.id.user_name_tv, Color.parseColor("#CC000000"));

                ViewUtil.loadImg(mContext, item.getAuth_icon(), (ImageView) helper.getView(R.id.user_role_iv));
            }
        }
        ViewUtil.loadImg(mContext, item.getUserimage(), (ImageView) helper.getView(R.id.user_photo_iv));
            helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                        JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                    } else {
                        // Users other than 歌手, including 艺人, are opened by usertoken.
                        JumpPageManager.jumpUserHome(mContext, item.getUsertoken());

                    }
                }
            });
        // The counter text is capped: 150 shows "99+", 99 shows "99", 0 shows "0". The text is set
        // even when the counter is then hidden.
        if(item.getUnread() > 99){
            helper.setText(R.id.message_number , "99+");
        }else {
            helper.setText(R.id.message_number , item.getUnread() + "");
        }
        // The counter is visible only for unread above 0. Content is parsed as HTML only when
        // non-empty, and empty or null passes through unchanged. created is seconds times 1000L in
        // long.
        helper.setGone(R.id.message_number, item.getUnread() > 0)
                .setText(R.id.user_name_tv, item.getUsername())
                .setText(R.id.message_content_tv, !TextUtils.isEmpty(item.getContent())?Html.fromHtml(item.getContent()):item.getContent())
                .setText(R.id.message_time_tv, TimeUtils.dynamicTime(item.getCreated()*1000L));

    }
}
