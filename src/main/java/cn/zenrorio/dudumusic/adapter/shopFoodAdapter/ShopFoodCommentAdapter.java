/*
 * Binds first-level product comments. A deleted comment (is_deleted == 1) shows a placeholder
 * avatar and the grey texts "[用户]" and "[该评论已删除]", and hides the badges, the like count and the
 * more button. Any other comment shows the author, the text, an optional VIP icon and a role or
 * iron-fan badge, with the avatar loaded by Glide. Tapping the more button reports the comment
 * through the listener from setCommentDetailsOnClickListener, or sends a logged-out user to login.
 */
package cn.zenrorio.dudumusic.adapter.shopFoodAdapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.UserVipEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodCommentEntity;
import cn.zenrorio.dudumusic.interfaces.CommentOnClickListener;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopFoodCommentAdapter extends BaseQuickAdapter<ShopFoodCommentEntity, BaseViewHolder> {

    /**
     * Optional. While it is null, a logged-in user's report tap does nothing.
     */
    private CommentOnClickListener<ShopFoodCommentEntity> commentFoodOnClickListener;

    public ShopFoodCommentAdapter(@Nullable List<ShopFoodCommentEntity> data) {
        super(R.layout.item_comment_first_class, data);
    }

    public void setCommentDetailsOnClickListener(CommentOnClickListener<ShopFoodCommentEntity> onClickListener) {
        commentFoodOnClickListener = onClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopFoodCommentEntity item) {

        //添加举报功能
        helper.getView(R.id.comment_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new click listener is set on each bind, replacing the one from the row's
                // previous item. The captured helper lets the position be read at click time.
                if (UserInfoUtils.isLogin()) {
                    if (commentFoodOnClickListener != null) {
                        // Passes the product id and the comment text, not a comment id, plus the
                        // row's current layout position.
                        commentFoodOnClickListener.report(item.getProductid(), item.getComment(), helper.getLayoutPosition());
                    }
                } else {
                    JumpPageManager.jumpToLogin(mContext);
                }
            }
        });

        // Only the value 1 counts as deleted. The more button is hidden so a deleted comment
        // cannot be reported.
        if (item.getIs_deleted()==1){
            helper.setImageResource(R.id.comment_user_photo_image_iv, R.drawable.userpic)//头像
                    .setGone(R.id.user_vip_iv, false).setGone(R.id.big_v_icon, false)
                    .setText(R.id.user_name_text, "[用户]").setTextColor(R.id.user_name_text, Color.parseColor("#FFADADAD"))
                    .setText(R.id.comment_content_tv,"[该评论已删除]").setTextColor(R.id.comment_content_tv,Color.parseColor("#FFADADAD"))
                    .setGone(R.id.comment_like_count_tv, false)//点赞
                    .setGone(R.id.comment_more,false);
        }else {
            // The like count and the time are hidden for live comments too. The name and content
            // colors are reset because the deleted branch greys them on recycled rows.
            helper.setGone(R.id.comment_like_count_tv, false)
                    .setText(R.id.user_name_text, item.getName())//设置用户名
                    .setGone(R.id.comment_time, false)//评论时间
                    .setText(R.id.comment_content_tv, item.getComment())//评论内容
                    .setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"))
                    .setTextColor(R.id.comment_content_tv, Color.parseColor("#CC000000"))
                    .setGone(R.id.comment_more,true);

            // Only the first VIP entry is considered, and its icon shows only when is_show_vip is
            // 1.
            if (item.getVip() != null && item.getVip().size() > 0) {
                if (item.getVip().get(0).getIs_show_vip() == 1) {
                    helper.setGone(R.id.user_vip_iv,true);
                    ViewUtil.loadImg(mContext, item.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
                } else {
                    helper.setGone(R.id.user_vip_iv,false);
                }
            } else {
                helper.setGone(R.id.user_vip_iv,false);
            }
            //判断如果是歌手或者艺人则显示大v
            if (item.getUserrole().equals(UserRoleType.歌手.toString()) || item.getUserrole().equals(UserRoleType.艺人.toString())) {
                // The role string is compared against the enum constants' toString values. Singers
                // and artists get the fixed big-V icon and a teal name, which take precedence over
                // any iron-fan badge.
                helper.setGone(R.id.big_v_icon, true);
                helper.setTextColor(R.id.user_name_text, Color.parseColor("#33C3C2"));
                helper.setImageResource(R.id.big_v_icon, R.drawable.icon_circle_dynamic_big_v);
            } else {
                //铁杆粉丝认证
                if (item.getIronFans() != null) {
                    // The iron-fan icon falls back to the big-V drawable. Its name color is
                    // applied only when non-empty, otherwise the default set above stays.
                    ViewUtil.loadImg(mContext, item.getIronFans().getIcon(), (ImageView) helper.getView(R.id.big_v_icon), R.drawable.icon_circle_dynamic_big_v);

                    if (!TextUtils.isEmpty(item.getIronFans().getName_color())) {
                        helper.setTextColor(R.id.user_name_text, Color.parseColor(item.getIronFans().getName_color()));
                    }
                    helper.setGone(R.id.big_v_icon, true);
                } else {
                    helper.setGone(R.id.big_v_icon, false);
                    helper.setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"));
                }
            }
            // Placeholder and error both use the default avatar, so an empty or failing image URL
            // still shows it.
            GlideConfig.with(mContext)
                    .load(item.getImage())
                    .placeholder(R.drawable.userpic)
                    .error(R.drawable.userpic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) helper.getView(R.id.comment_user_photo_image_iv));//头像
        }
    }
}
