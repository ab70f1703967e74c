/*
 * Drains queued HOT_PK messages and passes each message's hot points to the ShowPKActivity's head
 * ranking. Each handled message starts the next pop, so one call processes the whole queue until
 * it is empty. setData must supply a ShowPKActivity before messages are popped, because the stored
 * Activity is cast to that type. clear() drops the lazily created singleton so the next
 * getInstance builds a new one.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.app.Activity;

import cn.zenrorio.dudumusic.common.base.MessageQueue;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMPKHotInfo;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.show.ShowPKActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：PK热度消息管理器
 */

public class PKHotQueueManager extends MessageQueue {
    private static PKHotQueueManager instance;
    private Activity mContext;
    /**
     * Info of the most recently handled message, read as QQIMPKHotInfo for its hot points.
     */
    private QQIMBaseInfo dataInfo;

    public PKHotQueueManager() {
        setMsgQueueListener(msgQueueListener);
    }

    public static PKHotQueueManager getInstance() {
        if (instance == null) {
            instance = new PKHotQueueManager();
        }
        return instance;
    }

    @Override
    public void clear() {
        super.clear();
        IMManager.getInstance().unregisterMsgObserver(this);
        instance = null;

    }

    public void setData(Activity context) {
        this.mContext = context;
    }

    @Override
    public List<String> getMessageType() {
        return new ArrayList<String>(){{
            add("HOT_PK");
        }};
    }

    private MsgQueueListener msgQueueListener = new MsgQueueListener() {
        @Override
        public void startPop() {
            // An empty queue ends the loop; nothing here schedules another attempt.
            MessageQQ message = pop();
            if (message == null) {
                return;
            }
            if (message != null) {
                // The cast assumes the popped HOT_PK message carries QQIMPKHotInfo.
                dataInfo = message.getQQIMInfo();
                ((ShowPKActivity) mContext).refreshPKShowHeadRanking(((QQIMPKHotInfo) dataInfo).getHotPoints());
                // Each further message adds one nested call until pop returns null.
                startPop();// 接收消息循环
            }
        }
    };
}
