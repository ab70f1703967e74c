package cn.zenrorio.dudumusic.aaNew.adapter.messageCenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.AtUserMessageEntity;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds one mention row into item_message_center. Badge visibility, name colour and the
 * description view are set on every bind because recycled rows keep the previous item's state.
 */
public class AtUserMessageAdapter extends BaseQuickAdapter<AtUserMessageEntity, BaseViewHolder> {

    public AtUserMessageAdapter(@Nullable List<AtUserMessageEntity> data) {
        super(R.layout.item_message_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AtUserMessageEntity item) {
        // Both 歌手 and 艺人 get the big_v badge and the teal name. Any other role falls back to
        // auth_icon, and the badge is shown only when that icon is non-empty.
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
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.user_photo_iv));
            // Only 歌手 opens the artist page by artistid. 艺人 and every other role open the user
            // home by id.
            helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                        JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                    } else {
                        JumpPageManager.jumpUserHome(mContext, item.getId());

                    }
                }
            });

        // getDetail() is read here without a null check, so every item must carry a detail. The
        // long literal keeps seconds times 1000 in long range: 1,600,000,000 s becomes
        // 1,600,000,000,000 ms.
        helper
                .setGone(R.id.user_message_tag, item.getIsread() == 0)
                .setText(R.id.user_name_tv, item.getName())
                .setText(R.id.message_content_tv, item.getDetail().getContent())
                .setGone(R.id.message_description_tv, true)
                .setText(R.id.message_description_tv, item.getContent())
                .setText(R.id.message_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L));

    }



}
