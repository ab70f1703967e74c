// Stands in for the Sina Weibo SDK (served by no registry here): the Weibo user profile API. Sign-in is not available in
// this build, so there is never a profile to read.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class UsersAPI {
    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }
}
