/*
 * Checks permission groups through EasyPermissions and, when any are missing, starts the system
 * request. Each requestX method returns true only when every permission in its fixed group is
 * already granted; otherwise it asks with a rationale and request code and returns false, and the
 * outcome later reaches the caller's permission result callback under that request code. The
 * Activity and Fragment overloads differ only in which component issues the request and so
 * receives the result.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;

import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * describe:权限请求管理类
 */
public class PermissionRequestManager {

    /**
     * 检测 启动页面所需的权限
     * 如果权限存在 返回true
     * 如果不存在 请求权限并返回false
     */
    public static boolean requestMustPermission(Activity activity, int requestCode) {
        // False means a request is now pending, not that the user refused; the caller should
        // continue once the result for requestCode arrives.
        boolean request = false;
        if (checkPermission(activity, PermissionGroupConstants.PERMS_WELCOME_PAGE)) {
            request = true;
        } else {
            // Ask for all permissions
            requestPermission(activity, "请求获取听果需要的权限", requestCode, PermissionGroupConstants.PERMS_WELCOME_PAGE);
        }
        return request;
    }


    /**
     * 检测sd卡读写权限
     */
    public static boolean requestReadAndWrite(Activity activity, int requestCode) {
        boolean request = false;
        if (checkPermission(activity, PermissionGroupConstants.PERMS_READ_AND_WRITE)) {
            request = true;
        } else {
            // Ask for read and write permissions
            requestPermission(activity, "请求获取读写权限", requestCode, PermissionGroupConstants.PERMS_READ_AND_WRITE);
        }
        return request;
    }

    /**
     * Checks against the fragment's context but requests through the fragment itself, so the
     * result is delivered to the fragment rather than its host activity.
     */
    public static boolean requestReadAndWrite(Fragment fragment, int requestCode) {
        boolean request = false;
        if (checkPermission(fragment.getContext(), PermissionGroupConstants.PERMS_READ_AND_WRITE)) {
            request = true;
        } else {
            // Ask for read and write permissions
            requestPermission(fragment, "请求获取读写权限", requestCode, PermissionGroupConstants.PERMS_READ_AND_WRITE);
        }
        return request;
    }

    /**
     * 验证 权限
     */
    public static boolean checkPermission(Context activity, String[] perms) {
        // EasyPermissions returns true only if every permission in perms is granted.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            return true;
        }
        return false;
    }

    /**
     * 请求权限
     */
    public static void requestPermission(Fragment activity, String rationale, int callBackCode, String[] perms) {
        EasyPermissions.requestPermissions(activity, rationale, callBackCode, perms);
    }

    /**
     * 请求权限
     */
    public static void requestPermission(Activity activity, String rationale, int callBackCode, String[] perms) {
        // The rationale text is shown by EasyPermissions only when the system indicates an
        // explanation is needed before asking again.
        EasyPermissions.requestPermissions(activity, rationale, callBackCode, perms);
    }
}
