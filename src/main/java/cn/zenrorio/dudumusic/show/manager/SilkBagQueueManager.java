/*
 * Shows kits received by the current user, taking "GETKIT" messages from a message queue one at a
 * time. If the receive view is already showing, the message is marked local, pushed back, and
 * popping is retried 2000 ms later. Messages for other users are skipped. Each remaining kit is
 * shown on the main thread with the stored team list, and the next pop is then scheduled. setData
 * supplies the view, listener and context, and clear() unregisters the queue and replaces the
 * singleton.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.content.Context;

import cn.zenrorio.dudumusic.common.base.MessageQueue;
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagInfo;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;
import cn.zenrorio.dudumusic.show.iface.SilkBagListener;
import cn.zenrorio.dudumusic.show.view.silkbag.SilkBagReceiveView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;

import java.util.ArrayList;
import java.util.List;

public class SilkBagQueueManager extends MessageQueue {
    private static final String TAG = "SilkBagQueueManager";
    private static SilkBagQueueManager silkBagQueueManager = new SilkBagQueueManager();

    private SilkBagReceiveView silkBagReceiveView;

    private SilkBagListener silkBagListener;

    private Context context;

    public static SilkBagQueueManager getInstance() {
        return silkBagQueueManager;
    }

    private SilkBagQueueManager() {
        setMsgQueueListener(msgQueueListener);
    }

    private List<ShowTeamEntity> teamList;

    public void setData(Context context, SilkBagReceiveView silkBagReceiveView, SilkBagListener silkBagListener) {
        this.silkBagReceiveView = silkBagReceiveView;
        this.silkBagListener = silkBagListener;
        this.context = context;
    }

    /**
     * Lists with fewer than two teams are ignored, leaving any earlier list in place.
     */
    public void setShowTeamList(List<ShowTeamEntity> teamList) {
        if(teamList == null || teamList.size() < 2) {
            return;
        }
        this.teamList = teamList;
    }

    public MsgQueueListener msgQueueListener = new MsgQueueListener() {
        @Override
        public void startPop() {
            // Without a receive view, popping is stopped through endPop instead of taking messages
            // off the queue.
            if(silkBagReceiveView == null) {
                endPop();
                return;
            }
            MessageQQ messageQQ = pop();
            if(messageQQ == null) {
                return;
            }
            addItem(messageQQ);
        }
    };

    @Override
    public List<String> getMessageType() {
        return new ArrayList<String>() {{
            add("GETKIT");
        }};
    }

    /**
     * Lets delayed retries and the after-display pop go through PostManager's slow poster, rather
     * than calling startPop directly.
     */
    private Runnable popRun = new Runnable() {
        @Override
        public void run() {
            msgQueueListener.startPop();
        }
    };



    @Override
    public void clear() {
        super.clear();
        IMManager.getInstance().unregisterMsgObserver(this);
        silkBagQueueManager = new SilkBagQueueManager();
    }

    private void addItem(final MessageQQ messageQQ) {

        // While a kit is on screen, the message is re-queued and retried after 2000 ms rather than
        // dropped.
        if(silkBagReceiveView.isShow()) {
            MyLogUtil.e(TAG, "no team info.");
            messageQQ.getQQIMInfo().setLocalMessage(true);
            getInstance().pushMessage(messageQQ);
            PostManager.getInstance().postSlow(popRun, 2000);
            return;
        }

        // The token check uses the context from setData; messages from other users are skipped and
        // the next one popped at once.
        if(!messageQQ.getQQIMInfo().getUsertoken().equals(BaseUtil.getUserToken(context))) {
            msgQueueListener.startPop();
            return;
        }

        // Count is forced to 1 for display, whatever count the message carried.
        messageQQ.getQQIMInfo().setCount(1);
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                silkBagReceiveView.showSilkBag((QQIMSilkBagInfo) messageQQ.getQQIMInfo(), silkBagListener, false, teamList);
                PostManager.getInstance().postSlow(popRun, 0);
            }
        }, 0);
    }

}
