// Stand-in for MobTech's MobSDK (com.mob:MobSDK), which no registry here serves. It only keeps the
// context the app hands it; the vendor's services are not available.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
