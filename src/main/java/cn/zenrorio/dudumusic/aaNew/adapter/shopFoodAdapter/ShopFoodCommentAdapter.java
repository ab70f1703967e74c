/*
 * Binds ShopFoodCommentEntity rows into item_comment_first_class. A deleted comment shows a
 * default avatar and grey placeholder name and text, with its actions hidden. Any other comment
 * shows the name, text, an optional VIP icon, a badge chosen by user role or iron-fan data, and
 * the avatar loaded with Glide. The "more" button forwards the product id, comment text and layout
 * position to an optional CommentOnClickListener when logged in, and otherwise opens the login
 * page.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.shopFoodAdapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodCommentEntity;
import cn.zenrorio.dudumusic.aaNew.interfaces.CommentOnClickListener;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;

import com.bumptech.glide.load.engine.i;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopFoodCommentAdapter extends BaseQuickAdapter<ShopFoodCommentEntity, BaseViewHolder> {
    /**
     * Null until setCommentDetailsOnClickListener is called. While it is null, a logged-in tap on
     * "more" does nothing.
     */
    private CommentOnClickListener<ShopFoodCommentEntity> commentFoodOnClickListener;

    public ShopFoodCommentAdapter(@Nullable List<ShopFoodCommentEntity> data) {
        super(R.layout.item_comment_first_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopFoodCommentEntity item) {
        // A new listener is attached on every bind, so it captures the current row's item. The
        // layout position is read at tap time, not at bind time.
        helper.getView(R.id.comment_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.isLogin(ShopFoodCommentAdapter.this.mContext)) {
                    if (commentFoodOnClickListener != null) {
                        commentFoodOnClickListener.report(item.getProductid(), item.getComment(), helper.getLayoutPosition());
                    }
                } else {
                    JumpPageManager.jumpToLogin(mContext);
                }
            }
        });

        // is_deleted is turned into a string and only "1" selects the deleted layout. Any other
        // value renders the comment normally.
        String Iscommenthave = item.getIs_deleted()+"";
        if (Iscommenthave.equals("1")) {
            // The deleted layout also hides the VIP icon, badge, like count and "more" button, so
            // recycled rows drop those views.
            helper.setImageResource(R.id.comment_user_photo_image_iv, R.drawable.userpic)
                    .setGone(R.id.user_vip_iv, false).setGone(R.id.big_v_icon, false)
                    .setText(R.id.user_name_text, "[用户]").setTextColor(R.id.user_name_text, Color.parseColor("#FFADADAD"))
                    .setText(R.id.comment_content_tv, "[该评论已删除]").setTextColor(R.id.comment_content_tv, Color.parseColor("#FFADADAD"))
                    .setGone(R.id.comment_like_count_tv, false).setGone(R.id.comment_more, false);
        } else {
            // Colours and the visibility of the "more" button are reset here because a recycled
            // row may last have shown the grey deleted layout.
            helper.setGone(R.id.comment_like_count_tv, false)
                    .setText(R.id.user_name_text, item.getName())
                    .setGone(R.id.comment_time, false)
                    .setText(R.id.comment_content_tv, item.getComment())
                    .setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"))
                    .setTextColor(R.id.comment_content_tv, Color.parseColor("#CC000000"))
                    .setGone(R.id.comment_more, true);
            // VIP
            if (item.getVip()!=null&&item.getVip().size()>0&&((UserVipEntity) item.getVip().get(0)).getIs_show_vip()==1) {
                  helper.setGone(R.id.user_vip_iv,true);
                ViewUtil.loadImg(mContext, ((UserVipEntity) item.getVip().get(0)).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
            } else {
                helper.setGone(R.id.user_vip_iv, false);
            }
            // Users who are neither 歌手 nor 艺人 get a badge only from iron-fan data. Those two roles
            // always get the fixed badge drawable and the fixed name colour.
            if (!item.getUserrole().equals(UserRoleType.歌手.toString()) && !item.getUserrole().equals(UserRoleType.艺人.toString())) {
                if (item.getIronFans() != null) {
                    ViewUtil.loadImg(mContext, item.getIronFans().getIcon(), (ImageView) helper.getView(R.id.big_v_icon), R.drawable.icon_circle_dynamic_big_v);
                    // The name colour is applied only when non-empty, and it must be a string
                    // Color.parseColor accepts, such as "#RRGGBB"; otherwise that call throws
                    // IllegalArgumentException.
                    if (!TextUtils.isEmpty(item.getIronFans().getName_color())) {
                        helper.setTextColor(R.id.user_name_text, Color.parseColor(item.getIronFans().getName_color()));
                    }
                    helper.setGone(R.id.big_v_icon, true);
                } else {
                    // The default name colour is restored so a recycled row does not keep an
                    // iron-fan colour.
                    helper.setGone(R.id.big_v_icon, false).setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"));
                }
            } else {
                helper.setGone(R.id.big_v_icon, true).setTextColor(R.id.user_name_text, Color.parseColor("#33C3C2")).setImageResource(R.id.big_v_icon, R.drawable.icon_circle_dynamic_big_v);
            }
            //   评论用户头像
            GlideConfig.with(mContext).load(item.getImage()).placeholder(R.drawable.userpic).error(R.drawable.userpic).diskCacheStrategy(i.a).into((ImageView) helper.getView(R.id.comment_user_photo_image_iv));
        }
    }

    /**
     * Must be set for logged-in taps on "more" to report anything.
     */
    public void setCommentDetailsOnClickListener(CommentOnClickListener<ShopFoodCommentEntity> commentFoodOnClickListener) {
        this.commentFoodOnClickListener = commentFoodOnClickListener;
    }

}
