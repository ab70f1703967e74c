/*
 * Draws a circular progress indicator with two arcs, a main one and a sub one, and can animate the
 * main arc itself from a timer. CircleAttribute holds the oval and the four paints, and
 * onSizeChanged refits the oval to the new size. onDraw turns mMainCurProgress and mSubCurProgress
 * into sweep angles as fractions of mMaxProgress, starting at the top. CartoonEngine runs a
 * java.util.Timer whose task posts messages to a Handler, and each message advances the main
 * progress by one tick and reports to ProgressCallBack. During an animation mMaxProgress is
 * replaced by the tick count and is restored when the animation stops.
 */
package cn.zenrorio.dudumusic.ui.view;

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
import cn.zenrorio.dudumusic.util.BaseUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CircleProgress extends View {
    private static final int DEFAULT_PAINT_COLOR = Color.parseColor("#FF33C3C2");
    private static final int DEFAULT_PAINT_WIDTH=10;
    private static final int DEFAULT_INSIDE_VALUE=0;
    private static final int DEFAULT_MAX_VALUE=100;
    private static final boolean DEFAULT_FILL_MODE=false;

    private ProgressCallBack progressCallBack;

    /**
     * Holds the drawing state shared by onDraw and autoFix. Every paint starts with FILL style and
     * stroke width 0 until setFill and setPaintWidth run from the view constructor. mBottomPaint
     * stays fully transparent because no setter changes its color, and mDrawPos of -90 degrees
     * puts the start of each arc at twelve o'clock.
     */
    class CircleAttribute {
        public RectF mRoundOval = new RectF();
        public Paint mMainPaints;
        public Paint mSubPaint;
        public Paint mBottomPaint;
        public Paint mUnfilledPaint;
        public boolean mBRoundPaintsFill = false;
        public int    mSidePaintInterval=0;
        public int    mPaintWidth=0;
        public int    mPaintColor=DEFAULT_PAINT_COLOR;
        public int    mDrawPos=-90;

        public CircleAttribute() {
            mMainPaints = new Paint();
            mMainPaints.setAntiAlias(true);
            mMainPaints.setStyle(Paint.Style.FILL);
            mMainPaints.setStrokeWidth(mPaintWidth);
            mMainPaints.setColor(mPaintColor);

            mSubPaint = new Paint();
            mSubPaint.setAntiAlias(true);
            mSubPaint.setStyle(Paint.Style.FILL);
            mSubPaint.setStrokeWidth(mPaintWidth);
            mSubPaint.setColor(mPaintColor);

            mBottomPaint = new Paint();
            mBottomPaint.setAntiAlias(true);
            mBottomPaint.setStyle(Paint.Style.FILL);
            mBottomPaint.setStrokeWidth(mPaintWidth);
            mBottomPaint.setColor(0x00000000);

            mUnfilledPaint=new Paint();
            mUnfilledPaint.setAntiAlias(true);
            mUnfilledPaint.setStyle(Paint.Style.FILL);
            mUnfilledPaint.setStrokeWidth(mPaintWidth);
            mUnfilledPaint.setColor(mPaintColor);
        }

        /**
         * Insets the oval by half of mPaintWidth so the stroke stays inside the view. This uses
         * the field, which setPaintWidth keeps in step with the paints. A non-zero mSidePaintInterval replaces
         * padding entirely. Example: width 200, mPaintWidth 10, interval 4 gives left 9 and right
         * 191.
         */
        public void autoFix(int width, int height)
        {
            if(mSidePaintInterval != 0)
            {
                mRoundOval.set(mPaintWidth/2+mSidePaintInterval, mPaintWidth/2+mSidePaintInterval, width-mPaintWidth/2-mSidePaintInterval, height-mPaintWidth/2-mSidePaintInterval);
            }
            else
            {
                int iLeftPadding = getPaddingLeft();
                int iRightPadding = getPaddingRight();
                int iTopPadding = getPaddingTop();
                int iBottomPadding = getPaddingBottom();

                mRoundOval.set(iLeftPadding+mPaintWidth/2, iTopPadding+mPaintWidth/2, width-iRightPadding-mPaintWidth/2, height-iBottomPadding-mPaintWidth/2);
            }
        }

        /**
         * Keeps mPaintWidth equal to the stroke width of all four paints, which autoFix relies on
         * to inset the oval by half a stroke.
         */
        public void setPaintWidth(int iWidth)
        {
            mPaintWidth = iWidth;
            mMainPaints.setStrokeWidth(iWidth);
            mSubPaint.setStrokeWidth(iWidth);
            mBottomPaint.setStrokeWidth(iWidth);
            mUnfilledPaint.setStrokeWidth(iWidth);
        }

        /**
         * Colors only the main and sub arcs. The rest of the ring uses mUnfilledPaint, set through
         * setUnfilledPaintColor.
         */
        public void setPaintColor(int color)
        {
            mMainPaints.setColor(color);
            mSubPaint.setColor(color);
        }

        public void setUnfilledPaintColor(int color)
        {
            mUnfilledPaint.setColor(color);
        }

        /**
         * The same flag is passed to drawArc as useCenter, so fill mode draws pie slices and
         * stroke mode draws rings.
         */
        public void setFill(boolean bFill)
        {
            mBRoundPaintsFill=bFill;
            if(mBRoundPaintsFill)
            {
                mMainPaints.setStyle(Paint.Style.FILL);
                mSubPaint.setStyle(Paint.Style.FILL);
                mBottomPaint.setStyle(Paint.Style.FILL);
                mUnfilledPaint.setStyle(Paint.Style.FILL);
            }
            else
            {
                mMainPaints.setStyle(Paint.Style.STROKE);
                mSubPaint.setStyle(Paint.Style.STROKE);
                mBottomPaint.setStyle(Paint.Style.STROKE);
                mUnfilledPaint.setStyle(Paint.Style.STROKE);
            }
        }
    }

    /**
     * Animates the main arc on a fixed 50 ms tick. The Timer thread only posts messages, and the
     * Handler, created with the no-argument constructor, runs them on the looper of the thread
     * that built the view. All progress changes therefore happen on that thread.
     */
    class CartoonEngine {
        public Handler mHandler;
        public Timer mTimer;
        public MyTimerTask  mTimerTask;
        public boolean mBCartoon = false;
        public int mSaveMax = 0;
        private static final int TIMER_ID = 0x10;
        private long timeMil;
        public CartoonEngine()
        {
            mHandler = new Handler()
            {
                @Override
                public void handleMessage( final Message msg)
                {
                    if( msg.what == TIMER_ID )
                    {
                        // Messages already queued when stopCartoon runs are dropped here instead
                        // of moving the progress again.
                        if( mBCartoon == false ) return;
                        mCurFloatProcess += 1;
                        setMainProgress(mCurFloatProcess);
                        long millis=System.currentTimeMillis();
                        timeMil=millis;

                        if( mCurFloatProcess >= mMaxProgress)
                        {
                            if(progressCallBack!=null)
                                progressCallBack.complete();
                            stopCartoon();
                        }
                        if(progressCallBack!=null){
                            Log.i("circleProgress","mCurFloatProcess: "+mCurFloatProcess);

                            // Converts ticks to whole seconds at 1000/50 = 20 ticks per second.
                            // For example, tick 45 reports 2.
                            progressCallBack.progress(mCurFloatProcess/20);
                        }
                    }
                }
            };
        }

        public int mTimerInterval = 50;
        public int mCurFloatProcess = 0;
        /**
         * Ignores zero or negative durations and calls made while already running. The tick limit
         * is 1000/mTimerInterval*iSecondTime, so 3 seconds gives 20*3 = 60 ticks, and the previous
         * max is saved in mSaveMax.
         */
        public synchronized void startCartoon(int iSecondTime)
        {
            if(iSecondTime <= 0 || mBCartoon == true) return;
            timeMil=0;
            mBCartoon = true;
            setMainProgress(0);
            setSubProgress(0);
            mSaveMax = mMaxProgress;
            mMaxProgress = 1000/mTimerInterval*iSecondTime;
            mCurFloatProcess = 0;

            mTimerTask = new MyTimerTask();
            // A cancelled Timer cannot schedule new tasks, which is why stopCartoon sets mTimer to
            // null and a fresh one is created here.
            if (mTimer == null) {
                mTimer = new Timer();
            }
            mTimer.schedule(mTimerTask, mTimerInterval, mTimerInterval);
        }

        public synchronized void stopCartoon()
        {
            if(mBCartoon == false) return;
            mBCartoon = false;
            // Puts back the max that was in effect before startCartoon. The Timer is cancelled
            // too, and startCartoon creates a new one.
            mMaxProgress = mSaveMax;
            setMainProgress(0);
            setSubProgress(0);
            if(mTimerTask!=null) {
                mTimerTask.cancel();
                mTimerTask=null;
            }
            if(mTimer!=null) {
                mTimer.cancel();
                mTimer=null;
            }
        }

        // posts a tick message to the handler on every timer run
        class MyTimerTask extends TimerTask
        {
            @Override
            public void run()
            {
                Message message = mHandler.obtainMessage(TIMER_ID);
                message.sendToTarget();
            }
        }
    }

    /**
     * Refreshed in onMeasure from getBackground(). When it is present, onDraw skips the bottom
     * circle.
     */
    private Drawable        mBackgroundPicture;
    private CircleAttribute mCircleAttribute;
    private CartoonEngine   mCartoonEngine;
    
    private int     mMaxProgress;
    private int     mMainCurProgress;
    private int     mSubCurProgress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Styled attributes are read by index into R.styleable.CircleProgress. defaultParam must
        // run first because it creates mCircleAttribute and mCartoonEngine, which the calls below
        // use.
        TypedArray a =context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);

        defaultParam(a);
        mMaxProgress=a.getInteger(6,DEFAULT_MAX_VALUE);
        boolean isFill=a.getBoolean(4,DEFAULT_FILL_MODE);
        // The attribute value, default 1, is converted from dp to pixels. It is applied only in
        // stroke mode, so in fill mode the stroke width stays 0.
        int paintWidth=BaseUtils.dp2px(context,a.getInt(2,1));

        mCircleAttribute.setFill(isFill);
        if(!isFill){
            mCircleAttribute.setPaintWidth(paintWidth);
        }
        int paintColor=a.getColor(1,DEFAULT_PAINT_COLOR);
        int fill_unfill=a.getColor(3,DEFAULT_INSIDE_VALUE);
        mCircleAttribute.setPaintColor(paintColor);
        mCircleAttribute.setUnfilledPaintColor(fill_unfill);
        // Is read after construction and only used in autoFix during onSizeChanged, so it takes
        // effect at the first layout.
        mCircleAttribute.mSidePaintInterval=a.getInt(0,0);
        a.recycle();
    }

    private void defaultParam(TypedArray a){
        mCircleAttribute = new CircleAttribute();
        mCartoonEngine = new CartoonEngine();

        mMaxProgress = DEFAULT_MAX_VALUE;
        mMainCurProgress = 0;
        mSubCurProgress=a.getInt(5,DEFAULT_INSIDE_VALUE);
    }

    public interface ProgressCallBack{
        void progress(int progress);
        void complete();
    }


    public synchronized int getMainProgress()
    {
        return mMainCurProgress;
    }
    
    public synchronized int getSubProgress()
    {
        return mSubCurProgress;
    }

    /**
     * Draws in layers, with each later arc painted over the earlier ones. Example with max 100 and
     * sub 25: the sub arc sweeps 90 degrees from -90, and the unfilled arc starts at 0 and sweeps
     * the remaining 270. The main arc is drawn last from -90, so it covers the sub arc where they
     * overlap.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(mBackgroundPicture == null)
        {
            canvas.drawArc(mCircleAttribute.mRoundOval, 0, 360, mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mBottomPaint);
        }
        float fSubPos = ((float)mSubCurProgress/mMaxProgress)*360;
        canvas.drawArc(mCircleAttribute.mRoundOval, mCircleAttribute.mDrawPos, fSubPos, mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mSubPaint);

        canvas.drawArc(mCircleAttribute.mRoundOval, mCircleAttribute.mDrawPos+fSubPos,360-fSubPos,mCircleAttribute.mBRoundPaintsFill,mCircleAttribute.mUnfilledPaint);
        float fMainPos = ((float)mMainCurProgress/mMaxProgress)*360;
        canvas.drawArc(mCircleAttribute.mRoundOval, mCircleAttribute.mDrawPos, fMainPos, mCircleAttribute.mBRoundPaintsFill, mCircleAttribute.mMainPaints);
    }

    /**
     * With a background, its minimum size replaces the spec sizes. Height is resolved from the
     * width value so the view stays square unless the height spec forces a different size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        mBackgroundPicture = getBackground();
        if(mBackgroundPicture != null)
        {
            widthSize = mBackgroundPicture.getMinimumWidth();
            heightSize = mBackgroundPicture.getMinimumHeight();
        }
        heightSize = resolveSize(widthSize, heightMeasureSpec);    //height=width
        widthSize = resolveSize(widthSize, widthMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mCircleAttribute.autoFix(w, h);
    }

    /**
     * Clamps the value into 0..mMaxProgress and redraws. During an animation that range is the
     * tick count, not the configured max.
     */
    public synchronized void setMainProgress(int iProgress)
    {
        mMainCurProgress = iProgress;
        if(mMainCurProgress < 0)
        {
            mMainCurProgress = 0;
        }
        if(mMainCurProgress > mMaxProgress)
        {
            mMainCurProgress = mMaxProgress;
        }
        invalidate();
    }
    
    public synchronized void setSubProgress(int iProgress)
    {
        mSubCurProgress = iProgress;
        if(mSubCurProgress < 0)
        {
        	mSubCurProgress = 0;
        }

        if(mSubCurProgress > mMaxProgress)
        {
        	mSubCurProgress = mMaxProgress;
        }
        invalidate();
    }
    /**
     * Only stores the value, which the next onDraw and clamp use. If an animation is running, this
     * value is used as the tick limit, and stopCartoon then puts back mSaveMax.
     */
    public void setmMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    public void startCartoon(int iSecond)
    {
        mCartoonEngine.startCartoon(iSecond);
    }

    public void stopCartoon()
    {
        mCartoonEngine.stopCartoon();
    }

    /**
     * Stops the timer before the view leaves the window, so no more ticks are posted for a
     * detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        mCartoonEngine.stopCartoon();
        super.onDetachedFromWindow();
    }

    public void setProgressCallBack(ProgressCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
    }
}
