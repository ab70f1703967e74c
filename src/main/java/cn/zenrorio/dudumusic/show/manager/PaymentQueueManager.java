/*
 * Shows queued gift, song, privilege and kit messages one at a time in a floating list, with an
 * animation for each. The queue listener pops a message. If the list is being touched, it requeues
 * the message and retries later; otherwise addItem either merges the message into a matching top
 * row or inserts it at the top. Each path schedules the next pop through
 * giftItemAnimListener.onAnimEnd on the shared handler, so messages are handled one after another.
 * setData must supply the views first; until then a pop ends the drain at once.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.base.MessageQueue;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagEffectInfo;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.iface.GiftItemAnimListener;
import cn.zenrorio.dudumusic.show.iface.GiftListener;
import cn.zenrorio.dudumusic.show.view.gift.GiftShowBaseView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏队列管理 礼物队列管理，可控制动画动作
 */

public class PaymentQueueManager extends MessageQueue{

    /**
     * Notified with the new list size after a message is inserted at the top with the fly-in
     * animation.
     */
    private GiftListener giftListener;

    private FloatRecyclerView recyclerView;

    /**
     * Backing list of the recycler's adapter; this class inserts, removes and edits entries in
     * place and then notifies the adapter.
     */
    private List<QQIMBaseInfo> qqimBaseInfoList;

    private Context context;

    /**
     * Overlay label that plays the enlarge animation over the first row's count; its tag holds the
     * count animator that is currently running.
     */
    private TextView tvGiftCount;

    /**
     * Overlay image that copies the first row's gift image and plays the enlarge animation in its
     * place.
     */
    private ImageView ivGiftImg;

    private static PaymentQueueManager paymentQueueManager=new PaymentQueueManager();

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the instance; that thread must have one.
     */
    private Handler handler;

    public static PaymentQueueManager getInstance(){
        return paymentQueueManager;
    }

    private PaymentQueueManager(){
        // Field initializers run before the constructor body, so msgQueueListener is already
        // assigned here.
        setMsgQueueListener(msgQueueListener);
        handler=new Handler();
    }

    @Override
    public void clear() {
        // After clearing, pending pops and animation steps are dropped and the singleton is
        // replaced. The next getInstance() returns an instance with no views, so setData must be
        // called again.
        super.clear();
        handler.removeCallbacksAndMessages(null);
        IMManager.getInstance().unregisterMsgObserver(this);
        paymentQueueManager=new PaymentQueueManager();
    }

    /**
     * The list must be the adapter's own data, since changes are announced through
     * recyclerView.getAdapter().
     */
    public void setData(Context context, FloatRecyclerView recyclerView, List<QQIMBaseInfo> qqimBaseInfoList,
                        GiftListener giftListener, TextView tvGiftCount, ImageView ivGiftImg) {
        this.recyclerView = recyclerView;
        this.qqimBaseInfoList = qqimBaseInfoList;
        this.context = context;
        this.giftListener=giftListener;
        this.tvGiftCount=tvGiftCount;
        this.ivGiftImg=ivGiftImg;
    }

    @Override
    public List<String> getMessageType() {
        // Message types this queue takes; each call builds a new anonymous ArrayList subclass.
        return new ArrayList<String>(){
            {
                add("AWARD");//礼物
                add("SONG");//点歌
                add("VP");//黑钻豪华特权用户播报
                add("USEKIT");//使用罗技星球Kit信息
            }
        };
    }

    public MsgQueueListener msgQueueListener =new MsgQueueListener() {
        @Override
        public void startPop() {
            // Without the views nothing can be drawn, so the drain is stopped rather than retried.
            if (recyclerView==null || ivGiftImg==null || tvGiftCount==null){
                endPop();
                return;
            }
            MessageQQ messageQQ=pop();
            // Queue is empty: the list's own scroll-in animation is enabled again and no further
            // pop is scheduled here.
            if (messageQQ==null){
                recyclerView.setScrollInAnimEnable(true);
                return;
            }
            // While a finger is down, the message goes back into the queue marked as delayed, and
            // the next pop is tried after 4000 ms.
            if (recyclerView.isInTouchDown()){
                recyclerView.setScrollInAnimEnable(true);
                if (messageQQ.getQQIMInfo()!=null){
                    messageQQ.getQQIMInfo().setDelayMessage(true);
                }
                push(messageQQ);
                giftItemAnimListener.onAnimEnd(4000);
                return;
            }

            // Turns off the list's own scroll-in animation while this class animates the item
            // itself.
            recyclerView.setScrollInAnimEnable(false);

            addItem(messageQQ);
        }
    };



