/*
 * Binds the mixed feed of a discovery screen, where each FindEntity carries an integer item type
 * that selects a layout and a payload object that convert casts to the matching entity. convert
 * builds a fresh Glide request builder for every bind and hands it, with the holder, to one of the
 * set*Data helpers. These helpers fill text, images and a shared FindItemBottomView, whose collect
 * and like taps call HttpUtil and then update both the entity and the bottom view in place. Live
 * cards keep a one-second countdown whose Disposable and target time are stored as tags on the
 * start-time label, so bind, recycling, and window attach and detach all coordinate through those
 * tags. Taps that lead away from the list go through JumpPageManager, WeChatManager, activity
 * starts or the UnopenedPositionClick listener set by the host.
 */
package cn.zenrorio.dudumusic.adapter.findAdapter;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.activity.CrowdFundingEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindActivityEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindArticleEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindBannersEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindLiveEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindRecommendShopEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindShopEntity;
import cn.zenrorio.dudumusic.entity.findEntity.TopRecommendBaseEntity;
import cn.zenrorio.dudumusic.entity.findEntity.TopRecommendEntity;
import cn.zenrorio.dudumusic.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopHistoryActivity;
import cn.zenrorio.dudumusic.ui.activity.SpecialAttentionActivity;
import cn.zenrorio.dudumusic.ui.dialog.PrivacyAgreementDialog;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CountDownView;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.FindBannerView;
import cn.zenrorio.dudumusic.ui.view.FindItemBottomView;
import cn.zenrorio.dudumusic.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.ui.view.SongPlayerView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.RecyclerViewLayoutManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.WeChatManager;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.glide.GlideRoundTransform;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FindFragmentAdapter extends BaseMultiItemQuickAdapter<FindEntity, BaseViewHolder> {
    /**
     * Passed to the banner view on every bind of a type 0 item.
     */
    private FragmentManager fm;
    /**
     * Host callback for the unopened-position card buttons and the "artistUser" recommend item; it
     * may be null and can be replaced at any time through setPositionClick.
     */
    private UnopenedPositionClick positionClick;

    /**
     * Each item type number registered here must match what FindEntity.getItemType returns, and
     * convert switches on the same numbers. Types 3 and 5 share the full-width card layout and
     * types 4 and 6 share the regular one, so activity and article items differ only in how they
     * are bound.
     */
    public FindFragmentAdapter(List<FindEntity> data, FragmentManager fragmentManager) {
        super(data);
        this.fm = fragmentManager;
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

    /**
     * Fills an activity card in one of two ways. It is a plain date-and-price card unless a
     * crowd-funding target above zero is present, in which case it becomes a funding card with a
     * progress bar and a time-left block. The caller picks the card width through isTopRecommend
     * and may already have added a rounded transform to build.
     */
    private void setActivityData(BaseViewHolder baseViewHolder, FindActivityEntity activityEntity, GlideConfig.Build build, boolean isTopRecommend) {
        baseViewHolder.setText(R.id.subtitle, activityEntity.getSpecial_column_name()).setText(R.id.title, activityEntity.getName());
        if (activityEntity.getCrowd_funding() == null || activityEntity.getCrowd_funding().getMin_total_progress() <= 0) {
            // The ticket price is truncated, not rounded, so 59.9 shows as "59".
            int price = (int) activityEntity.getTicketPrice();
            // With this adapter's setGone, true shows a view and false hides it, so this shows the
            // date-and-price row and hides the funding block.
            baseViewHolder.setGone(R.id.time_price_layout, true).setGone(R.id.crowd_funding_layout, false).setText(R.id.price, price + "").setText(R.id.time, activityEntity.getStarttime());
        } else {
            CrowdFundingEntity merchantCrowdSaleActivity = activityEntity.getCrowd_funding();

            ProgressBar progressBar = baseViewHolder.getView(R.id.crowdsale_activity_progress);
            // The bar's maximum is the funding target, so a target of 200 with current progress
            // 150 fills three quarters of the bar.
            progressBar.setMax(merchantCrowdSaleActivity.getMin_total_progress());
            progressBar.setProgress(merchantCrowdSaleActivity.getCurrent_progress());

            // A status of -1 selects the failed-funding drawable; every other status uses the
            // normal one.
            if (merchantCrowdSaleActivity.getStatus() == -1) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_crowdsale_fail_activity_progress));
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_crowdsale_activity_progress));
            }

            BabushkaText completenessTv = baseViewHolder.getView(R.id.completeness_tv);
            // reset clears the pieces left from an earlier bind of this recycled view before new
            // ones are added.
            completenessTv.reset();
            // The current progress is drawn as a large bold number followed by a smaller percent
            // sign, for example "150" then "%".
            completenessTv.addPiece(BaseUtils.builderPiece(merchantCrowdSaleActivity.getCurrent_progress() + "", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_18sp), Typeface.BOLD));
            completenessTv.addPiece(BaseUtils.builderPiece("%", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
            completenessTv.display();

            BabushkaText timeLeftTv = baseViewHolder.getView(R.id.time_left_tv);
            CountDownView countDownView = baseViewHolder.getView(R.id.countdown_layout);
            // The time-left block is shown first on every bind, because a previous item or its
            // finished countdown may have hidden it on this recycled view.
            baseViewHolder.setGone(R.id.time_left_layout, true);
            // Whole days are shown when at least one day remains. With zero or fewer days left,
            // the exact seconds to the end time decide between hiding the block and running a live
            // countdown.
            if (merchantCrowdSaleActivity.getRemaining_days() <= 0) {
                // An end time already reached or passed hides the block.
                if (TimeUtils.getTimeDifferenceSecond(merchantCrowdSaleActivity.getEnd_time()) <= 0) {
                    baseViewHolder.setGone(R.id.time_left_layout, false);
                } else {
                    countDownView.setVisibility(View.VISIBLE);
                    timeLeftTv.setVisibility(View.GONE);
                    // The countdown gets the seconds left to the end time, recomputed at this
                    // bind.
                    countDownView.setCountTime(TimeUtils.getTimeDifferenceSecond(merchantCrowdSaleActivity.getEnd_time()));
                    countDownView.startCountDown();
                    // When the countdown reaches zero the block is hidden, the same as for an end
                    // time that had already passed at bind.
                    countDownView.setCountDownEndListener(new CountDownView.CountDownEndListener() {
                        @Override
                        public void onCountDownEnd() {
                            baseViewHolder.setGone(R.id.time_left_layout, false);
                        }
                    });
                }
            } else {
                // A countdown left from an earlier item on this view must not hide this block.
                countDownView.setCountDownEndListener(null);
                countDownView.setVisibility(View.GONE);
                timeLeftTv.setVisibility(View.VISIBLE);
                timeLeftTv.reset();
                timeLeftTv.addPiece(BaseUtils.builderPiece(merchantCrowdSaleActivity.getRemaining_days() + "", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_18sp), Typeface.BOLD));
                timeLeftTv.addPiece(BaseUtils.builderPiece("天", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
                timeLeftTv.display();
            }

            // The funding row shows the target itself as a percentage, for example "200%", beside
            // the current value drawn above.
            baseViewHolder.setGone(R.id.time_price_layout, false).setGone(R.id.crowd_funding_layout, true).setText(R.id.progress_number_tv, merchantCrowdSaleActivity.getMin_total_progress() + "%");
        }

        // Bottom-bar state is set on every bind because the view is recycled between items.
        FindItemBottomView bottomView = baseViewHolder.getView(R.id.find_bottom_view);
        bottomView.isFull(isTopRecommend);
        build.load(activityEntity.getBackground()).into((ImageView) baseViewHolder.getView(R.id.find_song_bg_image));

        //设置底部
        bottomView.isShowLike(false);
        // Activities have no like button, and the collect count shown comes from nicecount.
        bottomView.setCollect(activityEntity.isIs_favorite(), activityEntity.getNicecount());
        bottomView.setCommentNumber(activityEntity.getCommentcount());
        bottomView.setOnClick(new FindItemBottomView.FindItemBottomOnClick() {
            @Override
            public void onCollect() {
                // The current favourite state is sent with the request, and the callback reads
                // that state again to decide which way to change the count.
                HttpUtil.showCollect(mContext, activityEntity.get_id(), activityEntity.isIs_favorite(), activityEntity.getName(), new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        // Only a result of 1 changes anything. Collecting adds one to nicecount
                        // and removing subtracts one, so 10 becomes 11 or 9, and the bottom view
                        // is redrawn from the entity; other results leave both unchanged.
                        if (activityEntity.isIs_favorite()) {
                            if (baseEntity.getResult() == 1) {
                                activityEntity.setNicecount(activityEntity.getNicecount() - 1);
                                activityEntity.setIs_favorite(false);
                                bottomView.setCollect(activityEntity.isIs_favorite(), activityEntity.getNicecount());
                            }
                        } else {
                            if (baseEntity.getResult() == 1) {
                                activityEntity.setNicecount(activityEntity.getNicecount() + 1);
                                activityEntity.setIs_favorite(true);
                                bottomView.setCollect(activityEntity.isIs_favorite(), activityEntity.getNicecount());
                            }
                        }
                    }
                });
            }

            // The like button is hidden for activities above, and this handler does nothing.
            @Override
            public void onLike() {
            }
        });

    }

    /**
     * Fills an article card, which never shows the date-and-price row. The regular variant also
     * hides the crowd-funding block, while the full-width variant leaves that block as it is.
     */
    private void setArticleData(BaseViewHolder baseViewHolder, FindArticleEntity articleEntity, GlideConfig.Build build, boolean isTopRecommend) {
        baseViewHolder.setText(R.id.subtitle, articleEntity.getSpecial_column_name()).setText(R.id.title, articleEntity.getTitle()).setGone(R.id.time_price_layout, false);

        if (!isTopRecommend)
            baseViewHolder.setGone(R.id.crowd_funding_layout, false);

        FindItemBottomView bottomView = baseViewHolder.getView(R.id.find_bottom_view);
        bottomView.isFull(isTopRecommend);
        build.load(articleEntity.getBackground()).into((ImageView) baseViewHolder.getView(R.id.find_song_bg_image));
        // Only resource type 3 shows the play icon. setVisible keeps the icon's space when it is
        // hidden, unlike setGone.
        if (articleEntity.getResource_type() != 3)
            baseViewHolder.setVisible(R.id.play_icon, false);
        else
            baseViewHolder.setVisible(R.id.play_icon, true);
        //设置底部
        bottomView.isShowLike(true);
        // Articles show both like and collect, and the collect count here is favoritecount rather
        // than nicecount.
        bottomView.setLike(articleEntity.isIs_like(), articleEntity.getLikecount());

        bottomView.setCollect(articleEntity.isIs_favorite(), articleEntity.getFavoritecount());
        bottomView.setCommentNumber(articleEntity.getCommentcount());
        bottomView.setOnClick(new FindItemBottomView.FindItemBottomOnClick() {
            @Override
            public void onCollect() {
                // Uses the same toggle as for activities, but through the article collect call
                // with the "article" kind, adjusting favoritecount by one on a result of 1.
                HttpUtil.ArticleCollect(mContext, articleEntity.get_id(), articleEntity.isIs_favorite(), "article", new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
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

            @Override
            public void onLike() {
                // Liking only ever adds: on a result of 1 the count rises by one and is_like
                // becomes true, and nothing here removes a like.
                HttpUtil.ArticleLike(mContext, articleEntity.get_id(), new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (entity.getResult() == 1) {
                            articleEntity.setLikecount(articleEntity.getLikecount() + 1);
                            articleEntity.setIs_like(true);
                            bottomView.setLike(articleEntity.isIs_like(), articleEntity.getLikecount());
                        }
                    }
                });
            }
        });

    }

    /**
     * Binds a live card. The start-time label, live badge and enter button depend on live_status,
     * and the artist strip is rebuilt from the artist list on every bind.
     */
    private void setLiveData(BaseViewHolder baseViewHolder, FindEntity entity) {
        FindLiveEntity liveEntity = (FindLiveEntity) entity.getValue();

        // For status 0 the badge shows and the enter button is hidden; the countdown appears only
        // while the start time is still ahead of the device clock.
        if (liveEntity.getLive_status() == 0) {
            baseViewHolder.setVisible(R.id.live_icon_iv, true).setGone(R.id.enter_live_tv, false);

           // The start time is in seconds, and multiplying by the long 1000L gives milliseconds as
           // a long, so a value around 1.7 billion seconds does not overflow int.
           if(System.currentTimeMillis() < liveEntity.getLive_start_time()*1000L){
               CustomTextView countDownTimeTv = baseViewHolder.getView(R.id.live_start_tv);
               // The start time is written on every bind and any running countdown is
               // stopped, so a reused view counts down for the item it now shows.
               stopLiveCountdown(baseViewHolder);
               countDownTimeTv.setTag(R.id.find_live_time, liveEntity.getLive_start_time()*1000L);
               // stopLiveCountdown must run before this call, because startLiveCountdown returns
               // at once while a subscription tag is still present.
               startLiveCountdown(baseViewHolder);
               // Both the start title and the time label are shown only while a countdown runs.
               baseViewHolder.setGone(R.id.live_start_title_tv,true).setGone(R.id.live_start_tv,true);
           }else {
               // Once the start time has passed, any countdown from an earlier bind is stopped and
               // the start labels are hidden.
               stopLiveCountdown(baseViewHolder);
               baseViewHolder.setGone(R.id.live_start_title_tv,false).setGone(R.id.live_start_tv,false);
           }

        } else {
            // Any status other than 0 shows the enter button and never counts down, so a countdown
            // left on this view is stopped.
            stopLiveCountdown(baseViewHolder);
            baseViewHolder.setVisible(R.id.live_icon_iv, true).setGone(R.id.enter_live_tv, true)
                    .setGone(R.id.live_start_title_tv,false).setGone(R.id.live_start_tv,false);
        }

        // The bottom title is shown only when is_pk is false.
        baseViewHolder.setText(R.id.show_time_tv, liveEntity.getTop_tip())
                .setText(R.id.show_title_tv, entity.getTheme())
                .setText(R.id.show_shop_tv, "@" + liveEntity.getName())
                //PK时隐藏
                .setGone(R.id.bottom_title_tv, false == liveEntity.isIs_pk())
                .setText(R.id.bottom_title_tv, liveEntity.getStart_song_time())
                .setText(R.id.live_user_number_tv, liveEntity.getShow_count_tip());


        FlowLayout liveArtistLayout = baseViewHolder.getView(R.id.live_artist_layout);
        // The strip is cleared first, because a recycled view still holds the children added for
        // its previous item.
        liveArtistLayout.removeAllViews();
        int layoutWidth = BaseUtils.dp2px(mContext, 76);
        int layoutColumn;
        // More than four artists gives three 76dp columns, otherwise four. For example, 5 artists
        // give a 228dp strip and 3 artists a 304dp one, and each child is set to 76dp wide to fill
        // one column.
        if (liveEntity.getArtists().size() > 4) {
            layoutColumn = 3;
        } else {
            layoutColumn = 4;
        }
        //根据艺人数量设置布局宽度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) liveArtistLayout.getLayoutParams();
        layoutParams.width = layoutColumn * layoutWidth;
        liveArtistLayout.setLayoutParams(layoutParams);

        //动态添加children到layout中
        for (LiveRewardArtistInfoEntity artistsBean : liveEntity.getArtists()) {
            View inflate = View.inflate(mContext, R.layout.item_find_live_arist, null);
            //设置每个child的宽度
            inflate.setLayoutParams(new ViewGroup.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            //艺人名称
            CustomTextView textView = inflate.findViewById(R.id.artist_name_tv);


            // In a PK the name is still set but hidden, so only the photos show.
            if (liveEntity.isIs_pk()) {
                textView.setVisibility(View.GONE);
                textView.setText(artistsBean.getName());
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(artistsBean.getName());
            }
            ImageView imageView = inflate.findViewById(R.id.artist_photo);
            // Only the first image of each artist is loaded, with the userpic drawable passed as
            // the default image.
            ViewUtil.loadImg(mContext, artistsBean.getImage().get(0), imageView, R.drawable.userpic);


            //动态addView
            liveArtistLayout.addView(inflate);
        }


    }

    /**
     * Binds a song card from an article entity. The lyric is wrapped in curly quotes, the player
     * view gets the head image and the background, and the bottom bar works as for regular
     * articles.
     */
    private void setSongData(BaseViewHolder baseViewHolder, FindArticleEntity articleEntity) {
        baseViewHolder.setText(R.id.song_title, articleEntity.getSpecial_column_name())
                .setText(R.id.song_name, articleEntity.getTitle()).setText(R.id.song_description, "“" + articleEntity.getLyric() + "”");
        SongPlayerView songPlayerView = baseViewHolder.getView(R.id.song_play_layout);
        songPlayerView.setData(articleEntity.getHeadurl(), articleEntity.getBackground());

        FindItemBottomView bottomView = baseViewHolder.getView(R.id.find_bottom_view);
        // Song cards always use the regular bottom bar, never the full-width one.
        bottomView.isFull(false);
        //设置底部
        bottomView.isShowLike(true);
        bottomView.setLike(articleEntity.isIs_like(), articleEntity.getLikecount());

        bottomView.setCollect(articleEntity.isIs_favorite(), articleEntity.getFavoritecount());
        bottomView.setCommentNumber(articleEntity.getCommentcount());
        bottomView.setOnClick(new FindItemBottomView.FindItemBottomOnClick() {
            @Override
            public void onCollect() {
                // Collect and like behave exactly as in setArticleData, adjusting favoritecount
                // and likecount on the same entity.
                HttpUtil.ArticleCollect(mContext, articleEntity.get_id(), articleEntity.isIs_favorite(), "article", new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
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

            @Override
            public void onLike() {
                HttpUtil.ArticleLike(mContext, articleEntity.get_id(), new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (entity.getResult() == 1) {
                            articleEntity.setLikecount(articleEntity.getLikecount() + 1);
                            articleEntity.setIs_like(true);
                            bottomView.setLike(articleEntity.isIs_like(), articleEntity.getLikecount());
                        }
                    }
                });
            }
        });
    }


    /**
     * Wires the three buttons of the unopened-position card to the host listener. Each tap checks
     * for a null listener at click time, so taps made before setPositionClick do nothing.
     */
    private void setUnopenedPositionClick(BaseViewHolder baseViewHolder) {
        baseViewHolder.getView(R.id.unopened_position_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != positionClick) {
                    // getLayoutPosition is read at click time, so the host gets the card's current
                    // position even if items above it were added or removed since binding.
                    positionClick.unopenedPositionClose(baseViewHolder.getLayoutPosition());
                }
            }
        });
        baseViewHolder.getView(R.id.open_position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != positionClick) {
                    positionClick.openPosition();
                }
            }
        });
        baseViewHolder.getView(R.id.table_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != positionClick) {
                    positionClick.toTableCode();
                }
            }
        });
    }

    /**
     * Starts a one-second countdown on the live start label, counting down to the start time
     * stored on that view.
     */
    private void startLiveCountdown(BaseViewHolder baseViewHolder) {
        CustomTextView countDownTimeTv = baseViewHolder.getView(R.id.live_start_tv);
        // Each view keeps at most one countdown. When the subscription tag is already set, a
        // second start of the same view returns here instead of starting a second counter.
        if(countDownTimeTv.getTag(R.id.find_live_subscription) != null) return;
        // The target-time tag must already hold a Long here. The bind path sets it just before
        // calling, and the attach path checks it is not null.
        long remaining = (Long) countDownTimeTv.getTag(R.id.find_live_time) - System.currentTimeMillis();
        // A start time already reached starts nothing and leaves the subscription tag empty.
        if (remaining <= 0) return;
        // The tick count is the remaining milliseconds divided by 1000, plus one. For
        // example, 5500 ms gives 6 ticks, numbered 0 to 5, which display 5500, 4500, … 500 ms, so
        // the last whole second is still shown.
        Object countDownDisposable = Flowable.intervalRange(0,  (int)((remaining / 1000) + 1), 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    // Ticks arrive on the main thread through observeOn, so setText touches the
                    // view on the UI thread. The interval has no initial delay, so the first value
                    // appears at once.
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        // Each tick subtracts its index in seconds from the remaining time taken
                        // when this countdown started, not from the current clock.
                        long time = remaining - aLong * 1000;
                        baseViewHolder.setText(R.id.live_start_tv, TimeUtils.stringForTime(time));
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {

                    }
                }).subscribe();

        // The subscription is stored on the view so that a later bind, or leaving the window, can
        // stop it.
        countDownTimeTv.setTag(R.id.find_live_subscription, countDownDisposable);
    }

    /**
     * Disposes the countdown stored on the label, if any, and clears the tag so a later
     * startLiveCountdown can create a new one; with no countdown stored it does nothing.
     */
    private void stopLiveCountdown(BaseViewHolder baseViewHolder) {
        CustomTextView countDownTimeTv = baseViewHolder.getView(R.id.live_start_tv);
        Object countDownDisposable = countDownTimeTv.getTag(R.id.find_live_subscription);
        if (countDownDisposable != null) {
            ((Disposable) countDownDisposable).dispose();
            countDownTimeTv.setTag(R.id.find_live_subscription, null);
        }
    }




    /**
     * Replaces the host listener used by every card; passing null turns the unopened-position
     * buttons into no-ops.
     */
    public void setPositionClick(UnopenedPositionClick positionClick) {
        this.positionClick = positionClick;
    }

    /**
     * The attach-state listener is added once, when the holder is created rather than on each
     * bind, so a recycled live card never collects duplicate listeners.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        if (viewType == 10) {
            // A live card's countdown stops when the card leaves the window and goes on when it
            // comes back.
            holder.getView(R.id.live_start_tv).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // On attach a countdown restarts only if the label is visible and a bind has
                    // stored a target time; startLiveCountdown itself skips a target that is
                    // already past.
                    if (v.getVisibility() == View.VISIBLE && v.getTag(R.id.find_live_time) != null) {
                        startLiveCountdown(holder);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Detaching always disposes the countdown, so no ticks run for an off-screen
                    // card.
                    stopLiveCountdown(holder);
                }
            });
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindEntity item) {
        // A new builder on every bind keeps the rounded transform added for types 3 and 5 from
        // carrying over to other items.
        GlideConfig.Build build = GlideConfig.with(mContext).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        switch (item.getItemType()) {
            case 0:
                // The banner options are set again on each bind because the view may be reused.
                FindBannerView bannerView = helper.getView(R.id.banner);
                bannerView.setShowPoint(true);
                bannerView.setImageIsRadius(true);
                // The payload is cast unchecked, so a type 0 item must carry a list of banner
                // entities; a null list leaves the banner as it was.
                List<FindBannersEntity> bannersEntities = (List<FindBannersEntity>) item.getValue();
                if (bannersEntities != null) {
                    //banner数据
                    bannerView.setImagePath(bannersEntities, fm);
                    //点击事件
                    bannerView.setItemOnClickListener(new FindBannerView.BannerItemOnClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A mini-program id takes precedence over a URL, and a banner with
                            // neither does nothing on tap.
                            if (!TextUtils.isEmpty(bannersEntities.get(position).getSmall_id())) {
                                //小程序
                                WeChatManager.openMiniProgram(mContext, bannersEntities.get(position).getSmall_id());
                            } else if (!TextUtils.isEmpty(bannersEntities.get(position).getUrl())) {
                                // The first banner image is passed to the target page along with
                                // the URL.
                                JumpPageManager.jumpUrlPage(mContext, bannersEntities.get(position).getUrl(), bannersEntities.get(position).getImage().get(0));
                            }
                        }
                    });
                }
                break;
            case 1:
                RecyclerView topRecommendRv = helper.getView(R.id.top_recommend_rv);
                TopRecommendBaseEntity topRecommendBaseEntity = (TopRecommendBaseEntity) item.getValue();
                topRecommendRv.setVisibility(View.VISIBLE);
                // The strip is built only when the list has items; a null or empty list hides it.
                if (topRecommendBaseEntity.getList() != null && topRecommendBaseEntity.getList().size() > 0) {
                    topRecommendRv.setVisibility(View.VISIBLE);
                    // The layout manager and adapter are created anew on each bind, so the strip
                    // always shows the list of the item now bound.
                    topRecommendRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    BaseQuickAdapter<TopRecommendEntity, BaseViewHolder> topRecommendAdapter = new TopRecommendAdapter(topRecommendBaseEntity.getList());
                    // Only one decoration is kept. The previous one is removed before adding the
                    // new one, otherwise offsets from every earlier bind would add up.
                    if (topRecommendRv.getItemDecorationCount() > 0) {
                        topRecommendRv.removeItemDecorationAt(0);
                    }
                    topRecommendRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            // The first item gets 16dp on the left and the others 12dp, and the
                            // last also gets 16dp on the right. With three items that is 16, 12
                            // and 12 on the left, plus 16 on the right of the third.
                            if (parent.getChildAdapterPosition(view) == 0)
                                outRect.left = BaseUtils.dp2px(mContext, 16);
                            else
                                outRect.left = BaseUtils.dp2px(mContext, 12);

                            if (parent.getChildAdapterPosition(view) == topRecommendBaseEntity.getList().size() - 1)
                                outRect.right = BaseUtils.dp2px(mContext, 16);
                        }
                    });
                    // bindToRecyclerView attaches the new adapter to the strip.
                    topRecommendAdapter.bindToRecyclerView(topRecommendRv);
                    topRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Without privacy consent every tap only shows the agreement dialog
                            // and navigates nowhere.
                            if (!BaseSharedPreferences.isPrivacyAgreementAgree()) {
                                PrivacyAgreementDialog privacyAgreementDialog = new PrivacyAgreementDialog(mContext);
                                privacyAgreementDialog.show();
                                return;
                            }
                            TopRecommendEntity topRecommendEntity = topRecommendBaseEntity.getList().get(position);
                            // Artist and shop items open a show page when they carry a show id,
                            // and the home page otherwise; type strings not listed here do
                            // nothing.
                            switch (topRecommendEntity.getType()) {
                                case "artist":
                                    if (!TextUtils.isEmpty(topRecommendEntity.getShow_id())) {
                                        JumpPageManager.jumpToNormalShow(mContext, topRecommendEntity.getShow_id(), "APP-HOME-RECOMMEND");
                                    } else {
                                        JumpPageManager.jumpToArtistHomePage(mContext, topRecommendEntity.get_id());
                                    }
                                    break;
                                case "shop":
                                    if (!TextUtils.isEmpty(topRecommendEntity.getShow_id())) {
                                        JumpPageManager.jumpToNormalShow(mContext, topRecommendEntity.getShow_id(), "APP-HOME-RECOMMEND");
                                    } else {
                                        JumpPageManager.jumpToShopHomePage(mContext, topRecommendEntity.get_id());
                                    }
                                    break;
                                case "artistUser":
                                    positionClick.dynamicRelease();
                                    break;
                                case "shopHistory":
                                    ((BaseActivity) mContext).startActivity(ShopHistoryActivity.class);
                                    break;
                                case "add":
                                    ((BaseActivity) mContext).startActivity(SpecialAttentionActivity.class);
                                    break;
                            }
                        }
                    });
                } else {
                    topRecommendRv.setVisibility(View.GONE);
                }
                break;
            case 2:
                //热门推荐店铺
                FindShopEntity hotRecommendShopEntity = (FindShopEntity) item.getValue();
                //设置图片
                build.load(hotRecommendShopEntity.getBackground()).into((ImageView) helper.getView(R.id.find_song_bg_image));
                helper.setText(R.id.subtitle, item.getTheme())
                        .setText(R.id.title, hotRecommendShopEntity.getName())
                        .setText(R.id.shop_adds, hotRecommendShopEntity.getAddress());
                helper.setVisible(R.id.play_icon, false);
                //设置底部
                FindItemBottomView hotRecommendShopBottom = helper.getView(R.id.find_bottom_view);
                // Shop cards use the regular bottom bar without a like button, showing nicecount
                // as the collect count plus the comment number.
                hotRecommendShopBottom.isFull(false);
                hotRecommendShopBottom.isShowLike(false);
                hotRecommendShopBottom.setCollect(hotRecommendShopEntity.isIs_favorite(), hotRecommendShopEntity.getNicecount());
                hotRecommendShopBottom.setCommentNumber(hotRecommendShopEntity.getCommentcount());
                break;
            case 3:
                // The rounded-corner transform, radius 8, is added only for the full-width
                // variants 3 and 5.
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
            case 7:
                // Recommended-shop cards take their subtitle and title from the FindEntity itself
                // and their row list from its payload.
                helper.setText(R.id.subtitle, item.getTheme()).setText(R.id.title, item.getName());
                RecyclerView shopRv = helper.getView(R.id.shop_rv);
                // A new layout manager and adapter are set on every bind, so the rows always match
                // the bound item.
                shopRv.setLayoutManager(new RecyclerViewLayoutManager(mContext));
                List<FindRecommendShopEntity> data = (List<FindRecommendShopEntity>) item.getValue();
                BaseQuickAdapter<FindRecommendShopEntity, BaseViewHolder> findRecommendShopAdapter = new FindRecommendShopAdapter(data);
                shopRv.setAdapter(findRecommendShopAdapter);
                findRecommendShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (!BaseSharedPreferences.isPrivacyAgreementAgree()) {
                            PrivacyAgreementDialog privacyAgreementDialog = new PrivacyAgreementDialog(mContext);
                            privacyAgreementDialog.show();
                            return;
                        }
                        // The tapped row's shop id comes from the same list that was given to the
                        // nested adapter.
                        JumpPageManager.jumpToShopHomePage(mContext, data.get(position).get_id());
                    }
                });
                break;
            case 8:
                // The listeners are set again on each bind so that they refer to this holder.
                setUnopenedPositionClick(helper);
                break;
            case 9:
                setSongData(helper, (FindArticleEntity) item.getValue());
                break;
            case 10:
                setLiveData(helper, item);
                break;
        }
    }


    /**
     * Callbacks the host supplies for actions the adapter does not perform itself: closing or
     * opening the unopened position, opening the table code, and handling the "artistUser"
     * recommend item.
     */
    public interface UnopenedPositionClick {

        /**
         * 未开放店铺
         *
         * @param position
         */
        void unopenedPositionClose(int position);

        /**
         * 打开店铺
         */
        void openPosition();

        /**
         * 打开桌码
         */
        void toTableCode();

        /**
         * 动态
         */
        void dynamicRelease();
    }
}
