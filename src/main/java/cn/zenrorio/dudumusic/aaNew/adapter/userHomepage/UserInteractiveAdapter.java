/*
 * Binds each entry of a user's interaction feed (comments, likes, follows and favorites) into one
 * shared row layout. The userInfo object set through setUserInfo supplies the same avatar, badge
 * and name for every row. Each item supplies its time, an optional image, optional comment text
 * and a type string. convert first fills the header and the image or no-image spacing, then
 * switches on the type to build a two-colour description line and show one of five detail layouts
 * filled with that type's fields. Because rows are recycled, the branches set the visibilities and
 * margins they manage both ways rather than relying on layout defaults.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.userHomepage;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.UserHomePageInteractiveEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserInteractiveUserInfoEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Every row uses item_user_homepage_interactive. The only state beyond the base adapter's list is
 * userInfo, which is shared by all rows.
 */
public class UserInteractiveAdapter extends BaseQuickAdapter<UserHomePageInteractiveEntity, BaseViewHolder> {


    /**
     * Owner of the homepage. It is null until setUserInfo is called, and while it is null convert
     * leaves the avatar, badge and name views as they already were.
     */
    private UserInteractiveUserInfoEntity userInfo;

    /**
     * The list may be null, as the annotation allows. It is handed to the base adapter together
     * with the row layout id.
     */
    public UserInteractiveAdapter(@Nullable List<UserHomePageInteractiveEntity> data) {
        super(R.layout.item_user_homepage_interactive, data);
    }

