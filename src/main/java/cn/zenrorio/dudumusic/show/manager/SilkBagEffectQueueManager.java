/*
 * Applies the effects of used kits to the show screen, taking "USEKIT" messages from a message
 * queue. The listener pops one message and applies it, and addItem then pops again, so the queue
 * drains until pop returns null. A kit of type 2 used by the current user turns on a discount; a
 * kit of type 1 slides in a countdown for team 1, 2 or 3. The discount and boost state lives in
 * static fields shared across instances, and initCard restores it when entering a show.
 */
package cn.zenrorio.dudumusic.show.manager;

import cn.zenrorio.dudumusic.common.base.MessageQueue;
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagEffectInfo;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.show.entity.EntryShowEntity;
import cn.zenrorio.dudumusic.show.iface.SilkBagListener;
import cn.zenrorio.dudumusic.show.view.silkbag.CountDownView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class SilkBagEffectQueueManager extends MessageQueue {

    private static SilkBagEffectQueueManager silkBagEffectQueueManager = new SilkBagEffectQueueManager();

    private CountDownView countDownViewRed;

    private CountDownView countDownViewBlue;

    private CountDownView countDownViewYellow;

    private SilkBagListener silkBagListener;

    /**
     * A value of 1 means no discount. It is static, so it survives clear() replacing the
     * singleton.
     */
    public static float discountRatio = 1;

    public static boolean isIncreaseOne = false;

    public static boolean isIncreaseTwo = false;

    public static boolean isIncreaseThree = false;

    public static boolean isDiscount = false;

    public static String discountName;

    public static SilkBagEffectQueueManager getInstance() {
        return silkBagEffectQueueManager;
    }


    private SilkBagEffectQueueManager() {
        // Registers the listener in the constructor, so every instance, including ones made by
        // clear(), pops through it.
        setMsgQueueListener(msgQueueListener);
    }

    /**
     * The three views and the listener are used without null checks, so this must run before any
     * message is popped.
     */
    public void setData(CountDownView countDownViewRed, CountDownView countDownViewBlue, CountDownView countDownViewYellow, SilkBagListener silkBagListener) {
        this.countDownViewRed = countDownViewRed;
        this.countDownViewBlue = countDownViewBlue;
        this.countDownViewYellow = countDownViewYellow;
        this.silkBagListener = silkBagListener;
    }

    public MsgQueueListener msgQueueListener = new MsgQueueListener() {
        @Override
        public void startPop() {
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
            add("USEKIT");
        }};
    }

    @Override
    public void clear() {
        // The instance is replaced after unregistering, so callers must call getInstance() again
        // to get the fresh queue. The static discount and boost fields are not reset here.
        super.clear();
        IMManager.getInstance().unregisterMsgObserver(this);
        silkBagEffectQueueManager = new SilkBagEffectQueueManager();
    }

    private void addItem(MessageQQ messageQQ) {
        QQIMSilkBagEffectInfo qqimSilkBagEffectInfo = (QQIMSilkBagEffectInfo) messageQQ.getQQIMInfo();
        // A type 2 kit used by another user, and any type other than 1 or 2, matches no branch and
        // is simply skipped before the next pop.
        if(qqimSilkBagEffectInfo.getKittype() == 2 && qqimSilkBagEffectInfo.getUsertoken().equals(BaseUtil.getUserToken(DNApplication.getMainApplication()))) {
            doDiscountAction(qqimSilkBagEffectInfo);
        } else if(qqimSilkBagEffectInfo.getKittype() == 1) {
            doIncreateAction(qqimSilkBagEffectInfo);
        }
        msgQueueListener.startPop();
    }

    private void doDiscountAction(QQIMSilkBagEffectInfo qqimSilkBagEffectInfo) {
        isDiscount = true;
        // The ratio arrives as a string. A value that is not a number makes Float.parseFloat throw
        // NumberFormatException before the flag's listener is notified.
        discountRatio = Float.parseFloat(qqimSilkBagEffectInfo.getRatio());
        discountName = qqimSilkBagEffectInfo.getKitname();
        silkBagListener.onReceiveDiscount();
    }

    private void doIncreateAction(QQIMSilkBagEffectInfo qqimSilkBagEffectInfo) {

        // Team codes other than 1, 2 or 3 change nothing.
        if(qqimSilkBagEffectInfo.getTeamCode() == 1) {
            isIncreaseOne = true;
            countDownViewRed.setAlpha(1);
            AnimationUtil.doSlidingInFromRight(countDownViewRed, countDownViewRed.getWidth(), true);
            countDownViewRed.setData(qqimSilkBagEffectInfo.getTimeout(), qqimSilkBagEffectInfo.getTeamCode());
        } else if(qqimSilkBagEffectInfo.getTeamCode() == 2) {
            isIncreaseTwo = true;
            countDownViewBlue.setAlpha(1);
            AnimationUtil.doSlidingInFromRight(countDownViewBlue, countDownViewBlue.getWidth(), true);
            countDownViewBlue.setData(qqimSilkBagEffectInfo.getTimeout(), qqimSilkBagEffectInfo.getTeamCode());
        }  else if(qqimSilkBagEffectInfo.getTeamCode() == 3) {
            isIncreaseThree = true;
            countDownViewYellow.setAlpha(1);
            AnimationUtil.doSlidingInFromRight(countDownViewYellow, countDownViewYellow.getWidth(), true);
            countDownViewYellow.setData(qqimSilkBagEffectInfo.getTimeout(), qqimSilkBagEffectInfo.getTeamCode());
        }
    }

    public void usedDiscount() {
        discountRatio = 1;
        isDiscount = false;
        discountName = "";
    }

    /**
     * Writes the static fields. A ratio of 0.8 enables the discount with the given name; 1 or more
     * clears it through usedDiscount.
     */
    public void initDiscount(float discountRatio, String discountName) {
        if(discountRatio < 1) {
            this.discountRatio = discountRatio;
            this.isDiscount = true;
            this.discountName = discountName;
        } else {
            usedDiscount();
        }
    }

    /**
     * 初始化各种卡券倒计时
     * @param entryShowEntity
     */
    public void initCard(EntryShowEntity entryShowEntity) {
        // Each team's countdown is started only when its timeout is positive; a team at 0 keeps
        // its current view and flag.
        initDiscount(entryShowEntity.getRatio(), entryShowEntity.getDiscountName());

        if(entryShowEntity.getTeam1_timeout() > 0) {
            isIncreaseOne = true;
            countDownViewRed.setAlpha(1);
            AnimationUtil.doSlidingInFromRight(countDownViewRed, countDownViewRed.getWidth(), true);
            countDownViewRed.setData(entryShowEntity.getTeam1_timeout(), 1);
        }
        if(entryShowEntity.getTeam2_timeout() > 0) {
            isIncreaseTwo = true;
            countDownViewBlue.setAlpha(1);
            AnimationUtil.doSlidingInFromRight(countDownViewBlue, countDownViewBlue.getWidth(), true);
            countDownViewBlue.setData(entryShowEntity.getTeam2_timeout(), 2);
        }
        if(entryShowEntity.getTeam3_timeout() > 0) {
            isIncreaseThree = true;
            countDownViewYellow.setAlpha(1);
            AnimationUtil.doSlidingInFromRight(countDownViewYellow, countDownViewYellow.getWidth(), true);
            countDownViewYellow.setData(entryShowEntity.getTeam3_timeout(), 3);
        }
    }
}
