// Stand-in for the Baidu Map SDK's SDKInitializer (not served by any registry): the map engine is not
// in this build, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
    }
}
