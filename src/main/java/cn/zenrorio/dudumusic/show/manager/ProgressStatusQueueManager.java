/*
 * Passes each "GAMENAME" message to the ShowProgressView set by setData as a status update. Each
 * pop calls addItem, which pops again right away, so the whole queue is drained in one call chain
 * with no delay. clear unregisters from IMManager and replaces the singleton with a fresh instance
 * that has no view.
 */
package cn.zenrorio.dudumusic.show.manager;

import cn.zenrorio.dudumusic.common.base.MessageQueue;
import cn.zenrorio.dudumusic.common.entity.QQIMProgressStatusInfo;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.show.view.ShowProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏状态进度队列管理
 */

public class ProgressStatusQueueManager extends MessageQueue {

    private ShowProgressView showProgressView;

    private static ProgressStatusQueueManager progressStatusQueueManager =new ProgressStatusQueueManager();

    public static ProgressStatusQueueManager getInstance(){
        return progressStatusQueueManager;
    }

    private ProgressStatusQueueManager(){
        setMsgQueueListener(msgQueueListener);
    }

    public void setData( ShowProgressView showProgressView) {
        this.showProgressView=showProgressView;
    }

    @Override
    public List<String> getMessageType() {
        return new ArrayList<String>(){
            {
                add("GAMENAME");//游戏进度状态
            }
        };
    }

    public MsgQueueListener msgQueueListener =new MsgQueueListener() {
        @Override
        public void startPop() {
            // If no view has been set, the drain stops.
            if (showProgressView==null){
                endPop();
                return;
            }
            MessageQQ messageQQ=pop();
            if (messageQQ==null){
                return;
            }

            addItem(messageQQ);
        }
    };

    @Override
    public void clear() {
        super.clear();
        IMManager.getInstance().unregisterMsgObserver(this);
        // The new instance has no view, so setData must be called again before messages are shown.
        progressStatusQueueManager =new ProgressStatusQueueManager();
    }

    private void addItem(MessageQQ messageQQ) {
        // Cast assumes every GAMENAME message carries QQIMProgressStatusInfo.
        QQIMProgressStatusInfo qqimProgressStatusInfo= (QQIMProgressStatusInfo) messageQQ.getQQIMInfo();
        showProgressView.updateStatus(qqimProgressStatusInfo);
        msgQueueListener.startPop();
    }
}
