/*
 * Checks and requests Android runtime permissions by group, with one method per group for
 * Activities and Fragments. Each request method returns true when every permission in its group is
 * already granted. Otherwise it starts a request and returns false, and the outcome arrives later
 * in the caller's onRequestPermissionsResult with the same requestCode. Most methods go through
 * EasyPermissions, which can show the given rationale string. The ByOrigin variants, requestSMS
 * and requestLocationByFragment call the platform request directly, with no rationale.
 */
package cn.zenrorio.dudumusic.common.manager;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限的管理器
 */

public class PermissionManager {

    /* -------------------------------打开页面------------------------------- */
    /**
     * 启动页面时-申请电话，存储，位置权限
     * @param activity
     * @param requestCode   请求码
     * @return
     */
    public static boolean requestMustPermission(Activity activity, int requestCode) {

        //电话，存储，位置权限
        if(!checkPermission(activity, PermissionGroupConstants.PERMS_WELCOME_PAGE)) {
            // Runs only when the check fails; requestPermission checks once more and then asks
            // through EasyPermissions, using rationale text from resources.
            requestPermission(activity, activity.getResources().getString(R.string.permission_tingguo), requestCode, PermissionGroupConstants.PERMS_WELCOME_PAGE);
            // False means a request is in flight, not that the user refused; wait for the result
            // callback before using the protected features.
            return false;
        }

        return true;
    }


    /**
     * 申请存储权限-存储卡
     * @param activity
     * @param requestCode   请求码
     * @return
     */
    public static boolean requestReadAndWrite(Activity activity, int requestCode) {

        //存储权限
        if(!checkPermission(activity, PermissionGroupConstants.PERMS_READ_AND_WRITE)) {
            requestPermission(activity, activity.getResources().getString(R.string.permission_read_write_tip), requestCode, PermissionGroupConstants.PERMS_READ_AND_WRITE);
            return false;
        }

        return true;
    }


    /**
     * 申请录音权限
     * @param activity
     * @param requestCode   请求码
     * @return
     */
    public static boolean requestVideo(Activity activity, int requestCode) {

        //录音权限
        if(!checkPermission(activity, PermissionGroupConstants.PERMS_VIDEO)) {
            requestPermission(activity, activity.getResources().getString(R.string.permission_video), requestCode, PermissionGroupConstants.PERMS_VIDEO);
            return false;
        }

        return true;
    }



    /**
     * 申请照相权限
     * @param activity
     * @param requestCode   请求码
     * @return
     */
    public static boolean requestCamera(Activity activity, int requestCode) {

        //照相权限
        if(!checkPermission(activity, PermissionGroupConstants.PERMS_CAMERA)) {
            requestPermission(activity, activity.getResources().getString(R.string.permission_camera), requestCode, PermissionGroupConstants.PERMS_CAMERA);
            return false;
        }

        return true;
    }


    //原生的请求
    public static boolean requestCameraByOrigin(Activity activity, int requestCode) {

        //照相权限
        if(!checkPermission(activity, PermissionGroupConstants.PERMS_CAMERA)) {
            // Asks through ActivityCompat directly, so no rationale is shown and the result goes
            // to the Activity's own onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity,PermissionGroupConstants.PERMS_CAMERA, requestCode);
            return false;
        }

        return true;
    }





    /**
     * 申请照相权限
     * @param fragment
     * @param requestCode   请求码
     * @return
     */
    public static boolean requestCamera(Fragment fragment, int requestCode) {

        //照相权限
        if(!checkPermission(fragment.getContext(), PermissionGroupConstants.PERMS_CAMERA)) {
            // The Fragment overload of requestPermission is used, so EasyPermissions sends the
            // request through the Fragment and the result arrives in the Fragment.
            requestPermission(fragment, fragment.getResources().getString(R.string.permission_camera), requestCode, PermissionGroupConstants.PERMS_CAMERA);
            return false;
        }

        return true;
    }


    //原生的请求
    public static boolean requestCameraByOrigin(Fragment fragment, int requestCode) {

        //照相权限
        if(!checkPermission(fragment.getActivity(), PermissionGroupConstants.PERMS_CAMERA)) {
            // Fragment.requestPermissions delivers the result to this Fragment's
            // onRequestPermissionsResult rather than to its Activity's.
            fragment.requestPermissions(PermissionGroupConstants.PERMS_CAMERA, requestCode);
            return false;
        }

        return true;
    }




