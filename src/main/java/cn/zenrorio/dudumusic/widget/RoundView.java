/*
 * A view that paints a filled ellipse covering its whole bounds, so it is a circle when the view
 * is square. The fill color comes from the first attribute of the roundedview styleable, falls
 * back to cyan, and can be changed later with setFillColor. Each constructor sets the color before
 * calling init, because init copies that color into the Paint used by onDraw. On each draw the
 * oval is resized to the current width and height before the arc is drawn.
 */
package cn.zenrorio.dudumusic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;

/**
 * 填充色圆形视图
 */

public class RoundView extends View implements ViewInit{

    private Paint paint;
    /**
     * Used when neither the layout attribute nor setFillColor supplies a color.
     */
    private int defaultColor = Color.CYAN;
    private int color;          //填充颜色
    private RectF oval;

    public RoundView(Context context) {
        super(context);
        // This is set before init because initData copies color into the paint.
        color = defaultColor;
        init();
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = defaultColor;
        getCustomAttr(attrs);
        init();
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = defaultColor;
        getCustomAttr(attrs);
        init();
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        color = defaultColor;
        getCustomAttr(attrs);
        init();
    }

    // 获取自定义属性
    private void getCustomAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.roundedview);
        // Reads the attribute at index 0 of the styleable array; if it is absent, defaultColor is
        // returned.
        color       = typedArray.getColor(0, defaultColor);
        // The TypedArray is recycled right after reading, so it is not used again.
        typedArray.recycle();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL); //设置画笔模式为填充
        paint.setStrokeWidth(20f); //设置画笔宽度为20px
        paint.setColor(color);
    }

    // 设置填充色
    public void setFillColor(int colorFill){
        color = colorFill;
        // Invalidates, so the new color shows on the next frame.
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The oval is created at the first draw and updated to the current bounds on each draw.
        if (oval == null) {
            // The oval spans the full view, so a non-square view draws an ellipse.
            oval = new RectF(0f,0f,getWidth() - 0,getHeight() - 0);
        } else {
            oval.set(0f,0f,getWidth() - 0,getHeight() - 0);
        }
        // A 360-degree sweep with the fill paint draws the whole ellipse; useCenter makes no
        // difference for a full sweep.
        canvas.drawArc(oval,0,360,false,paint);
    }

    @Override
    public void initListener() {

    }

}
