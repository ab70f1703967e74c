/*
 * IM client contract: log in with a user token, join or quit groups, log out, report login state,
 * and add or remove message listeners, with results reported through IMCallBack.
 */
package cn.zenrorio.dudumusic.im;

import android.content.Context;

public interface IMAdapter {
    void addMsgListener(IMMsgListener listener);

    boolean isLogin();

    void joinGroup(String groupId, IMCallBack callBack);

    void login(Context context, String userToken, IMCallBack callBack);

    void logout(IMCallBack callBack);

    void quitGroup(String groupId, IMCallBack callBack);

    void removeMsgListener(IMMsgListener listener);
}
