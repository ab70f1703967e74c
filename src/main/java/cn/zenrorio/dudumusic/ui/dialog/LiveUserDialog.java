/*
 * Shows a bottom-sheet profile card for a user in a live room. setUiBeforeShow requests that
 * user's points profile for the shop, fills the card when it arrives, and wires the follow, @,
 * avatar and more buttons. The fetched LiveHotPointsEntity in user is shared by every handler and
 * stays null until the request succeeds, so handlers that read it return early before then.
 * ArtistAttention and CancelAttention each rewrite user's cannice value, so the next tap on the
 * follow button picks the opposite call. onCreateView, through initView, must bind the views
 * before setUiBeforeShow runs.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.LikePostBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

public class LiveUserDialog extends BottomBaseDialog {

    private CustomTextView userHotTv;
    /**
     * Token of the user shown on the card; it is sent as the profile request's user parameter and
     * used as the report target id.
     */
    private String userToken;
    private RelativeLayout userPhotoLayout;
    private RoundImageView userPhotoIv;
    private AppCompatImageView userRoleIv;
    private AppCompatImageView fansClubLevelIv;
    private CustomTextView userNameTv;
    private CustomTextView userSignTv;
    private CustomTextView userFansTv;
    private CustomTextView fansClubNameTv;
    private RRelativeLayout fansClubLayout;
    private RTextView likeUserTv;
    private RTextView atUserTv;
    private LinearLayout bottomLayout;
    private AppCompatImageView userVipIv;
    private RRelativeLayout moreLayout;
    /**
     * Profile returned by getPersonPoints; it is null until the request succeeds and is replaced
     * whenever a later request succeeds.
     */
    private LiveHotPointsEntity user;

    private String shopId;
    /**
     * Id compared against each fans club id to pick which club badge to show.
     */
    private String artistId;

    /**
     * Delegates with an empty artistId, for callers that have no artist to match fans clubs
     * against.
     */
    public LiveUserDialog(Context mContext, String userToken, String shopId) {
        this(mContext,userToken,shopId,"");
    }

    public LiveUserDialog(Context mContext, String userToken, String shopId, String artistId) {
        super(mContext);
        this.userToken = userToken;
        this.shopId = shopId;
        this.artistId = artistId;
    }

    /**
     * Follows the shown user through HttpUtil.like with type 6 and the user's id and nickname.
     * Only a result of 1 counts as success: it sets cannice to 1 and flips the button to its
     * selected, followed state. Any other result shows the server's error text.
     */
    private void ArtistAttention() {
        HttpUtil.like(mContext, user.getUserid() + "", user.getNickname(), 6, "", new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                if (baseEntity.getResult() == 1) {
                    BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                    user.setCannice(1);
                    likeUserTv.setText("已关注");
                    likeUserTv.setSelected(true);
                } else {
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
            }
        });
    }

    /**
     * Unfollows by posting the same id and type 6 as ArtistAttention, plus the current user's
     * token, to the cancel-like endpoint. io_main runs the request off the main thread and
     * delivers the result on it, so the button can be updated. Success sets cannice to -1, which
     * the follow button's cannice > 0 check reads as not followed.
     */
    private void CancelAttention() {
        LikePostBody likePostBody = new LikePostBody();
        likePostBody.setId(user.getUserid() + "");
        likePostBody.setType(6);
        likePostBody.setUsertoken(UserInfoUtils.getUserToken());
        HttpRetrofit.getPrefixServer().postCancelLike(likePostBody).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        if (entity.getResult() == 1) {
                            user.setCannice(-1);
                            likeUserTv.setText("关注");
                            likeUserTv.setSelected(false);
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "网络异常");
                    }
                });
    }

    /**
     * Binds every widget field from the inflated layout; all later methods assume these fields are
     * set.
     */
    private void initView(View view) {
        userPhotoLayout = view.findViewById(R.id.user_photo_layout);
        userPhotoIv = view.findViewById(R.id.user_photo_iv);
        userRoleIv = view.findViewById(R.id.user_role_iv);
        userNameTv = view.findViewById(R.id.user_name_tv);
        userSignTv = view.findViewById(R.id.user_sign_tv);
        userFansTv = view.findViewById(R.id.user_fans_tv);
        userHotTv = view.findViewById(R.id.user_hot_tv);
        likeUserTv = view.findViewById(R.id.like_user_tv);
        atUserTv = view.findViewById(R.id.at_user_tv);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        userVipIv = view.findViewById(R.id.user_vip_iv);
        fansClubLevelIv = view.findViewById(R.id.fans_club_level_iv);
        fansClubNameTv = view.findViewById(R.id.fans_club_name_tv);
        fansClubLayout = view.findViewById(R.id.fans_club_layout);
        moreLayout = view.findViewById(R.id.more_layout);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_user, null);
        initView(view);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Fetches the profile with the shop id, the shown user's token and the current user's
        // token. Results arrive on the main thread, so the callback updates views directly.
        HttpRetrofit.getPrefixServer().getPersonPoints(shopId, userToken, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<LiveHotPointsEntity>>() {
                    @Override
                    public void accept(BaseEntity<LiveHotPointsEntity> liveHotPointsEntityBaseEntity) {
                        user = liveHotPointsEntityBaseEntity.getData();
                        ViewUtil.setUserRoleImg(mContext, user.getUserrole(), user.getIronFans(), userRoleIv);
                        ViewUtil.loadImg(mContext, user.getImage(), userPhotoIv, R.drawable.userpic);
                        ViewUtil.initUserLevel(user.getLevel(), userNameTv, 2);
                        userNameTv.setText(user.getNickname());
                        userSignTv.setText(user.getSign());
                        userFansTv.setText("粉丝 " + user.getNicecount());
                        userHotTv.setText(user.getPoints() + "");

                        // Scans fans_clubs for the first club whose id equals artistId and keeps
                        // its index; for ids [a, b] and artistId b, count ends at 1. The badge
                        // appears only when a match exists, its status is 1 and
                        // ViewUtil.isShowFansClub allows it. Every other case, including a null or
                        // empty list, hides the layout.
                        if (user.getFans_clubs() != null && user.getFans_clubs().size() > 0) {
                            int count = -1;
                            for (int i = 0; i < user.getFans_clubs().size(); i++) {
                                if (user.getFans_clubs().get(i).getId().equals(artistId)) {
                                    count = i;
                                    break;
                                }
                            }
                            if (count != -1 && user.getFans_clubs().get(count).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                                fansClubLayout.setVisibility(View.VISIBLE);

                                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(user.getFans_clubs().get(count).getStatus(), user.getFans_clubs().get(count).getLevel()), fansClubLevelIv);
                                fansClubNameTv.setText(user.getFans_clubs().get(count).getClub_name());
                            } else {
                                fansClubLayout.setVisibility(View.GONE);
                            }
                        } else {
                            fansClubLayout.setVisibility(View.GONE);
                        }

                        // Hides the bottom action row when the card shows the current user.
                        if( user.getUsertoken().equals(UserInfoUtils.getUserToken()) ) {
                            bottomLayout.setVisibility(View.GONE);
                        }else {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }

                        // Any cannice above zero means already followed; 0 and -1 both show the
                        // follow label.
                        if (user.getCannice() > 0) {
                            likeUserTv.setText("已关注");
                            likeUserTv.setSelected(true);
                        } else {
                            likeUserTv.setText("关注");
                            likeUserTv.setSelected(false);
                        }

                        // Only the first VIP entry is considered, and its icon is shown only when
                        // its is_show_vip flag is 1.
                        if(user.getVip() != null && user.getVip().size() > 0 && user.getVip().get(0).getIs_show_vip() == 1) {
                            userVipIv.setVisibility(View.VISIBLE);
                            ViewUtil.loadImg(mContext,user.getVip().get(0).getIcon(),userVipIv,R.drawable.icon_user_vip);
                        }else {
                            userVipIv.setVisibility(View.GONE);
                        }

                        // Users whose role equals either listed UserRoleType value get the
                        // built-in big_v badge. Others show their auth icon if one is set;
                        // otherwise the role icon is hidden.
                        if(user.getUserrole().equals(UserRoleType.歌手.toString()) || user.getUserrole().equals(UserRoleType.艺人.toString())) {
                            userRoleIv.setVisibility(View.VISIBLE);
                            userRoleIv.setImageResource(R.drawable.big_v);
                        }else {
                            if(!TextUtils.isEmpty(user.getAuth_icon())) {
                                userRoleIv.setVisibility(View.VISIBLE);
                                ViewUtil.loadImg(mContext,user.getAuth_icon(),userRoleIv);
                            }else {
                                userRoleIv.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed profile request also closes the dialog, since the card has
                        // nothing to show.
                        BaseUtils.toastErrorShow(mContext, "网络异常");
                        dismiss();
                    }
                });

        // Listeners are attached right away, before the profile response arrives, which is why
        // each one that reads user returns early while it is null.
        likeUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user == null) return;
                // Toggles by the current cannice, which the two request methods keep in step with
                // the server's answer.
                if (user.getCannice() > 0) {
                    CancelAttention();
                } else {
                    ArtistAttention();
                }
            }
        });

        atUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user == null) return;
                // Closes the card and hands the user to the hosting screen; mContext must be a
                // LiveActivity or the cast throws.
                dismiss();
                ((LiveActivity)mContext).setAtUser(user);
            }
        });
        userPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user == null) return;
                // Opens the shown user's home page by token, then closes the card.
                JumpPageManager.jumpUserHome(mContext, user.getUsertoken());
                dismiss();
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a live-type report against the shown user's token with empty content and
                // opens an action sheet whose only option is report. It uses the constructor
                // token, so it works before the profile has loaded.
                ReportPostBody body = new ReportPostBody();
                body.setId(userToken);
                body.setContent("");
                body.setUsertoken(UserInfoUtils.getUserToken());
                body.setType(ReportCommentType.直播.toString());
                new ReportOrDeleteActionSheetDialog(mContext,new String[]{"举报"},body).show();
            }
        });
    }
}
