// Stand-in for Umeng's analytics SDK entry class (com.umeng.analytics.MobclickAgent), which no registry
// here serves: the screens report their resume and pause; the stand-in sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
