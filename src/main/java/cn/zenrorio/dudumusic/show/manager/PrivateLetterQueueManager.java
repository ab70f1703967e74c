/*
 * Delivers private letters from the "LETTER" queue one at a time to the current
 * PrivateLetterWindow. A message is passed on only if the current user's token matches its sender
 * or receiver token; any other message is skipped and the next one is popped at once. After a
 * delivery, the next pop waits 500 ms on PostManager's slow post.
 */
package cn.zenrorio.dudumusic.show.manager;

import cn.zenrorio.dudumusic.common.base.MessageQueue;
import cn.zenrorio.dudumusic.common.entity.QQIMPrivateLetterInfo;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.show.privateletter.PrivateLetterWindow;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.PostManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信队列管理
 */

public class PrivateLetterQueueManager extends MessageQueue{

    /**
     * Set with setPrivateLetterView; while it is null, a pop ends the drain.
     */
    private PrivateLetterWindow privateLetterWindow;

    private static PrivateLetterQueueManager privateLetterQueueManager=new PrivateLetterQueueManager();

    public static PrivateLetterQueueManager getInstance(){
        return privateLetterQueueManager;
    }

    private PrivateLetterQueueManager(){
        setMsgQueueListener(msgQueueListener);
    }

    @Override
    public List<String> getMessageType() {
        return new ArrayList<String>(){
            {
                add("LETTER");
            }
        };
    }

    private MsgQueueListener msgQueueListener =new MsgQueueListener() {
        @Override
        public void startPop() {
            if (privateLetterWindow==null){
                endPop();
                return;
            }
            MessageQQ messageQQ=pop();
            if (messageQQ==null){
                return;
            }
            // Cast assumes every LETTER message carries QQIMPrivateLetterInfo.
            QQIMPrivateLetterInfo qqimPrivateLetterInfo= (QQIMPrivateLetterInfo) messageQQ.getQQIMInfo();
            // Example: if both tokens differ from the user's token, the message is dropped and the
            // next pop follows with a delay of 0.
            if (!qqimPrivateLetterInfo.getUsertoken().equals(BaseUtil.getUserToken(privateLetterWindow.getContext())) &&
                    !qqimPrivateLetterInfo.getTousertoken().equals(BaseUtil.getUserToken(privateLetterWindow.getContext()))){
                startPopDelay(0);
                return;
            }
            privateLetterWindow.receiveMsg(qqimPrivateLetterInfo);
            startPopDelay(500);
        }
    };

    public void setPrivateLetterView(PrivateLetterWindow privateLetterWindow){
        this.privateLetterWindow=privateLetterWindow;
    }

    @Override
    public void clear() {
        super.clear();
        IMManager.getInstance().unregisterMsgObserver(this);
        // Unlike the other queues, the singleton is set to null here, so getInstance() returns
        // null after clear.
        privateLetterQueueManager =null;
    }

    private void startPopDelay(int delay) {
        PostManager.getInstance(). postSlow(new Runnable() {
            @Override
            public void run() {
                msgQueueListener.startPop();
            }
        }, delay);
    }

}
