// Stand-in for Tencent IM demo's presentation layer com.tencent.qcloud.presentation.presenter.GroupManagerPresenter
// (not served by any registry). There is no IM service: joining a group answers an error, leaving succeeds.
package com.tencent.qcloud.presentation.presenter;

import com.tencent.TIMCallBack;

public class GroupManagerPresenter {
    public static void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1, "IM service not available");
        }
    }

    public static void quitGroup(String groupId, TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
