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

    /**
     * Records the user's answer to the privacy policy. The vendor reports it to its servers; here
     * there is nothing to report to, so the callback (if any) is told it succeeded.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    private static boolean policyGranted;
}
