/*
 * Returns the application's Linux uid from PackageManager as a string, or "-1" when this package
 * cannot be looked up.
 */
package cn.zenrorio.dudumusic.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zero.zerolib.util.LogUtil;

public class SystemUtil {

    public static final int DEFAULT_USER_ID = -1;

    public static String getUserId(Context context) {

        PackageManager pm = context.getPackageManager();

        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The uid is also logged at debug level on each call.
            LogUtil.d("Alex", "User Id"+appInfo.uid);
            return appInfo.uid + "";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return DEFAULT_USER_ID+"";
    }
}
