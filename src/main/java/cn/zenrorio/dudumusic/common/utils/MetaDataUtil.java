/*
 * Reads manifest meta-data of this package's application, receivers, services and activities
 * through PackageManager with GET_META_DATA. The string readers return an empty string when the
 * component cannot be found, and the activity reader returns 0.
 */
package cn.zenrorio.dudumusic.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class MetaDataUtil {

    private static final String TAG = "MetaDataUtil";

    public static String readMetaDataFromApplication(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null, not an empty string, when the key is absent.
            return appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readMetaDataFromBroadCast(Context context, Class<?> cls, String name) {
        try {
            // The component is built from this context's package and the given class, so the
            // lookup succeeds only for a receiver declared in this app's manifest.
            ComponentName cn = new ComponentName(context, cls);
            ActivityInfo info = context.getPackageManager()
                    .getReceiverInfo(cn, PackageManager.GET_META_DATA);
            return info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readMetaDataFromService(Context context, Class<?> cls, String name) {
        try {
            // Same lookup as for receivers, but through getServiceInfo for a declared service.
            ComponentName cn = new ComponentName(context, cls);
            ServiceInfo info = context.getPackageManager()
                    .getServiceInfo(cn, PackageManager.GET_META_DATA);
            return info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int readMetaDataFromActivity(Activity activity, String name) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                    PackageManager.GET_META_DATA);
            info.metaData.getString(name);
            // The int returned comes from the fixed key mResource in the calling activity's own
            // meta-data.
            return info.metaData.getInt("mResource");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