    /**
     * 申请通讯录权限
     * @param activity
     * @param requestCode   请求码
     * @return
     */
    public static boolean requestContract(Activity activity, int requestCode) {

        //通讯录权限
        if(!checkPermission(activity, PermissionGroupConstants.PERMS_CONTRACT)) {
            requestPermission(activity, activity.getResources().getString(R.string.permission_contract), requestCode, PermissionGroupConstants.PERMS_CONTRACT);
            return false;
        }

        return true;
    }





    //请求短信核查
    public static boolean requestSMS(Fragment fragment, int requestCode) {

        //短信权限
        if(!checkPermission(fragment.getActivity(), PermissionGroupConstants.PERMS_SMS)) {
            // Same direct Fragment request as requestCameraByOrigin, for the SMS group and without
            // a rationale.
            fragment.requestPermissions(PermissionGroupConstants.PERMS_SMS, requestCode);
            return false;
        }

        return true;
    }








    /**
     * 申请通讯录权限
     * @param fragment
     * @param requestCode   请求码
     * @return
     */
    public static boolean requestContract(Fragment fragment, int requestCode) {

        //通讯录权限
        if(!checkPermission(fragment.getActivity(), PermissionGroupConstants.PERMS_CONTRACT)) {
            requestPermission(fragment, fragment.getResources().getString(R.string.permission_contract), requestCode, PermissionGroupConstants.PERMS_CONTRACT);
            return false;
        }

        return true;
    }






    /**
     * 申请位置权限
     * @param activity
     * @param requestCode   请求码
     * @return
     */
    public static boolean requestLocation(Activity activity, int requestCode) {

        //位置权限
        if(!checkPermission(activity, PermissionGroupConstants.PERMS_LOCATION)) {
            requestPermission(activity, activity.getResources().getString(R.string.permission_location_tip), requestCode, PermissionGroupConstants.PERMS_LOCATION);
            return false;
        }

        return true;
    }




    /**
     * 申请位置权限
     * @param fragment
     * @param requestCode   请求码
     * @return
     */
    public static boolean requestLocation(Fragment fragment, int requestCode) {

        //位置权限
        if(!checkPermission(fragment.getActivity(), PermissionGroupConstants.PERMS_LOCATION)) {
            requestPermission(fragment, fragment.getResources().getString(R.string.permission_location_tip), requestCode, PermissionGroupConstants.PERMS_LOCATION);
            return false;
        }

        return true;
    }



    //原始Activity请求位置坐标
    public static boolean requestLocationByFragment(Activity activity, int requestCode) {

        //位置权限
        if(!checkPermission(activity, PermissionGroupConstants.PERMS_LOCATION)) {
            // Takes an Activity and asks through ActivityCompat with no rationale, like
            // requestCameraByOrigin.
            ActivityCompat.requestPermissions(activity,PermissionGroupConstants.PERMS_LOCATION, requestCode);
            return false;
        }

        return true;
    }





    /* -------------------------------判断权限------------------------------- */
    /**
     * 判断权限
     * @param context               上下文context
     * @param permissions           权限组
     */
    public static boolean checkPermission(@NonNull Context context, String[] permissions) {
        // True only when every permission in the array is granted; one missing permission makes
        // the whole group count as missing.
        return EasyPermissions.hasPermissions(context, permissions);

    }

    /**
     * 获取权限之后的回调
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Activity activity) {
        // Hands the platform result to EasyPermissions, which reports granted and denied
        // permissions to the activity if it implements EasyPermissions' callbacks. Call it from
        // the Activity's own onRequestPermissionsResult so the EasyPermissions-based requests
        // above get their answers.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }



    /**
     * [需要的]时候去请求权限
     * @param activity
     * @param rationale         询问语句
     * @param requestCode       请求码
     * @param permissions       请求的权限组
     */
    public static void requestPermission(Activity activity, String rationale, int requestCode, String[] permissions) {

        // Returns without asking when the group is already granted, so this can be called without
        // a prior check.
        if (checkPermission(activity, permissions)) {
            return;
        }

        // EasyPermissions may show the rationale before the system dialog; the result comes back
        // under requestCode.
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);

    }


    /**
     * 获取权限之后的回调
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Fragment fragment) {
        // Fragment counterpart of the forwarding above; call it from the Fragment's
        // onRequestPermissionsResult.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, fragment);
    }



    /**
     * [需要的]时候去请求权限
     * @param fragment
     * @param rationale         询问语句
     * @param requestCode       请求码
     * @param permissions       请求的权限组
     */
    public static void requestPermission(Fragment fragment, String rationale, int requestCode, String[] permissions) {

        // Checks against the Fragment's Activity, so the Fragment is expected to be attached when
        // this runs.
        if (checkPermission(fragment.getActivity(), permissions)) {
            return;
        }

        EasyPermissions.requestPermissions(fragment, rationale, requestCode, permissions);

    }


}
