/*
 * Shows queued ENTRY messages one at a time in an entry banner, and only for users whose level is
 * 7 or more. startPop runs through the MsgQueueListener registered in the constructor and pops one
 * message. A lower-level entry is skipped by calling startPop again at once. A qualifying entry
 * fills the text and level views, slides the banner in, and schedules the next pop 2000 ms later.
 * An empty queue hides the banner by setting its alpha to 0. setData must supply all three views
 * before any message is popped.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.os.Handler;

import cn.zenrorio.dudumusic.common.base.MessageQueue;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.show.view.EnterLiveView;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：聊天室等级7及以上进场提示队列
 * <p/>
 */
public class ChatRoomEnterQueueManager extends MessageQueue {

    private static ChatRoomEnterQueueManager instance;
    private UserLevelView levelView;
    private MyTextView contentText;
    private QQIMBaseInfo dataInfo;
    private EnterLiveView myEnterLiveView;

    private MsgQueueListener msgQueueListener = new MsgQueueListener() {
        @Override
        public void startPop() {
            MessageQQ messageQQ = pop();
            if (messageQQ == null) {
                myEnterLiveView.setAlpha(0f);
                return;
            }
            if (messageQQ != null) {
                dataInfo = messageQQ.getQQIMInfo();
                if (dataInfo.getUserlevel() >= 7) {
                    onDelayed(messageQQ);
                } else {
                    // A lower-level entry is skipped at once, with no delay, by popping the next
                    // message.
                    startPop();
                }
            }
        }

        private void onDelayed(MessageQQ messageQQ) {
            myEnterLiveView.setAlpha(1f);
            AnimationUtil.doSlidingInFromLeft(myEnterLiveView, myEnterLiveView.getWidth(), true);
            contentText.setText(dataInfo.getUsername() + " 进入现场");
            levelView.setData(dataInfo.getLevelRange(), dataInfo.getUserlevel());
            // new Handler() binds to the looper of the calling thread, so the 2000 ms wait runs
            // the next pop on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPop();
                }
            }, 2000);
        }
    };

    public ChatRoomEnterQueueManager() {
        setMsgQueueListener(msgQueueListener);
    }

    public static ChatRoomEnterQueueManager getInstance() {
        if (instance == null) {
            instance = new ChatRoomEnterQueueManager();
        }
        return instance;
    }

    @Override
    public List<String> getMessageType() {
        return new ArrayList<String>() {
            {
                add("ENTRY");
            }
        };
    }

    @Override
    public void clear() {
        super.clear();
        IMManager.getInstance().unregisterMsgObserver(this);
        // Clearing also unregisters from IMManager and drops the singleton, so the next
        // getInstance call builds a fresh queue.
        instance = null;
    }


    public void setData(MyTextView contentText, UserLevelView levelView, EnterLiveView myEnterLiveView) {
        this.contentText = contentText;
        this.levelView = levelView;
        this.myEnterLiveView = myEnterLiveView;
    }
}
