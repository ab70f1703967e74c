// Stand-in for Getui's push SDK PushManager (com.igexin.sdk), which no registry here serves.
// Push is not available: initialize only records the context; no client id is ever assigned.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /** No client id is ever assigned without the push service. */
    public String getClientid(Context ctx) {
        return null;
    }

    /** The receipt of a message goes back to Getui's servers; without them there is none to send to. */
    public boolean sendFeedbackMessage(Context ctx, String taskid, String messageid, int actionid) {
        return false;
    }
}
