/*
 * Bottom dialog that shows an artist's photo, name, introduction, fan count and a follow button
 * inside a live room. setUiBeforeShow picks one of two fillers: initArtistInfo requests the artist
 * over the network, keyed by userToken, while initTabArtistInfo draws an already supplied
 * LiveArtistInfoEntity with no request. Both fillers wire the home-page, @ and follow buttons. A
 * successful follow updates the button, broadcasts a "refreshfollow" event and calls the optional
 * LiveArtistLike callback. The @ button casts the context to LiveActivity, so that path needs the
 * dialog to be created with that activity.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 直播间歌手信息弹窗
 */

public class LiveTableArtistDialog extends BottomBaseDialog {

    /**
     * Identifies the person to look up in getPersonPoints; setUiBeforeShow overwrites it with the
     * supplied artist's userid when one is present.
     */
    private String userToken;
    private String shopId;

    /**
     * Artist handed in by the caller; it stays null when the dialog is built with the userToken
     * constructor.
     */
    private LiveArtistInfoEntity tabArtistInfo;
    /**
     * Artist shown by the network path: the response's artist, or tabArtistInfo when the response
     * has none.
     */
    private LiveArtistInfoEntity artistInfo;

    private RoundImageView artistPhoto;
    private CustomTextView artistNameTv;
    private CustomTextView artistSignTv;
    private CustomTextView artistFansCountTv;
    private RTextView artistHomePageTv;
    private RTextView attentionArtistTv;

    private RTextView atArtistTv;
    private CustomTextView artistAttentionPrompt;
    /**
     * Drives artistAttentionPrompt visibility; it is false unless the four-argument constructor
     * sets it.
     */
    private boolean isShowAttentionPrompt;
    private LiveArtistLike liveArtistLike;
    /**
     * Whole response of the last request, handed to LiveActivity.setAtUser by the @ button.
     */
    private LiveHotPointsEntity liveHotPointsEntity;

    /**
     * Network-only form: tabArtistInfo stays null, so setUiBeforeShow takes the initArtistInfo
     * path.
     */
    public LiveTableArtistDialog(Context context, String userToken, String shopId) {
        super(context);
        this.userToken = userToken;
        this.shopId = shopId;
        isShowAttentionPrompt = false;
    }

    public LiveTableArtistDialog(Context context, LiveArtistInfoEntity artistInfo, String shopId) {
        super(context);
        this.tabArtistInfo = artistInfo;
        this.shopId = shopId;
        isShowAttentionPrompt = false;
    }

    public LiveTableArtistDialog(Context context, LiveArtistInfoEntity artistInfo, String shopId, boolean isShowAttentionPrompt) {
        super(context);
        this.tabArtistInfo = artistInfo;
        this.shopId = shopId;
        this.isShowAttentionPrompt = isShowAttentionPrompt;
    }

