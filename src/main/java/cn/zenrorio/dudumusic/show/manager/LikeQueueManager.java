/*
 * Turns each queued LIKE message into a burst of twenty floating images drawn on a LikeView
 * container. The queue listener pops one message and calls addItem, which adds twenty pooled
 * ImageViews whose animations start 200 ms apart. Each image plays a 300 ms overshoot entry and
 * then a 3000 ms curved drift toward the top while fading out. A counter of on-screen items,
 * raised when an item is added and lowered when it ends, lets the last finished item schedule the
 * next pop 2000 ms later, so the next burst waits for the current one. setData must run before
 * messages arrive.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.base.MessageQueue;
import cn.zenrorio.dudumusic.common.iface.MsgQueueListener;
import cn.zenrorio.dudumusic.common.model.MessageQQ;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.show.iface.GiftItemAnimListener;
import cn.zenrorio.dudumusic.show.view.like.LikeView;
import cn.zenrorio.dudumusic.show.view.like.LoveView;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 作用：点赞管理器
 */

public class LikeQueueManager extends MessageQueue {

    /**
     * Pool of LoveView instances reused by getLoveView, which looks them up by their free flag.
     */
    private ArrayList<LoveView> loveViewList = new ArrayList<>();
    /**
     * Pool of image views; a Boolean tag of true marks a view as free and false marks it as on
     * screen.
     */
    private ArrayList<ImageView> coustomViewList = new ArrayList<>();
    private LikeView container;
    private Context context;
    /**
     * Colour strings from R.array.love_color, parsed with Color.parseColor; randomCount holds
     * their count and bounds random.nextInt.
     */
    private String[] colorList;

    /**
     * Created eagerly and replaced by clear(), so callers should fetch it through getInstance each
     * time.
     */
    private static LikeQueueManager likeQueueManager = new LikeQueueManager();

    private int randomCount;
    private int width;
    private int height;
    /**
     * Offsets from the right and bottom of the container's draw area that set where each item
     * spawns.
     */
    private int viewX;
    private int viewY;


    //随机运动轨迹
    private Interpolator line = new LinearInterpolator();
    private Interpolator acc = new AccelerateInterpolator();
    private Interpolator dce = new DecelerateInterpolator();
    private Interpolator accdec = new AccelerateDecelerateInterpolator();

    private int imageId[] = {R.drawable.summer01, R.drawable.summer02, R.drawable.summer03, R.drawable.summer04, R.drawable.summer05};
    /**
     * Filled in setData with the four interpolators; getAnimator picks one at random for each
     * item's drift phase.
     */
    private Interpolator[] interpolators;

    public MsgQueueListener msgQueueListener = new MsgQueueListener() {
        @Override
        public void startPop() {
            // Without setData there is nothing to draw on, so popping is ended instead of
            // consuming the message.
            if (random == null || container == null) {
                endPop();
                return;
            }
            MessageQQ messageQQ = pop();
            // On an empty queue nothing is scheduled, so the next attempt comes only from a later
            // call to startPop.
            if (messageQQ == null) {
                return;
            }
            addItem();
        }
    };

