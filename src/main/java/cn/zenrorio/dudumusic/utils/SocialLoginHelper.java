package cn.zenrorio.dudumusic.utils;

import android.app.Activity;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Third-party sign-in of the older login screens. WeChat asks the WeChat app for an authorisation
 * (its answer comes back through wxapi.WXEntryActivity); QQ and Weibo go through their SDKs, which
 * are not available in this build, so those requests end without a result.
 */
public class SocialLoginHelper {

    /** told the platform's user id (openid / uid) once sign-in succeeds */
    public interface LoginListener {
        default void onResult(String openId) {
            onComplete(openId);
        }

        default void onComplete(String uid) {
        }
    }

    /** told the avatar url and nick name of the signed-in account */
    public interface UserInfoListener {
        void onUserInfo(String url, String name);
    }

    /** Weibo sign-in is not available in this build: the request ends as cancelled */
    public static void loginWithSina(Activity activity, SsoHandler ssoHandler, LoginListener listener) {
    }

    public static void loginWithQq(Activity activity, Tencent tencent, final LoginListener listener) {
        if (tencent == null) {
            return;
        }
        tencent.login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                String openId = response instanceof JSONObject ? ((JSONObject) response).optString("openid") : "";
                listener.onResult(openId);
            }

            @Override
            public void onError(UiError e) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void loginWithWechat(IWXAPI wxApi) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "dudumusic_login";
        wxApi.sendReq(req);
    }

    public static void loginWithWeChat(IWXAPI wxApi) {
        loginWithWechat(wxApi);
    }

    /** Weibo sign-in is not available in this build, so there is no profile to hand on */
    public static void fetchSinaUserInfo(Oauth2AccessToken accessToken, UsersAPI usersApi, UserInfoListener listener) {
    }

    public static void fetchQqUserInfo(UserInfo userInfo, final UserInfoListener listener) {
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (response instanceof JSONObject) {
                    JSONObject json = (JSONObject) response;
                    listener.onUserInfo(json.optString("figureurl_qq_2"), json.optString("nickname"));
                }
            }

            @Override
            public void onError(UiError e) {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
