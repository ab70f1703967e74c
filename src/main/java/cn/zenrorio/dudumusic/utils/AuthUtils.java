/*
 * Starts QQ and WeChat login through the Tencent SDKs and fetches a QQ user's avatar and nickname.
 * QqAuth drops any valid QQ session, then logs in with a fixed permission list. The SDK calls back
 * into QqUiListener, which saves the token and passes the openid to onAuthCallBack. WeChatAuth
 * only sends an authorization request. getAvatarOfQQ turns the SDK's user-info reply into one
 * AvatarLoadListener call, and any failure becomes (null, "").
 */
package cn.zenrorio.dudumusic.utils;

import cn.zenrorio.dudumusic.util.ViewUtil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthUtils {
    public static void QqAuth(Activity context, Tencent mTencent, onAuthCallBack listener){
        ViewUtil.showToast(context, "正在启动QQ");
        // A still-valid session is logged out first, so the login below starts with no active
        // session.
        if (mTencent != null && mTencent.isSessionValid()) {
            mTencent.logout(context);
        }
        // With a null Tencent instance only the toast appears, and the listener is never called.
        if (mTencent != null) {
            mTencent.login(context, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo", new QqUiListener(context, listener));
        }
    }

    public static void WeChatAuth(IWXAPI wxapi) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_cn_comgroup_zenrorio";
        // sendReq only dispatches the request; no result comes back through this method.
        wxapi.sendReq(req);
    }

    public static class QqUiListener implements IUiListener {
        private Context context ;
        private onAuthCallBack onCompleteListener;
        public QqUiListener(Context context, onAuthCallBack completeListener){
            this.context = context;
            this.onCompleteListener = completeListener;
        }
        @Override
        public void onComplete(Object response) {
            try {
                // The reply is parsed from its string form. The token is kept before openid is
                // read, so a reply without openid still stores the token, but the JSONException
                // then skips the callback.
                JSONObject object = new JSONObject(response.toString());
                QQAccessTokenKeeper.getInstance(context).keepAccessToken(context, object);
                onCompleteListener.onComplete(object.getString("openid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

    public interface onAuthCallBack{
        void onComplete(String openId);
    }


    public interface AvatarLoadListener{
        void onResult(String url,String nickName);
    }



    public static void getAvatarOfQQ(UserInfo info, final AvatarLoadListener avatarLoadListener) {
        info.getUserInfo(new IUiListener() {

            @Override
            public void onError(UiError arg0) {
                Log.e("qqauth", arg0.toString());
                avatarLoadListener.onResult(null, "");
            }

            @Override
            public void onComplete(Object arg0) {
                Log.e("qqauth", arg0.toString());
                try {
                    JSONObject data = new JSONObject(arg0.toString());
                    // getString throws when the field is missing and sends control to the catch,
                    // which reports (null, ""). The nickname uses optString, which gives an empty
                    // string instead.
                    String avaterUrl = data.getString("figureurl_qq_2");
                    String nickName = data.optString("nickname");

                    avatarLoadListener.onResult(avaterUrl,nickName);
                } catch (Exception e) {
                    e.printStackTrace();
                    avatarLoadListener.onResult(null, "");
                }
            }

            @Override
            public void onCancel() {
                Log.e("qqauth", "onCancel");
                avatarLoadListener.onResult(null, "");
            }
        });
    }

}
