/*
 * Builds the settings screen: cache size and clearing, logout, feedback, about, profile editing,
 * contact-based friend finding, the user agreement, and the privacy and notification settings
 * entries. onCreateView runs initData before initView, so the cache size and user token are ready
 * before views are bound and click handlers are attached in initClick. Each onResume fetches the
 * user's notice-switch state with this fragment as the NetCallBackListener. onSuccess parses that
 * state into the int fields, which are later forwarded as extras to the privacy settings screen.
 * Two request codes link a click to its result: 10006 connects the contacts permission request to
 * onPermissionsGranted, and 0 connects the agreement page to onActivityResult, which checks
 * whether the user was kicked out and, if so, logs out.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.KickoutEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.postBody.LogoutBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.activity.EditUserInformationActivity;
import cn.zenrorio.dudumusic.ui.activity.FansClubManageActivity;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.activity.other.AboutActivity;
import cn.zenrorio.dudumusic.activity.other.FeedbackActivity;
import cn.zenrorio.dudumusic.common.base.BaseFragment;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.invitation.InvitationManager;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.ui.activity.NotificationSettingsActivity;
import cn.zenrorio.dudumusic.settings.PrivateLetterSetActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.FileUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.List;

import org.json.JSONException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class SetHomeFragment extends BaseFragment implements
        NetUtils.NetCallBackListener {
    private View view;
    private Intent intent;
    private ImageView menuImage;
    private TextView tuichuText, xitongText, huancunText;
    private RelativeLayout huancunLayout, fankuiLayout;
    private RelativeLayout topLayout;
    private RelativeLayout userInfoEditRl;
    private RelativeLayout privacySetRl;
    private RelativeLayout noticeSetRl;
    private RelativeLayout about_layout, set_leftbar_rl;
    private RelativeLayout artist_layout, setEditFansClub;
    private View dynamic_notice_line;
    private RelativeLayout dynamic_notice_layout;
    private RelativeLayout findFriendsBtn;
    private String usertoken;//用户token
    /**
     * Cache size returned by FileUtils.getFolderSize and shown with an "M" suffix; it stays 0 when
     * the folder is missing or measuring fails.
     */
    private long size;
    private RelativeLayout userAgreementBtn;

    /**
     * The int fields below hold the notice switches copied from SwitchStateDomain in
     * setSwitchState; they keep their default 0 until a state response arrives.
     */
    private int commentfunction;//评论消息
    private int artistdynamicfunction;//艺人动态消息
    private int userdynamicfunction;//关注动态消息
    private int privateletterfunction;//私信消息
    private int atmefunction;//@我的消息
    private int nicefuntion;//点赞消息
    private int messagefunction;//私信消息开关
    private int noticefunction;//官方通知
    private int artist_live;
    private int artistdynamiclikefunction;//点赞消息
    private SwitchStateDomain switchState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_set_home, null);
        // initData must run first, because initView writes size into huancunText and the click
        // handlers use usertoken.
        initData();
        initView();
        return view;
    }

    // 初始化view
    public void initView() {
        menuImage = (ImageView) view.findViewById(R.id.set_leftbar_iv);
        set_leftbar_rl = (RelativeLayout) view.findViewById(R.id.set_leftbar_rl);
        set_leftbar_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button on the left bar finishes the hosting activity.
                getActivity().finish();
            }
        });
        tuichuText = (TextView) view.findViewById(R.id.tuichu_text);
        xitongText = (TextView) view.findViewById(R.id.set_topbar_tv);
        huancunText = (TextView) view.findViewById(R.id.huancun_daxiao_text);
        huancunText.setText(size + "M");// 根据缓存文件计算文件大小
        huancunLayout = (RelativeLayout) view.findViewById(R.id.huncun_layout);
        fankuiLayout = (RelativeLayout) view.findViewById(R.id.yijian_layout);
        topLayout = (RelativeLayout) view.findViewById(R.id.set_top_layout);
        userInfoEditRl = (RelativeLayout) view.findViewById(R.id.set_edit_userinfo);
        privacySetRl = (RelativeLayout) view.findViewById(R.id.set_privacy);
        noticeSetRl = (RelativeLayout) view.findViewById(R.id.set_notice);
        topLayout.setBackgroundColor(getResources().getColor(R.color.white));
        about_layout = (RelativeLayout) view.findViewById(R.id.about_layout);
        findFriendsBtn = (RelativeLayout) view.findViewById(R.id.find_friends_layout);
        userAgreementBtn = (RelativeLayout) view.findViewById(R.id.user_agreement_layout);
        // initClick has to run after every view it attaches listeners to has been found above;
        // otherwise those fields would still be null.
        initClick();
        setEditFansClub = (RelativeLayout) view.findViewById(R.id.set_edit_fans_club);
        // The fans club entry is shown and clickable only when ViewUtil.isShowFansClub() returns
        // true.
        if (ViewUtil.isShowFansClub()) {
            setEditFansClub.setVisibility(View.VISIBLE);
            setEditFansClub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), FansClubManageActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            setEditFansClub.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        super.onResume();
        // Fetched on every resume, so the switch values are current when the user returns from the
        // privacy settings screen; the reply arrives in onSuccess.
        HttpImpls.getUserNoticeState(getActivity(), getContext(), usertoken, SetHomeFragment.this); //获取当前开关状态
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // 10006 is the code used when the find-friends click requests the contacts permission, so
        // a grant continues to the same friend-finding screen.
        if (requestCode == 10006) {
            InvitationManager.jumpFindFriends(getContext());
        }
    }

    /**
     * Cache folder built once per fragment instance from Constant.getDatabasePath(); initData
     * measures it and clearCache deletes it.
     */
    private final File IMAGE_TEMP_PATH = new File(Constant.getDatabasePath());

    private void initData() {
        usertoken = SPUtils.getUserInfo(getActivity())[0];
        if (IMAGE_TEMP_PATH.exists()) {
            try {
                // If measuring throws, the exception is printed and size keeps 0, which also makes
                // the clear-cache click do nothing.
                size = FileUtils.getFolderSize(IMAGE_TEMP_PATH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // 初始化Click
    public void initClick() {
        xitongText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tuichuText.setOnClickListener(new View.OnClickListener() { // 退出登录

            @Override
            public void onClick(View v) {

                // A signed-in user is logged out on the server with the stored token and client
                // id; anyone else is sent to the login and register page.
                if (SPUtils.isLogin(getActivity())) {
                    HttpImpls.outLogin(getActivity(), getActivity(), SPUtils
                            .getUserInfo(getActivity())[0], Constant.CLIENTID,
                            new NetUtils.NetCallBackListener() {

                                @Override
                                public void onSuccess(String url, String result) {
                                    // Local user info and the user sign are cleared only after the
                                    // server accepts the logout. onFailure shows a message, and
                                    // the user stays signed in.
                                    SPUtils.clearUserInfo(getActivity());
                                    BaseSharedPreferences.saveUserSign("");
                                    cn.zenrorio.dudumusic.utils.ViewUtil.showToast(getActivity(),
                                            "退出登录成功");
                                    tuichuText.setText("已登出");
                                    // NEW_TASK together with CLEAR_TASK removes the existing
                                    // activity stack, so IndexActivity becomes the only screen and
                                    // Back cannot return to the settings.
                                    Intent intent = new Intent(getActivity(),IndexActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    getActivity().startActivity(intent);
                                    getActivity().finish();
                                    // The IM session is logged out last, after the local data is
                                    // cleared and navigation has started.
                                    IMManager.getInstance().logout();
                                }

                                @Override
                                public void onStartRequest() {

                                }

                                @Override
                                public void onFailure(String url,
                                                      HttpException exception, String errormsg) {
                                    cn.zenrorio.dudumusic.utils.ViewUtil.showToast(getActivity(),
                                            "退出登录失败");
                                }
                            });
                } else {
                    JumpScrubManager.jumpLoginRegistPage(getActivity(), false);

                }

            }
        });

        huancunLayout.setOnClickListener(new View.OnClickListener() {  //清除缓存

                    @Override
                    public void onClick(View v) {
                        // The confirmation dialog opens only when a nonzero size was measured; a
                        // Yes answer reaches clearCache through dialogYesOrNoCallBack.
                        if (size > 0) {
                            BaseViewUtil.openYesOrNoDialog(getActivity(),
                                    getResources().getString(R.string.clear_cache_title), dialogYesOrNoCallBack);
                        }

                    }
                }

        );
        fankuiLayout.setOnClickListener(new View.OnClickListener() {  //意见反馈

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FeedbackActivity.class);
                startActivity(intent);

            }
        });
        about_layout.setOnClickListener(new View.OnClickListener() {  //关于

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);

            }
        });
        userInfoEditRl.setOnClickListener(new View.OnClickListener() {  //编辑个人信息

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), EditUserInformationActivity.class);
                startActivity(intent);
            }
        });
        findFriendsBtn.setOnClickListener(new View.OnClickListener() {  //通讯录好友
            @Override
            public void onClick(View v) {
                // When the contacts permission is missing, it is requested under code 10006 and
                // the click stops here; onPermissionsGranted performs the jump after a grant.
                if (!PermissionManager.checkPermission(getActivity(), PermissionGroupConstants.PERMS_CONTRACT)) {//权限判断
                    PermissionManager.requestContract(SetHomeFragment.this, 10006);
                    return;
                }
                InvitationManager.jumpFindFriends(getContext());
            }
        });

        userAgreementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebTitleActivity.class);
                // The agreement page URL is the privacy agreement address with the current user
                // token appended.
                Bundle bundle = WebTitleActivity.getWebViewBundle("", ServerTypeConstant.AGREEMENT_PRIVACY_HTTP + UserInfoUtils.getUserToken(getContext()), false);
                intent.putExtras(bundle);
                // Request code 0 ties the return from this page to the kickout check in
                // onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
        privacySetRl.setOnClickListener(new View.OnClickListener() {  //隐私设置
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Extra keys match the field names exactly, including the spelling "nicefuntion",
                // and the values are whatever the last state response set, or 0 before any
                // response.
                intent.putExtra("commentfunction", commentfunction);
                intent.putExtra("nicefuntion", nicefuntion);
                intent.putExtra("messagefunction", messagefunction);
                intent.putExtra("noticefunction", noticefunction);
                intent.putExtra("userdynamicfunction", userdynamicfunction);
                intent.putExtra("artistdynamicfunction", artistdynamicfunction);
                intent.putExtra("artistdynamiclikefunction", artistdynamiclikefunction);
                intent.putExtra("privateletterfunction", privateletterfunction);
                intent.putExtra("atmefunction", atmefunction);
                intent.putExtra("artist_live", artist_live);
                intent.setClass(getActivity(), PrivateLetterSetActivity.class);
                startActivity(intent);
            }
        });
        noticeSetRl.setOnClickListener(new View.OnClickListener() {  //通知设置
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NotificationSettingsActivity.class);
                startActivity(intent);
            }
        });
    }

    private DialogYesOrNoCallBack dialogYesOrNoCallBack = new DialogYesOrNoCallBack() {
        @Override
        public void onYesClick() {
            clearCache();
        }

        @Override
        public void onNoClick() {

        }
    };

    private void clearCache() {
        // The folder is deleted on a separate thread, so the file work runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(IMAGE_TEMP_PATH.getAbsolutePath());
            }
        }).start();
        // The label is reset to "0M" and the toast shown right away, without waiting for the
        // deleting thread to finish.
        huancunText.setText("0M");
        cn.zenrorio.dudumusic.utils.ViewUtil.showToast(getActivity(), "清除成功");
    }


    @Override
    public void onStartRequest() {
        ;
    }

    @Override
    public void onSuccess(String url, String result) {
        url = BaseUtil.getGetUrl(url);
        // Replies are matched on the URL after BaseUtil.getGetUrl, and only the notice-state
        // endpoint is handled; any other URL, or a result other than 1, leaves the switch fields
        // unchanged.
        if (ApiConstant.SETTING_USER_NOTICE.equals(url)) {
            int re = 0;
            try {
                re = JSONParser.getResult(result);
                if (re == 1) {
                    setSwitchState(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void setSwitchState(String result) {
        try {
            // When getData throws, the exception is caught below, so all switch fields keep their
            // earlier values and nothing is saved.
            switchState = JSONParser.getData(result, SwitchStateDomain.class);
            commentfunction = switchState.getCommentfunction();
            nicefuntion = switchState.getNicefuntion();
            messagefunction = switchState.getMessagefunction();
            noticefunction = switchState.getNoticefunction();
            artistdynamicfunction = switchState.getArtistdynamicfunction();
            artistdynamiclikefunction = switchState.getArtistdynamiclikefunction();
            userdynamicfunction = switchState.getUserdynamicfunction();
            privateletterfunction = switchState.getPrivateletterfunction();
            atmefunction = switchState.getAtmefunction();
            artist_live = switchState.getArtist_live();
            // The whole switch object is also stored in shared preferences under the key "NOTICE".
            SPUtils.setObjectToShare(getContext(), switchState, "NOTICE");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the agreement page, whatever its resultCode, starts a kickout check for
        // the current token.
        if (requestCode == 0) {
            HttpRetrofit.getPrefixServer().getKickout(UserInfoUtils.getUserToken(getContext()))
                    .flatMap(new Function<BaseEntity<KickoutEntity>, Observable<BaseEntity>>() {
                        @Override
                        public Observable<BaseEntity> apply(BaseEntity<KickoutEntity> kickoutEntityBaseEntity) {
                            // When the server reports a kickout, the chain switches to a logout
                            // request; otherwise it fails with the server's error text, which
                            // reaches the empty error consumer and changes nothing.
                            if (kickoutEntityBaseEntity.getData().isKickout()) {
                                return HttpRetrofit.getPrefixServer().postLogout(new LogoutBody(Constant.CLIENTID, UserInfoUtils.getUserToken(getContext())));
                            }
                            return Observable.error(new Throwable(kickoutEntityBaseEntity.getError()));
                        }
                    }).compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            // Local sign-out runs only when the logout reply has result 1; it
                            // clears the same data and navigates the same way as the logout
                            // button.
                            if (baseEntity.getResult() == 1) {
                                BaseSharedPreferences.saveUserSign("");
                                SPUtils.clearUserInfo(getActivity());
                                cn.zenrorio.dudumusic.utils.ViewUtil.showToast(getActivity(), "已登出");
                                tuichuText.setText("已登出");
                                Intent intent = new Intent(getActivity(), IndexActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                                IMManager.getInstance().logout();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * A failed notice-state request is ignored, so the switch fields keep their last values.
     */
    @Override
    public void onFailure(String url, HttpException exception, String errormsg) {

    }
}
