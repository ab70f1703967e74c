// Stand-in for Tencent IM demo's presentation layer com.tencent.qcloud.presentation.business.LoginBusiness
// (not served by any registry). There is no IM service, so no one is ever signed in.
package com.tencent.qcloud.presentation.business;

import com.tencent.TIMCallBack;

public class LoginBusiness {
    public static boolean isLogin() {
        return false;
    }

    public static void logout(TIMCallBack callBack) {
        callBack.onSuccess();
    }
}
