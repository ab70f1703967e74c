// Stand-in for the Qiniu Android SDK 8.x upload API (com.qiniu:qiniu-android-sdk); the served 7.5.2 lacks it.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
