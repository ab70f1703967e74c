// Stands in for the Sina Weibo SDK (served by no registry here). Weibo is not available in this build.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean registerApp();
}