    /**
     * Called by the base adapter with a holder and its item each time a row is bound. Holders are
     * reused, so anything one item changes has to be written again for the next item.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserHomePageInteractiveEntity item) {
        if (userInfo != null) {
            //用户头像昵称
            ViewUtil.loadImg(mContext, userInfo.getUserimage(), (ImageView) helper.getView(R.id.user_photo_image));
            // The role is compared with the string form of UserRoleType.艺人. A match shows the
            // fixed icon_circle_dynamic_big_v badge in user_tag_iv and skips the IronFans check.
            if (userInfo.getUserrole().equals(UserRoleType.艺人.toString())) {
                helper.setGone(R.id.user_tag_iv, true).setImageResource(R.id.user_tag_iv, R.drawable.icon_circle_dynamic_big_v);
            } else {
                // For other roles, the tag view shows the IronFans icon loaded from its value,
                // with icon_fans passed as the extra drawable argument. The tag view is hidden
                // when there is no IronFans object.
                if (userInfo.getIronFans() != null) {
                    helper.setGone(R.id.user_tag_iv, true);
                    ViewUtil.loadImg(mContext, userInfo.getIronFans().getIcon(), (ImageView) helper.getView(R.id.user_tag_iv), R.drawable.icon_fans);
                } else {
                    helper.setGone(R.id.user_tag_iv, false);
                }
            }
            helper.setText(R.id.user_name_tv, userInfo.getUsername());
        }

        // created is multiplied by the long literal 1000L, so it is treated as seconds and passed
        // on as milliseconds in long arithmetic. For example, 1600000000 becomes 1600000000000,
        // which is past the range an int product could hold. The more view is registered as a
        // child click target for the adapter's item-child listener.
        helper.setText(R.id.dynamic_time_tv, "· " + TimeUtils.dynamicTime(item.getCreated() * 1000L))
                .addOnClickListener(R.id.more);

        // An image that is null or empty hides content_img and shows the two tag images. It also
        // gives dynamic_content a 16dp top margin and topic_tv a 24dp left margin. The else branch
        // reverses all five settings, so a recycled row never keeps the other case's spacing.
        if (TextUtils.isEmpty(item.getImage())) {
            helper.setGone(R.id.content_img, false)
                    .setGone(R.id.content_left_tag_img, true)
                    .setGone(R.id.content_right_tag_img, true);
            ((RelativeLayout.LayoutParams) ((CustomTextView) helper.getView(R.id.dynamic_content)).getLayoutParams()).topMargin = BaseUtils.dp2px(mContext, 16f);
            ((LinearLayout.LayoutParams) ((CustomTextView) helper.getView(R.id.topic_tv)).getLayoutParams()).leftMargin = BaseUtils.dp2px(mContext, 24f);
        } else {
            helper.setGone(R.id.content_img, true)
                    .setGone(R.id.content_left_tag_img, false)
                    .setGone(R.id.content_right_tag_img, false);
            // The image is loaded only in this branch. In the empty branch the hidden view is not
            // cleared.
            ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.content_img));
            ((RelativeLayout.LayoutParams) ((CustomTextView) helper.getView(R.id.dynamic_content)).getLayoutParams()).topMargin = BaseUtils.dp2px(mContext, 0f);
            ((LinearLayout.LayoutParams) ((CustomTextView) helper.getView(R.id.topic_tv)).getLayoutParams()).leftMargin = BaseUtils.dp2px(mContext, 0f);
        }

        //描述文字
        BabushkaText descriptionTv = helper.getView(R.id.description_tv);
        // A null or empty comment hides content_tv. Otherwise the comment text is shown there,
        // whatever the type below.
        if (TextUtils.isEmpty(item.getComment())) {
            helper.setGone(R.id.content_tv, false);
        } else {
            helper.setGone(R.id.content_tv, true).setText(R.id.content_tv, item.getComment());
        }

        // Each listed type rebuilds description_tv in the same order: reset, then addPiece for
        // each piece in reading order, then display. Fixed wording uses the first colour and names
        // use the second. Every piece uses text_size_14sp, which getDimension converts to pixels
        // and the int cast truncates; for example, 14sp at a scale of 3.0 gives 42.0, so 42. A
        // type string that matches no case leaves description_tv and the detail layouts unchanged.
        switch (item.getType()) {
            // A dynamic comment reads 在, author, 的动态下留言 when replayname is empty. When there is a
            // replayname it reads 在, author, 的动态下回复, and the replayname itself comes last.
            case "dynamic_comment"://动态评论
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("在", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.addPiece(BaseUtils.builderPiece(item.getAuthor_name(), Color.parseColor("#FF333333"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                if (TextUtils.isEmpty(item.getReplayname())) {
                    descriptionTv.addPiece(BaseUtils.builderPiece("的动态下留言", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                } else {
                    descriptionTv.addPiece(BaseUtils.builderPiece("的动态下回复", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    descriptionTv.addPiece(BaseUtils.builderPiece(item.getReplayname(), Color.parseColor("#FF333333"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                }
                descriptionTv.display();
                //具体内容:动态
                helper.setGone(R.id.specific_content_dynamic_layout, true)
                        .setGone(R.id.specific_content_article_layout, false)
                        .setGone(R.id.specific_content_activity_layout, false)
                        .setGone(R.id.specific_content_follow_layout, false)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                // Of the five detail layouts only the dynamic one is visible here, and its text
                // comes from dynamic_content. topic_tv is shown and registered as a click target
                // only when topic_name is non-empty.
                helper.setText(R.id.dynamic_content, item.getDynamic_content());
                if (TextUtils.isEmpty(item.getTopic_name())) {
                    helper.setGone(R.id.topic_tv, false);
                } else {
                    helper.setGone(R.id.topic_tv, true).setText(R.id.topic_tv, item.getTopic_name()).addOnClickListener(R.id.topic_tv);
                }
                break;
            // This has the same shape as dynamic_comment but uses article wording, and it shows
            // the article layout instead.
            case "article_comment": //文章评论
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("在", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.addPiece(BaseUtils.builderPiece(item.getAuthor_name(), Color.parseColor("#FF333333"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                if (TextUtils.isEmpty(item.getReplayname())) {
                    descriptionTv.addPiece(BaseUtils.builderPiece("的文章下留言", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                } else {
                    descriptionTv.addPiece(BaseUtils.builderPiece("的文章下回复", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    descriptionTv.addPiece(BaseUtils.builderPiece(item.getReplayname(), Color.parseColor("#FF333333"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                }
                descriptionTv.display();
                //具体内容:文章
                helper.setGone(R.id.specific_content_dynamic_layout, false)
                        .setGone(R.id.specific_content_article_layout, true)
                        .setGone(R.id.specific_content_activity_layout, false)
                        .setGone(R.id.specific_content_follow_layout, false)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                // The article layout's title view gets the special-column name, and its content
                // view gets the article title.
                helper.setText(R.id.article_title_tv, item.getArticle_special_column_name()).setText(R.id.article_content_tv, item.getArticle_title());
                break;
            // A shop comment has a single fixed piece. It reuses the activity layout, filling it
            // with the shop name and address.
            case "shop_comment"://现场评论
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("在现场留言", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:现场
                helper.setGone(R.id.specific_content_dynamic_layout, false)
                        .setGone(R.id.specific_content_article_layout, false)
                        .setGone(R.id.specific_content_activity_layout, true)
                        .setGone(R.id.specific_content_follow_layout, false)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                helper.setText(R.id.activity_title_tv, item.getShop_name()).setText(R.id.activity_content_tv, item.getShop_address());
                break;
            // An activity comment shares the activity layout with the shop cases; here it is
            // filled with the activity name and date.
            case "activity_comment"://活动评论
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("在活动留言", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:活动
                helper.setGone(R.id.specific_content_dynamic_layout, false)
                        .setGone(R.id.specific_content_article_layout, false)
                        .setGone(R.id.specific_content_activity_layout, true)
                        .setGone(R.id.specific_content_follow_layout, false)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                helper.setText(R.id.activity_title_tv, item.getActivity_name()).setText(R.id.activity_content_tv, item.getActivity_date());
                break;
            // A dynamic like reuses the dynamic layout and the topic_tv rule of dynamic_comment.
            // Its description is 赞了, author, 的动态, with no reply branch.
            case "dynamic_like"://动态点赞
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("赞了", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.addPiece(BaseUtils.builderPiece(item.getAuthor_name(), Color.parseColor("#FF333333"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.addPiece(BaseUtils.builderPiece("的动态", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:动态
                helper.setGone(R.id.specific_content_dynamic_layout, true)
                        .setGone(R.id.specific_content_article_layout, false)
                        .setGone(R.id.specific_content_activity_layout, false)
                        .setGone(R.id.specific_content_follow_layout, false)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                helper.setText(R.id.dynamic_content, item.getDynamic_content());
                if (TextUtils.isEmpty(item.getTopic_name())) {
                    helper.setGone(R.id.topic_tv, false);
                } else {
                    helper.setGone(R.id.topic_tv, true).setText(R.id.topic_tv, item.getTopic_name()).addOnClickListener(R.id.topic_tv);
                }
                break;
            // An article like mirrors the dynamic like with 的文章 as its ending, and fills the
            // article layout as article_comment does.
            case "article_like"://文章点赞
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("赞了", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.addPiece(BaseUtils.builderPiece(item.getAuthor_name(), Color.parseColor("#FF333333"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.addPiece(BaseUtils.builderPiece("的文章", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:文章
                helper.setGone(R.id.specific_content_dynamic_layout, false)
                        .setGone(R.id.specific_content_article_layout, true)
                        .setGone(R.id.specific_content_activity_layout, false)
                        .setGone(R.id.specific_content_follow_layout, false)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                helper.setText(R.id.article_title_tv, item.getArticle_special_column_name()).setText(R.id.article_content_tv, item.getArticle_title());
                break;
            // The three follow types share follow_layout but choose among its inner views. Artist
            // and user follows show the title and content views and hide follow_topic_tv; a topic
            // follow does the reverse.
            case "artist_follow": //关注艺人
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("关注了艺人", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.addPiece(BaseUtils.builderPiece(item.getArtist_name(), Color.parseColor("#FF333333"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:关注
                helper.setGone(R.id.specific_content_dynamic_layout, false)
                        .setGone(R.id.specific_content_article_layout, false)
                        .setGone(R.id.specific_content_activity_layout, false)
                        .setGone(R.id.specific_content_follow_layout, true)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                // The title is the artist name and the content is the artist introduction. The
                // inner visibilities are set every time because a recycled row may come from a
                // topic follow.
                helper.setText(R.id.follow_title_tv, item.getArtist_name()).setText(R.id.follow_content_tv, item.getArtist_introduce())
                        .setGone(R.id.follow_title_tv, true).setGone(R.id.follow_content_tv, true).setGone(R.id.follow_topic_tv, false);
                break;
            // A user follow appends user_type to the fixed wording 关注了, so the two form one
            // first-colour piece that comes before the user name.
            case "user_follow": //关注用户
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("关注了" + item.getUser_type(), Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.addPiece(BaseUtils.builderPiece(item.getUser_name(), Color.parseColor("#FF333333"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:关注
                helper.setGone(R.id.specific_content_dynamic_layout, false)
                        .setGone(R.id.specific_content_article_layout, false)
                        .setGone(R.id.specific_content_activity_layout, false)
                        .setGone(R.id.specific_content_follow_layout, true)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                // The title is the user name and the content is the user's sign field.
                helper.setText(R.id.follow_title_tv, item.getUser_name()).setText(R.id.follow_content_tv, item.getUser_sign())
                        .setGone(R.id.follow_title_tv, true).setGone(R.id.follow_content_tv, true).setGone(R.id.follow_topic_tv, false);
                break;
            // A topic follow shows only fixed wording in description_tv. The topic name appears in
            // follow_topic_tv instead, and the title and content views are hidden.
            case "topic_follow"://关注话题
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("关注了话题", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:关注
                helper.setGone(R.id.specific_content_dynamic_layout, false)
                        .setGone(R.id.specific_content_article_layout, false)
                        .setGone(R.id.specific_content_activity_layout, false)
                        .setGone(R.id.specific_content_follow_layout, true)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                helper.setText(R.id.follow_topic_tv, item.getTopic_name()).setGone(R.id.follow_title_tv, false)
                        .setGone(R.id.follow_content_tv, false).setGone(R.id.follow_topic_tv, true);
                break;
            // A show favourite is the only case that uses follow_show_layout. It fills the title,
            // place and time views from the show fields.
            case "show_favorite"://收藏演出
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("收藏了演出", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:收藏
                helper.setGone(R.id.specific_content_dynamic_layout, false)
                        .setGone(R.id.specific_content_article_layout, false)
                        .setGone(R.id.specific_content_activity_layout, false)
                        .setGone(R.id.specific_content_follow_layout, false)
                        .setGone(R.id.specific_content_follow_show_layout, true);
                helper.setText(R.id.follow_show_title_tv, item.getShow_title())
                        .setText(R.id.follow_show_address_tv, item.getShow_shop_name())
                        .setText(R.id.follow_show_time_tv, item.getShow_date());
                break;
            // A dynamic favourite builds 收藏, author, 的动态. Apart from that it binds exactly as
            // dynamic_like does, including the topic_tv rule.
            case "dynamic_favorite"://收藏动态
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("收藏", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.addPiece(BaseUtils.builderPiece(item.getAuthor_name(), Color.parseColor("#FF333333"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.addPiece(BaseUtils.builderPiece("的动态", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:动态
                helper.setGone(R.id.specific_content_dynamic_layout, true)
                        .setGone(R.id.specific_content_article_layout, false)
                        .setGone(R.id.specific_content_activity_layout, false)
                        .setGone(R.id.specific_content_follow_layout, false)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                helper.setText(R.id.dynamic_content, item.getDynamic_content());
                if (TextUtils.isEmpty(item.getTopic_name())) {
                    helper.setGone(R.id.topic_tv, false);
                } else {
                    helper.setGone(R.id.topic_tv, true).setText(R.id.topic_tv, item.getTopic_name()).addOnClickListener(R.id.topic_tv);
                }
                break;
            // A shop favourite binds the activity layout with the shop name and address, as
            // shop_comment does.
            case "shop_favorite"://收藏现场
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("收藏了现场", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:现场
                helper.setGone(R.id.specific_content_dynamic_layout, false)
                        .setGone(R.id.specific_content_article_layout, false)
                        .setGone(R.id.specific_content_activity_layout, true)
                        .setGone(R.id.specific_content_follow_layout, false)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                helper.setText(R.id.activity_title_tv, item.getShop_name()).setText(R.id.activity_content_tv, item.getShop_address());
                break;
            // An activity favourite binds the activity layout with the name and date, as
            // activity_comment does.
            case "activity_favorite"://收藏活动
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("收藏了活动", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:活动
                helper.setGone(R.id.specific_content_dynamic_layout, false)
                        .setGone(R.id.specific_content_article_layout, false)
                        .setGone(R.id.specific_content_activity_layout, true)
                        .setGone(R.id.specific_content_follow_layout, false)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                helper.setText(R.id.activity_title_tv, item.getActivity_name()).setText(R.id.activity_content_tv, item.getActivity_date());
                break;
            // An article favourite shows a single fixed piece without the author name. It then
            // fills the article layout like the other article cases.
            case "article_favorite"://收藏精选文章
                descriptionTv.reset();
                descriptionTv.addPiece(BaseUtils.builderPiece("收藏了精选文章", Color.parseColor("#FFADADAD"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                descriptionTv.display();
                //具体内容:文章
                helper.setGone(R.id.specific_content_dynamic_layout, false)
                        .setGone(R.id.specific_content_article_layout, true)
                        .setGone(R.id.specific_content_activity_layout, false)
                        .setGone(R.id.specific_content_follow_layout, false)
                        .setGone(R.id.specific_content_follow_show_layout, false);
                helper.setText(R.id.article_title_tv, item.getArticle_special_column_name()).setText(R.id.article_content_tv, item.getArticle_title());
                break;
        }
    }

    /**
     * Stores the header source for later binds. It does not notify the adapter, so rows already on
     * screen show the new user only after they are bound again.
     */
    public void setUserInfo(UserInteractiveUserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
