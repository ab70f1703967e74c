/*
 * Reads the channel from application meta-data and combines it with the build type to decide
 * whether the app counts as a beta build.
 */
package cn.zenrorio.dudumusic.common.utils;

import android.content.Context;

import cn.zenrorio.dudumusic.BuildConfig;

/**
 * Title:   工具类; </br>
 * Description:    </br>
 * 获取build信息, 如channel;</br>
 */

public class BuildConfigUtil {

    public static String getChannel(Context context) {
        return MetaDataUtil.readMetaDataFromApplication(context, "MYKEY_CHANNEL");
    }

    public static boolean isBetaApp(Context context) {
        // True for every build type other than release; a release build counts as beta only when
        // its channel equals beta, and a null channel gives false here.
        return !BuildConfig.BUILD_TYPE.equals("release") // 非release版的都是beta
                // 渠道 beta
                || "beta".equals(getChannel(context));
    }

}
