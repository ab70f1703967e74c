/*
 * Draws a circular progress ring with a main arc layered over a secondary arc, and can animate the
 * main arc as a timed fill. The constructor reads styled attributes into a CircleAttribute, which
 * owns the oval and four paints; onSizeChanged fits the oval to the view and onDraw sweeps arcs
 * clockwise from the top in proportion to progress over mMaxProgress. CartoonEngine drives the
 * animation: a java.util.Timer posts a message every 50 ms to a Handler, which steps the main
 * progress, reports elapsed seconds through ProgressCallBack and stops when the ring is full.
 * While animating, mMaxProgress is replaced by the tick count and restored on stop.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CircleProgress extends View {

    private static final int DEFAULT_PAINT_COLOR
            = Color.parseColor("#FF33C3C2"); //默认画笔的颜色
    private static final boolean DEFAULT_FILL_MODE = false;  // 默认 是画实心 还是 描边的圆圈
    private static final int DEFAULT_MAX_VALUE = 100;
    private static final int DEFAULT_PAINT_WIDTH = 10;
    private static final int DEFAULT_INSIDE_VALUE = 0;

    private int mMainCurProgress;  //主进度
    private int mSubCurProgress;  //副进度
    private int mMaxProgress;  //最大进度;

    /**
     * Shared drawing state read by onDraw; created in defaultParam before any attribute is
     * applied.
     */
    private CircleAttribute mCircleAttribute;

    /**
     * Cached in onMeasure; when the view has a background drawable, onDraw skips the bottom ring.
     */
    private Drawable mBackgroundPicture;

    private CartoonEngine mCartoonEngine;

    private ProgressCallBack progressCallBack;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw index into the R.styleable.CircleProgress array rather than
        // by named constants, so each index must match that array's entry.
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        // defaultParam has to run first, as it creates mCircleAttribute and mCartoonEngine used
        // below; its max of 100 is overwritten two lines later.
        defaultParam(typedArray);
        int paintWidth;
        boolean fill;
        mMaxProgress = typedArray.getInteger(6,
                DEFAULT_MAX_VALUE); // 最大值
        fill = typedArray.getBoolean(4, DEFAULT_FILL_MODE);
        paintWidth = BaseUtils.dp2px(context,
                typedArray.getInt(2,
                1)); // 笔的宽度
        mCircleAttribute.setFill(fill);
        // Stroke width is applied only in outline mode; in fill mode mPaintWidth stays 0, so
        // autoFix insets the oval by padding alone.
        if (!fill) {
            mCircleAttribute.setPaintWidth(paintWidth);
        }
        int mainColor = typedArray.getColor(1, DEFAULT_PAINT_COLOR);
        int secondColor = typedArray.getColor(3,DEFAULT_INSIDE_VALUE);
        mCircleAttribute.setPaintColor(mainColor);
        mCircleAttribute.setUnfilledPaintColor(secondColor);
        // A nonzero value makes autoFix ignore the view's padding and inset the oval by this many
        // pixels instead.
        mCircleAttribute.mSidePaintInterval = typedArray.getInt(0,DEFAULT_INSIDE_VALUE);
        typedArray.recycle();

    }

    private void defaultParam(TypedArray mTypedArray) {
        this.mCircleAttribute = new CircleAttribute();
        this.mCartoonEngine=new CartoonEngine();
        this.mMaxProgress = 100;
        this.mMainCurProgress = 0;
        this.mSubCurProgress = mTypedArray.getInt(5, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a background the spec sizes are the wanted size; with one, the drawable's
        // minimum size is.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mBackgroundPicture = this.getBackground();

        if (null != mBackgroundPicture) {
            width = mBackgroundPicture.getMinimumWidth();
            height = mBackgroundPicture.getMinimumHeight();
        }
        // Both dimensions are resolved from width, so with an at-most height spec the view is as
        // tall as it is wide, capped by the parent; an exact height spec still wins.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits the oval from the paint width and padding current at this moment; changing them
        // later takes effect only after another size change.
        mCircleAttribute.autoFix(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mainProgress;
        float subProgress;
        // A full circle in mBottomPaint, whose color 0 is fully transparent, so nothing visible
        // shows unless that paint's color changes.
        if (mBackgroundPicture == null) {
            canvas.drawArc(mCircleAttribute.mRoundOval, 0, 360, mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mBottomPaint);
        }
        // Degrees are progress over max times 360, starting at mDrawPos of -90, the top, and going
        // clockwise. Sub progress 25 of 100 gives 90°: the sub arc runs from the top to 3 o'clock
        // and the unfilled paint covers the other 270°.
        subProgress = ((float) mSubCurProgress / mMaxProgress * 360);
        canvas.drawArc(mCircleAttribute.mRoundOval, mCircleAttribute.mDrawPos, subProgress, mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mSubPaint);
        canvas.drawArc(mCircleAttribute.mRoundOval, mCircleAttribute.mDrawPos + subProgress, 360 - subProgress, mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mUnfilledPaint);
        mainProgress = ((float) mMainCurProgress / mMaxProgress * 360);
        // Drawn last so the main arc covers the sub arc where they overlap; main progress 50 of
        // 100 paints the right half.
        canvas.drawArc(mCircleAttribute.mRoundOval, mCircleAttribute.mDrawPos, mainProgress, mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mMainPaints);


    }

    /**
     * Neither clamps the current progress nor redraws; during an animation, stopCartoon later
     * replaces this value with the max saved at start.
     */
    public void setmMaxProgress(int maxProgress) {
        this.mMaxProgress = maxProgress;
    }

    /**
     * Clamps to 0..mMaxProgress and requests a redraw. invalidate is meant for the UI thread; the
     * animation calls this from the Handler, which runs on the thread that created the view.
     */
    public synchronized void setMainProgress(int curProgress) {
        mMainCurProgress = curProgress;

        if (mMainCurProgress < 0)
            mMainCurProgress = 0;
        if (mMainCurProgress > mMaxProgress)
            mMainCurProgress = mMaxProgress;

        invalidate();
    }

    public synchronized int getMainProgress() {

        return mMainCurProgress;
    }

    /**
     * Same clamping as setMainProgress, against the current mMaxProgress.
     */
    public synchronized void setSubProgress(int curProgress) {

        mSubCurProgress = curProgress;

        if (mSubCurProgress < 0)
            mSubCurProgress = 0;
        if (mSubCurProgress > mMaxProgress)
            mSubCurProgress = mMaxProgress;

        invalidate();
    }

    /**
     * 获取第二进度条的进度
     *
     * @return int
     */
    public synchronized int getSubProgress() {

        return mSubCurProgress;
    }

    /**
     * Takes a duration in seconds; 0 or less, or a call while already running, is ignored, and
     * both progresses restart from 0.
     */
    public void startCartoon(int seconds) {
        mCartoonEngine.startCartoon(seconds);

    }

    public void stopCartoon() {
        mCartoonEngine.stopCartoon();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Timer so its thread does not keep posting ticks once the view leaves the
        // window.
        mCartoonEngine.stopCartoon();
        super.onDetachedFromWindow();
    }

    /**
     * Main and sub arcs share the main color, the unfilled paint covers the rest of the sub ring,
     * and the bottom paint the full circle. Paints start in fill style with width 0 until setFill
     * and setPaintWidth run.
     */
    class CircleAttribute {
        public RectF mRoundOval = new RectF();//内容区域
        public Paint mMainPaints;
        public Paint mBottomPaint;
        public Paint mSubPaint;
        public Paint mUnfilledPaint;
        public boolean mBRoundPaintsFill = false;
        public int mSidePaintInterval = 0;//画笔距离边缘的距离
        public int mPaintWidth = 0;
        public int mPaintColor = DEFAULT_PAINT_COLOR;
        public int mDrawPos = -90; //开始绘制的起始位置

        public CircleAttribute() {
            mMainPaints = new Paint();
            mMainPaints.setAntiAlias(true);// 设置画笔抗锯齿
            mMainPaints.setStyle(Paint.Style.FILL);// 设置画笔类型
            mMainPaints.setStrokeWidth(mPaintWidth); // 设置画笔宽度
            mMainPaints.setColor(mPaintColor);

            mSubPaint = new Paint();
            mSubPaint.setAntiAlias(true);
            mSubPaint.setStyle(Paint.Style.FILL);// 设置画笔类型
            mSubPaint.setStrokeWidth(mPaintWidth);
            mSubPaint.setColor(mPaintColor);

            mBottomPaint = new Paint();
            mBottomPaint.setAntiAlias(true);
            mBottomPaint.setStyle(Paint.Style.FILL);
            mBottomPaint.setStrokeWidth(mPaintWidth);
            mBottomPaint.setColor(0);

            mUnfilledPaint = new Paint();
            mUnfilledPaint.setAntiAlias(true);
            mUnfilledPaint.setStyle(Paint.Style.FILL);
            mUnfilledPaint.setStrokeWidth(mPaintWidth);
            mUnfilledPaint.setColor(mPaintColor);

        }

        public void setPaintWidth(final int width) {
            mPaintWidth = width;
            mMainPaints.setStrokeWidth(width);
            mSubPaint.setStrokeWidth(width);
            mBottomPaint.setStrokeWidth(width);
            mUnfilledPaint.setStrokeWidth(width);
        }

        public void setPaintColor(final int mainColor) {
            mMainPaints.setColor(mainColor);
            mSubPaint.setColor(mainColor);
        }

        public void setUnfilledPaintColor(final int insideColor) {
            mUnfilledPaint.setColor(insideColor);
        }

        /**
         * The flag is also onDraw's useCenter argument, so fill mode draws each arc as a wedge to
         * the centre instead of a stroked ring.
         */
        public void setFill(final boolean fill) {
            this.mBRoundPaintsFill = fill;

            if (mBRoundPaintsFill) {
                mMainPaints.setStyle(Paint.Style.FILL);
                mSubPaint.setStyle(Paint.Style.FILL);
                mBottomPaint.setStyle(Paint.Style.FILL);
                mUnfilledPaint.setStyle(Paint.Style.FILL);
            } else {
                mMainPaints.setStyle(Paint.Style.STROKE);
                mSubPaint.setStyle(Paint.Style.STROKE);
                mBottomPaint.setStyle(Paint.Style.STROKE);
                mUnfilledPaint.setStyle(Paint.Style.STROKE);
            }
        }

        public void autoFix(final int viewWidth, final int viewHeight) {
            int paddingLeft;
            int paddingRight;
            int paddingTop;
            int paddingBottom;

            // A nonzero mSidePaintInterval replaces the view's padding. A 200 by 200 view with
            // stroke 10 and interval 8 gets an oval from 13,13 to 187,187; with interval 0 and no
            // padding it runs from 5,5 to 195,195.
            if (this.mSidePaintInterval != 0) {
                // A half-stroke inset keeps a stroke centred on the oval edge inside the view.
                // This reads the mPaintWidth field, which setPaintWidth keeps in step with the paints.
                paddingLeft = mPaintWidth / 2;
                paddingRight = mPaintWidth / 2;
                paddingTop = mPaintWidth / 2;
                paddingBottom = mPaintWidth / 2;
                mRoundOval.set(paddingLeft + mSidePaintInterval, paddingTop + mSidePaintInterval, viewWidth - paddingRight - this.mSidePaintInterval, viewHeight - paddingBottom - this.mSidePaintInterval);
            } else {
                int mPaddingLeft = getPaddingLeft();
                int mPaddingRight = getPaddingRight();
                int mPaddingTop = getPaddingTop();
                int mPaddingBottom = getPaddingBottom();
                paddingLeft = mPaintWidth / 2 + mPaddingLeft;
                paddingRight = mPaintWidth / 2 + mPaddingRight;
                paddingTop = mPaintWidth / 2 + mPaddingTop;
                paddingBottom = mPaintWidth / 2 + mPaddingBottom;
                mRoundOval.set(paddingLeft, paddingTop, viewWidth - paddingRight, viewHeight - paddingBottom);

            }
        }
    }

    /**
     * Timed fill: each 50 ms tick advances the main progress by one against a temporary max equal
     * to the number of ticks in the run.
     */
    class CartoonEngine {

        private final static int TIMER_ID = 0x0010;

        public boolean mBCartoon = false;
        public int mSaveMax = 0;
        public int mTimerInterval = 50;
        public int mCurFloatProcess = 0;
        public Timer mTimer;
        public MyTimerTask mTimerTask;
        /**
         * Created without a Looper, so it binds to the thread that constructs the view; ticks,
         * setMainProgress and the callbacks all run there.
         */
        public Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TIMER_ID) {
                    // Drops ticks that were already queued when stopCartoon ran.
                    if (!mBCartoon) {
                        return;
                    }
                    mCurFloatProcess++;
                    setMainProgress(mCurFloatProcess);

                    long time=System.currentTimeMillis();
                    timeMil=time;
                    // On the last tick complete() fires first, then stopCartoon resets the ring to
                    // 0, and progress() still runs afterwards with the final count: for 3 seconds,
                    // tick 60 calls complete() and then progress(3).
                    if (mCurFloatProcess >= mMaxProgress) {
                        if (progressCallBack != null) {
                            progressCallBack.complete();
                        }
                        stopCartoon();
                    }
                    if (progressCallBack != null){
                        Log.i("circleProgress","mCurFloatProcess: "+mCurFloatProcess);
                        // Dividing by 20 turns ticks into whole elapsed seconds; 20 equals 1000 /
                        // mTimerInterval, so the two must change together.
                        progressCallBack.progress(mCurFloatProcess / 20);
                    }

                }
            }
        };
        private long timeMil;

        public CartoonEngine() {
        }

        public synchronized void startCartoon(int lTimerMaxValue) {
            if ((lTimerMaxValue <= 0) || mBCartoon) {
                return;
            }
            timeMil=0;
            mBCartoon = true;
            CircleProgress.this.setMainProgress(0);

            CircleProgress.this.setSubProgress(0);
            mSaveMax = mMaxProgress;
            // 1000 / 50 gives 20 ticks per second, so 3 seconds sets a max of 60, reached after
            // about 3000 ms; integer division drops any remainder if the interval does not divide
            // 1000.
            mMaxProgress = (int) (1000 / mTimerInterval * lTimerMaxValue);
            mCurFloatProcess = 0;
            // A new task for each run, because a cancelled TimerTask cannot be scheduled again.
            mTimerTask = new MyTimerTask();
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // First tick after one interval, then one per interval with fixed delay between runs.
            mTimer.schedule(mTimerTask, mTimerInterval, mTimerInterval);
        }

        /**
         * No-op when not running. The task and the Timer are cancelled, and startCartoon
         * creates a new Timer for the next task.
         */
        public synchronized void stopCartoon() {
            if (!mBCartoon) {
                return;
            }
            mBCartoon = false;
            // Restores the caller's max before zeroing, so later setMainProgress calls clamp
            // against it again.
            mMaxProgress = mSaveMax;

            setMainProgress(0);
            setSubProgress(0);
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }

        /**
         * Runs on the Timer's own thread and only posts a message, so every view change happens on
         * the Handler's thread.
         */
        class MyTimerTask extends TimerTask {

            @Override
            public void run() {
                mHandler.obtainMessage(TIMER_ID).sendToTarget();
            }
        }
    }

    public void setProgressCallBack(ProgressCallBack progressCallBack){
        this.progressCallBack=progressCallBack;
    }

    /**
     * Both methods run on the Handler's thread: progress gets whole elapsed seconds on every tick,
     * complete fires once when the run fills the ring.
     */
    public interface ProgressCallBack{
        void progress(int progress);

        void complete();
    }
}
