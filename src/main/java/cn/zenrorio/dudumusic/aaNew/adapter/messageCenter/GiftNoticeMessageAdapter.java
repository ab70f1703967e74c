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

/**
 * Binds a gift notice. It has the same entity and layout as the appreciation adapter, and only the
 * fixed description text differs.
 */
public class GiftNoticeMessageAdapter extends BaseQuickAdapter<SongNoticeMessageEntity, BaseViewHolder> {

    public GiftNoticeMessageAdapter(@Nullable List<SongNoticeMessageEntity> data) {
        super(R.layout.item_message_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SongNoticeMessageEntity item) {
        // 歌手 and 艺人 both take the big_v badge and teal name. Other roles show auth_icon only when
        // it is present, otherwise the badge is hidden.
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
        // The photo and name come from userimage and username, not image and name.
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

        // The description is forced visible on each bind so a recycled row always shows the fixed
        // gift text. The tag appears only while isread is 0.
        helper
                .setGone(R.id.user_message_tag, item.getIsread() == 0)
                .setText(R.id.user_name_tv, item.getUsername())
                .setText(R.id.message_content_tv, item.getMessage())
                .setGone(R.id.message_description_tv, true)
                .setText(R.id.message_description_tv, "送给你")
                .setText(R.id.message_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L));

    }
}
