/*
 * Wraps the Tencent IM SDK for one user. The constructor picks a token and initializes the SDK,
 * IMLogin signs in with that token as the user ID, joinGroup records and joins a group, and logout
 * quits the recorded group and signs out. Every outcome goes to the IMCallback with the operation
 * string "init", "login", "joinGroup" or "logout". SDK connection events are also posted to the
 * server through HttpUtil. Initialization is skipped while the global AppConstant.TENCENT_IM_INIT
 * flag is true, and only a successful connection sets that flag.
 */
package cn.zenrorio.dudumusic.aaNew.im;

import android.content.Context;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.zero.zerolib.util.LogUtil;

public class TencentImManager {

    private static final String TAG = "TencentImManager";
    private Context mContext;

    /**
     * Receives every success and error report, including those from the SDK connection listener.
     */
    private IMCallback imCallBack;

    private V2TIMSDKConfig config;

    /**
     * Set true only by a successful IMLogin and false only by logout; connection events do not
     * change it.
     */
    private boolean isLogin = false;

    private String userToken;

    private String userId;
    /**
     * Holds the last group given to joinGroup or setGroupId; logout quits this group.
     */
    private String groupId;

    private String password = "123456";

    /**
     * userToken is set here: the stored user token, or a temporary one when none is stored. IMLogin
     * replaces it when the stored token changes while logged in.
     */
    public TencentImManager(Context context, IMCallback callback) {
        config = new V2TIMSDKConfig();
        this.mContext = context;
        this.imCallBack = callback;
        if (TextUtils.isEmpty(UserInfoUtils.getUserToken())) {
            userToken = UserInfoUtils.getTempUserToken();
        } else {
            userToken = UserInfoUtils.getUserToken();
        }
        // Runs after mContext and config are assigned, because initSDK uses both.
        ImInit();
    }

    /**
     * 初始化 SDK 并监听 SDK 的连接状态，连接状态会上报到服务器
     */
    public void ImInit() {
        // The global flag lets later managers skip initSDK once a connection has succeeded.
        // Connection failure, being kicked offline and signature expiry clear it, so the next
        // ImInit initializes again.
        if (!AppConstant.TENCENT_IM_INIT) {
            config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_INFO);
            V2TIMManager.getInstance().initSDK(mContext, 0, config, new V2TIMSDKListener() {
                @Override
                public void onConnecting() {
                    // Status reports read UserInfoUtils.getUserToken() when the event fires, not
                    // this manager's userToken field.
                    HttpUtil.postTencentImStatus(UserInfoUtils.getUserToken(), "", "onConnecting", "正在连接到腾讯云服务器");
                }

                @Override
                public void onConnectSuccess() {
                    AppConstant.TENCENT_IM_INIT = true;
                    imCallBack.onIMSuccess("init");
                    HttpUtil.postTencentImStatus(UserInfoUtils.getUserToken(), "", "onConnectSuccess", "已经成功连接到腾讯云服务器");
                }

                @Override
                public void onConnectFailed(int code, String error) {
                    AppConstant.TENCENT_IM_INIT = false;
                    imCallBack.onIMError("init", code, error);
                    HttpUtil.postTencentImStatus(UserInfoUtils.getUserToken(), "", "onConnectFailed", "连接腾讯云服务器失败");
                }

                @Override
                public void onKickedOffline() {
                    AppConstant.TENCENT_IM_INIT = false;
                    // Being kicked offline and an expired signature are reported as "init" errors
                    // with codes -115 and -116 and an empty message, so callers tell them apart by
                    // code.
                    imCallBack.onIMError("init", -115, "");
                    HttpUtil.postTencentImStatus(UserInfoUtils.getUserToken(), "", "onKickedOffline", "当前用户被踢下线");
                }

                @Override
                public void onUserSigExpired() {
                    AppConstant.TENCENT_IM_INIT = false;
                    imCallBack.onIMError("init", -116,"");
                    HttpUtil.postTencentImStatus(UserInfoUtils.getUserToken(), "", "onUserSigExpired", "登录票据已经过期");
                }
            });
        }
    }

    /**
     * 以当前用户 token 作为用户 ID 登录，token 为用户登录凭证
     */
    public void IMLogin(String token) {
        // When already logged in, a new login happens only if the stored token is non-empty and
        // differs from userToken. For example, after logging in as "A", a stored "B" switches
        // userToken to "B" and logs in again, while a stored "A" or "" returns with no callback.
        // When not logged in, the current userToken is used as it is.
        if (isLogin){
            if (userToken.equals( UserInfoUtils.getUserToken()) || StringUtil.isEmpty(UserInfoUtils.getUserToken())){
                return;
            }
            userToken = UserInfoUtils.getUserToken();
        }
        // The user ID is userToken, and the token argument is passed as the signature.
        userId = userToken;
        V2TIMManager.getInstance().login(userId, token, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "login success");
                // isLogin changes only in this callback, so a second IMLogin made before the reply
                // arrives logs in again.
                isLogin = true;
                imCallBack.onIMSuccess("login");
            }

            @Override
            public void onError(int responseCode, String msg) {
                LogUtil.i(TAG, "login error responseCode:" + responseCode + ";msg:" + msg);
                // A failed login leaves isLogin and userToken unchanged.
                imCallBack.onIMError("login", responseCode, msg);
            }
        });
    }

    /**
     * 加入群组，groupId 为群组 ID
     */
    public void joinGroup(String groupId) {
        LogUtil.i(TAG, "groupId:" + groupId);
        // groupId is recorded before the SDK replies, so logout tries to quit it even if the join
        // failed.
        this.groupId = groupId;
        // The empty string is the join request message.
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                imCallBack.onIMSuccess("joinGroup");
            }

            @Override
            public void onError(int code, String desc) {
                imCallBack.onIMError("joinGroup", code, desc);
            }
        });
    }

    public boolean isLogin() {
        return this.isLogin;
    }

    public void logout() {
        // Cleared at once, so the next IMLogin always starts a fresh login.
        this.isLogin = false;
        //退出群组
        if (!TextUtils.isEmpty(groupId)) {
            // The results of quitting and logging out are ignored, and groupId stays set, so a
            // later logout tries to quit the same group again.
            V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
        //退出登录
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Reports logout success immediately, before the SDK replies and whatever the SDK's
        // result.
        imCallBack.onIMSuccess("logout");
    }

    /**
     * Lets callers record a group joined elsewhere so that logout quits it.
     */
    public void setGroupId(String groupId){
        this.groupId = groupId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    /**
     * 添加消息监听器
     */
    public void addMsgListener(V2TIMSimpleMsgListener listener){
        V2TIMManager.getInstance().addSimpleMsgListener(listener);
    }

    /**
     * 移除消息监听器
     */
    public void removeMsgListener(V2TIMSimpleMsgListener listener) {
        V2TIMManager.getInstance().removeSimpleMsgListener(listener);
    }

    /**
     * Returns the token used as the IM user ID; only the constructor and IMLogin set it.
     */
    public String getUserToken() {
        return userToken;
    }
}