    private GiftItemAnimListener giftItemAnimListener = new GiftItemAnimListener() {
        @Override
        public void onAnimStart() {
        }

        @Override
        public void onAnimEnd(long duration) {
            // Posting on the container runs the next pop on its thread after the given delay in
            // milliseconds.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    msgQueueListener.startPop();
                }
            }, duration);

        }
    };

    /**
     * Guards taking a view from the pool, adding it to the container and raising activeItems as
     * one step.
     */
    private Object lock = new Object();
    private Random random = new Random();
    /**
     * Number of items added but not yet ended; it is raised before each item's delayed start, so
     * pending items count too.
     */
    private int activeItems;

    private LikeQueueManager() {
        setMsgQueueListener(msgQueueListener);
    }

    public static LikeQueueManager getInstance() {
        return likeQueueManager;
    }

    @Override
    public void clear() {
        super.clear();
        IMManager.getInstance().unregisterMsgObserver(this);
        // Later getInstance calls return a fresh manager that needs setData again; this one keeps
        // its views and pools.
        likeQueueManager = new LikeQueueManager();
    }

    public void setData(Context context, LikeView container, int viewX, int viewY) {
        this.context = context;
        this.container = container;
        this.viewX = viewX;
        this.viewY = viewY;


        colorList = context.getResources().getStringArray(R.array.love_color);
        randomCount = colorList.length;
        // Items are laid out at 36 by 36 dp; the same width and height also set the spawn offset.
        width = ViewUtil.dipToPix(context, 36);
        height = ViewUtil.dipToPix(context, 36);
        interpolators = new Interpolator[4];
        interpolators[0] = line;
        interpolators[1] = acc;
        interpolators[2] = dce;
        interpolators[3] = accdec;

    }

    @Override
    public List<String> getMessageType() {
        return new ArrayList<String>() {
            {
                add("LIKE");
            }
        };
    }

    /*
       点赞时依次添加一组动画item
    */
    public void addItem() {
        // Hands control back to startPop, which ends popping when random or container is missing.
        if (random == null || container == null || randomCount == 0) {
            msgQueueListener.startPop();
            return;
        }
        long startDelayTime = 0;
        // Start delays run 0, 200, … 3800 ms; the last item ends about 3800 + 300 + 3000 = 7100 ms
        // after the burst begins.
        for (int i = 0; i< 20; i++ ){
            startHeartAnim( startDelayTime);
            startDelayTime += 200;
        }
    }

    /*
        开始心形动画
    */
    public void startHeartAnim(long delay) {
        getColorInt();

        synchronized (lock) {
            // The view is added at once with alpha 0, so it stays invisible until its delayed
            // animator starts.
            final ImageView coustomView = getCoustomView();
            container.addView(coustomView);
            activeItems++;

            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The animator is built when the delay ends, so it reads the view's position
                    // at that moment.
                    Animator anim = getAnimator(coustomView);
                    anim.addListener(new AnimEndListener(coustomView));
                    anim.start();
                }
            }, delay);

        }
    }

    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListenr(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame moves the view to the evaluated point and sets alpha to 1 minus the
            // fraction, so at a quarter of the drift alpha is 0.75.
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            target.setAlpha(1 - animation.getAnimatedFraction());

        }
    }


    /*
        得到颜色值
     */
    private int getColorInt() {
        int index = random.nextInt(randomCount);
        int c = Color.parseColor(colorList[index]);

        return c;
    }

    /*
        得到爱心View
     */
    private LoveView getLoveView(int c) {

        // Takes the first free view whose fill colour matches c; if none matches, it keeps the
        // last free view found, and creates a new one only when none is free.
        LoveView loveView = null;
        Iterator iterator = loveViewList.iterator();
        while (iterator.hasNext()) {
            LoveView temp = (LoveView) iterator.next();
            if (temp.isFree()) {
                if (temp.getFillColor() == c) {
                    loveView = temp;
                    break;
                } else {
                    loveView = temp;
                }
            }
        }
        if (loveView == null) {
            loveView = new LoveView(context, c);
            loveView.setFillColor(c);
            loveViewList.add(loveView);
        }
        if (loveView.getLayoutParams() == null) {
            loveView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        }
        loveView.setX(container.getDrawWidth() - viewX - width / 2);
        loveView.setY(container.getDrawHeight() - viewY - height);
        loveView.setAlpha(0);
        loveView.setScaleX(0.2f);
        loveView.setScaleY(0.2f);
        loveView.setFree(false);
        return loveView;
    }

    /*
        得到自定义图片View
     */
    private ImageView getCoustomView() {
        // With no free view, the pool grows by one view per image; a burst of twenty holds all
        // twenty at once, so the first burst grows it to twenty in four steps.
        if (!hasFreeCoustomView()) {
            for (int i = 0; i < imageId.length; i++) {
                ImageView image = new ImageView(context);
                image.setImageResource(imageId[i]);
                image.setTag(true);
                coustomViewList.add(image);
            }
        }
        ImageView image = null;
        Iterator iterator = coustomViewList.iterator();
        while (iterator.hasNext()) {
            ImageView temp = (ImageView) iterator.next();
            // The first free view in list order is taken; the growth step above makes sure one
            // exists.
            if ((Boolean) temp.getTag()) {
                image = temp;
                break;
            }
        }

        if (image.getLayoutParams() == null) {
            image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        }
        // Centres the view horizontally viewX px left of the right edge; with draw width 1080,
        // viewX 100 and width 108, x is 1080 - 100 - 54 = 926.
        image.setX(container.getDrawWidth() - viewX - width / 2);
        image.setY(container.getDrawHeight() - viewY - height);
        image.setAlpha(0);
        image.setScaleX(0.2f);
        image.setScaleY(0.2f);
        image.setTag(false);

        return image;
    }

    private boolean hasFreeCoustomView() {
        for (ImageView temp : coustomViewList) {
            if ((Boolean) temp.getTag()) {
                return true;
            }
        }
        return false;
    }

    private Animator getAnimator(View target) {

        // Adds a horizontal jitter in the range -8 dp to just under +8 dp and lifts the end point
        // 20 dp; the drift starts from this same point.
        float endX = target.getX() + random.nextInt(ViewUtil.dipToPix(context, 16)) - ViewUtil.dipToPix(context, 8);
        float endY = target.getY() - ViewUtil.dipToPix(context, 20);
        AnimatorSet enterAnim = getEnterAnimtor(target, endX, endY);
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target, endX, endY);
        bezierValueAnimator.setInterpolator(interpolators[random.nextInt(4)]);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(enterAnim);
        animatorSet.playSequentially(enterAnim, bezierValueAnimator);
        animatorSet.setTarget(target);

        return animatorSet;
    }

    private AnimatorSet getEnterAnimtor(View target, float endX, float endY) {
        // The entry runs from alpha and scale 0.2 up to 1 over 300 ms while moving to the jittered
        // point.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        ObjectAnimator x = ObjectAnimator.ofFloat(target, View.X, target.getX(), endX);
        ObjectAnimator y = ObjectAnimator.ofFloat(target, View.Y, target.getY(), endY);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(alpha, scaleX, scaleY, x, y);
        set.setTarget(target);
        return set;
    }

    private ValueAnimator getBezierValueAnimator(View target, float endX, float endY) {

        // The two control points come from getPointF; scale 2 halves the first one's y, keeping it
        // in the upper half of the range.
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(2), getPointF(1));
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,
                new PointF(endX, endY),
                new PointF(random.nextInt(container.getDrawWidth()), 0));
        animator.addUpdateListener(new BezierListenr(target));
        animator.setTarget(target);
        animator.setDuration(3000);
        return animator;
    }

    private PointF getPointF(int scale) {
        PointF pointF = new PointF();
        // x is drawn from 0 up to the draw width minus 100; y comes from the same range on the
        // height, integer-divided by scale, so with height 1000 and scale 2, y is at most 899 / 2
        // = 449.
        pointF.x = random.nextInt(container.getDrawWidth() - 100);
        pointF.y = random.nextInt((container.getDrawHeight() - 100)) / scale;
        return pointF;
    }

    /**
     * Each of the 20 items reports once; only the last item of a burst schedules the next pop
     * attempt. Attempts on an empty queue return at once.
     */
    private class AnimEndListener extends AnimatorListenerAdapter {

        private ImageView target;

        public AnimEndListener(ImageView target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            container.removeView(target);
            // Marking the view free returns it to the pool for later bursts.
            target.setTag(true);
            if (--activeItems == 0) {
                // Only when the counter reaches zero does the next pop get scheduled, two seconds
                // after the burst ends.
                giftItemAnimListener.onAnimEnd(2000);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Android also calls onAnimationEnd after a cancel, so the view is still removed and
            // counted there; this adds a pop attempt after 500 ms.
            giftItemAnimListener.onAnimEnd(500);
        }
    }
}
