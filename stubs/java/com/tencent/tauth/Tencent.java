// Stand-in for the QQ Connect SDK's com.tencent.tauth.Tencent (not served by any registry). Third-party
// sign-in is not available here: there is never a session, and login answers with an error, so the
// caller's own fallback runs.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    static final int ERROR_NOT_AVAILABLE = -6;

    private final QQToken qqToken;

    public Tencent() {
        this("");
    }

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /** no sign-in is ever started, so no result is this SDK's to handle */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ sign-in is not available", null));
        return ERROR_NOT_AVAILABLE;
    }
}
