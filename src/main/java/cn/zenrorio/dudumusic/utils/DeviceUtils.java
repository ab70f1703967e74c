package cn.zenrorio.dudumusic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zenrorio.dudumusic.domain.UserBean;

/**
 * The signed-in user and this device, as the older screens read them: the user's stored profile
 * (SPUtils, by position: 0 token, 3 nickname, 5 user id, ...), the push client id, the network.
 */
public class DeviceUtils {
    private static final String PUSH = "push_info";
    private static final String PUSH_ID = "pushId";

    public static String[] getUserInfo(Context context) {
        return SPUtils.getUserInfo(context);
    }

    public static String[] getLoginInfo(Context context) {
        return getUserInfo(context);
    }

    /** this device's place: 0 the city chosen or located */
    public static String[] getDeviceInfo(Context context) {
        return new String[]{SPUtils.getLocationCity(context)};
    }

    public static boolean isLogin(Context context) {
        return SPUtils.isLogin(context);
    }

    public static boolean isLoggedIn(Context context) {
        return isLogin(context);
    }

    public static boolean hasUserInfo(Context context) {
        return isLogin(context);
    }

    public static void saveUser(Context context, UserBean user) {
        SPUtils.setUserInfo(context, user);
    }

    /** the user, with the head picture just uploaded */
    public static void saveUser(Context context, UserBean user, String headUrl) {
        SPUtils.setUserInfo(context, user, headUrl);
    }

    public static void saveUserInfo(Context context, UserBean user) {
        SPUtils.setUserInfo(context, user);
    }

    /** the user, with the head picture just uploaded */
    public static void saveUserInfo(Context context, UserBean user, String headUrl) {
        SPUtils.setUserInfo(context, user, headUrl);
    }

    public static void clearUser(Context context) {
        SPUtils.clearUserInfo(context);
    }

    public static void clearUserInfo(Context context) {
        SPUtils.clearUserInfo(context);
    }

    public static String getClientId(Context context) {
        return SPUtils.getClientid(context);
    }

    public static void saveClientId(Context context, String clientId) {
        SPUtils.setClientid(context, clientId);
    }

    public static String getPushId(Context context) {
        return context.getSharedPreferences(PUSH, Context.MODE_PRIVATE).getString(PUSH_ID, "");
    }

    public static void savePushId(Context context, String pushId) {
        context.getSharedPreferences(PUSH, Context.MODE_PRIVATE).edit().putString(PUSH_ID, pushId).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }
}
