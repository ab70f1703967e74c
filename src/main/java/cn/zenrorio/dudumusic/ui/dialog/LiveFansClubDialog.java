/*
 * Shows an artist's fans-club card in a bottom dialog and lets the user join it or light it again,
 * from either a live room or an artist home page. The views are bound in onCreateView, which must
 * run before setUiBeforeShow. setUiBeforeShow picks the light or default styling from the from
 * value, then loads the tips info and fills the header, experience bar and bottom button according
 * to the membership status. Tapping the bottom button runs a check request, then a confirmation
 * prompt, then the join request. A successful join's data goes to the JoinFansClub callback, and
 * then the dialog closes.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.FansClubIsJoinEntity;
import cn.zenrorio.dudumusic.entity.fansClub.ArtistHomeJoinFansClubEntity;
import cn.zenrorio.dudumusic.entity.live.FansClubTipsEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CheckFansClubBody;
import cn.zenrorio.dudumusic.http.postBody.JoinFansClubBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.activity.UserBalanceActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CircleImageView;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

public class LiveFansClubDialog extends BottomBaseDialog {

    private CircleImageView artistPhotoIv;
    private CustomTextView fansClubNameTv;
    private CustomTextView fansClubNumberTv;
    private AppCompatImageView fansClubDetailsIv;

    private LinearLayout fansClubTitleLayout;
    private RelativeLayout fansClubExpLayout;
    private AppCompatImageView fansClubLevelIv;
    private ProgressBar fansClubExpPb;
    private CustomTextView fansClubUpgradeExpTv,fansClubExpTv;

    private RLinearLayout fansClubBottom;
    private AppCompatImageView bottomIconIv;
    private CustomTextView bottomButtonTopTv,bottomButtonBottomTv;

    /**
     * id is sent to all three requests; from picks the mode and, with show_id and shopid, also
     * goes into the join request body.
     */
    private String id,show_id,from,shopid,artistName;
    /**
     * Stays null until the tips request succeeds; the details icon's click handler relies on that
     * to ignore taps made earlier.
     */
    private FansClubTipsEntity fansClubTipsEntity;
    /**
     * Set only in setUiBeforeShow, so the prompt wording and the activity cast both depend on that
     * method having run first.
     */
    private boolean isArtistHomePage;

    private RelativeLayout topLayout;
    private RLinearLayout mainLayout;
    private CustomTextView titleTv,badgeTv,fansClubGiftTv,fansClubBroadcastTv;

    public LiveFansClubDialog(Context context, String id,
                              String show_id, String from,
                              String shopid, String artistName){
        super(context);
        this.id = id;
        this.show_id = show_id;
        this.from = from;
        this.shopid = shopid;
        this.artistName = artistName;
    }

    /**
     * Receives the join response data, only after the server reports result 1.
     */
    public interface JoinFansClub{
        void success(ArtistHomeJoinFansClubEntity entity);
    }
    /**
     * May stay null; joinFansClub checks for that before calling it.
     */
    private JoinFansClub joinFansClub;

    public void setJoinFansClub(JoinFansClub joinFansClub) {
        this.joinFansClub = joinFansClub;
    }
    @Override
    public View onCreateView() {
        // Binds every view field from dialog_fans_club; these fields are null until this runs, and
        // setUiBeforeShow uses them directly.
        View view = View.inflate(mContext, R.layout.dialog_fans_club, null);

        artistPhotoIv = view.findViewById(R.id.artist_photo_iv);
        fansClubNameTv = view.findViewById(R.id.fans_club_name_tv);
        fansClubNumberTv = view.findViewById(R.id.fans_club_number_tv);
        fansClubDetailsIv = view.findViewById(R.id.fans_club_details_iv);

        fansClubTitleLayout = view.findViewById(R.id.fans_club_title_layout);
        fansClubLevelIv = view.findViewById(R.id.fans_club_level_iv);
        fansClubExpPb = view.findViewById(R.id.fans_club_exp_pb);
        fansClubUpgradeExpTv = view.findViewById(R.id.fans_club_upgrade_exp_tv);
        fansClubExpTv = view.findViewById(R.id.fans_club_exp_tv);
        fansClubExpLayout = view.findViewById(R.id.fans_club_exp_layout);

        fansClubBottom = view.findViewById(R.id.fans_club_bottom);
        bottomIconIv = view.findViewById(R.id.bottom_icon_iv);
        bottomButtonTopTv = view.findViewById(R.id.bottom_button_top_tv);
        bottomButtonBottomTv = view.findViewById(R.id.bottom_button_bottom_tv);

        topLayout = view.findViewById(R.id.top_layout);
        mainLayout = view.findViewById(R.id.main_layout);
        titleTv = view.findViewById(R.id.title_tv);
        badgeTv = view.findViewById(R.id.badge_tv);
        fansClubGiftTv = view.findViewById(R.id.fans_club_gift_tv);
        fansClubBroadcastTv = view.findViewById(R.id.fans_club_broadcast_tv);

        return view;
    }

    /**
     * join_type is passed through to joinFansClub unchanged: "join" for a user not yet in the
     * club, "again" for the relight case. Before any join, it asks the server about the club id
     * with the user token.
     */
    private void showJoinFansClubPrompt(String join_type){
        HttpRetrofit.getPrefixServer()
                .postCheckFansClubJoin(new CheckFansClubBody(id, UserInfoUtils.getUserToken()))
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<FansClubIsJoinEntity>>() {
                    @Override
                    public void accept(BaseEntity<FansClubIsJoinEntity> fansClubIsJoinEntityBaseEntity) {
                        // A result other than 1 stops here, and the server's error text is shown
                        // as a toast.
                        if (fansClubIsJoinEntityBaseEntity.getResult() == 1) {
                            // When is_join is true, a confirmation prompt quoting a 9.8 balance
                            // charge is shown; otherwise no prompt appears and UserBalanceActivity
                            // is opened, which requires mContext to be a BaseActivity.
                            if (fansClubIsJoinEntityBaseEntity.getData().isIs_join()) {
                                PromptDialog joinFansClubDialog = new PromptDialog(mContext);
                                // The artist-page wording mentions only the balance payment; the
                                // live-room wording also mentions sending the exclusive gift.
                                if (isArtistHomePage) {
                                    joinFansClubDialog.setMessage("确认支付9.8余额加入" + artistName + "的粉丝团吗？");
                                }else{
                                    joinFansClubDialog.setMessage("确认支付9.8余额赠送专属礼物加入" + artistName + "的粉丝团吗？");
                                }
                                joinFansClubDialog.setButtonText("取消", "立即加入");
                                // As wired, the positive listener only closes the prompt.
                                joinFansClubDialog.setPositiveClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        joinFansClubDialog.dismiss();
                                    }
                                });
                                // The negative listener is the one that sends the join request,
                                // then closes the prompt; the request runs on even though the
                                // prompt is gone.
                                joinFansClubDialog.setNegativeClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        joinFansClub(join_type);
                                        joinFansClubDialog.dismiss();
                                    }
                                });
                                joinFansClubDialog.show();
                            } else {
                                ((BaseActivity)mContext).startActivity(UserBalanceActivity.class);
                            }
                        } else {
                            BaseUtils.toastSuccessShow(mContext,fansClubIsJoinEntityBaseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastSuccessShow(mContext, "请求失败，请检查网络后重试");
                    }
                });
    }

    /**
     * Builds the join body from the constructor values plus the user token and joinType, and runs
     * it on the io-to-main schedulers, so the callbacks below touch views on the main thread.
     */
    private void joinFansClub(String joinType){
        HttpRetrofit.getPrefixServer()
                .postJoinFansClub(new JoinFansClubBody(id, UserInfoUtils.getUserToken(),
                        from,joinType,show_id,shopid))
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<ArtistHomeJoinFansClubEntity>>() {
                    @Override
                    public void accept(BaseEntity<ArtistHomeJoinFansClubEntity> artistHomeJoinFansClubEntityBaseEntity) {
                        // On result 1 the listener gets the data before dismiss, so it runs while
                        // the dialog is still showing.
                        if (artistHomeJoinFansClubEntityBaseEntity.getResult() == 1) {
                            BaseUtils.toastSuccessShow(mContext, "加入成功");
                            if (joinFansClub != null){
                                joinFansClub.success(artistHomeJoinFansClubEntityBaseEntity.getData());
                            }
                            dismiss();
                        } else {
                            ((BaseActivity)mContext).startActivity(UserBalanceActivity.class);
                            dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a network or parse failure the dialog stays open; the message asks
                        // the user to check later whether the join went through.
                        BaseUtils.toastSuccessShow(mContext, "加入请求失败，请稍后查看是否已加入粉丝团");
                    }
                });
    }

    @Override
    public void setUiBeforeShow() {
        // from must be non-null; any value other than "artist" is treated as the live-room case.
        if (from.equals("artist")){
            isArtistHomePage = true;
        }else{
            isArtistHomePage = false;
        }
        if (isArtistHomePage) {
            // #E5FFFFFF is ARGB, a mostly opaque white. Only the artist page restyles the text to
            // dark gray #363636 and swaps in the dark question icon; the live room keeps the
            // layout's own colors.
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

        // The tips request for the club id is sent each time the dialog is prepared for showing,
        // and the views below fill in only when it returns.
        HttpRetrofit.getPrefixServer()
                .getFansClubTipsInfo(id,UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<FansClubTipsEntity>>() {
                    @Override
                    public void accept(BaseEntity<FansClubTipsEntity> fansClubTipsEntityBaseEntity) {
                        // Stored on the dialog so the details icon can read its rules later.
                        fansClubTipsEntity = fansClubTipsEntityBaseEntity.getData();
                        ViewUtil.loadImg(mContext,fansClubTipsEntity.getImage(),artistPhotoIv);
                        fansClubNameTv.setText(fansClubTipsEntity.getTitle());
                        fansClubNumberTv.setText("团成员："+fansClubTipsEntity.getFans_club_user_count());
                        // Status 1 and 2 show the experience bar; every other value, including
                        // unexpected ones, falls to the not-joined layout.
                        switch (fansClubTipsEntity.getStatus()) {
                            case 1://已在团
                                fansClubExpLayout.setVisibility(View.VISIBLE);
                                // The level icon URL is built from the status and level, so the
                                // same level can yield a different icon in the relight case.
                                ViewUtil.loadImg(mContext,ViewUtil.getFansClubLevelIconUrl(fansClubTipsEntity.getStatus(), fansClubTipsEntity.getLevel(), true),fansClubLevelIv);

                                bottomIconIv.setVisibility(View.GONE);

                                // The bar runs from 0 to point_end; for example, with point 40 and
                                // point_end 100, it is 40% full, the right label reads 100, and
                                // the upgrade text asks for 60 more contribution points.
                                fansClubExpPb.setMax(fansClubTipsEntity.getPoint_end());
                                fansClubExpPb.setProgress(fansClubTipsEntity.getPoint());
                                fansClubExpPb.setProgressDrawable(ContextCompat.getDrawable(mContext,R.drawable.live_fans_club_progress_bg));
                                // Only exact equality counts as the top level, and then max is
                                // shown instead of a number.
                                if (fansClubTipsEntity.getPoint() == fansClubTipsEntity.getPoint_end()){
                                    fansClubExpTv.setText("max");
                                    fansClubUpgradeExpTv.setText("您已到达最高等级");
                                }else{
                                    fansClubExpTv.setText(fansClubTipsEntity.getPoint_end() + "");
                                    fansClubUpgradeExpTv.setText("距离下一级还差" + (fansClubTipsEntity.getPoint_end() - fansClubTipsEntity.getPoint()) + "贡献值");
                                }

                                // The second button line is hidden, so only the monthly
                                // contribution ranking label shows.
                                bottomButtonTopTv.setText("查看月度贡献榜");
                                bottomButtonBottomTv.setVisibility(View.GONE);

                                // Casts mContext to ArtistHomePageActivity or LiveActivity
                                // depending on the mode and switches it to fragment 12; a context
                                // of any other type would throw ClassCastException.
                                fansClubBottom.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isArtistHomePage) {
                                            ((ArtistHomePageActivity) mContext).switchToFragment(12);
                                        } else {
                                            ((LiveActivity) mContext).switchToFragment(12);
                                        }
                                        dismiss();
                                    }
                                });
                                break;
                            case 2://需重新点亮
                                fansClubExpLayout.setVisibility(View.VISIBLE);
                                ViewUtil.loadImg(mContext,ViewUtil.getFansClubLevelIconUrl(fansClubTipsEntity.getStatus(), fansClubTipsEntity.getLevel(), true),fansClubLevelIv);

                                fansClubExpPb.setMax(fansClubTipsEntity.getPoint_end());
                                fansClubExpPb.setProgress(fansClubTipsEntity.getPoint());
                                // Same progress math as status 1, but with the cancel-style
                                // progress drawable.
                                fansClubExpPb.setProgressDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_live_fans_club_progress_cancel));
                                if (fansClubTipsEntity.getPoint() == fansClubTipsEntity.getPoint_end()){
                                    fansClubExpTv.setText("max");
                                    fansClubUpgradeExpTv.setText("您已到达最高等级");
                                }else{
                                    fansClubExpTv.setText(fansClubTipsEntity.getPoint_end() + "");
                                    fansClubUpgradeExpTv.setText("距离下一级还差" + (fansClubTipsEntity.getPoint_end() - fansClubTipsEntity.getPoint()) + "贡献值");
                                }

                                bottomButtonTopTv.setText("重新点亮粉丝团");
                                // The hint wording follows the same artist-page and live-room
                                // split as the confirmation prompt.
                                if (isArtistHomePage) {
                                    bottomButtonBottomTv.setText("支付9.8余额即可重新点亮");
                                }else {
                                    bottomButtonBottomTv.setText("赠送专属礼物即可重新点亮");
                                }
                                bottomButtonBottomTv.setVisibility(View.VISIBLE);
                                bottomIconIv.setVisibility(View.VISIBLE);
                                bottomIconIv.setImageResource(R.drawable.icon_fans_club_relight);

                                fansClubBottom.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Leaves the dialog open and starts the check, prompt and
                                        // join chain with join type again.
                                        showJoinFansClubPrompt("again");
                                    }
                                });
                                break;
                            default://未加入
                                // Not joined: no experience section, just the join button with a
                                // light-sign icon.
                                fansClubExpLayout.setVisibility(View.GONE);

                                bottomButtonTopTv.setText("加入ta的粉丝团");
                                if (isArtistHomePage) {
                                    bottomButtonBottomTv.setText("支付9.8余额即可加入粉丝团");
                                }else {
                                    bottomButtonBottomTv.setText("赠送专属礼物即可加入粉丝团");
                                }
                                bottomButtonBottomTv.setVisibility(View.VISIBLE);
                                bottomIconIv.setVisibility(View.VISIBLE);
                                bottomIconIv.setImageResource(R.drawable.icon_fans_club_light_sign);

                                fansClubBottom.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same chain as the relight case, with join type join.
                                        showJoinFansClubPrompt("join");
                                    }
                                });
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed tips request leaves fansClubTipsEntity null, and this class then
                    // sets no click listener on the bottom button.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

        // Registered at once, before the tips arrive, which is why the handler checks for null
        // first.
        fansClubDetailsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tips not loaded yet (request pending or failed)
                if (fansClubTipsEntity == null) {
                    return;
                }
                // The rules from the tips are handed to the matching activity before it switches
                // to fragment 13, and then the dialog closes.
                if (isArtistHomePage) {
                    ((ArtistHomePageActivity) mContext).setFansClubRules(fansClubTipsEntity.getRule());
                    ((ArtistHomePageActivity) mContext).switchToFragment(13);
                } else {
                    ((LiveActivity) mContext).setFansClubRules(fansClubTipsEntity.getRule());
                    ((LiveActivity) mContext).switchToFragment(13);
                }
                dismiss();
            }
        });
    }
}
