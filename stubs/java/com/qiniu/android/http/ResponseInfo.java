// Stand-in for the Qiniu Android SDK 8.x upload API (com.qiniu:qiniu-android-sdk); the served 7.5.2 lacks it.
// The answer to one upload: HTTP status, the reply JSON, an error text.
package com.qiniu.android.http;

import org.json.JSONObject;

public final class ResponseInfo {
    /** No answer came back (no host, network failure). */
    public static final int NetworkError = -1;
    /** The upload was cancelled. */
    public static final int Cancelled = -2;
    /** The file could not be read. */
    public static final int InvalidFile = -3;

    public final int statusCode;
    public final String key;
    public final JSONObject response;
    public final String error;

    public ResponseInfo(int statusCode, String key, JSONObject response, String error) {
        this.statusCode = statusCode;
        this.key = key;
        this.response = response;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null && response != null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", key:" + key + ", error:" + error + ", response:" + response + "}";
    }
}
