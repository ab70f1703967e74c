/*
 * Static helpers that check permissions and request them through XXPermissions, plus an instance
 * method that opens the system settings page for this app. Every request builds a fresh
 * PermissionInterceptor, so each request gets its own explanation popup and in-progress flag.
 * Results reach the caller only through the given OnPermissionCallback.
 */
package cn.zenrorio.dudumusic.util.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

/**
 * 权限工具
 *
 */
public class PermissionManager {

    /**
     * 判断是否有某项权限
     */
    public static boolean checkPermission(Context context, String string) {
        // Checks a single permission string against the library's granted state for this context.
        return XXPermissions.isGranted(context, string);
    }

    /**
     * 申请单个权限
     */
    public static void requestPermissions(OnPermissionCallback listener, String permission, Context context) {
        // One builder chain collects the permission, attaches a new interceptor and starts the
        // request, and the listener receives the outcome.
        XXPermissions.with(context)
                .permission(permission)
                .interceptor(new PermissionInterceptor())
                .request(listener);
    }

    /**
     * 打开app设置界面
     */
    public void setPermissionActivity(Context context) {
        // Opens the app details screen, identified by a package URI built from the context's own
        // package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 判断一组权限是否都可用
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        // Returns false at the first permission that is not granted; an empty array returns true.
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请一组权限
     */
    public static void requestPermissions(OnPermissionCallback listener, String[] permissions, Context context, String switchTab) {
       XXPermissions.with(context)
               .permission(permissions)
               .interceptor(new PermissionInterceptor())
               .request(listener);
    }

    /**
     * 申请一组权限
     */
    public static void requestPermissions(OnPermissionCallback listener, String[] permissions, Context context) {
        XXPermissions.with(context)
                .permission(permissions)
                .interceptor(new PermissionInterceptor())
                .request(listener);
    }

    /**
     * 申请单个权限
     */
    public static void requestPermissions(OnPermissionCallback listener, String permission, Context context, String switchTab) {
        XXPermissions.with(context)
                .permission(permission)
                .interceptor(new PermissionInterceptor())
                .request(listener);
    }
}
