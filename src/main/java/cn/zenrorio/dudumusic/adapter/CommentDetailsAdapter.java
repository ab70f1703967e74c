/*
 * Binds the rows of a comment detail list, where position 0 is the comment being viewed and later
 * positions are its replies. Row 0 gets a white background, no divider and its attached image; the
 * other rows get a grey background, a divider and never an image. Like and menu taps go straight
 * to the CommentOnClickListener from the setter, after the already-liked and login checks. Avatar,
 * reply-area and image taps are registered as child clicks for the adapter's listener. A reply's
 * text is built from styled pieces, and a reply aimed at the first row's author shows no reply
 * prefix.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.CommentEntity;
import cn.zenrorio.dudumusic.interfaces.CommentOnClickListener;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.CommentNameTextClickableSpan;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TextLinkedMovementMethod;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentDetailsAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    /**
     * Optional receiver for like and report actions; while it is unset, those taps end after the
     * already-liked toast or the login redirect.
     */
    private CommentOnClickListener<CommentEntity> commentDetailsOnClickListener;

    public CommentDetailsAdapter(@Nullable List<CommentEntity> data) {
        super(R.layout.item_comment_sub, data);
    }

    public void setCommentDetailsOnClickListener(CommentOnClickListener<CommentEntity> commentDetailsOnClickListener) {
        this.commentDetailsOnClickListener = commentDetailsOnClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        // A layout position of 0 picks the header style. Both branches set the background, the
        // divider and the image visibility, because rows are reused.
        if (helper.getLayoutPosition() == 0) {
            //第一条数据显示白色背景
            helper.getView(R.id.convert_view).setBackgroundColor(Color.parseColor("#FFFFFFFF"));

            helper.setVisible(R.id.line, false);
            //评论图片
            if (item.getResource_value() != null) {
                helper.setGone(R.id.comment_content_iv, true);
                ViewUtil.loadImg(mContext, item.getResource_value().getUrl(), ((ImageView) helper.getView(R.id.comment_content_iv)));
            } else {
                helper.setGone(R.id.comment_content_iv, false);
            }
        } else {
            //其他数据显示灰色背景
            helper.getView(R.id.convert_view).setBackgroundColor(Color.parseColor("#FFF5F5F5"));

            // Replies never show an attached image, even when their entity carries one.
            helper.setVisible(R.id.line, true)
                    .setGone(R.id.comment_content_iv, false);
        }
        //点赞按钮
        RTextView tv = helper.getView(R.id.comment_like_count_tv);
        // The number is turned into text so setText does not read it as a resource id.
        tv.setText(item.getNicecount() + "");
        if (item.getCannice() > -1) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
        // A new listener is set on each binding so it closes over the current item; the position
        // is read at tap time rather than at bind time.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already-liked comment (getCannice() above -1) only shows a toast. Otherwise
                // the id, the item and the current position go to like().
                if (item.getCannice() > -1) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    if (commentDetailsOnClickListener != null) {
                        commentDetailsOnClickListener.like(item.get_id(), item, helper.getLayoutPosition());
                    }
                }
            }
        });
        helper.getView(R.id.comment_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs a logged-in user; without one the login page opens and report()
                // is not called.
                if (UserInfoUtils.isLogin()) {
                    if (commentDetailsOnClickListener != null) {
                        commentDetailsOnClickListener.report(item.get_id(), item.getComment(), helper.getLayoutPosition());
                    }
                } else {
                    JumpPageManager.jumpToLogin(mContext);
                }
            }
        });
        //评论内容
        if (item.getIs_deleted() == 1) {
            // A deleted reply shows grey placeholders and hides the like, menu and badge views;
            // the like and menu listeners set above stay attached to the hidden views.
            helper.setImageResource(R.id.user_photo_image, R.drawable.userpic)
                    .setText(R.id.user_name_text, "[用户]")
                    .setText(R.id.comment_time, item.getCreatedate())
                    .setTextColor(R.id.user_name_text, Color.parseColor("#FFADADAD"))
                    .setText(R.id.comment_content_tv, "[该评论已删除]")
                    .setGone(R.id.comment_content_tv, true)
                    .setTextColor(R.id.comment_content_tv, Color.parseColor("#FFADADAD"))
                    .setGone(R.id.comment_like_count_tv, false)
                    .setGone(R.id.comment_more, false)
                    .setGone(R.id.user_vip_iv, false)
                    .setGone(R.id.big_v_icon, false);
        } else {
            if (!TextUtils.isEmpty(item.getComment())) {
                helper.setGone(R.id.comment_content_tv, true);
                BabushkaText babushkaText = helper.getView(R.id.comment_content_tv);
                // Called before any piece is added; display() later renders only this item's
                // pieces.
                babushkaText.reset();
                // The first row's nickname is the reference author. A reply to it, or one with no
                // target, shows the bare text, while a target B who is someone else gives " 回复
                // B：text".
                if (item.getReplyname() == null || item.getReplyname().equals("") || getData().get(0).getNickname().equals(item.getReplyname())) {
                    babushkaText.addPiece(BaseUtils.builderPiece(item.getComment(), Color.parseColor("#CC000000"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
                    babushkaText.display();
                } else {
                    babushkaText.addPiece(BaseUtils.builderPiece(" 回复 ", Color.parseColor("#CC000000"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
                    // The target's color field wins when it is non-empty; otherwise the target's
                    // role picks the accent for UserRoleType.歌手 or UserRoleType.艺人, and the
                    // default for everyone else.
                    if (!TextUtils.isEmpty(item.getReplay_name_color())) {
                        babushkaText.addPiece(BaseUtils.builderClickPiece(item.getReplyname(), Color.parseColor(item.getReplay_name_color()),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, item.getReplayuserrole(), item.getReplytoken()), 1));
                    } else {
                        if (!item.getReplayuserrole().equals(UserRoleType.歌手.toString()) && !item.getReplayuserrole().equals(UserRoleType.艺人.toString())) {
                            babushkaText.addPiece(BaseUtils.builderClickPiece(item.getReplyname(), Color.parseColor("#CC000000"),
                                    (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                    new CommentNameTextClickableSpan(mContext, item.getReplayuserrole(), item.getReplytoken()), 1));
                        } else {
                            babushkaText.addPiece(BaseUtils.builderClickPiece(item.getReplyname(), Color.parseColor("#33C3C2"),
                                    (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                    new CommentNameTextClickableSpan(mContext, item.getReplayuserrole(), item.getReplytoken()), 1));
                        }
                    }
                    babushkaText.addPiece(BaseUtils.builderPiece("：" + item.getComment(), Color.parseColor("#CC000000"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
                    babushkaText.display();
                }
                // Installed after display() so the clickable target name can receive taps.
                babushkaText.setMovementMethod(TextLinkedMovementMethod.getInstance());
            } else {
                helper.setGone(R.id.comment_content_tv, false);
            }
            // Default colors are set here first, so the iron-fans check below can override the
            // name color and the text loses any grey left from a deleted row.
            helper.setText(R.id.user_name_text, item.getNickname())
                    .setText(R.id.comment_time, item.getCreatedate())
                    .setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"))
                    .setTextColor(R.id.comment_content_tv, Color.parseColor("#CC000000"))
                    .setGone(R.id.comment_like_count_tv, true)
                    .setGone(R.id.comment_more, true)
                    .addOnClickListener(R.id.user_photo_image)
                    .addOnClickListener(R.id.sub_comment_layout)
                    .addOnClickListener(R.id.comment_content_iv);

            //用户VIP标识
            if (item.getVip() != null && item.getVip().size() > 0) {
                // Only the first VIP entry counts; the icon shows only when is_show_vip equals 1.
                if (item.getVip().get(0).getIs_show_vip() == 1) {
                    helper.setGone(R.id.user_vip_iv, true);
                    ViewUtil.loadImg(mContext, item.getVip().get(0).getIcon(), (ImageView) helper.getView(R.id.user_vip_iv));
                } else {
                    helper.setGone(R.id.user_vip_iv, false);
                }
            } else {
                helper.setGone(R.id.user_vip_iv, false);
            }

            //用户大V标识
            if (!item.getUserrole().equals(UserRoleType.歌手.toString()) && !item.getUserrole().equals(UserRoleType.艺人.toString())) {
                // A non-null iron-fans object alone shows its icon here. Its color replaces the
                // default only when non-empty, so an empty color keeps the default set above.
                if (item.getIronFans() != null) {
                    ViewUtil.loadImg(mContext, item.getIronFans().getIcon(), ((ImageView) helper.getView(R.id.big_v_icon)), R.drawable.icon_circle_dynamic_big_v);
                    helper.setGone(R.id.big_v_icon, true);

                    if (!TextUtils.isEmpty(item.getIronFans().getName_color())) {
                        helper.setTextColor(R.id.user_name_text, Color.parseColor(item.getIronFans().getName_color()));
                    }
                } else {
                    helper.setGone(R.id.big_v_icon, false)
                            .setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"));
                }
            } else {
                // The two artist roles always get the built-in big-V drawable and the accent name
                // color.
                helper.setGone(R.id.big_v_icon, true)
                        .setTextColor(R.id.user_name_text, Color.parseColor("#33C3C2"))
                        .setImageResource(R.id.big_v_icon, R.drawable.icon_circle_dynamic_big_v);
            }
            // The avatar is the first getHeadurl() entry, loaded with R.drawable.userpic as the
            // extra drawable.
            ViewUtil.loadImg(mContext, item.getHeadurl().get(0), (ImageView) helper.getView(R.id.user_photo_image), R.drawable.userpic);
        }
    }
}
