/*
 * Binds a mixed list of discovery-feed entries to a RecyclerView, choosing a layout for each entry
 * type and filling it from that entry's value object. convert switches on the item type and casts
 * getValue() to the entity class that type carries, handing activity, article, song and live rows
 * to private helper methods. Like and collect taps call HttpUtil, and when the response's result
 * is 1 the callback updates the entity's counter and flag in place and redraws the bottom view.
 * Live rows run a per-row countdown whose remaining time and running subscription are kept as tags
 * on the live_start_tv view, and onCreateDefViewHolder stops and restarts it as that view detaches
 * and attaches. Taps the adapter cannot handle itself go to the UnopenedPositionClick listener
 * given through setPositionClick.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.findAdapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShopHistoryActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.SpecialAttentionActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.aaNew.ui.view.SongPlayerView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.common.manager.WeChatManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.homepage.findEntity.FindActivityEntity;
import cn.zenrorio.dudumusic.homepage.findEntity.FindArticleEntity;
import cn.zenrorio.dudumusic.homepage.findEntity.FindBannersEntity;
import cn.zenrorio.dudumusic.homepage.findEntity.FindEntity;
import cn.zenrorio.dudumusic.homepage.findEntity.FindLiveEntity;
import cn.zenrorio.dudumusic.homepage.findEntity.FindRecommendShopEntity;
import cn.zenrorio.dudumusic.homepage.findEntity.FindShopEntity;
import cn.zenrorio.dudumusic.homepage.findEntity.TopRecommendBaseEntity;
import cn.zenrorio.dudumusic.homepage.findEntity.TopRecommendEntity;
import cn.zenrorio.dudumusic.util.RecyclerViewLayoutManager;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.glide.GlideRoundTransform;
import cn.zenrorio.dudumusic.view.FindBannerView;
import cn.zenrorio.dudumusic.view.FindItemBottomView;

import com.bumptech.glide.load.engine.i;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.b.a_2;
import rx.c.c;
import rx.g_2;
import rx.n;
import rx.o;
import rx.schedulers.Schedulers;

/**
 * Every entry's getItemType() must be one of the ids registered in the constructor, and its
 * getValue() must be the class that convert casts to for that id, or the cast throws
 * ClassCastException during binding.
 */
public class FindFragmentAdapter extends BaseMultiItemQuickAdapter<FindEntity, BaseViewHolder> {
    /**
     * Passed to FindBannerView.setImagePath for banner rows; the adapter itself does nothing else
     * with it.
     */
    private FragmentManager fm;
    /**
     * Receives taps from the unopened-position row and from artistUser entries in the
     * top-recommend strip; it stays null until setPositionClick is called.
     */
    private UnopenedPositionClick positionClick;

