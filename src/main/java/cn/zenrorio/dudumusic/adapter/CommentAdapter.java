/*
 * Binds each top-level comment into a reused list row. A row shows the like counter and whether it
 * is already liked, an optional attached image, and either the author block or greyed placeholders
 * when the comment is deleted. It also shows VIP and big-V badges and the nested replies as styled
 * text lines. The base adapter calls convert for each row it shows, and because rows are reused,
 * both sides of each branch set the visibility and color of the views they touch. Taps on the like
 * count, menu, avatar, text, image and reply area are registered as child clicks, and the
 * adapter's listener receives them.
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
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.CommentNameTextClickableSpan;
import cn.zenrorio.dudumusic.util.TextLinkedMovementMethod;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    public CommentAdapter(@Nullable List<CommentEntity> data) {
        // Every row inflates item_comment_first_class; the list passed in is marked @Nullable.
        super(R.layout.item_comment_first_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        //点赞按钮
        RTextView tv = helper.getView(R.id.comment_like_count_tv);
        // Concatenating with "" hands setText a CharSequence; a bare int would be taken as a
        // string resource id.
        tv.setText(item.getNicecount() + "");
        // A getCannice() value above -1 marks the comment as liked and selects the counter for its
        // selected styling, so 0 selects it and -1 does not.
        if (item.getCannice() > -1) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }

        //评论图片
        if (item.getResource_value() != null) {
            // setGone(id, true) shows the view and false collapses it, so a reused row that held
            // an image hides it when this comment has none.
            helper.setGone(R.id.comment_content_iv, true);
            ViewUtil.loadImg(mContext, item.getResource_value().getUrl(), ((ImageView) helper.getView(R.id.comment_content_iv)));
        } else {
            helper.setGone(R.id.comment_content_iv, false);
        }

        //评论内容
        if (item.getIs_deleted() == 1) {
            // Clears the avatar listener, which an earlier binding of this reused row may have set
            // through addOnClickListener, so a deleted comment's avatar does nothing.
            helper.getView(R.id.comment_user_photo_image_iv).setOnClickListener(null);
            // A deleted comment keeps only its date: the name and text become grey placeholders,
            // and the like, menu, VIP and big-V views are hidden. The reply area is still
            // registered as a child click.
            helper.setImageResource(R.id.comment_user_photo_image_iv, R.drawable.userpic)
                    .setText(R.id.user_name_text, "[用户]")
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
            // Null or empty text collapses the text view, so a comment without text leaves no
            // blank line.
            if (!TextUtils.isEmpty(item.getComment())) {
                helper.setText(R.id.comment_content_tv, item.getComment())
                        .setGone(R.id.comment_content_tv, true);
            } else {
                helper.setGone(R.id.comment_content_tv, false);
            }
            // Resets the name and text colors to the default before the badge checks below,
            // because a reused row may still carry the grey of a deleted comment or a fan color.
            helper.setText(R.id.user_name_text, item.getNickname())
                    .setText(R.id.comment_time, item.getCreatedate())
                    .setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"))
                    .setTextColor(R.id.comment_content_tv, Color.parseColor("#CC000000"))
                    .setGone(R.id.comment_like_count_tv, true)
                    .setGone(R.id.comment_more, true)
                    .addOnClickListener(R.id.comment_like_count_tv)
                    .addOnClickListener(R.id.comment_more)
                    .addOnClickListener(R.id.comment_user_photo_image_iv)
                    .addOnClickListener(R.id.sub_comment_layout)
                    .addOnClickListener(R.id.comment_content_tv)
                    .addOnClickListener(R.id.comment_content_layout)
                    .addOnClickListener(R.id.comment_content_iv);

            //用户VIP标识
            if (item.getVip() != null && item.getVip().size() > 0) {
                // Only the first VIP entry is read. Its icon shows when is_show_vip equals 1; any
                // other value, a null list or an empty list hides it.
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
                if (item.getIronFans() != null && !TextUtils.isEmpty(item.getIronFans().getName_color())) {
                    ViewUtil.loadImg(mContext, item.getIronFans().getIcon(), ((ImageView) helper.getView(R.id.big_v_icon)), R.drawable.icon_circle_dynamic_big_v);
                    helper.setGone(R.id.big_v_icon, true)
                            .setTextColor(R.id.user_name_text, Color.parseColor(item.getIronFans().getName_color()));
                } else {
                    helper.setGone(R.id.big_v_icon, false)
                            .setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"));
                }
            } else {
                helper.setTextColor(R.id.user_name_text, Color.parseColor("#33C3C2"))
                        .setGone(R.id.big_v_icon, true)
                        .setImageResource(R.id.big_v_icon, R.drawable.icon_circle_dynamic_big_v);
            }
            // The avatar is the first entry of getHeadurl(), loaded with R.drawable.userpic passed
            // as the extra drawable.
            ViewUtil.loadImg(mContext, item.getHeadurl().get(0), (ImageView) helper.getView(R.id.comment_user_photo_image_iv), R.drawable.userpic);
        }

        RLinearLayout subCommentLayout = helper.getView(R.id.sub_comment_layout);
        // Old reply views are removed before rebuilding, since a reused row would otherwise stack
        // the previous item's replies under the new ones. A null or empty reply list hides the
        // reply area and the more link instead.
        if (item.getComment_list() != null && item.getComment_list().size() > 0) {
            //设置子评论数据
            subCommentLayout.removeAllViews();

            // The more link appears only above five replies (6 shows it, 5 hides it); the loop
            // below still renders every entry in the list.
            if (item.getComment_list().size() > 5) {
                helper.setGone(R.id.comment_more_tv, true);
            } else {
                helper.setGone(R.id.comment_more_tv, false);
            }
            helper.setGone(R.id.sub_comment_layout, true);
            // Each reply becomes a newly inflated BabushkaText, built piece by piece and then
            // appended to the reply area.
            for (CommentEntity subEntity : item.getComment_list()) {
                BabushkaText text = (BabushkaText) View.inflate(mContext, R.layout.view_sub_comment, null);
                // ClickableSpans react to taps only when the TextView has a movement method that
                // dispatches them, and the name pieces below are clickable.
                text.setMovementMethod(TextLinkedMovementMethod.getInstance());
                // With no reply target, or a target equal to the parent comment's author, the line
                // reads name then text. Otherwise it adds a reply marker and the target, so
                // speaker A replying to B gives "A： 回复 B：hello".
                if (subEntity.getReplyname() == null || subEntity.getReplyname().equals("") || subEntity.getReplyname().equals(item.getNickname())) {
                    // The speaker color uses the same priority as the top-level name: the
                    // iron-fans color if set, else the accent for the two artist roles, else the
                    // default. Each name span is built from that user's role and token.
                    if (subEntity.getIronFans() != null && !TextUtils.isEmpty(subEntity.getIronFans().getName_color())) {
                        text.addPiece(BaseUtils.builderClickPiece(subEntity.getNickname() + "：", Color.parseColor(subEntity.getIronFans().getName_color()),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, subEntity.getUserrole(), subEntity.getUsertoken()), 1));
                    } else {
                        if (!subEntity.getUserrole().equals(UserRoleType.歌手.toString()) && !subEntity.getUserrole().equals(UserRoleType.艺人.toString())) {
                            text.addPiece(BaseUtils.builderClickPiece(subEntity.getNickname() + "：", Color.parseColor("#CC000000"),
                                    (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                    new CommentNameTextClickableSpan(mContext, subEntity.getUserrole(), subEntity.getUsertoken()), 1));
                        } else {
                            text.addPiece(BaseUtils.builderClickPiece(subEntity.getNickname() + "：", Color.parseColor("#33C3C2"),
                                    (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                    new CommentNameTextClickableSpan(mContext, subEntity.getUserrole(), subEntity.getUsertoken()), 1));
                        }
                    }
                    // The text itself is a plain piece with no click span, in the default color.
                    text.addPiece(BaseUtils.builderPiece(subEntity.getComment(), Color.parseColor("#CC000000"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
                } else {
                    if (subEntity.getIronFans() != null && !TextUtils.isEmpty(subEntity.getIronFans().getName_color())) {
                        text.addPiece(BaseUtils.builderClickPiece(subEntity.getNickname() + "：", Color.parseColor(subEntity.getIronFans().getName_color()),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, subEntity.getUserrole(), subEntity.getUsertoken()), 1));
                    } else {
                        if (!subEntity.getUserrole().equals(UserRoleType.歌手.toString()) && !subEntity.getUserrole().equals(UserRoleType.艺人.toString())) {
                            text.addPiece(BaseUtils.builderClickPiece(subEntity.getNickname() + "：", Color.parseColor("#CC000000"),
                                    (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                    new CommentNameTextClickableSpan(mContext, subEntity.getUserrole(), subEntity.getUsertoken()), 1));
                        } else {
                            text.addPiece(BaseUtils.builderClickPiece(subEntity.getNickname() + "：", Color.parseColor("#33C3C2"),
                                    (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                    new CommentNameTextClickableSpan(mContext, subEntity.getUserrole(), subEntity.getUsertoken()), 1));
                        }
                    }
                    text.addPiece(BaseUtils.builderPiece(" 回复 ", Color.parseColor("#CC000000"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
                    // The reply target's color comes from its own color field and reply role, not
                    // from an iron-fans object.
                    if (!TextUtils.isEmpty(subEntity.getReplay_name_color())) {
                        text.addPiece(BaseUtils.builderClickPiece(subEntity.getReplyname(), Color.parseColor(subEntity.getReplay_name_color()),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, subEntity.getReplayuserrole(), subEntity.getReplytoken()), 1));
                    } else {
                        if (!subEntity.getReplayuserrole().equals(UserRoleType.歌手.toString()) && !subEntity.getReplayuserrole().equals(UserRoleType.艺人.toString())) {
                            text.addPiece(BaseUtils.builderClickPiece(subEntity.getReplyname(), Color.parseColor("#CC000000"),
                                    (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                    new CommentNameTextClickableSpan(mContext, subEntity.getReplayuserrole(), subEntity.getReplytoken()), 1));
                        } else {
                            text.addPiece(BaseUtils.builderClickPiece(subEntity.getReplyname(), Color.parseColor("#33C3C2"),
                                    (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                    new CommentNameTextClickableSpan(mContext, subEntity.getReplayuserrole(), subEntity.getReplytoken()), 1));
                        }
                    }
                    text.addPiece(BaseUtils.builderPiece("：" + subEntity.getComment(), Color.parseColor("#CC000000"),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
                }
                // display() runs only after every piece is added; the finished line is then
                // attached.
                text.display();
                subCommentLayout.addView(text);
            }
        } else {
            // Without replies, both the reply area and the more link are collapsed so a reused row
            // shows none of the previous item's replies.
            helper.setGone(R.id.sub_comment_layout, false);
            helper.setGone(R.id.comment_more_tv, false);
        }
    }
}
