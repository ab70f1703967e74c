/*
 * Shows a bottom dialog about an artist's fans club, styled for the artist home page or for the
 * live room depending on `from`. setUiBeforeShow loads the tips from the server and uses the
 * returned status to fill in the avatar, member count and contribution progress. It also sets the
 * bottom button to open a ranking page, a relight flow or a join flow. Both the relight and join
 * flows go through showJoinFansClubPrompt, which checks with the server and shows a confirmation;
 * joinFansClub then posts the request and passes the result to the optional JoinFansClub listener.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.FansClubIsJoinEntity;
import cn.zenrorio.dudumusic.aaNew.entity.fansClub.ArtistHomeJoinFansClubEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.FansClubTipsEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CheckFansClubBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.JoinFansClubBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.payment.view.RechargeActivity;
import cn.zenrorio.dudumusic.ui.view.CircleImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import rx.c.c;

/**
 * The host Context is cast to ArtistHomePageActivity, LiveActivity or BaseNewActivity, so the
 * dialog must be built with an activity whose type matches `from`.
 */
public class LiveFansClubDialog extends BottomBaseDialog {
    private CircleImageView artistPhotoIv;
    private CustomTextView fansClubNameTv;
    private CustomTextView fansClubNumberTv;
    private CustomTextView fansClubGiftTv;
    private CustomTextView fansClubBroadcastTv;
    private CustomTextView fansClubUpgradeExpTv;
    private CustomTextView fansClubExpTv;
    private AppCompatImageView fansClubDetailsIv;
    private LinearLayout fansClubTitleLayout;
    private AppCompatImageView fansClubLevelIv;
    private ProgressBar fansClubExpPb;
    private RelativeLayout fansClubExpLayout;
    private RLinearLayout fansClubBottom;
    private AppCompatImageView bottomIconIv;
    private CustomTextView bottomButtonTopTv;
    private CustomTextView bottomButtonBottomTv;
    private RelativeLayout topLayout;
    private RLinearLayout mainLayout;
    private CustomTextView titleTv;
    private CustomTextView badgeTv;


    /**
     * Sent to the tips request, the join-check request and the join request alike.
     */
    private String id;
    private String show_id;
    /**
     * Exactly "artist" selects home-page styling and navigation; the value is also sent in the
     * join body.
     */
    private String from;
    private String shopid;
    private String artistName;
    /**
     * Set in setUiBeforeShow from `from`, then read by every click handler to choose which
     * activity type to cast mContext to.
     */
    private boolean isArtistHomePage;
    /**
     * Null until the tips response arrives; the details click handler depends on that.
     */
    private FansClubTipsEntity fansClubTipsEntity;
    /**
     * Optional; when it is null, a successful join just toasts and dismisses.
     */
    private JoinFansClub joinFansClub;

    /**
     * Only stores the arguments; views do not exist until onCreateView runs.
     */
    public LiveFansClubDialog(Context context, String id, String show_id, String from, String shopid,String artistName) {
        super(context);
        this.id = id;
        this.show_id = show_id;
        this.from = from;
        this.shopid = shopid;
        this.artistName = artistName;
    }

