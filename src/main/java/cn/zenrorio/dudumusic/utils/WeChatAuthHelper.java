package cn.zenrorio.dudumusic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The result of the last WeChat authorisation, kept on this device: { openid, access token }.
 * Empty strings while there is none.
 */
public class WeChatAuthHelper {

    private static final String PREFS = "wechat_auth";

    public static String[] getAuthResult(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new String[]{prefs.getString("openid", ""), prefs.getString("access_token", "")};
    }
}
