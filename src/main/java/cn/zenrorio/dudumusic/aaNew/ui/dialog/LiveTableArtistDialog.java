/*
 * A bottom dialog that shows an artist card inside a live room: photo, name, intro, fan count, a
 * follow button, a home page link and an @ button. It has two sources. When no tab entity is
 * given, or the entity carries a user id, it fetches the artist through getPersonPoints. Otherwise
 * it fills the card from the tab entity with no request and hides the @ button. A successful
 * follow disables the button, sends "refreshfollow" on the event bus and calls the LiveArtistLike
 * callback. The @ button casts the context to LiveActivity, so the dialog must be shown from one.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import rx.c.c;

public class LiveTableArtistDialog extends BottomBaseDialog {

    /**
     * Id of the artist to fetch. It is passed to getPersonPoints and is replaced by the tab
     * entity's user id when one is present.
     */
    private String userToken;
    private LiveArtistInfoEntity artistInfo;
    /**
     * Filled from the response and handed to LiveActivity.setAtUser. It stays null until the
     * response arrives.
     */
    private LiveHotPointsEntity liveHotPointsEntity;
    private LiveArtistInfoEntity tabArtistInfo;
    private boolean isShowAttentionPrompt;

    private CustomTextView artistNameTv;
    private CustomTextView artistSignTv;
    private CustomTextView artistFansCountTv;
    private CustomTextView artistAttentionPrompt;
    private RTextView artistHomePageTv;
    private RTextView attentionArtistTv;
    private RTextView atArtistTv;
    private String shopId;

    private RoundImageView artistPhoto;

    /**
     * Optional. Called only after a follow request returns result 1.
     */
    private LiveArtistLike liveArtistLike;

    /**
     * Fetch mode with no tab entity, so the attention prompt is hidden.
     */
    public LiveTableArtistDialog(Context context, String userToken, String shopId) {
        super(context);
        this.userToken = userToken;
        this.shopId = shopId;
        isShowAttentionPrompt = false;
    }

    public LiveTableArtistDialog(Context context, LiveArtistInfoEntity tabArtistInfo, String shopId, boolean isShowAttentionPrompt) {
        super(context);
        this.tabArtistInfo = tabArtistInfo;
        this.shopId = shopId;
        this.isShowAttentionPrompt = isShowAttentionPrompt;
    }

    public LiveTableArtistDialog(Context context, LiveArtistInfoEntity table_artistTabEntity, String shopId) {
        super(context);
        this.tabArtistInfo = table_artistTabEntity;
        this.shopId = shopId;
        isShowAttentionPrompt = false;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_table_artist, null);
        initView(view);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Chooses the source. A null tab entity or one with a non-empty user id goes to the
        // network path, and an entity without a user id is shown as is.
        if (tabArtistInfo == null) {
            initArtistInfo();
        } else {
            if (!TextUtils.isEmpty(tabArtistInfo.getUserid())) {
                userToken = tabArtistInfo.getUserid();
                initArtistInfo();
            } else {
                initTabArtistInfo();
            }
        }

        if (isShowAttentionPrompt) {
            artistAttentionPrompt.setVisibility(View.VISIBLE);
        } else {
            artistAttentionPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the card straight from tabArtistInfo. The @ button is hidden because there is no
     * points entity to hand to the activity.
     */
    private void initTabArtistInfo() {
        atArtistTv.setVisibility(View.GONE);
        // Uses the first image, so getImage() must return a non-empty list.
        ViewUtil.loadImg(mContext, tabArtistInfo.getImage().get(0), artistPhoto, R.drawable.userpic);
        artistNameTv.setText(tabArtistInfo.getName());
        if (TextUtils.isEmpty(tabArtistInfo.getIntroduce())) {
            artistSignTv.setVisibility(View.GONE);
        } else {
            artistSignTv.setVisibility(View.VISIBLE);
            artistSignTv.setText(tabArtistInfo.getIntroduce());
        }
        // The fan label "粉丝" followed by the nicecount value.
        artistFansCountTv.setText("粉丝 " + tabArtistInfo.getNicecount());

        // A cannice value above 0 means the user already follows the artist. The button is then
        // disabled and unselected, and a value of 0 or less shows it selected with the follow
        // text.
        if (tabArtistInfo.getCannice() > 0) {
            attentionArtistTv.setEnabled(false);
            attentionArtistTv.setSelected(false);
            attentionArtistTv.setText("已关注");
        } else {
            attentionArtistTv.setSelected(true);
            attentionArtistTv.setText("关注");
        }

        artistHomePageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabArtistInfo != null) {
                    JumpPageManager.jumpToArtistHomePage(mContext, tabArtistInfo.get_id());
                    dismiss();
                }
            }
        });
        atArtistTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, then clears the activity's @ target with null, since this
                // mode has no points entity. A context that is not a LiveActivity throws
                // ClassCastException here.
                dismiss();
                ((LiveActivity) mContext).setAtUser(null);
            }
        });
        attentionArtistTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabArtistInfo == null) return;
                // Only an unfollowed artist triggers a request, so a second tap after success does
                // nothing. The 5 and the empty string are passed to HttpUtil.like unchanged.
                if (tabArtistInfo.getCannice() <= 0) {//未关注
                    HttpUtil.like(mContext, tabArtistInfo.get_id(), tabArtistInfo.getName(), 5, "", new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity entity) {
                            // Only result 1 counts as success. Any other result leaves the button
                            // and cannice unchanged.
                            if (entity.getResult() == 1) {
                                BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                                // Setting cannice to 1 makes the guard above skip later taps.
                                tabArtistInfo.setCannice(1);
                                attentionArtistTv.setEnabled(false);
                                attentionArtistTv.setSelected(false);
                                attentionArtistTv.setText("已关注");
                                // Tells subscribers of "refreshfollow" that follow data changed.
                                RxEventBus.getDefault().send("refreshfollow", 1);
                                if (liveArtistLike != null) {
                                    liveArtistLike.like();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the @ button and loads the artist from the server. The click listeners are attached
     * right away, before the response, so each one guards against state that is not yet loaded.
     */
    private void initArtistInfo() {
        atArtistTv.setVisibility(View.VISIBLE);
        // Sends the shop id, the artist id and the current user's token. RxSchedulers.io_main is
        // applied so that the callbacks below update the views.
        HttpRetrofit.getPrefixServer().getPersonPoints(shopId, userToken, UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.<BaseEntity<LiveHotPointsEntity>>io_main())
                .subscribe(new c<BaseEntity<LiveHotPointsEntity>>() {
                    @Override
                    public void call(BaseEntity<LiveHotPointsEntity> entity) {
                        liveHotPointsEntity = entity.getData();
                        // Prefers the artist from the response and falls back to the tab entity.
                        // One of them must be non-null, because the lines below read artistInfo
                        // directly.
                        if (entity.getData().getArtist() != null) {
                            artistInfo = entity.getData().getArtist();
                        } else if (tabArtistInfo != null) {
                            artistInfo = tabArtistInfo;
                        }
                        ViewUtil.loadImg(mContext, artistInfo.getImage().get(0), artistPhoto, R.drawable.userpic);
                        artistNameTv.setText(artistInfo.getName());
                        if (TextUtils.isEmpty(artistInfo.getIntroduce())) {
                            artistSignTv.setVisibility(View.GONE);
                        } else {
                            artistSignTv.setVisibility(View.VISIBLE);
                            artistSignTv.setText(artistInfo.getIntroduce());
                        }
                        artistFansCountTv.setText("粉丝 " + artistInfo.getNicecount());
                        // Same follow state rule as in initTabArtistInfo: a cannice value above 0
                        // disables the button.
                        if (artistInfo.getCannice() > 0) {
                            attentionArtistTv.setEnabled(false);
                            attentionArtistTv.setSelected(false);
                            attentionArtistTv.setText("已关注");
                        } else {
                            attentionArtistTv.setSelected(true);
                            attentionArtistTv.setText("关注");
                        }
                    }
                }, new c<Throwable>() {
                    // Errors are dropped. The card keeps its layout contents and artistInfo stays
                    // unset, so the home page and follow taps then do nothing if it is still null.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        artistHomePageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the response has set artistInfo does nothing.
                if (artistInfo != null) {
                    JumpPageManager.jumpToArtistHomePage(mContext, artistInfo.get_id());
                    dismiss();
                }
            }
        });
        // Passes the fetched points entity to the activity. It is null if tapped before the
        // response arrives.
        atArtistTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((LiveActivity) mContext).setAtUser(liveHotPointsEntity);
            }
        });
        attentionArtistTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same follow flow as the tab path, but it updates artistInfo instead of
                // tabArtistInfo.
                if (artistInfo == null) return;
                if (artistInfo.getCannice() <= 0) {//未关注
                    HttpUtil.like(mContext, artistInfo.get_id(), artistInfo.getName(), 5, "", new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity entity) {
                            if (entity.getResult() == 1) {
                                BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                                artistInfo.setCannice(1);
                                attentionArtistTv.setEnabled(false);
                                attentionArtistTv.setSelected(false);
                                attentionArtistTv.setText("已关注");
                                RxEventBus.getDefault().send("refreshfollow", 1);
                                if (liveArtistLike != null) {
                                    liveArtistLike.like();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds every view that setUiBeforeShow and both init methods use. It runs from onCreateView.
     */
    private void initView(View contentView) {
        artistNameTv = (CustomTextView) contentView.findViewById(R.id.artist_name_tv);
        artistSignTv = (CustomTextView) contentView.findViewById(R.id.artist_sign_tv);
        artistFansCountTv = (CustomTextView) contentView.findViewById(R.id.artist_fans_count_tv);
        artistHomePageTv = (RTextView) contentView.findViewById(R.id.artist_home_page_tv);
        attentionArtistTv = (RTextView) contentView.findViewById(R.id.attention_artist_tv);
        artistPhoto = (RoundImageView) contentView.findViewById(R.id.artist_photo);
        atArtistTv = (RTextView) contentView.findViewById(R.id.at_artist_tv);
        artistAttentionPrompt = (CustomTextView) contentView.findViewById(R.id.artist_attention_prompt);
    }

    /**
     * Notified after a follow succeeds, once the button already shows the followed state.
     */
    public interface LiveArtistLike {
        void like();
    }

    public void setLiveArtistLike(LiveArtistLike liveArtistLike) {
        this.liveArtistLike = liveArtistLike;
    }
}
