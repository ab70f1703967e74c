/*
 * Stores the five fields of a token JSON object as strings in the private preferences file
 * "WXKeeper", reads them back, and clears them. keepAccessToken writes the same keys that
 * readAccessToken reads and clear removes. clear also wipes the WebView cookie store.
 */
package cn.zenrorio.dudumusic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import org.json.JSONObject;

public class WXAccessTokenKeeper {
    private static final String NAME = "WXKeeper";

    public static final String OPEN_ID = "openid";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String EXPIRES_IN = "expires_in";
    public static final String SCOPE = "scope";

    /**
     * 保存 Token 对象到 SharedPreferences。
     *
     * @param context 应用程序上下文环境
     * @param token   Token 对象
     */
    public static void keepAccessToken(Context context, JSONObject token) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // optString turns a non-string value, such as a numeric expires_in, into its text form,
        // which is why every field is stored and read with the String accessors.
        SharedPreferences.Editor editor = pref.edit()
                .putString(OPEN_ID, token.optString(OPEN_ID))
                .putString(ACCESS_TOKEN, token.optString(ACCESS_TOKEN))
                .putString(REFRESH_TOKEN, token.optString(REFRESH_TOKEN))
                .putString(EXPIRES_IN, token.optString(EXPIRES_IN))
                .putString(SCOPE, token.optString(SCOPE));
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    /**
     * 从 SharedPreferences 读取 Token 信息。
     *
     * @param context 应用程序上下文环境
     * @return 返回 String 存储的Token信息
     */
    public static String[] readAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Positions are fixed: 0 openid, 1 access_token, 2 refresh_token, 3 expires_in, 4 scope.
        // Callers must index the same way, and a key never stored reads back as the supplied
        // default.
        String accessToken[] = new String[5];
        accessToken[0]=pref.getString(OPEN_ID,"");
        accessToken[1]=pref.getString(ACCESS_TOKEN,"");
        accessToken[2]=pref.getString(REFRESH_TOKEN,"");
        accessToken[3]=pref.getString(EXPIRES_IN,"");
        accessToken[4]=pref.getString(SCOPE,"");
        return accessToken;
    }

    /**
     * 清空 SharedPreferences 中 Token信息。
     *
     * @param context 应用程序上下文环境
     */
    public static void clear(Context context) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor=pref.edit().remove(OPEN_ID).remove(ACCESS_TOKEN).remove(EXPIRES_IN).remove(REFRESH_TOKEN).remove(SCOPE);
        editor.commit();



        // The sync manager must be created before getInstance can be used. removeAllCookie drops
        // every cookie in the app's WebView store, not just those from this login.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
    }
}
