/*
 * Holds the single Tencent IM session: it logs in, joins and leaves a group, and fans group
 * messages out to registered observers. login asks the server for a signature through
 * HttpImpls.getQQSig; netCallBackListener routes the reply to doGetQQSigCallBack, which finishes
 * the SDK login with the userId and callback saved by login. After login, callers set groupId and
 * call startAddMsgListener. messageListener then keeps only messages for that group and hands them
 * to doDispatchQQIMInfo. resetIM empties groupId and the show queues but leaves the login and the
 * listener in place.
 */
package cn.zenrorio.dudumusic.manager;

import android.content.Context;
import android.util.Log;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.factory.MessageQQFactory;
import cn.zenrorio.dudumusic.common.factory.QQIMInfoFactory;
import cn.zenrorio.dudumusic.common.iface.MessageObserver;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.show.manager.ChatRoomEnterQueueManager;
import cn.zenrorio.dudumusic.show.manager.ChatRoomQueueManager;
import cn.zenrorio.dudumusic.show.manager.IMEntityManager;
import cn.zenrorio.dudumusic.show.manager.LikeQueueManager;
import cn.zenrorio.dudumusic.show.manager.PKHotQueueManager;
import cn.zenrorio.dudumusic.show.manager.PaymentQueueManager;
import cn.zenrorio.dudumusic.show.manager.SilkBagEffectQueueManager;
import cn.zenrorio.dudumusic.show.manager.SilkBagQueueManager;
import cn.zenrorio.dudumusic.show.manager.SongQueueManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lidroid.xutils.exception.HttpException;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.qcloud.presentation.business.InitBusiness;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.presenter.GroupManagerPresenter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class IMManager {

    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static IMManager iMManager = new IMManager();

    /**
     * A Vector, so register and unregister calls from different threads are synchronized.
     */
    private Vector<MessageObserver> msgObserverList;

    private String userId;
    private String userToken;

    private String groupId;

    private TIMCallBack loginCallBack;

    private IMManager() {
        msgObserverList = new Vector<>();
        // Starting empty rather than null lets the filter call groupId.equals before any group is
        // set.
        groupId = "";
    }

    public static IMManager getInstance() {
        return iMManager;
    }

    public String getLoginUserToken() {
        return userToken;
    }

    public void registerMsgObserver(MessageObserver msgObserver) {
        msgObserverList.add(msgObserver);
    }

    public void unregisterMsgObserver(MessageObserver msgObserver) {
        msgObserverList.remove(msgObserver);
    }

    /**
     * Wraps login so it can be run later, for example after SDK init; the context and callback are
     * captured when the Runnable is made.
     */
    public Runnable getLoginRun(final Context context, final TIMCallBack loginCallBack) {
        return new Runnable() {
            @Override
            public void run() {
                login(context, loginCallBack);
            }
        };
    }

    public void login(Context context, TIMCallBack loginCallBack) {

        // Skips a new login when already logged in and either the stored token matches the current
        // session or no token is stored. For example, session "a-b" with stored "a-b" returns;
        // stored "c-d" logs in again.
        if (LoginBusiness.isLogin()
                && (userToken.equals(BaseUtil.getUserToken(context)) || StringUtil.isEmpty(BaseUtil.getUserToken(context)))) {
            return;
        }

        this.loginCallBack = loginCallBack;

        // An empty stored token falls back to the temporary token, so guests also get a session.
        userToken = StringUtil.isEmpty(BaseUtil.getUserToken(context)) ? BaseUtil.getTempUserToken() : BaseUtil.getUserToken(context);

        // Hyphens are removed to form the IM identifier, e.g. "ab-cd-ef" becomes "abcdef".
        userId = userToken.replace("-", "");

        HttpImpls.getQQSig(context, userId, netCallBackListener);
    }

    public void logout() {
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("IMLog", "logout is error");
            }

            @Override
            public void onSuccess() {
                Log.e("IMLog", "logout is success");
                // Clearing the token means the next login check compares against an empty string
                // instead of the old user.
                userToken = "";
            }
        });
    }

    public Runnable getJoinGroupRun(final String groupId, final TIMCallBack joinGroupCallBack) {
        return new Runnable() {
            @Override
            public void run() {
                joinGroup(groupId, joinGroupCallBack);
            }
        };
    }

    public void joinGroup(String groupId, TIMCallBack joinGroupCallBack) {
        if (LoginBusiness.isLogin()) {
            // Does nothing when not logged in; the caller's callback is then never invoked.
            GroupManagerPresenter.applyJoinGroup(groupId, "", joinGroupCallBack);
        }
    }

    public void leaveGroup(String groupId) {
        if (LoginBusiness.isLogin()) {
            GroupManagerPresenter.quitGroup(groupId, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.e("IMLog", "leave is error");
                }

                @Override
                public void onSuccess() {
                    Log.e("IMLog", "leave is success");

                    // Removing the listener here ties message delivery to group membership;
                    // startAddMsgListener must be called again after a new join.
                    TIMManager.getInstance().removeMessageListener(messageListener);
                }
            });
        }
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void startAddMsgListener() {
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    private TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {

            if (list == null || list.size() == 0) {
                return false;
            }

            ArrayList<QQIMBaseInfo> imInfoList = QQIMInfoFactory.getQQIMInfo(list);
            if (imInfoList == null || imInfoList.size() == 0) {
                return false;
            }

            QQIMBaseInfo info;
            for (int i = 0; i < imInfoList.size(); i++) {
                info = imInfoList.get(i);
                // Messages for other groups are dropped. Among this group's messages, those from
                // other users always pass. The user's own messages pass only for the listed types,
                // so an own ENTRY or SONG message reaches observers but other own messages do not.
                if (groupId.equals(info.getActivityid())) {
                    if (!userToken.equals(info.getUsertoken()) || "ENTRY".equals(info.getMsgType())
                    || "SONG".equals(info.getMsgType()) || "USEKIT".equals(info.getMsgType())
                    || "GETKIT".equals(info.getMsgType()) || "HOT_PK".equals(info.getMsgType())
                            || "HOTPOINT".equals(info.getMsgType())) {
                        doDispatchQQIMInfo(info, false);
                    }
                }
            }
            // Returns false in every case, whether or not anything was dispatched.
            return false;
        }
    };

    /**
     * 将消息进行分发
     */
    public void doDispatchQQIMInfo(QQIMBaseInfo imInfo, boolean isLocalMsg) {
        /**
         * 设置是否为本地消息
         */
        imInfo.setLocalMessage(isLocalMsg);

        Enumeration<MessageObserver> msgObservers = msgObserverList.elements();
        while (msgObservers.hasMoreElements()) {
            // A fresh copy and MessageQQ are built per observer, so no observer sees changes
            // another makes to its message.
            MessageQQ message = MessageQQFactory.getMessageQQ(IMEntityManager.copyQQIMInfo(imInfo));

            MessageObserver msgObserver = msgObservers.nextElement();
            msgObserver.pushMessage(message);
        }
    }

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String url, String response) {
            String requestUrl = BaseUtil.getGetUrl(url);
            // Only the signature endpoint is handled; replies from other URLs are ignored.
            if (ApiConstant.GET_QQ_SIG.equals(requestUrl)) {
                doGetQQSigCallBack(response);
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String error_msg) {
        }
    };

    private void doGetQQSigCallBack(String responseStr) {
        try {
            int result = JSONParser.getResult(responseStr);
            // A result of 1 means success and carries the signature as the data string. Any other
            // result only shows a network-error toast.
            if (result == 1) {
                String sig = JSONParser.getDataString(responseStr);

                InitBusiness.initLogin(DNApplication.getInstance(), userId, sig, loginCallBack);
            } else {
                ViewUtil.showToast(DNApplication.getInstance(), DNApplication.getInstance().getResources().getString(R.string.network_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (loginCallBack != null) {
                // Parsing errors report code -1 to the callback saved by login, if one was given.
                loginCallBack.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * 重置IM数据
     */
    public void resetIM() {
        // Clearing groupId makes the message filter drop later messages unless their activity id
        // is empty; the IM listener itself stays registered.
        getInstance().setGroupId("");
        PaymentQueueManager.getInstance().clear();
        LikeQueueManager.getInstance().clear();
        SongQueueManager.getInstance().clear();
        ChatRoomQueueManager.getInstance().clear();
        ChatRoomEnterQueueManager.getInstance().clear();
        SilkBagQueueManager.getInstance().clear();
        SilkBagEffectQueueManager.getInstance().clear();
        PKHotQueueManager.getInstance().clear();
    }
}
