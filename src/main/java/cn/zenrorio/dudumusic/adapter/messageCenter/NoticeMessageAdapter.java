/*
 * Binds system and social notices into rows of the item_notice_message layout for a
 * BaseQuickAdapter list. Each convert first fills the shared fields and registers the avatar as a
 * child-click view. It then applies the role badge rules. Next, a switch on the item's type sets
 * the title's leading icon, the avatar shape and, for some types, a direct avatar listener. Last,
 * an optional detail block shows quoted post text and an image. Row views are recycled, so every
 * path resets the title drawable, avatar shape and visibilities it controls.
 */
package cn.zenrorio.dudumusic.adapter.messageCenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.messageCenter.NoticeMessageEntity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 通知消息
 */
public class NoticeMessageAdapter extends BaseQuickAdapter<NoticeMessageEntity, BaseViewHolder> {

    public NoticeMessageAdapter(@Nullable List<NoticeMessageEntity> data) {
        super(R.layout.item_notice_message, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NoticeMessageEntity item) {
        // These two views are kept in locals because the type switch below changes them directly
        // rather than through the helper.
        CustomTextView noticeTitleTv = helper.getView(R.id.notice_title_tv);
        RImageView userPhoto = helper.getView(R.id.user_photo_iv);
        ViewUtil.loadImg(mContext, item.getImage(), userPhoto);
        // addOnClickListener routes avatar taps to the adapter's child-click listener. It runs
        // before the switch, so the user, artist and default cases replace it with their own
        // listener, while shop and topic rows keep the child-click routing.
        helper
                .setGone(R.id.user_message_tag, item.getIsread() == 0)//未读标志
                .setText(R.id.notice_time_tv, TimeUtils.dynamicTime(item.getCreated() * 1000L))
                .setText(R.id.notice_content_tv, item.getContent())
                .setText(R.id.notice_title_tv, item.getName())
                .addOnClickListener(R.id.user_photo_iv);
        //判断用户状态
        if (!TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.歌手.toString())
                || !TextUtils.isEmpty(item.getUserrole()) && item.getUserrole().equals(UserRoleType.艺人.toString())) {
            // Badge and colour for UserRoleType.歌手 or UserRoleType.艺人, applied to the title view,
            // since this layout has no user_name_tv.
            helper
                    .setGone(R.id.user_role_iv, true)
                    .setImageResource(R.id.user_role_iv, R.drawable.big_v)
                    .setTextColor(R.id.notice_title_tv, Color.parseColor("#33C3C2"));
        } else if (!TextUtils.isEmpty(item.getAuth_icon())) {
            helper
                    .setGone(R.id.user_role_iv, true)
                    .setTextColor(R.id.notice_title_tv, Color.parseColor("#CC000000"));
            ViewUtil.loadImg(mContext, item.getAuth_icon(), helper.getView(R.id.user_role_iv));
        } else {
            helper
                    .setGone(R.id.user_role_iv, false)
                    .setTextColor(R.id.notice_title_tv, Color.parseColor("#CC000000"));
        }
        // A Java switch on a null String throws, so a null or empty type is replaced on the item
        // itself with a single space, which then lands in the default case.
        if (TextUtils.isEmpty(item.getType()))
            item.setType(" ");
        // Each case clears or sets the title's leading drawable so a recycled row never keeps the
        // topic icon from an earlier item.
        switch (item.getType()) {
            // Shop rows use a non-circular avatar with corner radius 8 and no direct listener, so
            // taps go only through the child-click routing.
            case "shop":
                noticeTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userPhoto.isCircle(false);
                userPhoto.setCornerRadius(8);
                break;
            // User rows get a circular avatar and a listener that opens the artist page only for
            // UserRoleType.歌手, otherwise the user home by getId.
            case "user":
                noticeTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userPhoto.isCircle(true);
                helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                            JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                        } else {
                            JumpPageManager.jumpUserHome(mContext, item.getId());
                        }
                    }
                });
                break;
            // Topic rows add icon_topic_normal at the title's left and use the same squared avatar
            // as shop rows.
            case "topic":
                noticeTitleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_normal, 0, 0, 0);
                userPhoto.isCircle(false);
                userPhoto.setCornerRadius(8);
                break;
            case "artist":
                noticeTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userPhoto.isCircle(true);
                helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                            JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                        } else {
                            JumpPageManager.jumpUserHome(mContext, item.getId());
                        }
                    }
                });
                break;
            // Any other type, including the single-space fallback, behaves like a user row.
            default:
                noticeTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userPhoto.isCircle(true);
                helper.getView(R.id.user_photo_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserRoleType.歌手.toString().equals(item.getUserrole())) {
                            JumpPageManager.jumpToArtistHomePage(mContext, item.getArtistid());
                        } else {
                            JumpPageManager.jumpUserHome(mContext, item.getId());
                        }
                    }
                });
                break;
        }
        // A non-null detail shows the quoted block; a null detail hides it, so recycled rows don't
        // keep stale post content.
        if (item.getDetail() != null) {
            helper.setGone(R.id.dynamic_content_layout, true);
            if (!TextUtils.isEmpty(item.getDetail().getContent())) {
                helper.setText(R.id.dynamic_content_tv, item.getDetail().getContent());
            } else {
                // Empty detail content falls back to a fixed placeholder line rather than leaving
                // the text view blank.
                helper.setText(R.id.dynamic_content_tv, "发布了圈子动态");
            }
            // The detail image view is shown and loaded only when an image URL is present.
            if (!TextUtils.isEmpty(item.getDetail().getImage())) {
                helper.setGone(R.id.dynamic_img, true);
                ViewUtil.loadImg(mContext, item.getDetail().getImage(), helper.getView(R.id.dynamic_img));
            } else {
                helper.setGone(R.id.dynamic_img, false);
            }
        } else {
            helper.setGone(R.id.dynamic_content_layout, false);
        }
    }
}
