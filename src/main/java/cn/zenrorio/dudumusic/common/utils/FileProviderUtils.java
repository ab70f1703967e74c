/*
 * Lets every app that can handle an intent open the given uri by granting each one read and write
 * access to it.
 */
package cn.zenrorio.dudumusic.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class FileProviderUtils {

    /**
     * 授予所有意图处理package的URi权限
     * @param context
     * @param intent
     * @param uri
     */
    public static void grantUriPermission(Context context, Intent intent, Uri uri){
        // Only activities matched with the default category are found; when none match, nothing is
        // granted.
        List<ResolveInfo > resolve = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo :resolve){
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
