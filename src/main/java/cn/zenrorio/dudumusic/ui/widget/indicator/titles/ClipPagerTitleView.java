/*
 * Draws a pager tab title whose selected look is revealed or hidden by a clip that sweeps across
 * the view as the pager scrolls. An optional badge, a filled circle holding a short count, can sit
 * to the right of the text. onDraw paints the text and badge once in the base colours, then paints
 * them again in the clip and unselected colours inside a rectangle covering mClipPercent of the
 * width. onEnter and onLeave set that percentage and its direction. onMeasure refreshes the cached
 * text bounds that the sizing, drawing and content-edge methods all read, so setters that change
 * text call requestLayout.
 */
package cn.zenrorio.dudumusic.ui.widget.indicator.titles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.ui.widget.indicator.IMeasurablePagerTitleView;
import cn.zenrorio.dudumusic.util.BaseUtils;

/**
 * 带有裁剪动画的title
 */
public class ClipPagerTitleView extends View implements IMeasurablePagerTitleView {
    private Paint mPaint;
    private String mText;
    private int mTextColor;
    private int mClipColor;
    /**
     * Fraction of the view width, from 0 to 1, that the second (clip colour) pass covers.
     */
    private float mClipPercent;
    /**
     * True anchors the clip rectangle at the left edge; false anchors it at the right.
     */
    private boolean mLeftToRight;
    private Rect mTextBounds = new Rect();
    private boolean mAutoCancelNumberText=true;
    private boolean mLastAutoCancelNumberText=true;
    /**
     * Index passed to the latest onSelected call, or -1 before any selection; onDeselected
     * compares against it.
     */
    private int lastPosition=-1;

    //角标
    private Paint mNumberPaint;
    private Rect mNumberTextBounds = new Rect();
    private String numberText;     //消息展示的内容
    private int numberTextMarginLeft;    //消息和文字的左间距
    private int mCircleSelectColor;       // 选中时消息的颜色
    private int mCircleUnSelectColor;       // 未选中时消息的颜色
    private int circleWidth;             //圆形消息的宽度
    private int mNumberSelectColor;         //选中时的消息数字的颜色
    private int mNumberUnSelectColor;       //未选中时的消息数字的颜色

    public ClipPagerTitleView(Context context) {
        this(context, 10, 15);
    }

    public ClipPagerTitleView(Context context, int padding) {
        this(context, padding, 15);
    }

    public ClipPagerTitleView(Context context, int padding, int textSize) {
        super(context);
        init(context, padding, textSize);
    }

    /**
     * textSize is in sp and padding in dp, with defaults 15 and 10 from the shorter constructors;
     * padding is applied only horizontally.
     */
    private void init(Context context, int padding, int textSize) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(BaseUtils.sp2px(context,textSize));

        mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNumberPaint.setTextSize(BaseUtils.sp2px(context,10));
        numberTextMarginLeft=BaseUtils.dp2px(context,4);
        circleWidth=BaseUtils.dp2px(context,16);
        int mPadding = BaseUtils.dp2px(context,padding);
        setPadding(mPadding, 0, mPadding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both bounds must be refreshed first, because measureWidth and measureHeight read the
        // cached rectangles through the width and height helpers.
        measureTextBounds();
        measureNumberTextBounds();
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            result = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Example: text 60px, badge margin 8px plus circle 32px, padding 20px each side gives
            // 140px, then capped at the parent's limit.
            result = mTextWidth()+mNumberCircleAddWidth() + getPaddingLeft() + getPaddingRight();
            result = Math.min(result, widthSize);
        } else {
            result = mTextWidth()+mNumberCircleAddWidth() + getPaddingLeft() + getPaddingRight();
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            result = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Height comes from the main text bounds only; the badge circle does not add to it.
            result = mTextHeight() + getPaddingTop() + getPaddingBottom();
            result = Math.min(result, heightSize);
        } else {
            result = mTextHeight() + getPaddingTop() + getPaddingBottom();
        }
        return result;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the combined text and badge block horizontally, so the text starts half of the
        // leftover width in.
        int x = (getWidth() - mTextWidth()-mNumberCircleAddWidth()) / 2;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float dy = fontMetrics.bottom + fontMetrics.top;
        // FontMetrics top is negative and bottom positive; e.g. top -30, bottom 8, height 100
        // gives dy -22 and baseline 61, so the glyph box spans 31 to 69, centred on 50.
        int y = (int) ((getHeight() - dy) / 2);
        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);

        int circleX=0;
        int circleY=0;
        int numberTextX=0;
        int numberTextY=0;
        if(!TextUtils.isEmpty(numberText)){
            // Circle centre sits after the text plus the margin plus half the circle width, e.g. x
            // 40, text 60, margin 8, circle 32 gives 124.
            circleX = (x+mTextWidth()+numberTextMarginLeft+circleWidth/2);
            circleY = (getHeight() / 2);
            mNumberPaint.setColor(mNumberSelectColor);
            canvas.drawCircle(circleX, circleY, circleWidth/2, mNumberPaint);

            numberTextX=circleX-mNumberTextWidth()/2;
            Paint.FontMetrics fontNumberMetrics = mNumberPaint.getFontMetrics();
            float dyNumber = fontNumberMetrics.bottom + fontNumberMetrics.top;
            numberTextY =(int) ((getHeight() - dyNumber) / 2);
            mNumberPaint.setColor(mCircleSelectColor);
            canvas.drawText(numberText, numberTextX, numberTextY, mNumberPaint);
        }
        // 裁剪左边或者右边的一部分，控制裁剪的百分比
        canvas.save();
        if (mLeftToRight) { // 从左边开始裁剪
            // Example: width 200 and percent 0.3 clip to 0..60 here, or to 140..200 in the other
            // branch.
            canvas.clipRect(0, 0, getWidth() * mClipPercent, getHeight());
        } else {
            canvas.clipRect(getWidth() * (1 - mClipPercent), 0, getWidth(), getHeight());
        }
        mPaint.setColor(mClipColor);
        canvas.drawText(mText, x, y, mPaint);
        if(!TextUtils.isEmpty(numberText)){
            mNumberPaint.setColor(mNumberUnSelectColor);
            canvas.drawCircle(circleX, circleY, circleWidth/2.0f, mNumberPaint);
            mNumberPaint.setColor(mCircleUnSelectColor);
            canvas.drawText(numberText, numberTextX, numberTextY, mNumberPaint);
        }
        canvas.restore();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // 进入
        mLeftToRight = leftToRight;
        // The clip grows with enterPercent from the side given by leftToRight.
        mClipPercent = enterPercent;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // 离开
        mLeftToRight = !leftToRight;
        // The direction is flipped and the percent inverted, so the overlay shrinks toward the
        // opposite edge; leavePercent 0.25 leaves 0.75 covered.
        mClipPercent = 1.0f - leavePercent;
        invalidate();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Selecting this tab clears its badge unless auto-cancel was turned off.
        if(mAutoCancelNumberText){
            setNumberText(null);
        }
        lastPosition=index;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Clears the badge on deselection only when the flag is set and the index matches the one
        // recorded by the last onSelected.
        if(mLastAutoCancelNumberText&&lastPosition==index){
            setNumberText(null);
        }
    }

    @Override
    public int getContentLeft() {
        // Left and right edges are in parent coordinates, offset by getLeft(), and span the text
        // plus badge around the view centre.
        int contentWidth = mTextWidth()+mNumberCircleAddWidth();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        // Top and bottom are view-local and use the full font height (bottom minus top), not the
        // measured text bounds.
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        int contentWidth = mTextWidth()+mNumberCircleAddWidth();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public float getTextSize() {
        return mPaint.getTextSize();
    }

    public void setText(String mText) {
        this.mText = mText;
        requestLayout();
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        invalidate();
    }

    public void setClipColor(int mClipColor) {
        this.mClipColor = mClipColor;
        invalidate();
    }

    public void setTextSize(float size) {
        mPaint.setTextSize(size);
        requestLayout();
    }

    private void measureTextBounds() {
        // The length is guarded so a null mText does not dereference.
        mPaint.getTextBounds(mText, 0, mText == null ? 0 : mText.length(), mTextBounds);
    }

    private void measureNumberTextBounds(){
        // With no badge text the old bounds are kept, but every helper that reads them returns 0
        // in that case.
        if(!TextUtils.isEmpty(numberText))
            mNumberPaint.getTextBounds(numberText, 0, numberText.length(), mNumberTextBounds);
    }

    private int mTextWidth() {
        return mTextBounds.width();
    }
    private int mTextHeight() {
        return mTextBounds.height();
    }

    private int mNumberTextWidth() {
        return TextUtils.isEmpty(numberText)?0:mNumberTextBounds.width();
    }
    private int mNumberTextHeight() {
        return TextUtils.isEmpty(numberText)?0:mNumberTextBounds.height();
    }
    private int mNumberCircleAddWidth(){
        // Badge adds the margin and the circle diameter to the content width, or nothing when
        // there is no badge text.
        return TextUtils.isEmpty(numberText)?0:numberTextMarginLeft+circleWidth;
    }

    public void setAutoCancelNumberText(boolean autoCancelNumberText) {
        this.mAutoCancelNumberText = autoCancelNumberText;
    }

    public void setmCircleColor(int mCircleSelectColor,int mCircleUnSelectColor) {
        this.mCircleSelectColor=mCircleSelectColor;
        this.mCircleUnSelectColor=mCircleUnSelectColor;
    }

    /**
     * requestLayout makes onMeasure recompute the width so the badge gains or loses its space.
     */
    public void setNumberText(String numberText) {
        this.numberText = numberText;
        requestLayout();
    }

    public void setmNumberTextColor(int mNumberSelectColor,int mNumberUnSelectColor) {
        this.mNumberSelectColor=mNumberSelectColor;
        this.mNumberUnSelectColor = mNumberUnSelectColor ;
    }

    public void setmLastAutoCancelNumberText(boolean mLastAutoCancelNumberText) {
        this.mLastAutoCancelNumberText = mLastAutoCancelNumberText;
    }
}
