/*
 * Binds one row of a user's homepage activity feed for each UserHomePageInteractiveEntity into
 * item_user_homepage_interactive, through BaseQuickAdapter's convert callback. A single profile,
 * stored by setUserInfo and shared by every row, fills the avatar, name and role tag at the top of
 * each row. The item supplies the timestamp, an optional cover image, an optional comment and a
 * type string. The type string chooses the sentence built piece by piece in the BabushkaText and
 * which one of five detail sections is shown. Rows are recycled, so the branches set both states
 * of the visibilities and margins they touch instead of relying on layout defaults.
 */
package cn.zenrorio.dudumusic.adapter.userHomepage;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.UserHomePageInteractiveEntity;
import cn.zenrorio.dudumusic.entity.UserInteractiveUserInfoEntity;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserInteractiveAdapter extends BaseQuickAdapter<UserHomePageInteractiveEntity,BaseViewHolder> {
    /**
     * Profile used for the header of every row; while it is null, convert leaves the avatar, tag
     * and name views untouched.
     */
    private UserInteractiveUserInfoEntity userInfo;
    /**
     * Only stores the reference; rows already bound keep their old header until the adapter is
     * notified of a change.
     */
    public void setUserInfo(UserInteractiveUserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Every row inflates the same layout, so all feed types share one view tree and differ only in
     * which parts are shown.
     */
    public UserInteractiveAdapter(@Nullable List<UserHomePageInteractiveEntity> data) {
        super(R.layout.item_user_homepage_interactive, data);
    }

    /**
     * Called for each bound position with the views of a possibly recycled row, so every view
     * whose state depends on the item must be set here in both directions.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserHomePageInteractiveEntity item) {
        if(userInfo!=null){
            ViewUtil.loadImg(mContext,userInfo.getUserimage(),(ImageView)helper.getView(R.id.user_photo_image));
            // Artists get the fixed big-V drawable. The stored role is compared with the string
            // form of UserRoleType.艺人, and equals is called on that role, so it must be non-null.
            if(userInfo.getUserrole().equals(UserRoleType.艺人.toString())){
                // In this adapter library setGone(id, true) makes the view visible and false sets
                // it to GONE; that meaning holds throughout this method.
                helper.setGone(R.id.user_tag_iv,true).setImageResource(R.id.user_tag_iv,R.drawable.icon_circle_dynamic_big_v);
            }else{
                // Non-artists show a fan badge only when getIronFans is present. Its icon is
                // loaded into the same tag view, with icon_fans passed as the extra drawable
                // argument.
                if(userInfo.getIronFans()!=null){
                    helper.setGone(R.id.user_tag_iv,true);
                    ViewUtil.loadImg(mContext,userInfo.getIronFans().getIcon(),(ImageView)helper.getView(R.id.user_tag_iv),R.drawable.icon_fans);
                }else{
                    helper.setGone(R.id.user_tag_iv,false);
                }
            }
            helper.setText(R.id.user_name_tv,userInfo.getUsername());
        }
        // If created is an int of seconds, the L suffix keeps the multiplication in long:
        // 1,700,000,000 s becomes 1,700,000,000,000 ms, far above the int maximum of
        // 2,147,483,647. The more button is registered as a child click, delivered through the
        // adapter's item-child click listener.
        helper.setText(R.id.dynamic_time_tv,"· "+TimeUtils.dynamicTime(item.getCreated()*1000L)).addOnClickListener(R.id.more);
        // With no cover, the image is hidden and both corner tag images are shown, and the text
        // gets a 16dp top margin and the topic label a 24dp left margin. With a cover, those
        // visibilities are reversed and both margins drop to 0.
        if( TextUtils.isEmpty(item.getImage())){//没有封面图片
            helper.setGone(R.id.content_img,false).setGone(R.id.content_left_tag_img,true).setGone(R.id.content_right_tag_img,true);
            // The casts require dynamic_content to sit in a RelativeLayout and topic_tv in a
            // LinearLayout, or a ClassCastException is thrown here. The params are changed in
            // place, and both branches write the same two fields, so a recycled row never keeps
            // the other case's margins.
            RelativeLayout.LayoutParams  param1 = (RelativeLayout.LayoutParams) ((CustomTextView)helper.getView(R.id.dynamic_content)).getLayoutParams();
            param1.topMargin = BaseUtils.dp2px(mContext,16);
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams)((CustomTextView)helper.getView(R.id.topic_tv)).getLayoutParams();
            param2.leftMargin = BaseUtils.dp2px(mContext,24);
        }else{
            helper.setGone(R.id.content_img,true).setGone(R.id.content_left_tag_img,false).setGone(R.id.content_right_tag_img,false);
            // The cover is loaded only in this branch, so the image view is never handed an empty
            // or null address.
            ViewUtil.loadImg(mContext,item.getImage(),(ImageView)helper.getView(R.id.content_img));
            RelativeLayout.LayoutParams  param1 = (RelativeLayout.LayoutParams) ((CustomTextView)helper.getView(R.id.dynamic_content)).getLayoutParams();
            param1.topMargin = BaseUtils.dp2px(mContext,0);
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams)((CustomTextView)helper.getView(R.id.topic_tv)).getLayoutParams();
            param2.leftMargin = BaseUtils.dp2px(mContext,0);
        }
        // Each switch case rebuilds this description line from coloured pieces: the first colour
        // for fixed wording and the second for names taken from the item.
        BabushkaText babushkaText = (BabushkaText)helper.getView(R.id.description_tv);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the comment line.
        if(TextUtils.isEmpty(item.getComment())){
            helper.setGone(R.id.content_tv,false);
        }else{
            helper.setGone(R.id.content_tv,true).setText(R.id.content_tv,item.getComment());
        }

        // Each listed type shows exactly one of the five specific_content sections and hides the
        // other four. A type that matches no case leaves the description and sections as the
        // recycled row last showed them, and a null type throws NullPointerException, as any
        // switch on a String does.
        switch (item.getType()){
            case "activity_comment"://在活动中留言
                // reset comes before any addPiece, so this item's pieces are not added onto those
                // of the row's previous item; display is called after the last piece.
                babushkaText.reset();
                // getDimension returns the 14sp size in pixels as a float, and the cast truncates
                // it; for example, 40.5 becomes 40.
                babushkaText.addPiece(BaseUtils.builderPiece("在活动留言",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,false).setGone(R.id.specific_content_article_layout,false)
                        .setGone(R.id.specific_content_activity_layout,true).setGone(R.id.specific_content_follow_layout,false)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                // Activity rows put the activity name in the title line and its date in the second
                // line.
                helper.setText(R.id.activity_title_tv,item.getActivity_name()).setText(R.id.activity_content_tv,item.getActivity_date());
                break;
            // Uses the same section and fields as activity_comment; only the sentence differs.
            case "activity_favorite"://收藏了活动
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("收藏了活动",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,false).setGone(R.id.specific_content_article_layout,false)
                        .setGone(R.id.specific_content_activity_layout,true).setGone(R.id.specific_content_follow_layout,false)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                helper.setText(R.id.activity_title_tv,item.getActivity_name()).setText(R.id.activity_content_tv,item.getActivity_date());
                break;
            // The sentence is three pieces: fixed text, the author name, fixed text. Author A
            // gives 赞了 A 的动态, with A in the second colour.
            case "dynamic_like"://赞了某人的动态
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("赞了",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils.builderPiece(item.getAuthor_name(),
                        Color.parseColor("#FF333333"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils.builderPiece("的动态",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,true).setGone(R.id.specific_content_article_layout,false)
                        .setGone(R.id.specific_content_activity_layout,false).setGone(R.id.specific_content_follow_layout,false)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                // Dynamic rows show the post text in dynamic_content, whose top margin was already
                // chosen by the cover check above.
                helper.setText(R.id.dynamic_content,item.getDynamic_content());
                // The topic label appears only when the topic name is non-empty, and it is then
                // registered as a child click target.
                if(TextUtils.isEmpty(item.getTopic_name())){
                    helper.setGone(R.id.topic_tv,false);
                }else {
                    helper.setGone(R.id.topic_tv,true).setText(R.id.topic_tv,item.getTopic_name()).addOnClickListener(R.id.topic_tv);
                }
                break;
            case "dynamic_comment"://评论了某人的动态
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("在",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils.builderPiece(item.getAuthor_name(),
                        Color.parseColor("#FF333333"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                // An empty or null replayname gives a plain message under the author's post.
                // Otherwise the sentence says "replied" and adds the target's name as a fourth
                // piece, so author A and target B give 在 A 的动态下回复 B.
                if(TextUtils.isEmpty(item.getReplayname())){
                    babushkaText.addPiece(BaseUtils.builderPiece("的动态下留言",
                            Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                }else{
                    babushkaText.addPiece(BaseUtils.builderPiece("的动态下回复",
                            Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    babushkaText.addPiece(BaseUtils.builderPiece(item.getReplayname(),
                            Color.parseColor("#FF333333"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                }
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,true).setGone(R.id.specific_content_article_layout,false)
                        .setGone(R.id.specific_content_activity_layout,false).setGone(R.id.specific_content_follow_layout,false)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                helper.setText(R.id.dynamic_content,item.getDynamic_content());
                if(TextUtils.isEmpty(item.getTopic_name())){
                    helper.setGone(R.id.topic_tv,false);
                }else {
                    helper.setGone(R.id.topic_tv,true).setText(R.id.topic_tv,item.getTopic_name()).addOnClickListener(R.id.topic_tv);
                }
                break;
            // Uses the same replayname rule as dynamic_comment, but with article wording, and
            // fills the article section instead.
            case "article_comment":
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("在",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils.builderPiece(item.getAuthor_name(),
                        Color.parseColor("#FF333333"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                if(TextUtils.isEmpty(item.getReplayname())){
                    babushkaText.addPiece(BaseUtils.builderPiece("的文章下留言",
                            Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                }else{
                    babushkaText.addPiece(BaseUtils.builderPiece("的文章下回复",
                            Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                    babushkaText.addPiece(BaseUtils.builderPiece(item.getReplayname(),
                            Color.parseColor("#FF333333"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                }
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,false).setGone(R.id.specific_content_article_layout,true)
                        .setGone(R.id.specific_content_activity_layout,false).setGone(R.id.specific_content_follow_layout,false)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                // The article section shows the column name as its title and the article title as
                // its second line.
                helper.setText(R.id.article_title_tv,item.getArticle_special_column_name()).setText(R.id.article_content_tv,item.getArticle_title());
                break;
            // Built like dynamic_like, but with article wording and the article section.
            case "article_like":
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("赞了",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils.builderPiece(item.getAuthor_name(),
                        Color.parseColor("#FF333333"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils.builderPiece("的文章",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,false).setGone(R.id.specific_content_article_layout,true)
                        .setGone(R.id.specific_content_activity_layout,false).setGone(R.id.specific_content_follow_layout,false)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                helper.setText(R.id.article_title_tv,item.getArticle_special_column_name()).setText(R.id.article_content_tv,item.getArticle_title());
                break;
            case "article_favorite"://收藏了精选文章
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("收藏了精选文章",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,false).setGone(R.id.specific_content_article_layout,true)
                        .setGone(R.id.specific_content_activity_layout,false).setGone(R.id.specific_content_follow_layout,false)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                helper.setText(R.id.article_title_tv,item.getArticle_special_column_name()).setText(R.id.article_content_tv,item.getArticle_title());
                break;
            case "user_follow"://关注了某人
                babushkaText.reset();
                // The user type is joined straight onto the fixed prefix as one piece, so it takes
                // the fixed-text colour. A null type would append the text "null", as Java string
                // concatenation does.
                String userRoleStr = "关注了";
                userRoleStr+=item.getUser_type();
                babushkaText.addPiece(BaseUtils.builderPiece(userRoleStr,
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils.builderPiece(item.getUser_name(),
                        Color.parseColor("#FF333333"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,false).setGone(R.id.specific_content_article_layout,false)
                        .setGone(R.id.specific_content_activity_layout,false).setGone(R.id.specific_content_follow_layout,true)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                // The follow section is shared by user, topic and artist follows. Here the title
                // and content lines show the user's name and sign, and the topic label is hidden.
                helper.setText(R.id.follow_title_tv,item.getUser_name()).setText(R.id.follow_content_tv,item.getUser_sign())
                        .setGone(R.id.follow_title_tv,true).setGone(R.id.follow_content_tv,true).setGone(R.id.follow_topic_tv,false);
                break;
            // Built like dynamic_like with 收藏 as the first piece, and uses the same dynamic
            // section and topic rule.
            case "dynamic_favorite"://收藏了某人的动态
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("收藏",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils.builderPiece(item.getAuthor_name(),
                        Color.parseColor("#FF333333"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils.builderPiece("的动态",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,true).setGone(R.id.specific_content_article_layout,false)
                        .setGone(R.id.specific_content_activity_layout,false).setGone(R.id.specific_content_follow_layout,false)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                helper.setText(R.id.dynamic_content,item.getDynamic_content());
                if(TextUtils.isEmpty(item.getTopic_name())){
                    helper.setGone(R.id.topic_tv,false);
                }else {
                    helper.setGone(R.id.topic_tv,true).setText(R.id.topic_tv,item.getTopic_name()).addOnClickListener(R.id.topic_tv);
                }
                break;
            case "topic_follow"://关注了某个話题
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("关注了话题",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,false).setGone(R.id.specific_content_article_layout,false)
                        .setGone(R.id.specific_content_activity_layout,false).setGone(R.id.specific_content_follow_layout,true)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                // Topic follows show only follow_topic_tv with the topic name and hide the title
                // and content lines that user and artist follows fill.
                helper.setText(R.id.follow_topic_tv,item.getTopic_name()).setGone(R.id.follow_title_tv,false)
                        .setGone(R.id.follow_content_tv,false).setGone(R.id.follow_topic_tv,true);
                break;
            // Shop rows reuse the activity section, with the shop name in the title and its
            // address in the second line.
            case "shop_comment"://在现场留言
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("在现场留言",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,false).setGone(R.id.specific_content_article_layout,false)
                        .setGone(R.id.specific_content_activity_layout,true).setGone(R.id.specific_content_follow_layout,false)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                helper.setText(R.id.activity_title_tv,item.getShop_name()).setText(R.id.activity_content_tv,item.getShop_address());
                break;
            case "shop_favorite"://收藏了现场
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("收藏了现场",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,false).setGone(R.id.specific_content_article_layout,false)
                        .setGone(R.id.specific_content_activity_layout,true).setGone(R.id.specific_content_follow_layout,false)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                helper.setText(R.id.activity_title_tv,item.getShop_name()).setText(R.id.activity_content_tv,item.getShop_address());
                break;
            // Only this type uses the follow_show section, which has three lines: show title, shop
            // name and date.
            case "show_favorite"://收藏了演出
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("收藏了演出",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,false).setGone(R.id.specific_content_article_layout,false)
                        .setGone(R.id.specific_content_activity_layout,false).setGone(R.id.specific_content_follow_layout,false)
                        .setGone(R.id.specific_content_follow_show_layout,true);
                helper.setText(R.id.follow_show_title_tv,item.getShow_title()).setText(R.id.follow_show_address_tv,item.getShow_shop_name())
                        .setText(R.id.follow_show_time_tv,item.getShow_date());
                break;
            // The artist name is added as a second piece, and the follow section is filled like
            // user_follow, with the artist introduction as the second line.
            case "artist_follow":
                babushkaText.reset();
                babushkaText.addPiece(BaseUtils.builderPiece("关注了艺人",
                        Color.parseColor("#FFADADAD"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.addPiece(BaseUtils.builderPiece(item.getArtist_name(),
                        Color.parseColor("#FF333333"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
                babushkaText.display();
                helper.setGone(R.id.specific_content_dynamic_layout,false).setGone(R.id.specific_content_article_layout,false)
                        .setGone(R.id.specific_content_activity_layout,false).setGone(R.id.specific_content_follow_layout,true)
                        .setGone(R.id.specific_content_follow_show_layout,false);
                helper.setText(R.id.follow_title_tv,item.getArtist_name()).setText(R.id.follow_content_tv,item.getArtist_introduce())
                        .setGone(R.id.follow_title_tv,true).setGone(R.id.follow_content_tv,true).setGone(R.id.follow_topic_tv,false);
                break;
        }
    }
}