    @Override
    public View onCreateView() {
        // All view fields are bound here, so setUiBeforeShow must run after this, or its setters
        // hit null views.
        View view = View.inflate(mContext, R.layout.dialog_fans_club, null);
        artistPhotoIv = (CircleImageView) view.findViewById(R.id.artist_photo_iv);
        fansClubNameTv = (CustomTextView) view.findViewById(R.id.fans_club_name_tv);
        fansClubNumberTv = (CustomTextView) view.findViewById(R.id.fans_club_number_tv);
        fansClubDetailsIv = (AppCompatImageView) view.findViewById(R.id.fans_club_details_iv);
        fansClubTitleLayout = (LinearLayout) view.findViewById(R.id.fans_club_title_layout);
        fansClubLevelIv = (AppCompatImageView) view.findViewById(R.id.fans_club_level_iv);
        fansClubExpPb = (ProgressBar) view.findViewById(R.id.fans_club_exp_pb);
        fansClubUpgradeExpTv = (CustomTextView) view.findViewById(R.id.fans_club_upgrade_exp_tv);
        fansClubExpTv = (CustomTextView) view.findViewById(R.id.fans_club_exp_tv);
        fansClubExpLayout = (RelativeLayout) view.findViewById(R.id.fans_club_exp_layout);
        fansClubBottom = (RLinearLayout) view.findViewById(R.id.fans_club_bottom);
        bottomIconIv = (AppCompatImageView) view.findViewById(R.id.bottom_icon_iv);
        bottomButtonTopTv = (CustomTextView) view.findViewById(R.id.bottom_button_top_tv);
        bottomButtonBottomTv = (CustomTextView) view.findViewById(R.id.bottom_button_bottom_tv);
        topLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
        mainLayout = (RLinearLayout) view.findViewById(R.id.main_layout);
        titleTv = (CustomTextView) view.findViewById(R.id.title_tv);
        badgeTv = (CustomTextView) view.findViewById(R.id.badge_tv);
        fansClubGiftTv = (CustomTextView) view.findViewById(R.id.fans_club_gift_tv);
        fansClubBroadcastTv = (CustomTextView) view.findViewById(R.id.fans_club_broadcast_tv);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // `from` must be non-null, or equals throws; any value other than "artist" means live-room
        // mode.
        if (from.equals("artist")) {
            isArtistHomePage = true;
        } else {
            isArtistHomePage = false;
        }
        if (isArtistHomePage) {
            // The light theme overrides only apply to the home page; in the live room the layout's
            // own colours stay. The alpha byte E5 (229 of 255) gives about 90% opaque white.
            mainLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#E5FFFFFF"));
            topLayout.setBackgroundResource(R.drawable.bg_fans_club_dialog_white);
            fansClubNameTv.setTextColor(Color.parseColor("#363636"));
            fansClubNumberTv.setTextColor(Color.parseColor("#363636"));
            titleTv.setTextColor(Color.parseColor("#363636"));
            badgeTv.setTextColor(Color.parseColor("#363636"));
            fansClubGiftTv.setTextColor(Color.parseColor("#363636"));
            fansClubBroadcastTv.setTextColor(Color.parseColor("#363636"));
            fansClubUpgradeExpTv.setTextColor(Color.parseColor("#363636"));
            fansClubExpTv.setTextColor(Color.parseColor("#363636"));
            fansClubDetailsIv.setImageResource(R.drawable.icon_question_drak);
        }
        // The response handler writes straight into views and the error handler does nothing, so a
        // failed request leaves the layout defaults in place and no bottom click listener set.
        HttpRetrofit.getPrefixServer().getFansClubTipsInfo(id, UserInfoUtils.getUserToken(mContext)).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<FansClubTipsEntity>>() {
            @Override
            public void call(BaseEntity<FansClubTipsEntity> entity) {
                // Kept in a field so the details icon can later read the rules from it.
                fansClubTipsEntity = entity.getData();
                ViewUtil.loadImg(mContext, fansClubTipsEntity.getImage(), artistPhotoIv);
                fansClubNameTv.setText(fansClubTipsEntity.getTitle());
                fansClubNumberTv.setText("团成员：" + fansClubTipsEntity.getFans_club_user_count());
                // The status picks the bottom action: 1 shows progress and a ranking link, 2 shows
                // progress and a relight offer, and any other value hides progress and offers to
                // join.
                switch (fansClubTipsEntity.getStatus()) {
                    case 1:
                        fansClubExpLayout.setVisibility(View.VISIBLE);
                        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(fansClubTipsEntity.getStatus(), fansClubTipsEntity.getLevel(), true), fansClubLevelIv);
                        bottomIconIv.setVisibility(View.GONE);
                        // The bar's max is the next level's threshold and its progress is the
                        // current points, so the fill shows the share reached.
                        fansClubExpPb.setMax(fansClubTipsEntity.getPoint_end());
                        fansClubExpPb.setProgress(fansClubTipsEntity.getPoint());
                        // Equal values count as the top level. For example, point 30 and point_end
                        // 100 show "100" and a shortfall of 100 − 30 = 70 contribution points.
                        if (fansClubTipsEntity.getPoint() == fansClubTipsEntity.getPoint_end()) {
                            fansClubExpTv.setText("max");
                            fansClubUpgradeExpTv.setText("您已到达最高等级");
                        } else {
                            fansClubExpTv.setText(fansClubTipsEntity.getPoint_end() + "");
                            fansClubUpgradeExpTv.setText("距离下一级还差" + (fansClubTipsEntity.getPoint_end() - fansClubTipsEntity.getPoint() )+ "贡献值");
                        }
                        // Single-line button, so the second text line is hidden; the tap opens
                        // fragment 12 in the host activity.
                        bottomButtonTopTv.setText("查看月度贡献榜");
                        bottomButtonBottomTv.setVisibility(View.GONE);
                        fansClubBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast must match the host; a LiveActivity opened with from
                                // "artist" would throw ClassCastException here.
                                if (isArtistHomePage) {
                                    ((ArtistHomePageActivity) mContext).switchToFragment(12);
                                } else {
                                    ((LiveActivity) mContext).switchToFragment(12);
                                }
                                // Dismissed after navigating so the dialog does not cover the new
                                // fragment.
                                dismiss();
                            }
                        });
                        break;
                    // Same progress display as status 1, but the button offers a relight and
                    // passes join type "again" to the check-and-join flow.
                    case 2:
                        fansClubExpLayout.setVisibility(View.VISIBLE);
                        ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(fansClubTipsEntity.getStatus(), fansClubTipsEntity.getLevel(), true), fansClubLevelIv);
                        fansClubExpPb.setMax(fansClubTipsEntity.getPoint_end());
                        fansClubExpPb.setProgress(fansClubTipsEntity.getPoint());
                        if (fansClubTipsEntity.getPoint() == fansClubTipsEntity.getPoint_end()) {
                            fansClubExpTv.setText("max");
                            fansClubUpgradeExpTv.setText("您已到达最高等级");
                        } else {
                            fansClubExpTv.setText(fansClubTipsEntity.getPoint_end() + "");
                            fansClubUpgradeExpTv.setText("距离下一级还差" + (fansClubTipsEntity.getPoint_end() - fansClubTipsEntity.getPoint() )+ "贡献值");
                        }
                        bottomButtonTopTv.setText("重新点亮粉丝团");
                        bottomButtonBottomTv.setText("赠送专属礼物即可重新点亮");
                        bottomButtonBottomTv.setVisibility(View.VISIBLE);
                        // This icon is hidden in case 1 and shown here, so each branch sets its
                        // own visibility and does not rely on earlier state.
                        bottomIconIv.setVisibility(View.VISIBLE);
                        bottomIconIv.setImageResource(R.drawable.icon_fans_club_relight);
                        fansClubBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showJoinFansClubPrompt("again");
                            }
                        });
                        break;
                    // Covers 0 and any unknown status: no level progress is shown, and the join
                    // type is "join".
                    default:
                        fansClubExpLayout.setVisibility(View.GONE);
                        bottomButtonTopTv.setText("加入ta的粉丝团");
                        bottomButtonBottomTv.setText("赠送专属礼物即可加入粉丝团");
                        bottomButtonBottomTv.setVisibility(View.VISIBLE);
                        bottomIconIv.setVisibility(View.VISIBLE);
                        bottomIconIv.setImageResource(R.drawable.icon_fans_club_light_sign);
                        fansClubBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showJoinFansClubPrompt("join");
                            }
                        });
                        break;
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        // Reads the rules from fansClubTipsEntity, so a tap before the tips response has been
        // received does nothing.
        fansClubDetailsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fansClubTipsEntity == null) {
                    return;
                }
                // The rules are handed to the host before switching to fragment 13, on whichever
                // activity type matches the mode.
                if (isArtistHomePage) {
                    ((ArtistHomePageActivity) mContext).setFansClubRules(fansClubTipsEntity.getRule());
                    ((ArtistHomePageActivity) mContext).switchToFragment(13);
                } else {
                    ((LiveActivity) mContext).setFansClubRules(fansClubTipsEntity.getRule());
                    ((LiveActivity) mContext).switchToFragment(13);
                }
                // The dialog closes after the rules page is opened.
                dismiss();
            }
        });
    }

    /**
     * 加入粉丝团
     */
    private void joinFansClub(final String joinType) {
        // The body carries id, user token, `from`, joinType, show_id and shopid, so joinType is
        // the only thing that separates a join from a relight.
        HttpRetrofit.getPrefixServer().postJoinFansClub(new JoinFansClubBody(id, UserInfoUtils.getUserToken(mContext), from, joinType, show_id, shopid)).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<ArtistHomeJoinFansClubEntity>>() {
            @Override
            public void call(BaseEntity<ArtistHomeJoinFansClubEntity> entity) {
                // Result 1 counts as a completed join; any other result sends the user to
                // RechargeActivity instead, and both paths close the dialog.
                if (entity.getResult() == 1) {
                    BaseUtils.toastSuccessShow(mContext, "加入成功");
                    // The listener gets the response data before the dialog is dismissed.
                    if (joinFansClub != null) {
                        joinFansClub.success(entity.getData());
                    }
                    dismiss();
                }else {
                    ((BaseNewActivity)mContext).startActivity(RechargeActivity.class);
                    dismiss();
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Runs on every join or relight tap; each tap starts a new check request, so repeated taps can
     * open several prompts.
     */
    private void showJoinFansClubPrompt(final String join_type) {
        HttpRetrofit.getPrefixServer().postCheckFansClubJoin(new CheckFansClubBody(id, UserInfoUtils.getUserToken(mContext))).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<FansClubIsJoinEntity>>() {
            @Override
            public void call(BaseEntity<FansClubIsJoinEntity> entity) {
                // A result other than 1 shows the server's error text as a toast; with result 1,
                // is_join decides between the confirmation prompt and the recharge page.
                if (entity.getResult()==1) {
                    if (entity.getData().isIs_join()) {
                        final PromptDialog joinFansClubDialog = new PromptDialog(mContext);
                        if (isArtistHomePage) {
                            // The home-page text asks for the 9.8 balance payment only, while the
                            // live-room text also mentions the exclusive gift.
                            joinFansClubDialog.setMessage("确认支付9.8余额加入" + artistName + "的粉丝团吗？");
                        } else {
                            joinFansClubDialog.setMessage("确认支付9.8余额赠送专属礼物加入" + artistName + "的粉丝团吗？");
                        }
                        joinFansClubDialog.setButtonText("取消", "立即加入");
                        // The positive listener only closes the prompt.
                        joinFansClubDialog.setPositiveClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                joinFansClubDialog.dismiss();
                            }
                        });
                        // The negative listener posts the join with the type from the tapped
                        // status, then closes the prompt; the join response itself is handled in
                        // joinFansClub.
                        joinFansClubDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                joinFansClub(join_type);
                                joinFansClubDialog.dismiss();
                            }
                        });
                        joinFansClubDialog.show();
                    } else {
                        ((BaseNewActivity)mContext).startActivity(RechargeActivity .class);
                    }
                }else {
                    BaseUtils.toastSuccessShow(mContext,entity.getError());
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Must be set before a join completes for the callback to fire; passing null turns the
     * callback off.
     */
    public void setJoinFansClub(JoinFansClub joinFansClub) {
        this.joinFansClub = joinFansClub;
    }

    /**
     * Called at most once per successful join, with the server's join data, just before the dialog
     * closes.
     */
    public interface JoinFansClub {
        void success(ArtistHomeJoinFansClubEntity data);
    }
}