    /**
     * 获取歌手信息
     */
    private void initArtistInfo() {

        // The @ button is offered only on this network path; initTabArtistInfo hides it.
        atArtistTv.setVisibility(View.VISIBLE);

        // The third argument is the signed-in user's token from UserInfoUtils, distinct from
        // userToken, which names the person being looked up.
        HttpRetrofit.getPrefixServer().getPersonPoints(shopId, userToken, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.<BaseEntity<LiveHotPointsEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<LiveHotPointsEntity>>() {
                    @Override
                    public void accept(BaseEntity<LiveHotPointsEntity> liveHotPointsEntityBaseEntity) {

                        liveHotPointsEntity = liveHotPointsEntityBaseEntity.getData();

                        // The server's artist wins and tabArtistInfo is the fallback; if both are
                        // missing, the views keep their inflated content.
                        if (liveHotPointsEntityBaseEntity.getData().getArtist() != null) {
                            artistInfo = liveHotPointsEntityBaseEntity.getData().getArtist();
                        } else {
                            if (tabArtistInfo != null) {
                                artistInfo = tabArtistInfo;
                            }
                        }
                        if (artistInfo == null) {
                            return;
                        }

                        // Takes the first image, so the artist must have a non-empty image list.
                        ViewUtil.loadImg(mContext, artistInfo.getImage().get(0), artistPhoto, R.drawable.userpic);
                        artistNameTv.setText(artistInfo.getName());
                        if (TextUtils.isEmpty(artistInfo.getIntroduce())) {
                            artistSignTv.setVisibility(View.GONE);
                        } else {
                            artistSignTv.setVisibility(View.VISIBLE);
                            artistSignTv.setText(artistInfo.getIntroduce());
                        }
                        artistFansCountTv.setText("粉丝 " + artistInfo.getNicecount());
                        // A cannice above zero means the artist is already followed, shown as a
                        // disabled, unselected button.
                        if (artistInfo.getCannice() > 0) {
                            attentionArtistTv.setEnabled(false);
                            attentionArtistTv.setSelected(false);
                            attentionArtistTv.setText("已关注");
                        } else {
                            attentionArtistTv.setSelected(true);
                            attentionArtistTv.setText("关注");
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Request failures are ignored, leaving the views as inflated and artistInfo
                    // unchanged.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });


        // These listeners are attached right away, before any response arrives; while artistInfo
        // is still null, the home-page and follow taps do nothing.
        artistHomePageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (artistInfo != null) {
                    JumpPageManager.jumpToArtistHomePage(mContext, artistInfo.get_id());
                    dismiss();
                }
            }
        });

        atArtistTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then hands the response to LiveActivity.setAtUser;
                // liveHotPointsEntity is still null if no response has come back yet.
                dismiss();
                ((LiveActivity) mContext).setAtUser(liveHotPointsEntity);
            }
        });

        attentionArtistTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the request when the artist is missing or already followed (cannice above
                // zero).
                if (artistInfo != null && artistInfo.getCannice() <= 0) {
                    HttpUtil.like(mContext, artistInfo.get_id(), artistInfo.getName(), 5, "", new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            // Only result 1 counts as success; setting cannice to 1 locally makes
                            // any later tap fail the check above without another request.
                            if (baseEntity.getResult() == 1) {
                                BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                                artistInfo.setCannice(1);
                                attentionArtistTv.setEnabled(false);
                                attentionArtistTv.setSelected(false);
                                attentionArtistTv.setText("已关注");
                                // Tells subscribers of "refreshfollow" that a follow happened.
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
     * 从Tab栏获取歌手信息
     */
    private void initTabArtistInfo() {

        // No request on this path: tabArtistInfo is drawn directly and the @ button is hidden, so
        // its listener below cannot be reached while it stays hidden.
        atArtistTv.setVisibility(View.GONE);

        ViewUtil.loadImg(mContext, tabArtistInfo.getImage().get(0), artistPhoto, R.drawable.userpic);
        artistNameTv.setText(tabArtistInfo.getName());
        if (TextUtils.isEmpty(tabArtistInfo.getIntroduce())) {
            artistSignTv.setVisibility(View.GONE);
        } else {
            artistSignTv.setVisibility(View.VISIBLE);
            artistSignTv.setText(tabArtistInfo.getIntroduce());
        }
        artistFansCountTv.setText("粉丝 " + tabArtistInfo.getNicecount());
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
                dismiss();
                ((LiveActivity) mContext).setAtUser(null);
            }
        });

        attentionArtistTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same follow flow as the network path, but it marks tabArtistInfo as followed
                // instead of artistInfo.
                if (tabArtistInfo != null && tabArtistInfo.getCannice() <= 0) {
                    HttpUtil.like(mContext, tabArtistInfo.get_id(), tabArtistInfo.getName(), 5, "", new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                                tabArtistInfo.setCannice(1);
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
     * onCreateView calls this right after inflating, so every view field the fillers use is set
     * once the layout exists.
     */
    private void initView(View view) {
        artistNameTv = view.findViewById(R.id.artist_name_tv);
        artistSignTv = view.findViewById(R.id.artist_sign_tv);
        artistFansCountTv = view.findViewById(R.id.artist_fans_count_tv);
        artistHomePageTv = view.findViewById(R.id.artist_home_page_tv);
        attentionArtistTv = view.findViewById(R.id.attention_artist_tv);
        artistPhoto = view.findViewById(R.id.artist_photo);
        atArtistTv = view.findViewById(R.id.at_artist_tv);
        artistAttentionPrompt = view.findViewById(R.id.artist_attention_prompt);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_table_artist, null);
        initView(view);
        return view;
    }

    public void setLiveArtistLike(LiveArtistLike liveArtistLike) {
        this.liveArtistLike = liveArtistLike;
    }

    /**
     * Path choice: with no supplied artist, request by userToken; with a supplied artist that has
     * a userid, copy the userid into userToken and request, keeping the supplied artist as
     * fallback; otherwise draw the supplied artist. Example: an artist with userid "u1" leads to
     * getPersonPoints(shopId, "u1", signed-in token).
     */
    @Override
    public void setUiBeforeShow() {

        if (tabArtistInfo == null) {
            initArtistInfo();//没有歌手信息，按userToken获取
        } else {
            if (!TextUtils.isEmpty(tabArtistInfo.getUserid())) {
                //歌手信息带有userid，按userid获取
                this.userToken = tabArtistInfo.getUserid();
                initArtistInfo();
            } else {
                //歌手信息没有userid，直接显示
                initTabArtistInfo();
            }
        }

        // The prompt's visibility is set again on each show, following the constructor flag.
        if (isShowAttentionPrompt) {
            artistAttentionPrompt.setVisibility(View.VISIBLE);
        } else {
            artistAttentionPrompt.setVisibility(View.GONE);
        }
    }


    //关注歌手成功后回调
    public interface LiveArtistLike {
        /**
         * Called only after the server reports a successful follow (result 1), from either filler.
         */
        void like();
    }
}
