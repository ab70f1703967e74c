/*
 * Contract for an IM client: login with a user signature, logout, joining and quitting groups,
 * registering message listeners, and a login-state check. Its callbacks and listeners come from
 * the cn.zenrorio.dudumusic.im package rather than this package's IMCallback and IMMsgListener.
 */
package cn.zenrorio.dudumusic.aaNew.im;

import android.content.Context;

import cn.zenrorio.dudumusic.im.IMCallBack;

public interface IMInterfaces {

    void login(Context context, String userSig, IMCallBack callBack);

    void logout(IMCallBack callBack);

    void joinGroup(String groupId, IMCallBack callBack);

    void quitGroup(String groupId, IMCallBack callBack);

    void addMsgListener(cn.zenrorio.dudumusic.im.IMMsgListener listener);

    void removeMsgListener(cn.zenrorio.dudumusic.im.IMMsgListener listener);

    boolean isLogin();
}
