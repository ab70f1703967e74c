package cn.zenrorio.dudumusic.aaNew.adapter.messageCenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.NoticeMessageEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds a notice into item_notice_message, where the name goes into a title view. Photo shape,
 * title icon and photo click depend on type.
 */
public class NoticeMessageAdapter extends BaseQuickAdapter<NoticeMessageEntity, BaseViewHolder> {

    public NoticeMessageAdapter(@Nullable List<NoticeMessageEntity> data) {
        super(R.layout.item_notice_message, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NoticeMessageEntity item) {
        CustomTextView noticeTitleTv = helper.getView(R.id.notice_title_tv);
        RImageView userPhotoIv = helper.getView(R.id.user_photo_iv);
        ViewUtil.loadImg(mContext, item.getImage(), userPhotoIv);
        // addOnClickListener routes photo taps to the adapter's child-click listener. It runs
        // before the switch, so the profile branches' setOnClickListener replaces it. topic and
        // shop keep the child-click routing. Repeating it on every bind reinstates it on recycled
        // rows.
        helper
                .setGone(R.id.user_message_tag, item.getIsread() == 0)
                .setText(R.id.notice_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L))
                .setText(R.id.notice_content_tv, item.getContent())
                .setText(R.id.notice_title_tv, item.getName())
                .addOnClickListener(R.id.user_photo_iv);
        // 歌手 and 艺人 tint the title teal and show big_v. Otherwise auth_icon decides whether the
        // badge shows, and the title stays 80% black.
        if (!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.歌手.toString())
                || !TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.艺人.toString())) {
            helper.setGone(R.id.user_role_iv, true)
                    .setImageResource(R.id.user_role_iv, R.drawable.big_v)
                    .setTextColor(R.id.notice_title_tv, Color.parseColor("#33C3C2"));
        } else {
            if (TextUtils.isEmpty(item.getAuth_icon())) {
                helper.setGone(R.id.user_role_iv, false).setTextColor(R.id.notice_title_tv, Color.parseColor("#CC000000"));

            } else {
                helper.setGone(R.id.user_role_iv, true).setTextColor(R.id.notice_title_tv, Color.parseColor("#CC000000"));

                ViewUtil.loadImg(mContext, item.getAuth_icon(), (ImageView) helper.getView(R.id.user_role_iv));
            }
        }

        // Switching on a null String throws NullPointerException. A null or empty type is
        // therefore written back into the item as " ", which matches no case and lands in default.
        if(TextUtils.isEmpty(item.getType())){
            item.setType(" ");
        }
        switch (item.getType()) {
            // artist, user and any unknown type get a circular photo with no title icon, and a tap
            // opens the profile. Only 歌手 goes to the artist page.
            case "artist":
            case "user":
                noticeTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userPhotoIv.isCircle(true);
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
                break;
            // topic shows the topic icon before the title and an 8-radius rounded photo. No
            // profile click is set.
            case "topic":
                noticeTitleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_normal, 0, 0, 0);
                userPhotoIv.isCircle(false);
                userPhotoIv.setCornerRadius(8);
                break;

            // shop uses the same rounded photo as topic but with no title icon.
            case "shop":
                noticeTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userPhotoIv.isCircle(false);
                userPhotoIv.setCornerRadius(8);
                break;
            default:
                noticeTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userPhotoIv.isCircle(true);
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
                break;
        }
        // Without a detail the whole quoted block is hidden. Empty content shows placeholder text.
        // The image view is hidden when there is no image, so a recycled row shows no earlier
        // picture.
        if (item.getDetail() != null) {
            helper.setGone(R.id.dynamic_content_layout, true);
            if (!TextUtils.isEmpty(item.getDetail().getContent())) {
                helper.setText(R.id.dynamic_content_tv, item.getDetail().getContent());
            } else {
                helper.setText(R.id.dynamic_content_tv, "发布了圈子动态");
            }
            if (!TextUtils.isEmpty(item.getDetail().getImage())) {
                helper.setGone(R.id.dynamic_img, true);
                ViewUtil.loadImg(mContext, item.getDetail().getImage(), (ImageView) helper.getView(R.id.dynamic_img));
            } else {
                helper.setGone(R.id.dynamic_img, false);
            }

        } else {
            helper.setGone(R.id.dynamic_content_layout, false);
        }
    }

}
