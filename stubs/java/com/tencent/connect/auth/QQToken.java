// Stand-in for the QQ Connect SDK's com.tencent.connect.auth.QQToken (not served by any registry): the
// app id and the (never present) session of a QQ sign-in.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return null;
    }
}
