// Stand-in for the QQ Connect SDK's com.tencent.connect.UserInfo (not served by any registry). QQ sign-in is
// not available here, so the profile request answers with an error.
package com.tencent.connect;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-6, "QQ sign-in is not available", null));
    }
}
