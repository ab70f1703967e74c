package cn.zenrorio.dudumusic.util.download;

import cn.zenrorio.dudumusic.util.FileUtils;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/** Hands a downloaded APK to the system installer. */
public class InstallUtil {

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.parUri(context, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
