package cn.zenrorio.dudumusic.aaNew.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks which runtime permissions a feature still lacks and asks for them; the answer comes to the
 * activity's onRequestPermissionsResult with the request code given.
 */
public class CallbackPermissionUtils {

    private static final CallbackPermissionUtils INSTANCE = new CallbackPermissionUtils();

    public static CallbackPermissionUtils getInstance() {
        return INSTANCE;
    }

    /** the permissions a phone call still needs */
    public PermissionMsg checkPhoneCallPermission(Context context) {
        PermissionMsg msg = new PermissionMsg();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            msg.getPermissionList().add(Manifest.permission.CALL_PHONE);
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
