/*
 * Renders the mixed search-result list, where each SearchResultFinishingData element carries an
 * item type and the matching entity. The constructor maps the seven type codes to layouts, and
 * convert switches on the type to pull the right entity and fill its row. Dynamic rows (type 6)
 * also wire a bottom bar. Its like and collect taps call HttpUtil, then update the entity in place
 * and rebind the row through notifyItemChanged. Types 2 to 5 share one layout, so each of those
 * cases sets the views it needs explicitly.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.searchFindAdapter;

import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.DynamicEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SearchResultFinishingData;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchActivityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchArtistEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchShopEntity;
import cn.zenrorio.dudumusic.aaNew.entity.search.SearchUserEntity;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.view.FindItemBottomView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.c.c;

/**
 * 搜索结果页面适配器
 *
 * 0 话题（TopicEntity）
 * 1 最佳艺人（SearchArtistEntity）
 * 2 艺人（SearchArtistEntity）
 * 3 用户（SearchUserEntity）
 * 4 店铺（SearchShopEntity）
 * 5 活动（SearchActivityEntity）
 * 6 动态（DynamicEntity）
 */
public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchResultFinishingData, BaseViewHolder> {

    /**
     * Each element must report one of these type codes; the multi-item base class inflates the
     * layout registered for it.
     */
    public SearchResultAdapter(List<SearchResultFinishingData> data) {
        super(data);
        addItemType(0, R.layout.item_search_topic);          //话题
        addItemType(1, R.layout.item_search_best_artist);    //最佳艺人
        // Types 2 to 5 all use item_search_artist, so convert sets signature visibility per case
        // and, for shops and activities, the image shape as well.
        addItemType(2, R.layout.item_search_artist);         //艺人
        addItemType(3, R.layout.item_search_artist);         //用户
        addItemType(4, R.layout.item_search_artist);         //店铺
        addItemType(5, R.layout.item_search_artist);         //活动
        addItemType(6, R.layout.item_search_dynamic);        //动态
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchResultFinishingData dataBean) {

        // The cases match the codes registered in the constructor.
        switch (dataBean.getItemType()) {
            case 1:
                //最佳艺人
                SearchArtistEntity bestArtistEntity = dataBean.getArtist();

                //头像
                ImageView d_image = holder.getView(R.id.head_portrait);
                // Only the first image in the artist's list is shown, center-cropped.
                GlideConfig.with(mContext).load(bestArtistEntity.getImage().get(0))
                        .centerCrop().into(d_image);

                // The fan count becomes the signature text, e.g. nicecount 120 shows "120粉丝"; the
                // value 2 is stored as the tag of search_base_artist_main.
                holder.setText(R.id.signature, bestArtistEntity.getNicecount() + "粉丝")
                        .setGone(R.id.signature, true)
                        .setText(R.id.name, bestArtistEntity.getName())
                        .setTag(R.id.search_base_artist_main, 2);
                break;

            case 0:
                //话题
                TopicEntity topicEntity = dataBean.getTopic();

                //话题图片
                ImageView topic_img = holder.getView(R.id.topic_img);
                // The image goes to ViewUtil.loadImg with find_banner_default, as in the
                // topic-page adapter.
                ViewUtil.loadImg(mContext, topicEntity.getImage(), topic_img, R.drawable.find_banner_default);

                // The description comes from getDesc here; the count line joins dynamic and user
                // counts, e.g. 5 and 2 give "5条动态 · 2位贡献者".
                holder.setText(R.id.topic_name, topicEntity.getTitle())
                        .setText(R.id.topic_description, topicEntity.getDesc())
                        .setText(R.id.topic_dynamic_number, topicEntity.getDynamic() + "条动态 · " + topicEntity.getUser() + "位贡献者");
                break;

            case 6:
                //动态
                DynamicEntity dynamicEntity = dataBean.getDynamic();

                //头像
                ImageView head_portrait = holder.getView(R.id.head_portrait);
                // The avatar is passed the userpic drawable and the post image the
                // find_banner_default drawable.
                ViewUtil.loadImg(mContext, dynamicEntity.getArtistimage(), head_portrait, R.drawable.userpic);
                //动态图片
                ImageView dynamic_img = holder.getView(R.id.dynamic_img);
                ViewUtil.loadImg(mContext, dynamicEntity.getThumbnail(), dynamic_img, R.drawable.find_banner_default);

                // Stores 6 as the tag of search_dynamic_main. The creation date is parsed with the
                // pattern yyyy-MM-dd HH:mm by TimeUtils.stringToLong, and TimeUtils.dynamicTime
                // turns the result into the shown time. Share taps go to the adapter's child-click
                // listener.
                holder.setTag(R.id.search_dynamic_main, 6)
                        .setText(R.id.name, dynamicEntity.getArtistname())
                        .setText(R.id.time, TimeUtils.dynamicTime(TimeUtils.stringToLong(dynamicEntity.getCreatedate(), "yyyy-MM-dd HH:mm")))
                        .setText(R.id.dynamic_text, dynamicEntity.getContent())
                        //分享
                        .addOnClickListener(R.id.share);

                //地点
                if (dynamicEntity.getAddress() != null && !dynamicEntity.getAddress().equals("")) {
                    // Reached only for a non-null, non-empty address; the else branch hides the
                    // view so a recycled row shows no stale address.
                    holder.setText(R.id.adds_text, dynamicEntity.getAddress())
                            .setGone(R.id.adds_text, true);
                } else {
                    holder.setGone(R.id.adds_text, false);
                }

                //底部栏
                FindItemBottomView bottomView = holder.getView(R.id.bottom_view);
                // Every bind resets the bar's flags and counts, since the view may still carry
                // state from another dynamic.
                bottomView.isFull(false);
                bottomView.isShowLike(true);
                //点赞
                bottomView.setLike(dynamicEntity.getCannice() > 0, dynamicEntity.getNicecount());
                //收藏
                bottomView.setCollect(dynamicEntity.getFavorited() > 0, dynamicEntity.getFavorited_count());
                //评论
                bottomView.setCommentNumber(dynamicEntity.getCommentcount());
                // A new handler is set on each bind and captures this row's entity and holder, so
                // the callbacks act on whatever position the holder has when the response arrives.
                bottomView.setOnClick(new FindItemBottomView.FindItemBottomOnClick() {
                    @Override
                    public void onLike() {
                        // A cannice above zero means already liked: a toast is shown and no
                        // request is sent, so this row never sends a second like.
                        if (dynamicEntity.getCannice() > 0) {
                            BaseUtils.toastErrorShow(mContext, "你已点赞");
                            return;
                        }
                        HttpUtil.like(mContext, dynamicEntity.get_id(), dynamicEntity.getArtistname(), 4, "", new c<BaseEntity>() {
                            @Override
                            public void call(BaseEntity baseEntity) {
                                // The count is raised locally once the request succeeds rather than
                                // reloaded. notifyItemChanged then rebinds the row from the
                                // updated entity.
                                if (baseEntity.getResult() == 1) {
                                    dynamicEntity.setNicecount(dynamicEntity.getNicecount() + 1);
                                    dynamicEntity.setCannice(1);
                                    notifyItemChanged(holder.getAdapterPosition());
                                } else {
                                    // On any result other than 1 the entity is left unchanged and
                                    // the server's error text is shown as a toast.
                                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                }
                            }
                        });
                    }

                    @Override
                    public void onCollect() {
                        // The current state is read before the request and passed to
                        // HttpUtil.collect along with the dynamic's id.
                        boolean isCollected = dynamicEntity.getFavorited() > 0;
                        //收藏
                        HttpUtil.collect(mContext, dynamicEntity.get_id(), isCollected, new c<BaseEntity>() {
                            @Override
                            public void call(BaseEntity baseEntity) {
                                if (baseEntity.getResult() == 1) {
                                    // The callback re-reads favorited instead of using isCollected
                                    // and toggles it: favorited 1 with count 5 becomes 0 with
                                    // count 4, and favorited 0 with count 5 becomes 1 with count
                                    // 6.
                                    if (dynamicEntity.getFavorited() > 0) {
                                        dynamicEntity.setFavorited_count(dynamicEntity.getFavorited_count() - 1);
                                        dynamicEntity.setFavorited(0);
                                    } else {
                                        dynamicEntity.setFavorited_count(dynamicEntity.getFavorited_count() + 1);
                                        dynamicEntity.setFavorited(1);
                                    }

                                    // Rebinding redraws the bar from the updated entity.
                                    notifyItemChanged(holder.getAdapterPosition());
                                } else {
                                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                }
                            }
                        });
                    }
                });
                break;

            case 2:
                //艺人
                SearchArtistEntity artistEntity = dataBean.getArtist();

                //头像
                ImageView share_image = holder.getView(R.id.head_portrait);
                // Plain artist rows show the same avatar and fan-count signature as the
                // best-artist case but set no tag.
                GlideConfig.with(mContext).load(artistEntity.getImage().get(0)).centerCrop().into(share_image);

                holder.setGone(R.id.signature, true)
                        .setText(R.id.signature, artistEntity.getNicecount() + "粉丝")
                        .setText(R.id.name, artistEntity.getName());
                break;

            case 3:
                //用户
                SearchUserEntity userEntity = dataBean.getUser();

                //头像
                ImageView icon = holder.getView(R.id.head_portrait);
                // As with artists, only the first user image is loaded.
                GlideConfig.with(mContext).load(userEntity.getImage().get(0)).centerCrop().into(icon);

                //签名
                if (userEntity.getSign() != null && !"".equals(userEntity.getSign())) {
                    // Reached only with a non-empty sign; otherwise the signature view is hidden,
                    // which matters because types 2 to 5 share this layout.
                    holder.setText(R.id.signature, userEntity.getSign())
                            .setGone(R.id.signature, true);
                } else {
                    holder.setGone(R.id.signature, false);
                }

                holder.setText(R.id.name, userEntity.getNickname());
                break;

            case 4:
                //店铺
                SearchShopEntity shopEntity = dataBean.getShop();

                RImageView imageView = holder.getView(R.id.head_portrait);
                // Shops show a rounded square rather than a circle, with corner radius 4, set on
                // every bind of this case.
                imageView.setCornerRadius(4);
                imageView.isCircle(false);
                GlideConfig.with(mContext).load(shopEntity.getImage().get(0)).centerCrop().into(imageView);

                // With the signature line hidden, the name may take up to two lines.
                CustomTextView name = holder.getView(R.id.name);
                holder.setGone(R.id.signature, false);
                name.setMaxLines(2);

                holder.setText(R.id.name, shopEntity.getName());
                break;

            case 5:
                //活动
                SearchActivityEntity activityEntity = dataBean.getActivity();

                RImageView activity = holder.getView(R.id.head_portrait);
                // Activities get the same rounded image, hidden signature and two-line name as
                // shops, filled from SearchActivityEntity.
                activity.setCornerRadius(4);
                activity.isCircle(false);
                GlideConfig.with(mContext).load(activityEntity.getImage().get(0)).centerCrop().into(activity);

                CustomTextView activity_name = holder.getView(R.id.name);
                holder.setGone(R.id.signature, false);
                activity_name.setMaxLines(2);

                holder.setText(R.id.name, activityEntity.getName());
                break;

            // Any other type code binds nothing.
            default:
                break;
        }

    }
}
