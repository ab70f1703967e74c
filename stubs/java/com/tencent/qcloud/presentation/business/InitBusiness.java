// Stand-in for Tencent IM demo's presentation layer com.tencent.qcloud.presentation.business.InitBusiness
// (not served by any registry). There is no IM service: sign-in answers an error.
package com.tencent.qcloud.presentation.business;

import android.content.Context;

import com.tencent.TIMCallBack;

public class InitBusiness {
    public static void initLogin(Context context, String identifier, String userSig, TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1, "IM service not available");
        }
    }
}
