/*
 * Shows a bottom sheet with another user's live-room profile and lets the viewer follow, unfollow,
 * mention or open that user. onCreateView inflates the layout and caches its views through
 * initView, and setUiBeforeShow then requests the profile and fills those views when it arrives,
 * so it depends on onCreateView having run first. The fetched profile is kept in user, which the
 * click handlers read and which the follow and unfollow requests update, keeping the button label
 * and selected state in step with the cannice value. A failed profile request shows a network
 * error toast and closes the dialog.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.UserVipEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveFansClubsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LikePostBody;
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
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import rx.c.c;

public class LiveUserDialog extends BottomBaseDialog {

    private RelativeLayout userPhotoLayout;
    private RoundImageView userPhotoIv;
    private AppCompatImageView userRoleIv;
    private CustomTextView userNameTv;
    private CustomTextView userSignTv;
    private CustomTextView userFansTv;
    private CustomTextView userHotTv;
    private RTextView likeUserTv;
    private RTextView atUserTv;
    private LinearLayout bottomLayout;
    private AppCompatImageView userVipIv;

    /**
     * Fan-club badge views, shown only when the user belongs to the club whose id equals artistId.
     */
    private RRelativeLayout fansClubLayout;
    private AppCompatImageView fansClubLevelIv;
    private CustomTextView fansClubNameTv;

    /**
     * Profile returned by the server. It stays null until the request in setUiBeforeShow succeeds,
     * which is why every click handler returns early while it is null.
     */
    private LiveHotPointsEntity user;
    /**
     * Token of the user being shown, sent with the profile request. It is distinct from the
     * logged-in viewer's token, which is read from UserInfoUtils.
     */
    private String userToken;
    private String shopId;
    /**
     * Artist whose fan club is looked up in the user's fan-club list; empty when the
     * three-argument constructor is used.
     */
    private String artistId;

    public LiveUserDialog(Context context, String userToken, String shopId) {
        // Delegates with an empty artist id.
        this(context, userToken, shopId, "");
    }

    public LiveUserDialog(Context context, String userToken, String shopId, String artistId) {
        super(context);
        this.userToken = userToken;
        this.shopId = shopId;
        this.artistId = artistId;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_user, null);
        initView(view);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Requests the shown user's profile using the shop id, that user's token and the logged-in
        // viewer's token.
        HttpRetrofit.getPrefixServer().getPersonPoints(shopId, userToken, UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.<BaseEntity<LiveHotPointsEntity>>io_main())
                .subscribe(new c<BaseEntity<LiveHotPointsEntity>>() {

                    @Override
                    public void call(BaseEntity<LiveHotPointsEntity> entity) {
                        // Stored before any view is touched, so the click handlers below can act
                        // once it is set.
                        user = entity.getData();
                        ViewUtil.setUserRoleImg(mContext, user.getUserrole(), user.getIronFans(), userRoleIv);
                        ViewUtil.loadImg(mContext, user.getImage(), userPhotoIv, R.drawable.userpic);
                        ViewUtil.initUserLevel(user.getLevel(), userNameTv, 2);
                        userNameTv.setText(user.getNickname());
                        userSignTv.setText(user.getSign());
                        userFansTv.setText("粉丝 " + user.getNicecount());
                        userHotTv.setText(user.getPoints() + "");
                        if (user.getFans_clubs() != null && user.getFans_clubs().size() > 0) {
                            // Linear search for the first club whose id equals artistId, with -1
                            // meaning no match. For clubs with ids "7" and "12" and artistId "12",
                            // the loop stops at i = 1.
                            int fansClubIndex = -1;
                            for (int i = 0; i < user.getFans_clubs().size(); i++) {
                                if (user.getFans_clubs().get(i).getId().equals(artistId)) {
                                    fansClubIndex = i;
                                    break;
                                }
                            }
                            // A matching club is shown only when its status is 1 and
                            // ViewUtil.isShowFansClub() returns true. A null or empty list, no
                            // match, or any other status hides the row.
                            if (fansClubIndex != -1 && user.getFans_clubs().get(fansClubIndex).getStatus() == 1
                                    && ViewUtil.isShowFansClub()) {
                                fansClubLayout.setVisibility(View.VISIBLE);
                                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(user.getFans_clubs().get(fansClubIndex).getStatus(), user.getFans_clubs().get(fansClubIndex).getLevel()), fansClubLevelIv);
                                fansClubNameTv.setText(user.getFans_clubs().get(fansClubIndex).getClub_name());
                            } else {
                                fansClubLayout.setVisibility(View.GONE);
                            }
                        } else {
                            fansClubLayout.setVisibility(View.GONE);
                        }

                        // When the shown user is the logged-in viewer, the follow and mention
                        // buttons are hidden.
                        if (user.getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                            bottomLayout.setVisibility(View.GONE);
                        } else {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }

                        // A cannice value above zero means the viewer already follows this user,
                        // so the button gets the followed label and the selected state; otherwise
                        // it gets the follow label and is unselected.
                        if (user.getCannice() > 0) {
                            likeUserTv.setText("已关注");
                            likeUserTv.setSelected(true);
                        } else {
                            likeUserTv.setText("关注");
                            likeUserTv.setSelected(false);
                        }
                        // Only the first VIP entry is checked, and its icon shows only when
                        // is_show_vip is 1.
                        if (user.getVip() != null && user.getVip().size() > 0 && user.getVip().get(0).getIs_show_vip() == 1) {
                            userVipIv.setVisibility(View.VISIBLE);
                            ViewUtil.loadImg(mContext, user.getVip().get(0).getIcon(), userVipIv, R.drawable.icon_user_vip);
                        } else {
                            userVipIv.setVisibility(View.GONE);
                        }
                        // The role icon's visibility is decided here, after setUserRoleImg, and it
                        // stays visible only for the singer and artist roles.
                        if (user.getUserrole().equals(UserRoleType.歌手.toString()) || user.getUserrole().equals(UserRoleType.艺人.toString())) {
                            userRoleIv.setVisibility(View.VISIBLE);
                        } else {
                            userRoleIv.setVisibility(View.GONE);
                        }
                    }

                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the dialog is closed, since there is no profile to show.
                        BaseUtils.toastErrorShow(mContext, "网络异常");
                        dismiss();
                    }
                });

        likeUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) return;
                // The current follow state decides which request a click sends.
                if (user.getCannice() > 0) {
                    CancelAttention();
                } else {
                    ArtistAttention();
                }
            }
        });

        atUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) return;
                // The dialog's context must be a LiveActivity, or the cast below fails. The dialog
                // is dismissed before the user is handed over for mentioning.
                dismiss();
                ((LiveActivity) mContext).setAtUser(user);
            }
        });

        userPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) return;
                // Opens the user's home page by token, then closes the dialog.
                JumpPageManager.jumpUserHome(mContext, user.getUsertoken());
                dismiss();
            }
        });

    }

    /**
     * Must run before setUiBeforeShow, which writes to every one of these views.
     */
    private void initView(View view) {
        userPhotoLayout = (RelativeLayout) view.findViewById(R.id.user_photo_layout);
        userPhotoIv = (RoundImageView) view.findViewById(R.id.user_photo_iv);
        userRoleIv = (AppCompatImageView) view.findViewById(R.id.user_role_iv);
        userNameTv = (CustomTextView) view.findViewById(R.id.user_name_tv);
        userSignTv = (CustomTextView) view.findViewById(R.id.user_sign_tv);
        userFansTv = (CustomTextView) view.findViewById(R.id.user_fans_tv);
        userHotTv = (CustomTextView) view.findViewById(R.id.user_hot_tv);
        likeUserTv = (RTextView) view.findViewById(R.id.like_user_tv);
        atUserTv = (RTextView) view.findViewById(R.id.at_user_tv);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        userVipIv = (AppCompatImageView) view.findViewById(R.id.user_vip_iv);
        fansClubLevelIv = (AppCompatImageView) view.findViewById(R.id.fans_club_level_iv);
        fansClubNameTv = (CustomTextView) view.findViewById(R.id.fans_club_name_tv);
        fansClubLayout = (RRelativeLayout) view.findViewById(R.id.fans_club_layout);
    }

    //关注
    private void ArtistAttention() {
        // Sends a follow request with the user's id as a string, the nickname and type 6. On
        // result 1 it marks the user as followed and updates the button; otherwise it toasts the
        // server's error text.
        HttpUtil.like(mContext, user.getUserid() + "", user.getNickname(), 6, "", new c<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                if (baseEntity.getResult() == 1) {
                    BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                    // Set to 1 so that the next click on the button sends an unfollow.
                    user.setCannice(1);
                    likeUserTv.setText("已关注");
                    likeUserTv.setSelected(true);
                } else {
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
            }
        });
    }

    //取消关注
    private void CancelAttention() {
        // The unfollow body carries the target id, the same type 6 as the follow request and the
        // viewer's token.
        LikePostBody postBody = new LikePostBody();
        postBody.setId(user.getUserid() + "");
        postBody.setType(6);
        postBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
        HttpRetrofit.getPrefixServer().postCancelLike(postBody).compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity responseBody) {
                        if (responseBody.getResult() == 1) {
                            // -1 is not above zero, so the next click sends a follow again.
                            user.setCannice(-1);
                            likeUserTv.setText("关注");
                            likeUserTv.setSelected(false);
                        } else {
                            BaseUtils.toastErrorShow(mContext, responseBody.getError());
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network failure the button and the cannice value stay unchanged.
                        BaseUtils.toastErrorShow(mContext, "网络异常");
                    }
                });
    }

}
