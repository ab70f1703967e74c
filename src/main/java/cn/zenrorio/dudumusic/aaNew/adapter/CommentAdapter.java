/*
 * Binds each top-level comment into an item_comment_first_class row and nests that comment's
 * replies inside it as styled text lines. convert first sets the like counter. It then fills
 * either a deleted-comment placeholder or the author's name, badges and avatar, and finally
 * rebuilds the reply block from getComment_list. Taps on the like counter, the more button, the
 * avatar and the reply block are registered as child clicks, so whoever handles the adapter's
 * item-child clicks receives them; the deleted branch registers only the reply block. Rows are
 * recycled, so each branch sets the visibility of every badge and button it touches.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.CommentEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CommentNameTextClickableSpan;
import cn.zenrorio.dudumusic.aaNew.utils.TextLinkedMovementMethod;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public CommentAdapter(@Nullable List<CommentEntity> data) {
        super(R.layout.item_comment_first_class, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        RTextView commentLikeCountTv = helper.getView(R.id.comment_like_count_tv);
        // Prefixing "" turns the count into text before it reaches setText.
        commentLikeCountTv.setText("" + item.getNicecount());
        // Any cannice value above -1 marks the counter selected, and -1 or lower unselects it.
        // Both cases are set explicitly because a recycled view may still carry the previous
        // item's state.
        if (item.getCannice() > -1) {
            commentLikeCountTv.setSelected(true);
        } else {
            commentLikeCountTv.setSelected(false);
        }

        // An is_deleted value of 1 shows a deleted comment: the default avatar with its click
        // listener cleared, "[User]" and "[This comment has been deleted]" in grey, and the like,
        // more, VIP and badge views hidden, while the reply block stays clickable.
        if (item.getIs_deleted() == 1) {//评论已删除
            helper.setImageResource(R.id.comment_user_photo_image_iv, R.drawable.userpic);
            helper.getView(R.id.comment_user_photo_image_iv).setOnClickListener(null);
            // In this helper, setGone(id, true) makes a view visible and setGone(id, false) makes
            // it GONE, so the content text stays shown while the action views disappear.
            helper.setText(R.id.user_name_text, "[用户]")
                    .setText(R.id.comment_time, item.getCreatedate())
                    .setTextColor(R.id.user_name_text, Color.parseColor("#FFADADAD"))
                    .setText(R.id.comment_content_tv, "[该评论已删除]")
                    .setGone(R.id.comment_content_tv, true)
                    .setTextColor(R.id.comment_content_tv, Color.parseColor("#FFADADAD"))
                    .setGone(R.id.comment_like_count_tv, false)
                    .setGone(R.id.comment_more, false)
                    .setGone(R.id.user_vip_iv, false)
                    .setGone(R.id.big_v_icon, false)
                    .addOnClickListener(R.id.sub_comment_layout);
        } else {
            // For a live comment, the name and content colors are reset to 80% opaque black before
            // the role and fan checks below may override the name color. This keeps a recycled row
            // from showing the previous item's tint.
            helper.setText(R.id.user_name_text, item.getNickname())
                    .setText(R.id.comment_time, item.getCreatedate())
                    .setText(R.id.comment_content_tv, item.getComment())
                    .setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"))
                    .setTextColor(R.id.comment_content_tv, Color.parseColor("#CC000000"))
                    .setGone(R.id.comment_like_count_tv, true)
                    .setGone(R.id.comment_more, true)
                    .addOnClickListener(R.id.comment_like_count_tv)
                    .addOnClickListener(R.id.comment_more)
                    .addOnClickListener(R.id.comment_user_photo_image_iv)
                    .addOnClickListener(R.id.sub_comment_layout);

            //VIP的展示
            if (item.getVip() != null && item.getVip().size() > 0 && item.getVip().get(0).getIs_show_vip() == 1) {
                // The VIP icon appears only when the first vip entry has is_show_vip equal to 1; a
                // null or empty vip list hides it.
                helper.setGone(R.id.user_vip_iv, true);
                ViewUtil.loadImg(mContext, item.getVip().get(0).getIcon(), helper.getView(R.id.user_vip_iv));
            } else {
                helper.setGone(R.id.user_vip_iv, false);
            }
            // Users whose role string equals the singer or artist constant get a teal name and the
            // fixed big-V drawable. userrole must be non-null here, because equals is called on
            // it.
            if (item.getUserrole().equals(UserRoleType.歌手.toString()) || item.getUserrole().equals(UserRoleType.艺人.toString())) {
                helper.setTextColor(R.id.user_name_text, Color.parseColor("#33C3C2"))
                        .setGone(R.id.big_v_icon, true)
                        .setImageResource(R.id.big_v_icon, R.drawable.icon_circle_dynamic_big_v);
            } else {
                // Otherwise, a fan entry with a non-empty name color loads its icon into the badge
                // view, passing the big-V drawable as the default, and tints the name.
                // Color.parseColor throws IllegalArgumentException if that string is not a valid
                // color.
                if (item.getIronFans() != null && !TextUtils.isEmpty(item.getIronFans().getName_color())) {
                    ViewUtil.loadImg(mContext, item.getIronFans().getIcon(), helper.getView(R.id.big_v_icon), R.drawable.icon_circle_dynamic_big_v);
                    helper.setGone(R.id.big_v_icon, true);
                    helper.setTextColor(R.id.user_name_text, Color.parseColor(item.getIronFans().getName_color()));
                } else {
                    helper.setGone(R.id.big_v_icon, false);
                    helper.setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"));
                }
            }
            // Only the first avatar URL is used, so getHeadurl must hold at least one entry or
            // get(0) throws.
            ViewUtil.loadImg(mContext, item.getHeadurl().get(0), helper.getView(R.id.comment_user_photo_image_iv), R.drawable.userpic);
        }

        RLinearLayout subCommentLayout = helper.getView(R.id.sub_comment_layout);
        // Replies are rebuilt from scratch: removeAllViews drops lines left by an earlier binding
        // of this recycled row, then one BabushkaText is inflated per reply.
        if (item.getComment_list() != null && item.getComment_list().size() > 0) {
            subCommentLayout.removeAllViews();
            // More than five replies reveals comment_more_tv, but every reply is still inflated.
            // For example, 7 replies give 7 lines plus the visible more label, while exactly 5
            // hide the label.
            if (item.getComment_list().size() > 5) {
                helper.setGone(R.id.comment_more_tv, true);
            } else {
                helper.setGone(R.id.comment_more_tv, false);
            }
            helper.setGone(R.id.sub_comment_layout, true);
            for (CommentEntity subItem : item.getComment_list()) {
                // The root of view_sub_comment must be a BabushkaText, since the inflated view is
                // cast directly. It is inflated with no parent and attached later through addView.
                BabushkaText subCommentText = (BabushkaText) View.inflate(mContext, R.layout.view_sub_comment, null);
                // The shared movement method instance is installed so the click spans built below
                // can be handled on tap.
                subCommentText.setMovementMethod(TextLinkedMovementMethod.getInstance());
                //回复XXX
                if (subItem.getReplyname() != null && !subItem.getReplyname().equals("") &&
                        !subItem.getReplyname().equals(item.getNickname())) {
                    // A reply names its target only when replyname is non-empty and differs from
                    // the parent author's nickname. The pieces are then: the replier's name with
                    // "：", " reply ", the target name, and "：" followed by the comment. The
                    // replier's color is picked in this order: fan name color, teal for singer or
                    // artist, then 80% black.
                    if (subItem.getIronFans() != null && !TextUtils.isEmpty(subItem.getIronFans().getName_color())) {
                        subCommentText.addPiece(BaseUtils.builderClickPiece(
                                subItem.getNickname() + "：",
                                Color.parseColor(subItem.getIronFans().getName_color()),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, subItem.getUserrole(), subItem.getUsertoken()),
                                Typeface.BOLD));
                    } else if (subItem.getUserrole().equals(UserRoleType.歌手.toString()) || subItem.getUserrole().equals(UserRoleType.艺人.toString())) {
                        subCommentText.addPiece(BaseUtils.builderClickPiece(
                                subItem.getNickname() + "：",
                                Color.parseColor("#33C3C2"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, subItem.getUserrole(), subItem.getUsertoken()),
                                Typeface.BOLD));
                    } else {
                        subCommentText.addPiece(BaseUtils.builderClickPiece(
                                subItem.getNickname() + "：",
                                Color.parseColor("#CC000000"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, subItem.getUserrole(), subItem.getUsertoken()),
                                Typeface.BOLD));
                    }

                    subCommentText.addPiece(BaseUtils.builderPiece(" 回复 ", Color.parseColor("#CC000000"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
                    // The target name uses the server-supplied replay_name_color when it is
                    // non-empty. Otherwise its color comes from the target's role, by the same
                    // rule as for the replier. Each name span carries that user's role and token.
                    if (!TextUtils.isEmpty(subItem.getReplay_name_color())) {//回复点击逻辑
                        subCommentText.addPiece(BaseUtils.builderClickPiece(subItem.getReplyname(),
                                Color.parseColor(subItem.getReplay_name_color()),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, subItem.getReplayuserrole(),
                                        subItem.getReplytoken()), Typeface.BOLD));
                    } else {
                        // replayuserrole must be non-null on this path, because equals is called
                        // on it.
                        if (subItem.getReplayuserrole().equals(UserRoleType.歌手.toString()) || subItem.getReplayuserrole().equals(UserRoleType.艺人.toString())) {
                            subCommentText.addPiece(BaseUtils.builderClickPiece(
                                    subItem.getReplyname() + "：",
                                    Color.parseColor("#33C3C2"),
                                    (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                    new CommentNameTextClickableSpan(mContext, subItem.getReplayuserrole(), subItem.getReplytoken()),
                                    Typeface.BOLD));
                        } else {
                            subCommentText.addPiece(BaseUtils.builderClickPiece(
                                    subItem.getReplyname() + "：",
                                    Color.parseColor("#CC000000"),
                                    (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                    new CommentNameTextClickableSpan(mContext, subItem.getReplayuserrole(), subItem.getReplytoken()),
                                    Typeface.BOLD));
                        }
                    }
                    subCommentText.addPiece(BaseUtils.builderPiece("：" + subItem.getComment(), Color.parseColor("#CC000000"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
                } else {
                    // A reply with an empty replyname, or one addressed to the parent author,
                    // shows only the replier's name and then the comment text, colored by the same
                    // three-step rule.
                    if (subItem.getIronFans() != null && !TextUtils.isEmpty(subItem.getIronFans().getName_color())) {
                        subCommentText.addPiece(BaseUtils.builderClickPiece(
                                subItem.getNickname() + "：",
                                Color.parseColor(subItem.getIronFans().getName_color()),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, subItem.getUserrole(), subItem.getUsertoken()),
                                Typeface.BOLD));
                    } else if (subItem.getUserrole().equals(UserRoleType.歌手.toString()) || subItem.getUserrole().equals(UserRoleType.艺人.toString())) {
                        subCommentText.addPiece(BaseUtils.builderClickPiece(
                                subItem.getNickname() + "：",
                                Color.parseColor("#33C3C2"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, subItem.getUserrole(), subItem.getUsertoken()),
                                Typeface.BOLD));
                    } else {
                        subCommentText.addPiece(BaseUtils.builderClickPiece(
                                subItem.getNickname() + "：",
                                Color.parseColor("#CC000000"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, subItem.getUserrole(), subItem.getUsertoken()),
                                Typeface.BOLD));
                    }
                    //当没有被回复人时
                    subCommentText.addPiece(BaseUtils.builderPiece(subItem.getComment(), Color.parseColor("#CC000000"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
                }
                // display is called once, after every piece for this line has been added and
                // before the line is attached to the layout.
                subCommentText.display();
                subCommentLayout.addView(subCommentText);
            }
        } else {
            // With a null or empty reply list, both the block and the more label are hidden; old
            // child lines stay in the layout but are not visible.
            helper.setGone(R.id.sub_comment_layout, false);
            helper.setGone(R.id.comment_more_tv, false);
        }

    }
}
