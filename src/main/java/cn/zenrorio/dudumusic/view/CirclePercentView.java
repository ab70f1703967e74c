/*
 * Draws a filled disc with a pie wedge over it that grows clockwise from the top to show a
 * percentage. setPercent starts a worker thread that steps the drawn value from 0 up to the
 * target, posting a redraw at each step. onDraw turns the current value into a sweep angle.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.BaseUtils;

public class CirclePercentView extends View {
    private int mSmallColor;    //扇形颜色
    private int mBigColor;    //圆形背景颜色
    private float mRadius; //半径
    private float mStripeWidth; //进度条宽度
    private int mPercent;   //进度值
    /**
     * The value actually drawn; the animation thread writes it and onDraw reads it.
     */
    private int mCurPercent;
    private int mWidth; //宽度
    private int mHeight;//高度
    private float x;
    private float y;
    private int mEndAngle;
    /**
     * Each setCurPercent call bumps this. It is volatile so running worker threads see the newest
     * value when they compare against it.
     */
    private volatile int mAnimGeneration;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the styleable array: 1 is the starting percent, 4 the
        // wedge colour, 0 the disc colour and 2 the radius. Both colours fall back to the same
        // resource colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView, defStyleAttr, 0);
        mCurPercent = typedArray.getInteger(1, 0);//百分比
        mSmallColor = typedArray.getColor(4, ContextCompat.getColor(context, R.color.color_33C3C2));
        mBigColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.color_33C3C2));
        mRadius = typedArray.getDimensionPixelSize(2, BaseUtils.dp2px(context,10));
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is reset to 10dp on every draw, replacing the attribute value. The disc and
        // the wedge both fit the top-left square of side 2r.
        mRadius = BaseUtils.dp2px(getContext(),10);
        // Converts percent to degrees: 50 gives 180 and 100 gives 360. The cast truncates, so 33
        // gives 118.
        mEndAngle = (int)(mCurPercent * 3.6);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mBigColor);
        canvas.drawCircle(mRadius,mRadius,mRadius,paint);

        Paint p = new Paint();
        p.setColor(mSmallColor);  //设置画笔颜色
        p.setAntiAlias(true);
        // The arc starts at -90 so the sweep begins at the top, and useCenter true closes it into
        // a pie slice.
        canvas.drawArc(new RectF(0,0, mRadius*2, mRadius*2),-90,mEndAngle,true,p);

    }

    /**
     * 设置百分之
     */
    public void setPercent(int percent) {
        if (percent > 100) {
            throw new IllegalArgumentException("percent must less than 100!");
        }
        setCurPercent(percent);
    }
    /**
     * 动画设置百分比
     */
    private void setCurPercent(int percent) {
        mPercent = percent;
        final int generation = ++mAnimGeneration;
        final int target = percent;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int sleepTime = 1;
                // Inclusive bound so the last frame shows exactly the percent asked for. A newer
                // call bumps mAnimGeneration, and this older thread then stops.
                for (int i = 0; i <= target; i++) {
                    // The pause grows by 2 ms every 20 steps, so the climb slows as it goes. Steps
                    // 0-19 wait 3 ms, 20-39 wait 5 ms, and step 100 waits 13 ms, about 0.7 s in
                    // total to reach 100.
                    if (i % 20 == 0) {
                        sleepTime += 2;
                    }
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (generation != mAnimGeneration) {
                        return;
                    }
                    mCurPercent = i;
                    // postInvalidate is used because this loop runs off the UI thread.
                    postInvalidate();
                }
            }
        }).start();
    }
}
