/*
 * Writes and reads one strategy id string in private SharedPreferences. The file is chosen afresh
 * on each call by getSharedPreferences, and because the setter and the getter resolve it the same
 * way, a value written is read back from the same file as long as that choice does not change.
 */
package cn.zenrorio.dudumusic.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zero.zerolib.util.LogUtil;

/**
 * Title:   工具类; </br>
 * Description:    </br>
 * Bugly配置存储;</br>
 */

public class BuglySharedPreference {

    // Bugly使用的变量
    private static final String SP_DB_CONFIG = "config_sp";
    private static final String SP_KEY_CONFIG_STRATEGY_ID = "strategyId";

    public static void setStrategyId(Context context, String strategyId) {
        SharedPreferences config = getSharedPreferences(context);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(SP_KEY_CONFIG_STRATEGY_ID, strategyId);
        editor.apply();
    }

    public static String getStrategyId(Context context) {
        SharedPreferences config = getSharedPreferences(context);
        // Returns an empty string when the key has never been written to the chosen file.
        return config.getString(SP_KEY_CONFIG_STRATEGY_ID, "");
    }

    /**
     * Returns null for a null context or one without an application context; both accessors use
     * the result without checking it, so they need a context that has an application context.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return null;
        }

        LogUtil.i("DevTag", "in BuglySharedPreference getSharedPreferences");
        String userId = SystemUtil.getUserId(context);

        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(SP_DB_CONFIG, android.content.Context.MODE_PRIVATE);
        // The per-user file is used only while the shared config_sp file has no entries; for a
        // user id of 42 the fallback file is named 42config_sp.
        if (sp.getAll().size() == 0) {
            sp = context.getApplicationContext()
                    .getSharedPreferences(
                            userId + SP_DB_CONFIG,
                            android.content.Context.MODE_PRIVATE);
        }
        return sp;
    }
}
