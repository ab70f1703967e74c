package cn.zenrorio.dudumusic.aaNew.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on a screen's behalf; the answer comes back to the screen's
 * onRequestPermissionsResult with the request code given.
 */
public class CallbackPermissionUtils {

    private static final CallbackPermissionUtils INSTANCE = new CallbackPermissionUtils();

    public static CallbackPermissionUtils getInstance() {
        return INSTANCE;
    }

    /**
     * true when every permission is already granted; otherwise the missing ones are requested
     * (context must be an Activity) and false is returned, so the caller stops for now.
     */
    public boolean requestNeedPermission(Context context, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        }
        return false;
    }

    /** the permissions a phone call still needs */
    public PermissionMsg checkPhoneCallPermission(Context context) {
        PermissionMsg msg = new PermissionMsg();
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            msg.getPermissionList().add(android.Manifest.permission.CALL_PHONE);
        }
        return msg;
    }

    /** asks for the missing permissions of msg (context must be an activity) */
    public void requestPermissions(Context context, PermissionMsg msg, int requestCode) {
        if (context instanceof Activity && !msg.getPermissionList().isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context,
                    msg.getPermissionList().toArray(new String[0]), requestCode);
        }
    }
}
