// Stand-in for the QQ Connect SDK's com.tencent.connect.auth.QQToken (not served by any registry): the
// session of a QQ sign-in, which is not available here, so it holds nothing.
package com.tencent.connect.auth;

public class QQToken {

    public QQToken(String appId) {
    }
}
