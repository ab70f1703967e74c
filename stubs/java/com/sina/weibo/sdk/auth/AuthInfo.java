// Stands in for the Sina Weibo SDK (served by no registry here): the settings of a sign-in, which is not available in
// this build, so they are not kept.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
