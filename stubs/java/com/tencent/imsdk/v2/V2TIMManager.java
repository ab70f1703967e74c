// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMManager (an IM service with a native
// engine; plain stand-in). There is no IM server here: the SDK never connects, so initSDK reports a
// failed connection and login and joining a group answer with an error, on the main thread as the
// SDK does; logout and quitting succeed, as there is nothing to leave. The callers' own failure
// paths run.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class V2TIMManager {

    static final int ERR_NOT_AVAILABLE = 6013;
    static final String NOT_AVAILABLE = "IM service not available";

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onConnectFailed(ERR_NOT_AVAILABLE, NOT_AVAILABLE));
        }
        return false;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        fail(callback);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        fail(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        succeed(callback);
    }

    public void logout(V2TIMCallback callback) {
        succeed(callback);
    }

    /** No message ever arrives, so the listener is never called. */
    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
    }

    private void fail(V2TIMCallback callback) {
        if (callback != null) {
            handler.post(() -> callback.onError(ERR_NOT_AVAILABLE, NOT_AVAILABLE));
        }
    }

    private void succeed(V2TIMCallback callback) {
        if (callback != null) {
            handler.post(callback::onSuccess);
        }
    }
}
