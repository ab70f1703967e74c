// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only): the request builder.
// It checks and requests Android runtime permissions for real.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /** Granted already: answers at once; else asks through the interceptor (default: system dialog). */
    public void request(OnPermissionCallback callback) {
        IPermissionInterceptor target = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        Activity activity = findActivity(context);
        if (isGranted(context, permissions.toArray(new String[0]))) {
            target.grantedPermissionRequest(activity, permissions, permissions, true, callback);
            target.finishPermissionRequest(activity, permissions, true, callback);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            throw new IllegalArgumentException("XXPermissions needs an Activity context");
        }
        target.launchPermissionRequest(activity, new ArrayList<>(permissions), callback);
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    static List<String> asList(String... permissions) {
        return Arrays.asList(permissions);
    }
}
