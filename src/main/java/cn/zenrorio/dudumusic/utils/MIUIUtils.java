package cn.zenrorio.dudumusic.utils;

import android.os.Build;

/** Which phone system the device runs: "sys_miui", "sys_emui", "sys_flyme" or "sys_other". */
public class MIUIUtils {

    public static String getSystem() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi")) {
            return "sys_miui";
        }
        if (manufacturer.contains("huawei")) {
            return "sys_emui";
        }
        if (manufacturer.contains("meizu")) {
            return "sys_flyme";
        }
        return "sys_other";
    }
}
