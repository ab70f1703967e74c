// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMSimpleMsgListener (not served here):
// the listener the app registers for incoming messages (no caller overrides a callback).
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {
}
