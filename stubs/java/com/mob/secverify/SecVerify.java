// Stand-in for MobTech SecVerify (operator one-tap sign-in), which no registry here serves.
// One-tap sign-in is not available: preVerify always reports failure, so the app's own sign-in
// path runs.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public class SecVerify {
    /** Code reported when the one-tap service is not available. */
    public static final int CODE_NOT_AVAILABLE = -1;

    public static void preVerify(PreVerifyCallback callback) {
        if (callback != null) {
            callback.onFailure(new VerifyException(CODE_NOT_AVAILABLE, "one-tap sign-in not available"));
        }
    }
}
