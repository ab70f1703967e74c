/*
 * Applies popped messages to the rankings of a ShowActivity. Each popped info is read as a
 * QQIMHotPointInfo, and its points list and total are pushed to the top-bar ranking view, the head
 * ranking count and the common ranking list. setData must supply that ShowActivity before popping
 * starts, since startPop casts mContext to it. clear unregisters from IMManager and drops the
 * shared instance.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.app.Activity;

import cn.zenrorio.dudumusic.common.base.MessageQueue;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMHotPointInfo;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 热度消息队列，收到后刷新节目页的热度排行
 */

public class HotPointQueueManager extends MessageQueue {

    private Activity mContext;
    private String usertoken;
    private String showProgramId;
    private QQIMBaseInfo dataInfo;

    private static HotPointQueueManager instance;

    public static HotPointQueueManager getInstance(){
        if(instance==null){
            instance=new HotPointQueueManager();
        }
        return instance;
    }

    public void clear() {
        super.clear();
        IMManager.getInstance().unregisterMsgObserver(HotPointQueueManager.this);
        instance=null;
    }

    public HotPointQueueManager() {

        setMsgQueueListener(msgQueueListener);
    }

    public void setData(Activity context, String showProgramId, String usertoken) {
        this.mContext = context;
        this.showProgramId = showProgramId;
        this.usertoken = usertoken;
    }

    @Override
    public List<String> getMessageType() {

        // HOTPOINT is the single type listed here; startPop casts every popped info to
        // QQIMHotPointInfo, so any other class would throw ClassCastException.
        return new ArrayList<String>() {
            {
                add("HOTPOINT");
            }
        };
    }

    private MsgQueueListener msgQueueListener = new MsgQueueListener() {

        @Override
        public void startPop() {
            MessageQQ messageQQ = pop();
            //队列终止
            if (null == messageQQ) {
                return;
            }

            if (null != messageQQ) {
                dataInfo = messageQQ.getQQIMInfo();
                List<HotPointsBean> hotPointList = ((QQIMHotPointInfo) dataInfo).getPoints();
                int hotPoint = ((QQIMHotPointInfo) dataInfo).getTotal();
                ((ShowActivity) mContext).getHeadRankingTopBarView().setData(((QQIMHotPointInfo) dataInfo).getPoints(), hotPoint, null);
                ((ShowActivity) mContext).getHeadRankingView().setHotNums(hotPoint);
                ((ShowActivity) mContext).getCommonRankingView().refreshData(hotPointList, hotPoint, ((QQIMHotPointInfo) dataInfo).getPoints());

                // Recursing synchronously drains the whole queue in one call stack on the calling
                // thread, updating the views directly with no Handler; the first null pop ends it.
                startPop();
            }
        }
    };
}
