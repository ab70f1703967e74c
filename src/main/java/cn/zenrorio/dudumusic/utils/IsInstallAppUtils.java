package cn.zenrorio.dudumusic.utils;

import android.content.Context;

public class IsInstallAppUtils {

    public static boolean isQQClientAvailable(Context context) {
        return AppInstallChecker.isQqInstalled(context);
    }

    public static boolean isWeixinAvilible(Context context) {
        return AppInstallChecker.isWechatInstalled(context);
    }
}
