/*
 * Binds a comment thread into item_comment_sub rows, styling position 0 as the head comment and
 * later rows as its replies. Like and report taps are handled inside convert and forwarded to a
 * CommentOnClickListener supplied through the setter. Avatar and reply-block taps go out as child
 * clicks instead. Reply text is built from BabushkaText pieces, and whether a reply names its
 * target depends on the nickname of the first item in the data.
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
import cn.zenrorio.dudumusic.aaNew.interfaces.CommentOnClickListener;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CommentNameTextClickableSpan;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TextLinkedMovementMethod;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentDetailsAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    /**
     * Stays null until the setter runs. Both click handlers check it, so before then a tap only
     * produces the already-liked toast or the login redirect.
     */
    private CommentOnClickListener<CommentEntity> commentDetailsOnClickListener;

    public void setCommentDetailsOnClickListener(CommentOnClickListener<CommentEntity> commentDetailsOnClickListener) {
        this.commentDetailsOnClickListener = commentDetailsOnClickListener;
    }

    public CommentDetailsAdapter(@Nullable List<CommentEntity> data) {
        super(R.layout.item_comment_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        // Position 0 gets a white background and no divider; every other row gets a light grey
        // background and a visible divider, which marks the first item as the head of the thread.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.convert_view).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            helper.setVisible(R.id.line, false);
        } else {
            helper.getView(R.id.convert_view).setBackgroundColor(Color.parseColor("#FFF5F5F5"));
            helper.setVisible(R.id.line, true);
        }

        RTextView commentLikeCountTv = helper.getView(R.id.comment_like_count_tv);
        commentLikeCountTv.setText("" + item.getNicecount());
        // A cannice value above -1 means the comment is already liked, which selects the counter
        // here and blocks a second like below.
        if (item.getCannice() > -1) {
            commentLikeCountTv.setSelected(true);
        } else {
            commentLikeCountTv.setSelected(false);
        }
        // The listener is replaced on every bind and captures this item. The position is read from
        // the holder at click time, so it reflects where the row currently sits. Already-liked
        // comments get only the toast; others call like with the id, the item and the position.
        commentLikeCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getCannice() > -1) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else if (commentDetailsOnClickListener != null) {
                    commentDetailsOnClickListener.like(item.get_id(), item, helper.getLayoutPosition());
                }
            }
        });
        helper.getView(R.id.comment_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs a login. Logged-in users reach report with the id, the comment
                // text and the position; others are sent to the login page.
                if(SPUtils.isLogin(mContext)){
                    if (commentDetailsOnClickListener != null) {
                        commentDetailsOnClickListener.report(item.get_id(), item.getComment(), helper.getLayoutPosition());
                    }
                }else {
                    JumpPageManager.jumpToLogin(mContext);
                }

            }
        });

        // An is_deleted value of 1 shows the default avatar and a grey placeholder name and text,
        // and hides the like, more, VIP and badge views. The listeners attached above remain but
        // sit on hidden views.
        if (item.getIs_deleted() == 1) {//评论已删除
            helper.setImageResource(R.id.user_photo_image, R.drawable.userpic);
            helper.setText(R.id.user_name_text, "[用户]")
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
            helper.setText(R.id.user_name_text, item.getNickname())
                    .setText(R.id.comment_time, item.getCreatedate())
                    .setText(R.id.comment_content_tv, item.getComment())
                    .setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"))
                    .setTextColor(R.id.comment_content_tv, Color.parseColor("#CC000000"))
                    .setGone(R.id.comment_like_count_tv, true)
                    .setGone(R.id.comment_more, true)
                    .addOnClickListener(R.id.user_photo_image)
                    .addOnClickListener(R.id.sub_comment_layout);
            // The content view is itself the BabushkaText, so it is reset on every bind before
            // either branch writes to it.
            BabushkaText subCommentText = helper.getView(R.id.comment_content_tv);
            subCommentText.reset();
            //被回复人
            if (item.getReplyname() != null && !item.getReplyname().equals("") &&
                    !getData().get(0).getNickname().equals(item.getReplyname())) {
                // This path runs only when replyname is non-empty and differs from the nickname of
                // getData().get(0), the head comment. The data must be non-empty with a non-null
                // nickname there. The line reads " reply ", then the target name, then "：" and the
                // comment.
                subCommentText.addPiece(BaseUtils.builderPiece(" 回复 ", Color.parseColor("#CC000000"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
                // The target name uses replay_name_color when it is non-empty, otherwise teal for
                // a singer or artist role, otherwise 80% black. The span carries the target's role
                // and token.
                if (!TextUtils.isEmpty(item.getReplay_name_color())) {//回复点击逻辑
                    subCommentText.addPiece(BaseUtils.builderClickPiece(item.getReplyname(),
                            Color.parseColor(item.getReplay_name_color()),
                            (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                            new CommentNameTextClickableSpan(mContext, item.getReplayuserrole(),
                                    item.getReplytoken()), Typeface.BOLD));
                } else {
                    if (item.getReplayuserrole().equals(UserRoleType.歌手.toString()) || item.getReplayuserrole().equals(UserRoleType.艺人.toString())) {
                        subCommentText.addPiece(BaseUtils.builderClickPiece(
                                item.getReplyname(),
                                Color.parseColor("#33C3C2"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, item.getReplayuserrole(), item.getReplytoken()),
                                Typeface.BOLD));
                    } else {
                        subCommentText.addPiece(BaseUtils.builderClickPiece(
                                item.getReplyname(),
                                Color.parseColor("#CC000000"),
                                (int) mContext.getResources().getDimension(R.dimen.text_size_13sp),
                                new CommentNameTextClickableSpan(mContext, item.getReplayuserrole(), item.getReplytoken()),
                                Typeface.BOLD));
                    }
                }
                subCommentText.addPiece(BaseUtils.builderPiece("：" + item.getComment(), Color.parseColor("#CC000000"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
                subCommentText.display();
            } else {//当没有被回复人时
                // With no distinct target, for example a reply to the head comment's author, the
                // plain comment text is set directly.
                subCommentText.setText(item.getComment());
            }
            // The movement method is set in both branches so the name spans added above can react
            // to taps.
            subCommentText.setMovementMethod(TextLinkedMovementMethod.getInstance());
            //VIP的展示
            if (item.getVip() != null && item.getVip().size() > 0 && item.getVip().get(0).getIs_show_vip() == 1) {
                helper.setGone(R.id.user_vip_iv, true);
                ViewUtil.loadImg(mContext, item.getVip().get(0).getIcon(), helper.getView(R.id.user_vip_iv));
            } else {
                helper.setGone(R.id.user_vip_iv, false);
            }
            if (item.getUserrole().equals(UserRoleType.歌手.toString()) || item.getUserrole().equals(UserRoleType.艺人.toString())) {
                helper.setGone(R.id.big_v_icon, true)
                        .setTextColor(R.id.user_name_text, Color.parseColor("#33C3C2"))
                        .setImageResource(R.id.big_v_icon, R.drawable.icon_circle_dynamic_big_v);
            } else {
                // Any non-null fan entry shows the badge, loading its icon with the big-V drawable
                // as default. The name color changes only when name_color is non-empty; otherwise
                // it keeps the 80% black set at the start of this branch.
                if (item.getIronFans() != null) {
                    ViewUtil.loadImg(mContext, item.getIronFans().getIcon(), helper.getView(R.id.big_v_icon), R.drawable.icon_circle_dynamic_big_v);
                    if (!TextUtils.isEmpty(item.getIronFans().getName_color()))
                        helper.setTextColor(R.id.user_name_text, Color.parseColor(item.getIronFans().getName_color()));
                    helper.setGone(R.id.big_v_icon, true);
                } else {
                    helper.setGone(R.id.big_v_icon, false)
                            .setTextColor(R.id.user_name_text, Color.parseColor("#CC000000"));
                }
            }
            // Only the first avatar URL is used, so getHeadurl must hold at least one entry.
            ViewUtil.loadImg(mContext, item.getHeadurl().get(0), helper.getView(R.id.user_photo_image), R.drawable.userpic);
        }
    }
}
