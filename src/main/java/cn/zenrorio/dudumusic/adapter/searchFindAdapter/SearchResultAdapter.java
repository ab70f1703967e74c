/*
 * Binds mixed search results into one list, choosing a layout for each row from the item's type
 * number 0 to 6 and filling it in in convert. Types 2 to 5 share the artist row layout and differ
 * only in what convert sets on it, such as the corner radius, circle shape, line count and
 * signature visibility. Rows of type 6 also carry like and collect actions. Each sends a request
 * through HttpUtil and, on a result of 1, changes the captured entity in place and rebinds the
 * row, so the list data stays the source of the counts on screen.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.DynamicEntity;
import cn.zenrorio.dudumusic.entity.SearchResultFinishingData;
import cn.zenrorio.dudumusic.entity.search.SearchActivityEntity;
import cn.zenrorio.dudumusic.entity.search.SearchArtistEntity;
import cn.zenrorio.dudumusic.entity.search.SearchShopEntity;
import cn.zenrorio.dudumusic.entity.search.SearchUserEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.FindItemBottomView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchResultFinishingData, BaseViewHolder> {

    /**
     * Types 0, 1 and 6 get their own layouts, while 2, 3, 4 and 5 all reuse the artist row layout.
     */
    public SearchResultAdapter(List<SearchResultFinishingData> data) {
        super(data);

        addItemType(0, R.layout.item_search_topic);
        addItemType(1, R.layout.item_search_best_artist);
        addItemType(2, R.layout.item_search_artist);
        addItemType(3, R.layout.item_search_artist);
        addItemType(4, R.layout.item_search_artist);
        addItemType(5, R.layout.item_search_artist);
        addItemType(6, R.layout.item_search_dynamic);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultFinishingData item) {
        // Each case reads only the getter that matches its type, so the type number must agree
        // with the entity that is filled in; a type 0 item whose topic is null fails on its first
        // call.
        switch (item.getItemType()) {
            case 0:
                TopicEntity topicEntity = item.getTopic();
                ViewUtil.loadImg(mContext, topicEntity.getImage(), (ImageView) helper.getView(R.id.topic_img), R.drawable.find_banner_default);
                // The count line joins the dynamic count and the contributor count, e.g. 12 and 3
                // give "12条动态 · 3位贡献者".
                helper.setText(R.id.topic_name, topicEntity.getTitle())
                        .setText(R.id.topic_description, topicEntity.getDesc())
                        .setText(R.id.topic_dynamic_number, topicEntity.getDynamic() + "条动态 · " + topicEntity.getUser() + "位贡献者");

                break;
            case 1:
                SearchArtistEntity bastArtist = item.getArtist();
                // Only the first image of the list is loaded, so the list needs at least one
                // entry, because get(0) on an empty list throws.
                GlideConfig.with(mContext).load(bastArtist.getImage().get(0)).centerCrop().into((ImageView) helper.getView(R.id.head_portrait));
                // setGone with true makes the follower line visible, e.g. 1200 followers reads
                // "1200粉丝"; the row root is also tagged with 2.
                helper.setText(R.id.signature, bastArtist.getNicecount() + "粉丝").setGone(R.id.signature, true).
                        setText(R.id.name, bastArtist.getName())
                        .setTag(R.id.search_base_artist_main, 2);
                break;
            case 2:
                SearchArtistEntity artist = item.getArtist();
                GlideConfig.with(mContext).load(artist.getImage().get(0)).centerCrop().into((ImageView) helper.getView(R.id.head_portrait));
                // Same binding as the best artist row, but without the root tag.
                helper.setGone(R.id.signature, true).setText(R.id.signature, artist.getNicecount() + "粉丝").setText(R.id.name, artist.getName());
                break;
            case 3:
                SearchUserEntity user = item.getUser();
                GlideConfig.with(mContext).load(user.getImage().get(0)).centerCrop().into((ImageView) helper.getView(R.id.head_portrait));
                // A null or empty signature hides the line instead of showing a blank one; both
                // branches set visibility because the row view is reused across binds.
                if (user.getSign() != null && !"".equals(user.getSign())) {
                    helper.setText(R.id.signature, user.getSign()).setGone(R.id.signature, true);
                } else {
                    helper.setGone(R.id.signature, false);
                }
                helper.setText(R.id.name, user.getNickname());
                break;
            case 4:
                SearchShopEntity shop = item.getShop();
                RImageView headPortrait = helper.getView(R.id.head_portrait);
                // Shop rows show an image with corner radius 4 instead of a circle, a name that
                // may wrap to two lines, and no signature line.
                headPortrait.setCornerRadius(4);
                headPortrait.isCircle(false);
                GlideConfig.with(mContext).load(shop.getImage().get(0)).centerCrop().into(headPortrait);
                CustomTextView nameTextView = helper.getView(R.id.name);
                helper.setGone(R.id.signature, false);
                nameTextView.setMaxLines(2);
                helper.setText(R.id.name, shop.getName());
                break;
            case 5:
                SearchActivityEntity activity = item.getActivity();
                RImageView activityHeadPortrait = helper.getView(R.id.head_portrait);
                activityHeadPortrait.setCornerRadius(4);
                activityHeadPortrait.isCircle(false);
                // Unlike the other types, the activity image is a single value rather than a list,
                // so it is passed straight to the loader.
                GlideConfig.with(mContext).load(activity.getImage()).centerCrop().into(activityHeadPortrait);
                CustomTextView activityNameTextView = helper.getView(R.id.name);
                helper.setGone(R.id.signature, false);
                activityNameTextView.setMaxLines(2);
                helper.setText(R.id.name, activity.getName());
                break;
            case 6:
                final DynamicEntity dynamic = item.getDynamic();
                ViewUtil.loadImg(mContext, dynamic.getArtistimage(), (ImageView) helper.getView(R.id.head_portrait), R.drawable.userpic);
                ViewUtil.loadImg(mContext, dynamic.getThumbnail(), (ImageView) helper.getView(R.id.dynamic_img), R.drawable.find_banner_default);
                helper.setTag(R.id.search_dynamic_main, 6);
                // The creation date string is parsed with the pattern yyyy-MM-dd HH:mm into a
                // long, which TimeUtils.dynamicTime turns into the shown time; taps on share go to
                // the adapter's child click listener.
                helper.setText(R.id.name, dynamic.getArtistname())
                        .setText(R.id.time, TimeUtils.dynamicTime(TimeUtils.stringToLong(dynamic.getCreatedate(), "yyyy-MM-dd HH:mm")))
                        .setText(R.id.dynamic_text, dynamic.getContent())
                        .addOnClickListener(R.id.share);

                // A null or empty address hides the address line; otherwise the text is set and
                // the line is shown.
                if (dynamic.getAddress() == null || dynamic.getAddress().equals("")) {
                    helper.setGone(R.id.adds_text, false);
                } else {
                    helper.setText(R.id.adds_text, dynamic.getAddress()).setGone(R.id.adds_text, true);
                }

                FindItemBottomView bottomView = helper.getView(R.id.bottom_view);
                bottomView.isFull(false);
                bottomView.isShowLike(true);
                // Flags are read as "above zero": cannice 1 marks the row as liked and favorited 1
                // marks it as collected, each paired with its total count.
                bottomView.setLike(dynamic.getCannice() > 0, dynamic.getNicecount());
                bottomView.setCollect(dynamic.getFavorited() > 0, dynamic.getFavorited_count());
                bottomView.setCommentNumber(dynamic.getCommentcount());
                // The handler captures this bind's dynamic, so its callbacks change that entity
                // and no other.
                bottomView.setOnClick(new FindItemBottomView.FindItemBottomOnClick() {
                    @Override
                    public void onCollect() {
                        // The current collected state is passed so the request can tell collect
                        // from uncollect; the local state changes only after the server answers.
                        HttpUtil.collect(mContext, dynamic.get_id(), dynamic.getFavorited() > 0, new Consumer<BaseEntity>() {
                            @Override
                            public void accept(BaseEntity baseEntity) {
                                if (baseEntity.getResult() == 1) {
                                    // Toggles from the state before the tap: collected with 5
                                    // collectors becomes uncollected with 4, and uncollected with
                                    // 5 becomes collected with 6.
                                    if (dynamic.getFavorited() > 0) {
                                        dynamic.setFavorited_count(dynamic.getFavorited_count() - 1);
                                        dynamic.setFavorited(0);
                                    } else {
                                        dynamic.setFavorited_count(dynamic.getFavorited_count() + 1);
                                        dynamic.setFavorited(1);
                                    }
                                    // Rebinding at the holder's current position redraws the
                                    // bottom view from the changed entity.
                                    notifyItemChanged(helper.getAdapterPosition());
                                } else {
                                    // Any other result leaves the entity unchanged and shows the
                                    // server's error text.
                                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                }
                            }
                        });
                    }

                    @Override
                    public void onLike() {
                        // A row that is already liked is refused locally without a request; there
                        // is no unlike path here.
                        if (dynamic.getCannice() > 0) {
                            BaseUtils.toastErrorShow(mContext, "你已点赞");
                        } else {
                            HttpUtil.like(mContext, dynamic.get_id(), dynamic.getArtistname(), 4, "", new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity baseEntity) throws Throwable {
                                    // On success one is added to the count and the flag is set, so
                                    // a second tap stops at the check above.
                                    if (baseEntity.getResult() == 1) {
                                        dynamic.setNicecount(dynamic.getNicecount() + 1);
                                        dynamic.setCannice(1);
                                        notifyItemChanged(helper.getAdapterPosition());
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                    }
                                }
                            });

                        }
                    }
                });
                break;
        }
    }
}
