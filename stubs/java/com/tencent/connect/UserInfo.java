// Stand-in for the QQ Connect SDK's com.tencent.connect.UserInfo (not served by any registry). QQ sign-in is
// not available here, so the profile request answers with an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo() {
    }

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-6, "QQ sign-in is not available", null));
    }
}