    private GiftItemAnimListener giftItemAnimListener=new GiftItemAnimListener() {

        @Override
        public void onAnimStart() {

        }

        @Override
        public void onAnimEnd(long delayTime) {
            // Runs the next pop on the handler after delayTime ms. Every path that shows a message
            // ends here, which spaces messages apart.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    msgQueueListener.startPop();
                }
            },delayTime);
        }
    };

    public GiftItemAnimListener getGiftItemAnimListener() {
        return giftItemAnimListener;
    }

    private void addItem(MessageQQ messageQQ) {
        final QQIMBaseInfo currentInfo=messageQQ.getQQIMInfo();
        // Messages without info, and kit messages that isUnUseMsg rejects, are skipped. The next
        // message is popped at once, with no delay.
        if (currentInfo==null || isUnUseMsg(currentInfo)){
            MyLogUtil.e("HongLi","messageQQ IM info is null.");
            msgQueueListener.startPop();
            return;
        }
        QQIMBaseInfo sameIMInfo=null;
        int i=0;
        // Finds the first entry that ShowManager.getSameIMInfo matches with the new message; i
        // ends at that entry's index, or at the list size if none matches.
        for (QQIMBaseInfo qqimBaseInfo:qqimBaseInfoList){
            sameIMInfo= ShowManager.getSameIMInfo(qqimBaseInfo, currentInfo);
            if (sameIMInfo!=null){
                break;
            }
            i++;
        }

        // Only a match at index 0 is merged in place. Example: a match at index 2 gives i=2 and
        // goes to the fly-in branch. An empty list leaves i=0 with no match, which also goes to
        // the fly-in branch.
        if (i==0 && sameIMInfo!=null){//如果在第一个并且是连续消息，只更新值
            doCountAnim(sameIMInfo, currentInfo);
            giftItemAnimListener.onAnimEnd(200);
        }else {//如果不是第一个，先加进来，再做动画
            MyLogUtil.e("HongLi","do left anim");
            doLeftInAnim(sameIMInfo, currentInfo);
            giftItemAnimListener.onAnimEnd(1000);
        }
    }

    private boolean isUnUseMsg(QQIMBaseInfo qqimBaseInfo) {
        if (qqimBaseInfo instanceof QQIMSilkBagEffectInfo){
            QQIMSilkBagEffectInfo qqimSilkBagEffectInfo= (QQIMSilkBagEffectInfo) qqimBaseInfo;
            // Kit messages with kittype 2 are not shown.
            if (qqimSilkBagEffectInfo.getKittype()==2){
                return true;
            }
        }
        return false;
    }

    /**
     * 显示一个合并重复消息的动画
     */
    private void doCountAnim(final QQIMBaseInfo sameIMInfo, final QQIMBaseInfo currentInfo) {
        // Copies count, content, price and total into the existing row object, so the list keeps
        // one row for the repeated message.
        sameIMInfo.setCount(currentInfo.getCount());
        sameIMInfo.setContent(currentInfo.getContent());
        sameIMInfo.setPrice(currentInfo.getPrice());
        sameIMInfo.setTotalAmount(currentInfo.getTotalAmount());
        recyclerView.getAdapter().notifyDataSetChanged();
        // Posted so that the count animation measures the first row after the adapter refresh has
        // been laid out.
        handler. post(new Runnable() {
            @Override
            public void run() {
                stopCountAnim();
                startCountAnim(currentInfo);
            }
        });
    }

    /**
     * 把消息添加到第一位，第一项可见且与列表首项一致时执行从左边飞入的动画
     * @param sameIMInfo 不为null的话，代表有相同消息
     * @param currentInfo 要显示的消息
     */
    private void doLeftInAnim(QQIMBaseInfo sameIMInfo, final QQIMBaseInfo currentInfo) {
        // The older matching row is dropped so that the message shows only once, at the top.
        if (sameIMInfo!=null){
            qqimBaseInfoList.remove(sameIMInfo);
        }
        GiftShowBaseView firstView= (GiftShowBaseView) recyclerView.getLayoutManager().getChildAt(0);
        // If the first visible child does not show the list's first entry, the message is inserted
        // without scrolling or animation.
        if (firstView!=null && firstView.getQqimBaseInfo()!=qqimBaseInfoList.get(0)){
            qqimBaseInfoList.add(0,currentInfo);
            recyclerView.getAdapter().notifyDataSetChanged();
            return;
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        handler. post(new Runnable() {
            @Override
            public void run() {
                stopCountAnim();
                // Resets the stored scroll offset and jumps to the top before inserting, so the
                // new row lands in view at position 0.
                recyclerView.setNewScrollY(0);
                ((LinearLayoutManager)recyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(0, 0);
                qqimBaseInfoList.add(0,currentInfo);
                recyclerView.getAdapter().notifyItemInserted(0);
                giftListener.onGiftChange(qqimBaseInfoList.size());
                // Posted again so the gift image animation reads the inserted row after it has
                // been laid out.
                handler. post(new Runnable() {
                    @Override
                    public void run() {
                        startGiftImgAnim(currentInfo);
                    }
                });
            }
        });
    }

    private void stopCountAnim() {
        if (tvGiftCount.getTag() != null) {
            Animator animator = (Animator) tvGiftCount.getTag();
            animator.cancel();
        }
    }

    private void startCountAnim(QQIMBaseInfo qqimBaseInfo) {
        // Needs the first row's count view to place the overlay; if it is missing, the overlay
        // stays hidden.
        final GiftShowBaseView firstView=  (GiftShowBaseView) recyclerView.getLayoutManager().getChildAt(0);
        if (firstView!=null && firstView.getCountView()!=null){
            tvGiftCount.setVisibility(View.VISIBLE);
            tvGiftCount.setText(context.getResources().getString(R.string.giftshow_count, qqimBaseInfo.getCount()+""));
            // Places the overlay 3 dp to the right of the row's count, and shifts it up by the
            // list's scroll offset.
            tvGiftCount.setX(firstView.getCountView().getX()+ViewUtil.dipToPix(tvGiftCount.getContext(), 3.0F));
            tvGiftCount.setY(firstView.getCountView().getY()-recyclerView.getNewScrollY());
            tvGiftCount.requestLayout();
            // The row's own count is hidden only when the scroll offset is no more than the first
            // row's height, so it does not show under the overlay.
            if (recyclerView.getNewScrollY()<=firstView.getHeight()){//在操作前就需要将countView隐藏起来
                firstView.getCountView().setVisibility(View.INVISIBLE);
            }
            AnimationUtil.doEnlargeAnim(tvGiftCount, 600, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvGiftCount.setTag(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    firstView.getCountView().setVisibility(View.VISIBLE);
                    tvGiftCount.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    tvGiftCount.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }else {
            tvGiftCount.setVisibility(View.INVISIBLE);
        }
    }

    private void startGiftImgAnim(QQIMBaseInfo qqimBaseInfo) {
        // Copies the first row's gift image into the overlay, hides the real image, and shows the
        // overlay only when the enlarge animation starts.
        final GiftShowBaseView firstView=  (GiftShowBaseView) recyclerView.getLayoutManager().getChildAt(0);
        if (firstView!=null && ivGiftImg!=null){
            ivGiftImg.setImageDrawable(firstView.getGiftImg().getDrawable());
            ivGiftImg.setX(firstView.getGiftImg().getX()+ViewUtil.dipToPix(ivGiftImg.getContext(), 3.0F));
            ivGiftImg.setY(firstView.getGiftImg().getY());
            ivGiftImg.requestLayout();
            firstView.getGiftImg().setVisibility(View.INVISIBLE);
            ivGiftImg.setVisibility(View.INVISIBLE);
            AnimationUtil.doEnlargeAnim(ivGiftImg, 500, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ivGiftImg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restores the row's image and hides the overlay once the enlarge animation
                    // ends.
                    firstView.getGiftImg().setVisibility(View.VISIBLE);
                    ivGiftImg.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Copies the row's drawable again on every frame, so the overlay follows any
                    // change to it during the animation.
                    ivGiftImg.setImageDrawable(firstView.getGiftImg().getDrawable());
                }
            }, new DecelerateInterpolator(2.0F), 500L);
        }
    }

}
