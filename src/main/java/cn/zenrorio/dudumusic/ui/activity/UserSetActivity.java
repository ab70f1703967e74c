/*
 * Settings screen for the signed-in user: nine row layouts and two text views share one click
 * handler that opens sub-screens, clears the download cache or logs out. On start, initData
 * measures the cache folder into size for the clear-cache label. processLogic fetches the
 * notification switch state and stores it under the "NOTICE" key. Logging out posts the client id
 * and token; on result 1 it wipes local user data and restarts at IndexActivity in a fresh task.
 * When the agreement web page returns with request code 0, the server is asked whether the session
 * was kicked out, and if so the same logout and cleanup run.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.KickoutEntity;
import cn.zenrorio.dudumusic.entity.login.SwitchStateEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.postBody.LogoutBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.download.DownloadManager;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.hjq.permissions.OnPermissionCallback;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.io.File;
import java.util.List;

/**
 * 用户设置界面
 */
public class UserSetActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout editUserInfoLayout;
    private LinearLayout fansClubLayout, userPrivacyLayout, userNotificationLayout, feedbackLayout, inviteFriendsLayout, praiseLayout, teenModeLayout, userAgreementLayout;
    private CustomTextView clearCacheTv, signOutTv;
    /**
     * Cache size as returned by FileUtils.getFolderSize and shown in the clear-cache label;
     * onClick opens the clear dialog only while it is above zero, and clearCache resets it to 0.
     */
    private long size = 0;
    /**
     * Last notification switch state from processLogic; it is assigned only when that request
     * succeeds, so it stays null if the request fails.
     */
    private SwitchStateEntity switchState;

    /**
     * The folder is deleted on a background thread so file I/O stays off the UI thread. size, the
     * label and the success toast are updated at once, without waiting for the delete to finish.
     */
    private void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(DownloadManager.CACHE_FILE);
            }
        }).start();
        size = 0;
        clearCacheTv.setText("清理缓存（" + size + "MB）");
        BaseUtils.toastSuccessShow(mContext, "清除成功");
    }

    /**
     * Logged-in users get a server logout, and users not logged in are sent to the login page
     * instead. On result 1 the stored sign and user info are cleared and the app restarts at
     * IndexActivity; any other result toasts the server's error text.
     */
    private void signOut() {
        if (UserInfoUtils.isLogin()) {
            HttpRetrofit.getPrefixServer().postLogout(new LogoutBody(Constant.CLIENTID, UserInfoUtils.getUserToken()))
                    .compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) {
                            if (entity.getResult() == 1) {
                                // Local state is cleared only after the server accepts the logout,
                                // so a rejected request leaves the user signed in on this device.
                                BaseSharedPreferences.saveUserSign("");
                                UserInfoUtils.clearUserInfo();
                                BaseUtils.toastSuccessShow(mContext, "已登出");
                                signOutTv.setText("已登出");
                                Intent intent = new Intent(mContext, IndexActivity.class);
                                // NEW_TASK together with CLEAR_TASK starts IndexActivity in an
                                // emptied task, so back cannot return to screens from the
                                // logged-in session.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mContext.startActivity(intent);
                                finish();
                            } else {
                                BaseUtils.toastSuccessShow(mContext, entity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Network errors show a message, and the user stays logged in locally.
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastSuccessShow(mContext, "登出失败，请检查网络");
                        }
                    });
        } else {
            JumpPageManager.jumpToLogin(mContext);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_set;
    }

    @Override
    protected void findViewById() {
        editUserInfoLayout = findViewById(R.id.edit_user_info_layout);
        fansClubLayout = findViewById(R.id.fans_club_layout);
        userPrivacyLayout = findViewById(R.id.user_privacy_layout);
        userNotificationLayout = findViewById(R.id.user_notification_layout);
        feedbackLayout = findViewById(R.id.feedback_layout);
        inviteFriendsLayout = findViewById(R.id.invite_friends_layout);
        praiseLayout = findViewById(R.id.praise_layout);
        teenModeLayout = findViewById(R.id.teen_mode_layout);
        userAgreementLayout = findViewById(R.id.user_agreement_layout);
        clearCacheTv = findViewById(R.id.clear_cache_tv);
        signOutTv = findViewById(R.id.sign_out_tv);
    }

    @Override
    protected void processLogic() {
        // The request uses the current token. Failures are ignored by the empty error consumer,
        // which leaves switchState and the stored "NOTICE" value unchanged.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserNoticeSwitchState(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.<BaseEntity<SwitchStateEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<SwitchStateEntity>>() {
                    @Override
                    public void accept(BaseEntity<SwitchStateEntity> entity) {
                        switchState = entity.getData();
                        UserInfoUtils.saveObjectToShare(switchState, "NOTICE");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                })
        );
    }

    @Override
    protected void setListener() {
        // Every row is routed to the single onClick below, which dispatches on the view id.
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

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("设置");
        // size starts at 0 and stays 0 if the folder is missing or measuring throws, so the label
        // then reads 0MB and tapping it does nothing.
        if (new File(DownloadManager.CACHE_FILE).exists())
            try {
                size += FileUtils.getFolderSize(new File(DownloadManager.CACHE_FILE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        clearCacheTv.setText("清理缓存（" + size + "MB）");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_friends_layout://邀请好友
                // Inviting friends needs the PERMS_CONTRACT permission group. The screen opens
                // only when allGranted is true, so a partial grant does nothing.
                PermissionManager.requestPermissions(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        if (allGranted) startActivity(InvitationFriendActivity.class);
                    }
                }, PermissionGroupConstants.PERMS_CONTRACT, mContext);
                break;
            case R.id.edit_user_info_layout://编辑资料
                startActivity(EditUserInformationActivity.class);
                break;
            case R.id.fans_club_layout://粉丝团管理
                startActivity(FansClubManageActivity.class);
                break;
            case R.id.user_privacy_layout://隐私设置
                startActivity(UserPrivacySetActivity.class);
                break;
            case R.id.user_notification_layout://消息通知
                startActivity(NotificationSettingsActivity.class);
                break;
            case R.id.feedback_layout://意见反馈
                startActivity(FeedbackActivity.class);
                break;
            case R.id.praise_layout://七彩好评
                startActivity(AboutActivity.class);
                break;
            case R.id.teen_mode_layout://进入青少年模式
                startActivity(TeenModeActivity.class);
                break;
            case R.id.user_agreement_layout://用户协议
                // The token is appended directly to the agreement URL. Request code 0 is what
                // onActivityResult checks to run the kick-out check when this page closes.
                String httpUrl = ServerTypeConstant.AGREEMENT_PRIVACY_HTTP;
                String token = UserInfoUtils.getUserToken();
                startActivityForResult(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", httpUrl + token, false), 0);
                break;
            case R.id.clear_cache_tv://清除缓存
                // With size 0 the tap does nothing, so the dialog appears only when there is
                // something to clear.
                if (size > 0) {
                    final PromptDialog promptDialog = new PromptDialog(mContext);
                    promptDialog.setMessage("是否清除缓存？");
                    promptDialog.setGravity(Gravity.CENTER);//居中
                    promptDialog.setButtonText("取消", "删除");
                    promptDialog.setNegativeButtonTextColor(Color.parseColor("#FFFF4747"));
                    // The positive click only closes the dialog; clearing the cache is bound to
                    // the negative click below.
                    promptDialog.setPositiveClick(new View.OnClickListener() {//取消
                        @Override
                        public void onClick(View view) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearCache();//清除缓存
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();
                }
                break;
            case R.id.sign_out_tv://退出登录
                // Logging out is blocked while teen mode equals 1; return leaves onClick before
                // signOut is reached.
                if (UserInfoUtils.getTeenMode() == 1) {
                    BaseUtils.toastSuccessShow(mContext, "请先关闭青少年模式");
                    return;
                }
                signOut();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, the agreement page, triggers this. flatMap continues a kicked-out
        // session into postLogout. Otherwise it returns an error Observable carrying the server's
        // error text, and the empty error consumer swallows it without a message.
        if (requestCode == 0) {
            //服务检测是否被踢，是再退出
            rxManager.add(HttpRetrofit.getPrefixServer().getKickout(UserInfoUtils.getUserToken())
                    .flatMap(new Function<BaseEntity<KickoutEntity>, ObservableSource<BaseEntity>>() {
                        @Override
                        public ObservableSource<BaseEntity> apply(BaseEntity<KickoutEntity> entity) {

                            if (entity.getData().isKickout()) {//被踢了，自动退出
                                return HttpRetrofit.getPrefixServer().postLogout(new LogoutBody(Constant.CLIENTID, UserInfoUtils.getUserToken()));
                            } else {
                                return Observable.error(new Throwable(entity.getError()));
                            }
                        }
                    })
                    .compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) {
                            // Same cleanup as signOut, but a logout result other than 1 is ignored
                            // silently.
                            if (entity.getResult() == 1) {
                                BaseSharedPreferences.saveUserSign("");
                                UserInfoUtils.clearUserInfo();
                                BaseUtils.toastSuccessShow(mContext, "已登出");
                                signOutTv.setText("已登出");
                                Intent intent = new Intent(mContext, IndexActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mContext.startActivity(intent);
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    }));
        }
    }
}
