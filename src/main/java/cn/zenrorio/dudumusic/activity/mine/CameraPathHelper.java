package cn.zenrorio.dudumusic.activity.mine;

import android.content.Context;

import java.io.File;

/** Where a photo taken for the profile is saved: a new file in the app's picture folder. */
public class CameraPathHelper {

    public static String getCameraPath(Context context) {
        File dir = context.getExternalFilesDir("camera");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "camera");
        }
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
