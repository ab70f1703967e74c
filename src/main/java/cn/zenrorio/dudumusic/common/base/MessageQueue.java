/*
 * Filters IM messages by type and buffers them in three queues, which pop drains in order: local
 * messages first, then delayed ones, then the rest. Each instance registers itself with IMManager
 * as an observer when constructed. The isPop flag makes push call the listener's startPop only
 * when no pop run is active. A run ends when pop finds all queues empty and returns null, which
 * clears the flag so the next push starts a new run.
 */
package cn.zenrorio.dudumusic.common.base;

import cn.zenrorio.dudumusic.common.iface.MessageObserver;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class MessageQueue implements MessageObserver {

    private LinkedBlockingQueue<MessageQQ> messageQQStack = new LinkedBlockingQueue<>();
    /**优先处理的消息队列，存放本地消息*/
    private LinkedBlockingQueue<MessageQQ> priorityMessageQQStack = new LinkedBlockingQueue<>();
    /**
     * Holds messages flagged as delayed. pop drains it after the local queue and before the normal
     * one.
     */
    private LinkedBlockingQueue<MessageQQ> highMessageQQStack = new LinkedBlockingQueue<>();
    private MsgQueueListener msgQueueListener;
    private boolean isPop = false;

    public MessageQueue(){
        IMManager.getInstance().registerMsgObserver(this);
    }

    public abstract List<String> getMessageType();

    @Override
    public void pushMessage(MessageQQ message) {
        // getMessageType is called twice here. A null list accepts no messages.
        if(getMessageType() != null && getMessageType().contains(message.getQQIMInfo().getMsgType())){
            push(message);
        }
    }

    public void push(MessageQQ message){
        try {
            // A message that is both local and delayed goes only to the priority queue, because
            // the local check comes first.
            if(message.getQQIMInfo().isLocalMessage()){
                priorityMessageQQStack.put(message);
            } else if(message.getQQIMInfo().isDelayMessage()){
                highMessageQQStack.put(message);
            } else {
                messageQQStack.put(message);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        startPopChain();
    }

    public MessageQQ pop(){
        if(priorityMessageQQStack.isEmpty()){
            if(highMessageQQStack.isEmpty()){
                if(messageQQStack.isEmpty()){
                    // When all queues are empty, the current run ends, so the next push calls
                    // startPop again.
                    endPop();
                    return null;
                } else {
                    return messageQQStack.poll();
                }
            } else {
                return highMessageQQStack.poll();
            }
        } else {
            return priorityMessageQQStack.poll();
        }
    }

    public void startPopChain(){
        // With no listener set, messages stay queued and isPop stays false. Setting a listener
        // later starts nothing until the next push.
        if(!isPop && msgQueueListener != null){
            isPop = true;
            msgQueueListener.startPop();
        }
    }

    public void endPop(){
        isPop = false;
    }

    public void setMsgQueueListener(MsgQueueListener msgQueueListener) {
        this.msgQueueListener = msgQueueListener;
    }

    public void clear(){
        messageQQStack.clear();
        priorityMessageQQStack.clear();
        highMessageQQStack.clear();
        endPop();
    }
}
