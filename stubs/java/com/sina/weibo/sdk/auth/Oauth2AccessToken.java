// Stands in for the Sina Weibo SDK (served by no registry here): a Weibo access token. Sign-in is not available in this
// build, so a token is never valid.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    public boolean isSessionValid() {
        return false;
    }
}
