// Stand-in for MobTech SecVerify (operator one-tap sign-in), which no registry here serves.
// One-tap sign-in is not available: preVerify always reports failure, so the app's own sign-in
// path runs.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.ui.component.LoginAdapter;

public class SecVerify {
    /** Code reported when the one-tap service is not available. */
    public static final int CODE_NOT_AVAILABLE = -1;

    public static void preVerify(PreVerifyCallback callback) {
        if (callback != null) {
            callback.onFailure(new VerifyException(CODE_NOT_AVAILABLE, "one-tap sign-in not available"));
        }
    }

    private static Class<? extends LoginAdapter> adapterClass;

    /** Remembers the class that would customise the SDK's authorisation page. */
    public static void setAdapterClass(Class<? extends LoginAdapter> clazz) {
        adapterClass = clazz;
    }

    /** One-tap sign-in is not available: no token is issued, so the app falls back to its own sign-in. */
    public static void verify(GetTokenCallback callback) {
        if (callback != null) {
            callback.onFailure(new VerifyException(CODE_NOT_AVAILABLE, "one-tap sign-in not available"));
        }
    }

    /** Closes the SDK's authorisation page; it never opens here, so there is nothing to close. */
    public static void finishOAuthPage() {
    }
}
