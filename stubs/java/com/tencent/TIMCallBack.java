// Stand-in for the old Tencent IM SDK's com.tencent.TIMCallBack (not served by any registry).
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
