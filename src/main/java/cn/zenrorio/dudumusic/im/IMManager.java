/*
 * Holds the single in-process IM state: the login token, the current room id and the message
 * observers. Raw incoming strings reach the inner listener, which parses them, keeps those meant
 * for the current room and passes them to doDispatchQQIMInfo for every observer. login must run
 * before messages arrive, because the filter compares senders against the stored token. setGroupId
 * selects the room, and resetIM clears the room and empties the display queues.
 */
package cn.zenrorio.dudumusic.im;

import android.content.Context;
import android.util.Log;

import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMImageInfo;
import cn.zenrorio.dudumusic.common.factory.MessageQQFactory;
import cn.zenrorio.dudumusic.common.factory.QQIMInfoFactory;
import cn.zenrorio.dudumusic.common.iface.MessageObserver;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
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
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

public class IMManager {
    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static IMManager iMManager = new IMManager();
    private IMCallBack loginCallBack;
    private String userId;
    private String userToken;
    /**
     * Vector's synchronized methods let register, unregister and dispatch run on different
     * threads, and observers are called in registration order.
     */
    private Vector<MessageObserver> msgObserverList = new Vector<>();
    /**
     * Stays empty until setGroupId is called, and a message is dispatched only if its room id
     * equals this value.
     */
    private String groupId = "";
    private IMMsgListener imMsgListener = new IMMsgListener() {
        public void onReceive(String message) {
            QQIMBaseInfo info = QQIMInfoFactory.getQQIMInfo(message);
            // Strings the factory cannot turn into an info object are dropped.
            if (info == null) {
                return;
            }
            // A message is dispatched only if its room matches and either its sender token differs
            // from ours or its type is one of those listed. For example, an IMAGE message sent
            // with our own token to our room fails the second test and falls through to the branch
            // below.
            if (IMManager.this.groupId.equals(info.getRoomId())
                    && ((!IMManager.this.userToken.equals(info.getUsertoken())) || ("ENTRY".equals(info.getMsgType())) || ("SONG".equals(info.getMsgType())) || ("USEKIT".equals(info.getMsgType())) || ("GETKIT".equals(info.getMsgType())) || ("HOT_PK".equals(info.getMsgType())) || ("FUL_SCR".equals(info.getMsgType())) || ("HOTPOINT".equals(info.getMsgType())))) {
                IMManager.this.doDispatchQQIMInfo(info, false);
            } else if ("IMAGE".equals(info.getMsgType())) {
                QQIMImageInfo imgInfo = (QQIMImageInfo) info;
                // Records the original image URL against its message id for image messages that
                // were not dispatched.
                Constant.OBJ_MAP.put(imgInfo.getImageInfo().getImgOriginInfo().getUrl(), info.getMsgId());
                Log.e("blake", "obj_id" + info.getMsgId());
            }
        }
    };

    private IMManager() {
    }

    public static IMManager getInstance() {
        return iMManager;
    }

    public String getLoginUserToken() {
        return this.userToken;
    }

    public void registerMsgObserver(MessageObserver observer) {
        this.msgObserverList.add(observer);
    }

    public void unregisterMsgObserver(MessageObserver observer) {
        this.msgObserverList.remove(observer);
    }

    public boolean isLogin() {
        return false;
    }

    /**
     * Wraps login in a Runnable so callers can run it later or post it to another thread.
     */
    public Runnable getLoginRun(final Context context, final IMCallBack loginCallBack) {
        return new Runnable() {
            public void run() {
                IMManager.this.login(context, loginCallBack);
            }
        };
    }

    public void startAddMsgListener() {
    }

    public void login(Context context, IMCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
        // Uses the stored user token when there is one and otherwise a temporary token, and userId
        // then mirrors whichever token was chosen.
        if (!StringUtil.isEmpty(BaseUtil.getUserToken(context))) {
            this.userToken = BaseUtil.getUserToken(context);
        } else {
            this.userToken = BaseUtil.getTempUserToken();
        }
        this.userId = this.userToken;
    }

    public void logout() {
    }

    public Runnable getJoinGroupRun(final String groupId, final IMCallBack joinGroupCallBack) {
        return new Runnable() {
            public void run() {
                IMManager.this.joinGroup(groupId, joinGroupCallBack);
            }
        };
    }

    public void joinGroup(String roomId, IMCallBack callBack) {
    }

    public void leaveGroup(String roomId) {
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void doDispatchQQIMInfo(QQIMBaseInfo info, boolean isLocal) {
        // Stamps the current groupId on the info as its activity id.
        info.setLocalMessage(isLocal);
        info.setActivityid(this.groupId);
        MessageQQ mQQ;
        // On each pass the content type is set and a new MessageQQ is built from copyQQIMInfo's
        // result, so each observer gets its own object, and with no observers nothing is built.
        for (Enumeration<MessageObserver> elements = this.msgObserverList.elements(); elements.hasMoreElements(); ) {
            IMEntityManager.setContentType(info);
            mQQ = MessageQQFactory.getMessageQQ( IMEntityManager.copyQQIMInfo(info));
            elements.nextElement().pushMessage(mQQ);
        }
    }

    public void resetIM() {
        // With an empty room id the receive filter rejects messages for any non-empty room, and
        // each display queue is emptied after that.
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
