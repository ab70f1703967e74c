/*
 * Feeds chat-room IM messages one at a time into a RecyclerView list, inserting each at position
 * 0. One shared instance is used: setData must run before any pop, because runBack posts to the
 * Handler that setData creates. The listener set in the constructor drains the queue. Each insert
 * runs on that Handler, and this listener asks for the next pop only from inside that posted task,
 * so messages land in pop order. clear unregisters from IMManager and drops the shared instance.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.common.base.MessageQueue;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.show.adapter.ChatRoomAdapter;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 类似队列的消息管理机制
 */

public class ChatRoomQueueManager extends MessageQueue {
    private Context mContext;
    private RecyclerView myRecyclerView;
    private MyLinearLayoutManager myManager;
    private Handler myHandler;
    private QQIMBaseInfo dataInfo;
    private ChatRoomAdapter mAdapter;
    private List<QQIMBaseInfo> qqimBaseInfoList;
    private static ChatRoomQueueManager instance;

    public ChatRoomQueueManager() {
        setMsgQueueListener(msgQueueListener);
    }

    public static ChatRoomQueueManager getInstance(){
        if(instance==null){
            instance=new ChatRoomQueueManager();
        }
        return instance;
    }

    public void clear() {
        super.clear();
        IMManager.getInstance().unregisterMsgObserver(ChatRoomQueueManager.this);
        // The next getInstance then builds a fresh queue, and its constructor registers the
        // listener again.
        instance=null;
    }

    public void setData(Context context, RecyclerView recyclerView,
                        ChatRoomAdapter chatRoomAdapter, List<QQIMBaseInfo> list,
                        MyLinearLayoutManager myLinearLayoutManager) {
        this.myRecyclerView = recyclerView;
        this.mAdapter = chatRoomAdapter;
        this.qqimBaseInfoList = list;
        this.myManager = myLinearLayoutManager;
        this.mContext = context;
        // new Handler() binds to the calling thread's looper, so the adapter updates posted in
        // runBack run on the thread that called setData.
        myHandler = new Handler();
    }

    @Override
    public List<String> getMessageType() {
        return new ArrayList<String>() {
            {
                add("AWARD");
                add("SONG");
                add("VP");
                add("COMMENT");
                add("ENTRY");
                add("LIKE");
                add("GETKIT");
                add("USEKIT");
                add("IMAGE");
                add("VIDEO");
                add("FUL_SCR");
            }
        };
    }

    private MsgQueueListener msgQueueListener= new MsgQueueListener() {
        @Override
        public void startPop() {
            MessageQQ messageQQ = pop();
            //队列终止
            if (null == messageQQ) {
                // A null pop means the queue is empty, and returning here ends the drain chain.
                return;
            }

            if (null != messageQQ) {
                runBack(messageQQ);
            }
        }

        private void runBack(MessageQQ messageQQ) {
            dataInfo = messageQQ.getQQIMInfo();
            // The task reads dataInfo when it runs; since this listener's next pop happens only
            // inside it, after the insert, the field still holds this message then. With a null
            // list or adapter nothing is inserted and the chain stops.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (qqimBaseInfoList != null && mAdapter != null) {
                        mAdapter.notifyItemInserted(0);
                        qqimBaseInfoList.add(0, dataInfo);
                        startPop();
                    }
                }
            });
            /*如果是自己发的消息,收到后进行smooth滑屏,自动滑到第一条的时候*/
            if (SPUtils.getUserInfo(mContext)[0].equals(dataInfo.getUsertoken())) {
                // A message whose usertoken equals element 0 of SPUtils.getUserInfo scrolls to
                // position 0 after 500 ms, whatever the current scroll position.
                myRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myManager.smoothScrollToPositionWithOffset(myRecyclerView, null, 0, 0);
                    }
                }, 500);
            } else {
                myRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // For other senders, canScrollVertically(1) false means the list is
                        // already at its downward end; only then does it scroll, so a reader who
                        // has scrolled away is left in place.
                        if (!myRecyclerView.canScrollVertically(1)) {
                            myManager.smoothScrollToPositionWithOffset(myRecyclerView, null, 0, 0);
                        }
                    }
                });
            }
        }

    };
}
