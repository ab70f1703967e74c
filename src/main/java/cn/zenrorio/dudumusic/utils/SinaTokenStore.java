package cn.zenrorio.dudumusic.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** The Weibo access token of this device. Weibo sign-in is not available in this build, so it is always an empty token. */
public class SinaTokenStore {

    public static Oauth2AccessToken getToken(Context context) {
        return readAccessToken(context);
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        return new Oauth2AccessToken();
    }
}