    /**
     * Maps each type id to its layout. Types 3 and 5 share the full-width layout and 4 and 6 share
     * the compact one, so activity and article rows differ only in which helper fills them and
     * whether a rounded-corner transform is added.
     */
    public FindFragmentAdapter(List<FindEntity> data, FragmentManager fm) {
        super(data);
        this.fm = fm;
        addItemType(0, R.layout.item_find_banner);

        addItemType(1, R.layout.item_find_top_recommend);

        addItemType(2, R.layout.item_find_shop);

        addItemType(3, R.layout.item_find_activity_and_article_full);
        addItemType(4, R.layout.item_find_activity_and_article);

        addItemType(5, R.layout.item_find_activity_and_article_full);
        addItemType(6, R.layout.item_find_activity_and_article);

        addItemType(8, R.layout.item_unopened_position);

        addItemType(7, R.layout.item_find_recommend_shop);
        addItemType(9, R.layout.item_find_song);
        addItemType(10, R.layout.item_find_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindEntity item) {
        // A new GlideConfig builder is made on every bind, so the rounded-corner transform added
        // for full-width rows stays with that row and does not carry into the next row bound.
        GlideConfig.Build build = GlideConfig.with(mContext)
                .centerCrop()
                .diskCacheStrategy(i.d);
        // Every type registered in the constructor has a case here; the cast inside each case
        // fixes the value class that entries of that type must carry.
        switch (item.getItemType()) {

            case 0:
                FindBannerView banner = helper.getView(R.id.banner);
                banner.setShowPoint(true);
                banner.setImageIsRadius(true);
                // When the list is null the banner gets no new images or click listener, so a
                // recycled banner view keeps whatever it showed before.
                final List<FindBannersEntity> bannersEntities = (List<FindBannersEntity>) item.getValue();
                if (bannersEntities != null) {
                    banner.setImagePath(bannersEntities, fm);
                    banner.setItemOnClickListener(new FindBannerView.BannerItemOnClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A non-empty small_id wins over the url; when both are empty a tap
                            // does nothing. The url path also passes the banner's first image, so
                            // getImage() must hold at least one entry.
                            if (!TextUtils.isEmpty(bannersEntities.get(position).getSmall_id()))
                                WeChatManager.openMiniProgram(mContext, bannersEntities.get(position).getSmall_id());
                            else if (!TextUtils.isEmpty(bannersEntities.get(position).getUrl())) {
                                JumpPageManager.jumpUrlPage(mContext, bannersEntities.get(position).getUrl(), bannersEntities.get(position).getImage().get(0));
                            }
                        }
                    });
                }
                break;

            case 1:
                RecyclerView topRecommend = helper.getView(R.id.top_recommend_rv);
                // The value is dereferenced without a null check, so type-1 entries must always
                // carry a TopRecommendBaseEntity.
                final TopRecommendBaseEntity topRecommendBaseEntity = (TopRecommendBaseEntity) item.getValue();
                topRecommend.setVisibility(View.VISIBLE);
                // A null or empty list hides the whole strip instead of showing an empty row.
                if (topRecommendBaseEntity.getList() != null && topRecommendBaseEntity.getList().size() > 0) {
                    topRecommend.setVisibility(View.VISIBLE);
                    // A new layout manager and adapter are created on each bind, so the strip
                    // always reflects the current entry's list.
                    topRecommend.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                    TopRecommendAdapter topRecommendAdapter = new TopRecommendAdapter(R.layout.item_top_recommend, topRecommendBaseEntity.getList());
                    // RecyclerView adds up the offsets of all its decorations, so without removing
                    // the earlier one a rebind would stack them; after two binds the first card
                    // would sit 32dp from the left edge instead of 16dp.
                    if (topRecommend.getItemDecorationCount() > 0)
                        topRecommend.removeItemDecorationAt(0);
                    topRecommend.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            // The first card gets 16dp on the left and every other card 12dp; the
                            // last card also gets 16dp on the right. With three cards the left
                            // gaps are 16, 12, 12 and the right gaps 0, 0, 16; a single card gets
                            // 16 on both sides.
                            if (parent.getChildAdapterPosition(view) == 0) {
                                outRect.left = BaseUtils.dp2px(mContext, 16);
                            } else
                                outRect.left = BaseUtils.dp2px(mContext, 12);

                            if (parent.getChildAdapterPosition(view) == topRecommendBaseEntity.getList().size() - 1)
                                outRect.right = BaseUtils.dp2px(mContext, 16);
                        }
                    });
                    // bindToRecyclerView attaches the adapter to the strip, replacing whatever
                    // adapter the recycled view held.
                    topRecommendAdapter.bindToRecyclerView(topRecommend);

                    topRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The position indexes the same list handed to TopRecommendAdapter,
                            // read at tap time through the captured entity.
                            TopRecommendEntity entity = topRecommendBaseEntity.getList().get(position);
                            // Types not listed here do nothing on tap. For shop and artist entries
                            // a non-empty show_id opens the show page with a fixed source string;
                            // otherwise the entry's _id opens the shop or artist home page.
                            switch (entity.getType()) {
                                case "shop":
                                    if (!TextUtils.isEmpty(entity.getShow_id()))
                                        JumpPageManager.jumpToNormalShow(mContext, entity.getShow_id(), "APP-HOME-RECOMMEND");
                                    else
                                        JumpPageManager.jumpToShopHomePage(mContext, entity.get_id());
                                    break;
                                case "artist":
                                    if (!TextUtils.isEmpty(entity.getShow_id()))
                                        JumpPageManager.jumpToNormalShow(mContext, entity.getShow_id(), "APP-HOME-RECOMMEND");
                                    else
                                        JumpPageManager.jumpToArtistHomePage(mContext, entity.get_id());
                                    break;
                                case "artistUser":
                                    positionClick.dynamicRelease();
                                    break;
                                case "add":
                                    ((BaseNewActivity) mContext).startActivity(SpecialAttentionActivity.class);
                                    break;
                                case "shopHistory":
                                    ((BaseNewActivity) mContext).startActivity(ShopHistoryActivity.class);
                                    break;
                            }
                        }
                    });

                } else {
                    topRecommend.setVisibility(View.GONE);
                }

                break;

            case 3:
                // Full-width activity rows add an 8 radius rounded transform to the builder before
                // loading; compact rows in case 4 load without it.
                build.transform(new GlideRoundTransform(mContext, 8));
                setActivityData(helper, (FindActivityEntity) item.getValue(), build, true);
                break;

            case 4:
                setActivityData(helper, (FindActivityEntity) item.getValue(), build, false);
                break;

            case 5:
                build.transform(new GlideRoundTransform(mContext, 8));
                setArticleData(helper, (FindArticleEntity) item.getValue(), build, true);
                break;

            case 6:
                setArticleData(helper, (FindArticleEntity) item.getValue(), build, false);
                break;

            // Shop rows reuse the full-width activity layout pieces: the entry's theme is the
            // subtitle, the play icon is hidden, the like control is hidden and the collect count
            // comes from nicecount.
            case 2:
                FindShopEntity shopEntity = (FindShopEntity) item.getValue();
                build.load(shopEntity.getBackground()).into((ImageView) helper.getView(R.id.find_song_bg_image));
                helper.setText(R.id.subtitle, item.getTheme())
                        .setText(R.id.title, shopEntity.getName())
                        .setText(R.id.shop_adds, shopEntity.getAddress());
                helper.setVisible(R.id.play_icon, false);
                FindItemBottomView bottomView = helper.getView(R.id.find_bottom_view);
                bottomView.isFull(false);
                bottomView.isShowLike(false);
                bottomView.setCollect(shopEntity.isIs_favorite(), shopEntity.getNicecount());
                bottomView.setCommentNumber(shopEntity.getCommentcount());
                break;

            case 8:
                setUnopenedPositionClick(helper);
                break;

            // The title here comes from the FindEntity itself rather than from the value object,
            // which is a list of recommended shops.
            case 7:
                helper.setText(R.id.subtitle, item.getTheme())
                        .setText(R.id.title, item.getName());

                RecyclerView recommend = helper.getView(R.id.shop_rv);
                // Like the top-recommend strip, the nested list gets a fresh layout manager and
                // adapter on each bind.
                recommend.setLayoutManager(new RecyclerViewLayoutManager(mContext));
                final List<FindRecommendShopEntity> data = (List<FindRecommendShopEntity>) item.getValue();
                FindRecommendShopAdapter recommendAdapter = new FindRecommendShopAdapter(R.layout.item_recommend_shop, data);
                recommend.setAdapter(recommendAdapter);
                recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tap position indexes the captured data list, which is the same list
                        // given to FindRecommendShopAdapter.
                        JumpPageManager.jumpToShopHomePage(mContext, data.get(position).get_id());
                    }
                });

                break;

            // Song rows carry a FindArticleEntity, the same class as article rows, but use their
            // own layout and helper.
            case 9:
                FindArticleEntity articleEntity = (FindArticleEntity) item.getValue();
                setSongData(helper, articleEntity);
                break;

            case 10:
                // The whole FindEntity is passed because the live row also needs the entry's
                // theme, not only its value.
                setLiveData(helper, item);
                break;
        }
    }

    /**
     * Fills an article card. time_price_layout is hidden because only activity rows show a time
     * and price, and the bottom view is switched between full and compact by isFull.
     */
    private void setArticleData(BaseViewHolder helper, FindArticleEntity articleEntity, GlideConfig.Build build, boolean isFull) {
        helper.setText(R.id.subtitle, articleEntity.getSpecial_column_name())
                .setText(R.id.title, articleEntity.getTitle())
                .setGone(R.id.time_price_layout, false);

        FindItemBottomView bottomView = helper.getView(R.id.find_bottom_view);
        bottomView.isFull(isFull);

        build.load(articleEntity.getBackground()).into((ImageView) helper.getView(R.id.find_song_bg_image));

        // The play icon is shown only when getResource_type() is 3; any other value hides it,
        // which also resets a recycled view.
        if (articleEntity.getResource_type() != 3)
            helper.setVisible(R.id.play_icon, false);
        else
            helper.setVisible(R.id.play_icon, true);


        bottomView.isShowLike(true);
        bottomView.setLike(articleEntity.isIs_like(),
                articleEntity.getLikecount());

        bottomView.setCollect(articleEntity.isIs_favorite(), articleEntity.getFavoritecount());
        bottomView.setCommentNumber(articleEntity.getCommentcount());

        // Both handlers capture this entity and bottom view, so a tap updates the counters of the
        // entity that was bound when the handler was set. A result other than 1 leaves the entity
        // and view unchanged.
        bottomView.setOnClick(new FindItemBottomView.FindItemBottomOnClick() {
            @Override
            public void onLike() {
                HttpUtil.ArticleLike(mContext, articleEntity.get_id(), new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        // A successful like adds one and sets is_like; for example a likecount of
                        // 7 becomes 8 and the heart shows as liked.
                        if (entity.getResult() == 1) {
                            articleEntity.setLikecount(articleEntity.getLikecount() + 1);
                            articleEntity.setIs_like(true);
                            bottomView.setLike(articleEntity.isIs_like(), articleEntity.getLikecount());
                        }
                    }
                });
            }

            @Override
            public void onCollect() {
                // The current is_favorite flag is sent with the request, and the callback reads
                // the same flag to decide which way to move the count: with is_favorite false and
                // favoritecount 5, result 1 gives 6 and true; with true and 5 it gives 4 and
                // false.
                HttpUtil.ArticleCollect(mContext, articleEntity.get_id(), articleEntity.isIs_favorite(), "article", new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        if (articleEntity.isIs_favorite()) {
                            if (entity.getResult() == 1) {
                                articleEntity.setFavoritecount(articleEntity.getFavoritecount() - 1);
                                articleEntity.setIs_favorite(false);
                                bottomView.setCollect(articleEntity.isIs_favorite(), articleEntity.getFavoritecount());
                            }
                        } else {
                            if (entity.getResult() == 1) {
                                articleEntity.setFavoritecount(articleEntity.getFavoritecount() + 1);
                                articleEntity.setIs_favorite(true);
                                bottomView.setCollect(articleEntity.isIs_favorite(), articleEntity.getFavoritecount());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills an activity card. The ticket price is cast to int, which drops any fraction toward
     * zero, so 49.9 is shown as 49; the start time is shown as the string the entity holds.
     */
    private void setActivityData(BaseViewHolder helper, FindActivityEntity activityEntity, GlideConfig.Build build, boolean isFull) {
        int price = (int) activityEntity.getTicketPrice();
        helper.setText(R.id.subtitle, activityEntity.getSpecial_column_name())
                .setText(R.id.title, activityEntity.getName())
                .setGone(R.id.time_price_layout, true)
                .setText(R.id.price, price + "")
                .setText(R.id.time, activityEntity.getStarttime());
        FindItemBottomView bottomView = helper.getView(R.id.find_bottom_view);
        bottomView.isFull(isFull);
        build.load(activityEntity.getBackground()).into((ImageView) helper.getView(R.id.find_song_bg_image));

        // Activity cards hide the like control, so only collect and the comment count are shown.
        bottomView.isShowLike(false);

        // The collect count for activities is nicecount, not a separate favorite counter.
        bottomView.setCollect(activityEntity.isIs_favorite(), activityEntity.getNicecount());
        bottomView.setCommentNumber(activityEntity.getCommentcount());

        bottomView.setOnClick(new FindItemBottomView.FindItemBottomOnClick() {
            @Override
            public void onLike() {

            }

            @Override
            public void onCollect() {
                // Same toggle rule as articles, but sent with the type string show and moving
                // nicecount: with is_favorite false and nicecount 2, result 1 gives 3 and true.
                HttpUtil.ArticleCollect(mContext, activityEntity.get_id(), activityEntity.isIs_favorite(), "show", new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        if (activityEntity.isIs_favorite()) {
                            if (entity.getResult() == 1) {
                                activityEntity.setNicecount(activityEntity.getNicecount() - 1);
                                activityEntity.setIs_favorite(false);
                                bottomView.setCollect(activityEntity.isIs_favorite(), activityEntity.getNicecount());
                            }
                        } else {
                            if (entity.getResult() == 1) {
                                activityEntity.setNicecount(activityEntity.getNicecount() + 1);
                                activityEntity.setIs_favorite(true);
                                bottomView.setCollect(activityEntity.isIs_favorite(), activityEntity.getNicecount());
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Fills a song card: the lyric is wrapped in curly quotes, the SongPlayerView gets the head
     * image and background URLs, and the compact bottom view shows like, collect and comment
     * counts.
     */
    private void setSongData(BaseViewHolder helper, final FindArticleEntity articleEntity) {

        helper.setText(R.id.song_title, articleEntity.getSpecial_column_name())
                .setText(R.id.song_name, articleEntity.getTitle())
                .setText(R.id.song_description, "“" + articleEntity.getLyric() + "”");
        SongPlayerView songPlayerView = helper.getView(R.id.song_play_layout);
        songPlayerView.setData(articleEntity.getHeadurl(), articleEntity.getBackground());

        FindItemBottomView bottomView = helper.getView(R.id.find_bottom_view);
        bottomView.isFull(false);
        bottomView.isShowLike(true);
        bottomView.setLike(articleEntity.isIs_like(),
                articleEntity.getLikecount());

        bottomView.setCollect(articleEntity.isIs_favorite(), articleEntity.getFavoritecount());
        bottomView.setCommentNumber(articleEntity.getCommentcount());

        // Like and collect here follow exactly the same rules as setArticleData, including the
        // article type string and the favoritecount counter.
        bottomView.setOnClick(new FindItemBottomView.FindItemBottomOnClick() {
            @Override
            public void onLike() {
                HttpUtil.ArticleLike(mContext, articleEntity.get_id(), new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        if (entity.getResult() == 1) {
                            articleEntity.setLikecount(articleEntity.getLikecount() + 1);
                            articleEntity.setIs_like(true);
                            bottomView.setLike(articleEntity.isIs_like(), articleEntity.getLikecount());
                        }
                    }
                });
            }

            @Override
            public void onCollect() {
                HttpUtil.ArticleCollect(mContext, articleEntity.get_id(), articleEntity.isIs_favorite(), "article", new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        if (articleEntity.isIs_favorite()) {
                            if (entity.getResult() == 1) {
                                articleEntity.setFavoritecount(articleEntity.getFavoritecount() - 1);
                                articleEntity.setIs_favorite(false);
                                bottomView.setCollect(articleEntity.isIs_favorite(), articleEntity.getFavoritecount());
                            }
                        } else {
                            if (entity.getResult() == 1) {
                                articleEntity.setFavoritecount(articleEntity.getFavoritecount() + 1);
                                articleEntity.setIs_favorite(true);
                                bottomView.setCollect(articleEntity.isIs_favorite(), articleEntity.getFavoritecount());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Chooses one of three states from live_status and the start time: status 0 with a future
     * start shows a countdown, status 0 with a past start hides it, and any other status shows the
     * enter-live text instead.
     */
    private void setLiveData(BaseViewHolder helper, FindEntity item) {
        FindLiveEntity entity = (FindLiveEntity) item.getValue();
        if (entity.getLive_status() == 0) {
            helper.setVisible(R.id.live_icon_iv,true)
                    .setGone(R.id.enter_live_tv, false);
            // The start time is multiplied by 1000 before comparison with
            // System.currentTimeMillis, so the entity holds it in seconds; a start of 1000 seconds
            // becomes 1,000,000 ms.
            if (System.currentTimeMillis() < entity.getLive_start_time() * 1000L) {
                CustomTextView live_start_tv = helper.getView(R.id.live_start_tv);
                // The remaining time in milliseconds is stored on the view on every bind, so a
                // reused row counts down for the item it now shows. For
                // example, a start 90 seconds ahead stores 90000, and the timer then counts that
                // value down.
                live_start_tv.setTag(R.id.find_live_time, entity.getLive_start_time() * 1000L - System.currentTimeMillis());
                // If this view already has a running countdown it is reused, so rebinding only
                // replaces the stored remaining time that the next tick will read.
                startLiveCountdown(helper);
                helper.setGone(R.id.live_start_title_tv, true)
                        .setGone(R.id.live_start_tv, true);
            } else {
                // A start time already reached stops any countdown left on a recycled view and
                // hides both countdown views.
                stopLiveCountdown(helper);
                helper.setGone(R.id.live_start_title_tv, false)
                        .setGone(R.id.live_start_tv, false);
            }
        } else {
            // Any non-zero status stops the countdown and shows the enter-live text in its place.
            stopLiveCountdown(helper);
            helper.setVisible(R.id.live_icon_iv,true)
                    .setGone(R.id.enter_live_tv, true)
                    .setGone(R.id.live_start_title_tv, false)
                    .setGone(R.id.live_start_tv, false);
        }
        // bottom_title_tv is visible only for PK shows, though its text is set in every case.
        helper.setText(R.id.show_time_tv, entity.getTop_tip())
                .setText(R.id.show_title_tv, item.getTheme())
                .setText(R.id.show_shop_tv, "@" + entity.getName())

                .setGone(R.id.bottom_title_tv, !entity.isIs_pk())
                .setText(R.id.bottom_title_tv, entity.getStart_song_time())
                .setText(R.id.live_user_number_tv, entity.getShow_count_tip());

        FlowLayout flowLayout = helper.getView(R.id.live_artist_layout);
        // The artist views are added fresh on every bind, so the layout is cleared first or a
        // recycled row would keep the previous show's artists.
        flowLayout.removeAllViews();

        // Each artist cell is 76dp wide. More than four artists narrow the layout to three cells,
        // 228dp, so five artists wrap as three and two; four or fewer use four cells, 304dp, on
        // one row.
        int width = BaseUtils.dp2px(mContext, 76);
        int columnCount = 0;
        if (entity.getArtists().size() > 4) {
            columnCount = 3;
        } else {
            columnCount = 4;
        }
        // The FlowLayout's parent must be a LinearLayout, since its layout params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flowLayout.getLayoutParams();
        layoutParams.width = columnCount * width;
        flowLayout.setLayoutParams(layoutParams);
        for (LiveRewardArtistInfoEntity artistEntity : entity.getArtists()) {
            View view = View.inflate(mContext, R.layout.item_find_live_arist, null);
            // Each cell gets the fixed 76dp width so the width set above holds exactly the
            // intended number of cells per row.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            CustomTextView nameTv = view.findViewById(R.id.artist_name_tv);
            // PK shows hide the artist name and non-PK shows display it; the text is set in both
            // cases.
            if (entity.isIs_pk()) {
                nameTv.setVisibility(View.GONE);
                nameTv.setText(artistEntity.getName());
            } else {
                nameTv.setVisibility(View.VISIBLE);
                nameTv.setText(artistEntity.getName());
            }
            // Each artist must have at least one image, since the first is read without a check.
            ViewUtil.loadImg(mContext, artistEntity.getImage().get(0), (ImageView) view.findViewById(R.id.artist_photo), R.drawable.userpic);
            flowLayout.addView(view);
        }
    }

    /**
     * At most one countdown runs per live_start_tv: when a subscription tag is present it is kept
     * as is, and a new chain is built and stored only when the tag is empty.
     */
    private void startLiveCountdown(BaseViewHolder helper) {
        o subscription;
        CustomTextView liveStartTv = helper.getView(R.id.live_start_tv);
        if (liveStartTv.getTag(R.id.find_live_subscription) != null) {
            subscription = (o) liveStartTv.getTag(R.id.find_live_subscription);
        } else {
            subscription = g_2.interval(1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(a_2.a())
                    .subscribe(new n<Long>() {
                        @Override
                        public void onCompleted() {
                            // Called from onNext when the time runs out; it switches the row to
                            // the live-now state and puts a fixed text into show_time_tv.
                            helper.setVisible(R.id.live_icon_iv,true)
                                    .setGone(R.id.enter_live_tv, true)
                                    .setGone(R.id.live_start_title_tv, false)
                                    .setGone(R.id.live_start_tv, false)
                                    .setText(R.id.show_time_tv, "正在直播…");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long tick) {
                            //初始化倒计时时间
                            long startLongTime = (long) liveStartTv.getTag(R.id.find_live_time);
                            // Each call takes 1000 ms off: a stored 3000 becomes 2000, 1000, then
                            // 0, and the text is written before the end check, so the last value
                            // shown is the formatted 0.
                            startLongTime -= 1000;
                            liveStartTv.setTag(R.id.find_live_time, startLongTime);
                            helper.setText(R.id.live_start_tv, TimeUtils.stringForTime(startLongTime));
                            // At zero or below the row is switched to the live state, the
                            // subscription is ended and its tag cleared, so a later start builds a
                            // new chain instead of reusing a finished one.
                            if (startLongTime <= 0) {
                                onCompleted();
                                unsubscribe();
                                liveStartTv.setTag(R.id.find_live_subscription, null);
                            }
                        }
                    });
            // The subscription is stored only after it is built, which is what lets later calls of
            // this method and stopLiveCountdown find it.
            liveStartTv.setTag(R.id.find_live_subscription, subscription);
        }
    }

    /**
     * Ends the running countdown and clears its tag but keeps the stored remaining time, so the
     * attach listener can restart from it; calling it with no countdown running does nothing.
     */
    private void stopLiveCountdown(BaseViewHolder helper) {
        CustomTextView liveStartTv = helper.getView(R.id.live_start_tv);
        Object subscription = liveStartTv.getTag(R.id.find_live_subscription);
        if (subscription != null) {
            ((o) subscription).unsubscribe();
            liveStartTv.setTag(R.id.find_live_subscription, null);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The attach listener is added once when the holder is created, not on each bind, so
        // recycling a live row never adds a second listener.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        if (viewType == 10) {
            // A live card's countdown stops when the card leaves the window and goes on when it
            // comes back.
            holder.getView(R.id.live_start_tv).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // A countdown restarts only when live_start_tv is visible and has a stored
                    // time; rows whose start has passed have that view set to GONE, so they stay
                    // stopped.
                    if (v.getVisibility() == View.VISIBLE && v.getTag(R.id.find_live_time) != null) {
                        startLiveCountdown(holder);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopLiveCountdown(holder);
                }
            });
        }
        return holder;
    }

    /**
     * Called on each bind of an unopened-position row. Each click handler checks the listener at
     * tap time, so taps before setPositionClick do nothing.
     */
    private void setUnopenedPositionClick(BaseViewHolder baseViewHolder) {
        baseViewHolder.getView(R.id.unopened_position_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionClick != null) {
                    // getLayoutPosition is read at tap time, so it reports the row's current place
                    // even if rows above it were added or removed after binding.
                    positionClick.unopenedPositionClose(baseViewHolder.getLayoutPosition());
                }
            }
        });
        baseViewHolder.getView(R.id.open_position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionClick != null) {
                    positionClick.openPosition();
                }
            }
        });
        baseViewHolder.getView(R.id.table_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionClick != null) {
                    positionClick.toTableCode();
                }
            }
        });
    }

    /**
     * Callbacks the hosting screen implements: three come from the unopened-position row's
     * buttons, and dynamicRelease comes from artistUser entries in the top-recommend strip.
     */
    public interface UnopenedPositionClick {
        void unopenedPositionClose(int position);

        void openPosition();

        void toTableCode();

        void dynamicRelease();
    }

    /**
     * May be set before or after binding, since every handler reads the field when tapped rather
     * than when bound.
     */
    public void setPositionClick(UnopenedPositionClick click) {
        this.positionClick = click;
    }
}
