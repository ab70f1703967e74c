/*
 * Stores a QQ login result in a private SharedPreferences file: the openid, the access token and
 * an absolute expiry time. It can also read the result back or erase it. The instance is a lazily
 * created singleton that keeps a preferences handle and an editor from the first Context it is
 * given, while the read and clear methods reopen the same file by name. Saving clears old values
 * first, and clearing also logs out a supplied Tencent session and removes every WebView cookie.
 */
package cn.zenrorio.dudumusic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装SharedPreference
 *
 */
public class QQAccessTokenKeeper {

    /**
     * Set on the first getInstance call; Context arguments passed on later calls are ignored.
     */
    private static QQAccessTokenKeeper keeper;

    private static final String NAME = "QQAccessTokenKeeper";
    private SharedPreferences spf;
    private SharedPreferences.Editor editor;

    private QQAccessTokenKeeper(Context context) {
        spf = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        editor = spf.edit();
    }

    public static QQAccessTokenKeeper getInstance(Context context) {
        if (keeper == null) {
            keeper = new QQAccessTokenKeeper(context);
        }
        return keeper;
    }

    /**
     * 类型描述：保存QQAccessToken
     *
     * @param context Context
     * @param values  Qq返回数据
     */
    public void keepAccessToken(Context context, JSONObject values) {
        try {
            // Called with a null Tencent, so saving does no logout but still wipes all WebView
            // cookies.
            clear(context, null);
            // If any key is missing, a JSONException is caught below, leaving the old values
            // already cleared and nothing new written.
            String openid = values.getString("openid");
            String accessToken = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            long currentTimeMillis = System.currentTimeMillis();
            // expires_in is in seconds from now. For example, "7776000" at now = 1,000,000 ms
            // gives 1,000,000 + 7,776,000,000 = 7,777,000,000 ms. A non-numeric value throws
            // NumberFormatException, which is not caught here.
            long expiresAt = currentTimeMillis + (Long.valueOf(expires_in) * 1000L);
            editor.putString("openid", openid);
            editor.putString("access_token", accessToken);
            // The key keeps the name expires_in but now holds the absolute expiry in epoch
            // milliseconds.
            editor.putString("expires_in", expiresAt + "");
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 类型描述：读取QQAccessToken
     *
     * @param context Context
     * @return String[]
     */
    public String[] readAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String openid = pref.getString("openid", "");
        String accessToken = pref.getString("access_token", "");
        String expiresAt = pref.getString("expires_in", "");
        // Values are returned in the order openid, token, expiry; entries never saved come back as
        // empty strings.
        return new String[]{openid, accessToken, expiresAt};
    }

    /**
     * 类型描述：清除保存的QQAccessToken
     *
     * @param context Context
     */
    public void clear(Context context, Tencent tencent) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("openid");
        editor.remove("access_token");
        editor.remove("expires_in");
        editor.commit();
        if (tencent != null) {
            tencent.logout(context);
        }
        // createInstance must run before getInstance, which throws if no instance exists.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        // Removes every WebView cookie in the app, not only those set by the QQ login.
        CookieManager.getInstance().removeAllCookie();
    }
}
