/*
 * Runs the user settings screen, where onClick sends each row to another screen, a permission
 * request, the clear-cache dialog or sign-out. processLogic fetches the user's notice switch
 * states into switchState and also saves them through SPUtils under "NOTICE"; the privacy row
 * forwards them and does nothing until they arrive. initData measures the IMAGE_TEMP_PATH folder
 * for the clear-cache label, and clearCache deletes that folder. Both signOut and the check run on
 * returning from the agreement page end the same way when the logout call reports result 1. They
 * clear stored user data, restart IndexActivity in a fresh task, finish this screen and log out of
 * IM.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.KickoutEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LogoutBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.activity.other.AboutActivity;
import cn.zenrorio.dudumusic.activity.other.FeedbackActivity;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.invitation.InvitationManager;
import cn.zenrorio.dudumusic.settings.NotificationSettingsActivity;
import cn.zenrorio.dudumusic.settings.PrivateLetterSetActivity;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.FileUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

import java.io.File;
import java.util.List;

import rx.c.c;
import rx.c.p;
import rx.g_2;

public class UserSetActivity extends BaseNewActivity implements View.OnClickListener {

    private LinearLayout editUserInfoLayout, fansClubLayout, userPrivacyLayout, userNotificationLayout, feedbackLayout,
            inviteFriendsLayout, praiseLayout, teenModeLayout, userAgreementLayout;
    private CustomTextView clearCacheTv, signOutTv;

    /**
     * Folder size shown in the clear-cache label. It stays 0 if the folder is missing or cannot be
     * measured, and a value of 0 also keeps the clear-cache dialog from opening.
     */
    private long size = 0;
    /**
     * Created once with the activity, so the folder measured in initData is the same one
     * clearCache deletes.
     */
    private final File IMAGE_TEMP_PATH = new File(Constant.getDatabasePath());
    /**
     * Notice switch states from the server. This is null until processLogic's request succeeds,
     * and the privacy row ignores taps while it is null.
     */
    private SwitchStateDomain switchState;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_set;
    }

    @Override
    protected void findViewById() {
        editUserInfoLayout = (LinearLayout) findViewById(R.id.edit_user_info_layout);
        fansClubLayout = (LinearLayout) findViewById(R.id.fans_club_layout);

        userPrivacyLayout = (LinearLayout) findViewById(R.id.user_privacy_layout);
        userNotificationLayout = (LinearLayout) findViewById(R.id.user_notification_layout);
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);

        inviteFriendsLayout = (LinearLayout) findViewById(R.id.invite_friends_layout);
        praiseLayout = (LinearLayout) findViewById(R.id.praise_layout);
        teenModeLayout = (LinearLayout) findViewById(R.id.teen_mode_layout);
        userAgreementLayout = (LinearLayout) findViewById(R.id.user_agreement_layout);

        clearCacheTv = (CustomTextView) findViewById(R.id.clear_cache_tv);
        signOutTv = (CustomTextView) findViewById(R.id.sign_out_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("设置");
        // Measuring is skipped when the folder is missing, and any exception is only printed. In
        // both cases size stays 0.
        if (IMAGE_TEMP_PATH.exists()) {
            try {
                size = FileUtils.getFolderSize(IMAGE_TEMP_PATH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The label embeds size as it stands; for example, a size of 12 gives 清理缓存（12MB）.
        clearCacheTv.setText("清理缓存（" + size + "MB）");
    }

    @Override
    protected void processLogic() {
        // The request is sent with the user token, and the subscription is added to rxManager.
        // Failures reach an empty callback, so switchState stays null and the privacy row stays
        // inert.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserNoticeSwitchState(UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<SwitchStateDomain>>() {
                    @Override
                    public void call(BaseEntity<SwitchStateDomain> baseEntity) {
                        switchState = baseEntity.getData();
                        SPUtils.setObjectToShare(mContext, switchState, "NOTICE");
                    }

                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    @Override
    protected void setListener() {
        editUserInfoLayout.setOnClickListener(this);
        fansClubLayout.setOnClickListener(this);
        userPrivacyLayout.setOnClickListener(this);
        userNotificationLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        inviteFriendsLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        teenModeLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);

        clearCacheTv.setOnClickListener(this);
        signOutTv.setOnClickListener(this);
    }

    /**
     * Callback for the clear-cache confirmation dialog: yes clears the cache and no does nothing.
     */
    private DialogYesOrNoCallBack dialogYesOrNoCallBack = new DialogYesOrNoCallBack() {
        @Override
        public void onYesClick() {
            clearCache();
        }

        @Override
        public void onNoClick() {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_user_info_layout:// 编辑个人资料
                startActivity(EditUserInformationActivity.class);
                break;
            case R.id.fans_club_layout:// 粉丝团
                startActivity(FansClubManageActivity.class);
                break;
            case R.id.user_privacy_layout:// 隐私设置
                Intent intent = new Intent();
                // Without switch states the tap is dropped, so PrivateLetterSetActivity never
                // opens without these extras.
                if (switchState == null) {
                    break;
                }
                // Each switch state is sent as its own extra under a fixed string key.
                intent.putExtra("commentfunction", switchState.getCommentfunction());
                intent.putExtra("nicefuntion", switchState.getNicefuntion());
                intent.putExtra("messagefunction", switchState.getMessagefunction());
                intent.putExtra("noticefunction", switchState.getNoticefunction());
                intent.putExtra("userdynamicfunction", switchState.getUserdynamicfunction());
                intent.putExtra("artistdynamicfunction", switchState.getArtistdynamicfunction());
                intent.putExtra("artistdynamiclikefunction", switchState.getArtistdynamiclikefunction());
                intent.putExtra("privateletterfunction", switchState.getPrivateletterfunction());
                intent.putExtra("atmefunction", switchState.getAtmefunction());
                intent.putExtra("artist_live", switchState.getArtist_live());
                intent.setClass(mContext, PrivateLetterSetActivity.class);
                startActivity(intent);
                break;
            case R.id.user_notification_layout:// 通知设置
                startActivity(NotificationSettingsActivity.class);
                break;
            case R.id.feedback_layout:// 问题反馈
                startActivity(FeedbackActivity.class);
                break;
            case R.id.invite_friends_layout:// 邀请好友
                // If the PERMS_CONTRACT permissions are not held, the app requests them with code
                // 10006 and returns without jumping. onPermissionsGranted makes the jump once they
                // are granted.
                if (!PermissionManager.checkPermission(mContext,
                        PermissionGroupConstants.PERMS_CONTRACT)) {
                    PermissionManager.requestContract((Activity) mContext,
                            10006);
                    return;
                }
                InvitationManager.jumpFindFriends(mContext);
                break;
            case R.id.praise_layout:// 给嘟嘟音乐好评
                startActivity(AboutActivity.class);
                break;
            case R.id.teen_mode_layout:// 青少年模式
                startActivity(TeenModeActivity.class);
                break;
            case R.id.user_agreement_layout:// 用户协议与隐私政策
                String url = ServerTypeConstant.AGREEMENT_PRIVACY_HTTP;
                String token = UserInfoUtils.getUserToken(mContext);
                // The user token is appended directly to the agreement URL. Request code 0 makes
                // onActivityResult run the kick-out check when this page returns.
                startActivityForResult(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", url + token, false), 0);
                break;
            case R.id.clear_cache_tv:// 清理缓存
                // The dialog only opens when a non-zero size was measured; after a clear or a
                // failed measurement the tap does nothing.
                if (size > 0) {
                    BaseViewUtil.openYesOrNoDialog((Activity) mContext, getResources().getString(R.string.clear_cache_title),
                            dialogYesOrNoCallBack);
                }
                break;
            case R.id.sign_out_tv:// 退出登录
                // Sign-out is refused while the stored teen mode value is 1, and a toast asks the
                // user to turn teen mode off first.
                if (SPUtils.getTeenMode(mContext) == 1) {
                    BaseUtils.toastSuccessShow(mContext, "请先关闭青少年模式");
                    return;
                }
                signOut();
                break;
        }
    }

    /**
     * Users who are not logged in are sent to the login page. Logged-in users get a server logout
     * carrying the client id and token.
     */
    private void signOut() {

        if (SPUtils.isLogin(mContext)) {
            HttpRetrofit.getPrefixServer()
                    .postLogout(new LogoutBody(Constant.CLIENTID, UserInfoUtils.getUserToken(mContext)))
                    .compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
                @Override
                public void call(BaseEntity baseEntity) {
                    // Only result 1 counts as success and clears the saved sign and user info. Any
                    // other result shows the server's error text, and a failed request reaches an
                    // empty callback.
                    if (baseEntity.getResult() == 1) {
                        BaseSharedPreferences.saveUserSign("");
                        SPUtils.clearUserInfo(mContext);
                        BaseUtils.toastSuccessShow(mContext, "已登出");
                        signOutTv.setText("已登出");

                        Intent login = new Intent(mContext, IndexActivity.class);
                        // NEW_TASK together with CLEAR_TASK replaces the existing task, so Back
                        // cannot return to screens opened while signed in.
                        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(login);
                        finish();
                        IMManager.getInstance().logout();
                    } else {
                        BaseUtils.toastSuccessShow(mContext, baseEntity.getError());
                    }

                }
            }, new c<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        } else {
            // 跳转登录页面
            JumpPageManager.jumpToLogin(mContext);
        }


    }

    /**
     * The folder is deleted on a new thread, while the label and toast update at once without
     * waiting for that thread. Resetting size to 0 stops a second tap from reopening the dialog.
     */
    private void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(IMAGE_TEMP_PATH.getAbsolutePath());
            }
        }).start();
        size = 0;
        clearCacheTv.setText("清理缓存（" + size + "MB）");
        BaseUtils.toastSuccessShow(mContext, "清除成功");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only code 10006, requested by the invite row, continues to the find-friends page after
        // the grant.
        if (requestCode == 10006) {
            // 成功授予权限
            InvitationManager.jumpFindFriends(mContext);
        }
    }

    /**
     * 协议界面回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the agreement page started from onClick. On its return the server is asked
        // whether this session was kicked out.
        if (requestCode == 0) {
            // 判断是否被踢
            rxManager.add(HttpRetrofit.getPrefixServer()
                    .getKickout(UserInfoUtils.getUserToken(mContext)).flatMap(new p<BaseEntity<KickoutEntity>, g_2<BaseEntity>>() {
                        @Override
                        public g_2<BaseEntity> call(BaseEntity<KickoutEntity> kickoutEntityBaseEntity) {
                            KickoutEntity data = kickoutEntityBaseEntity.getData();
                            // If the session was kicked out, the chain continues with a logout
                            // request. Otherwise it ends with an error carrying the server's error
                            // text, which the second subscribe callback ignores.
                            if (data.isKickout()) {
                                return HttpRetrofit.getPrefixServer()
                                        .postLogout(new LogoutBody(Constant.CLIENTID, UserInfoUtils.getUserToken(mContext)));
                            }

                            return g_2.error(new Throwable(kickoutEntityBaseEntity.getError()));
                        }
                    }).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            // The cleanup is the same as in signOut, but a result other than 1 is
                            // ignored without a toast.
                            if (baseEntity.getResult() == 1) {
                                BaseSharedPreferences.saveUserSign("");
                                SPUtils.clearUserInfo(mContext);
                                BaseUtils.toastSuccessShow(mContext, "已登出");

                                signOutTv.setText("已登出");

                                Intent login = new Intent(mContext, IndexActivity.class);
                                login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mContext.startActivity(login);
                                finish();
                                IMManager.getInstance().logout();
                            }

                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    }));

        }
    }

}
