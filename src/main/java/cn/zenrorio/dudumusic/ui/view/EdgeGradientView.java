/*
 * Lays out children like a FrameLayout and fades them out toward chosen edges. Each child is drawn
 * into an offscreen layer, then strips filled with a white-to-transparent gradient are painted
 * over it in DST_OUT mode, erasing content by the gradient's alpha. The top strip is drawn in
 * place, while bottom, left and right reuse the same top-anchored drawing on a rotated canvas.
 * Edge choice and strip sizes come from attributes in init, sizes are cached in onSizeChanged, and
 * drawChild reads both.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.BaseUtils;

/**
 * 边缘渐变 view
 *
 */

public class EdgeGradientView extends FrameLayout {
    private Context mContext;
    private Paint mPaint;
    /**
     * Cached in onSizeChanged; drawChild uses them for strip length and as the rotation centre.
     */
    private int mWidth, mHeight;
    private float drawSize;
    private float drawTopSize;
    private float drawBottomSize;
    /**
     * Bit set of the masks below, where 0 fades all four edges; for example 3 fades only top and
     * bottom.
     */
    private int position;

    /**
     * GRADIENT_TOP 顶部渐变
     * GRADIENT_BOTTOM 底部渐变
     * GRADIENT_LEFT 左边渐变
     *  GRADIENT_RIGHT 右边渐变
     */
    private int topMask   = 1;
    /**
     * Masks are 1, 2, 4 and 8 for top, bottom, left and right.
     */
    private int bottomMask = topMask << 1;
    private int leftMask  = topMask << 2;
    private int rightMask = topMask << 3;

    /**
     * 渐变颜色
     */
    private int[] mGradientColors =new int[]{Color.WHITE, Color.TRANSPARENT};
    /**
     * Opaque white at the edge erases content fully; transparent at the strip's inner end leaves
     * it untouched.
     */
    private float[] mGradientPosition = {0f, 1f};

    public EdgeGradientView(@NonNull Context context) {
        this(context, null);
    }
    public EdgeGradientView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public EdgeGradientView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext =context;
        init(attrs);
    }

    private void init( AttributeSet attrs) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        //按渐变的透明度擦除下层内容
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.EdgeGradientView);
        position = typedArray.getInt(1, 0);
        // Styleable values are read by index; drawSize defaults to 16dp and is also the width of
        // the left and right strips.
        drawSize = typedArray.getDimension(3, BaseUtils.dp2px(getContext(),16f));
        drawTopSize = typedArray.getDimension(2, 0);
        drawBottomSize = typedArray.getDimension(0, 0);
        // A top or bottom size that is 0 or unset falls back to drawSize.
        if (drawBottomSize==0) {
            drawBottomSize=drawSize;
        }
        if (drawTopSize==0) {
            drawTopSize=drawSize;
        }
        typedArray.recycle();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initShader();
        mWidth = getWidth();
        mHeight = getHeight();
    }

    private void initShader() {
        // The gradient spans y from 0 to drawSize, and CLAMP keeps it transparent beyond that, so
        // only the strip is erased.
        Shader mShader = new LinearGradient(0, 0, 0, drawSize, mGradientColors, mGradientPosition, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
    }

    /**
     * 每次刷新都会回调的方法，在这里画上渐变色
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // saveLayer gives an offscreen buffer so DST_OUT erases only this child's pixels, not
        // whatever lies behind the view; restoreToCount at the end composites the result back.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        boolean ret = super.drawChild(canvas, child, drawingTime);

        if (position==0||( position & topMask) != 0) {
            //画顶部渐变
            mPaint.setShader(new LinearGradient(0, 0, 0, drawTopSize, mGradientColors, mGradientPosition, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, mWidth, drawTopSize, mPaint);
        }

        if (position==0||( position & bottomMask) != 0) {
            //画底部渐变
            mPaint.setShader(new LinearGradient(0, 0, 0, drawBottomSize, mGradientColors, mGradientPosition, Shader.TileMode.CLAMP));
            //画180。旋转画布。
            int bottomState = canvas.save();
            // Rotating 180 degrees about the centre maps the top strip onto the bottom edge, with
            // the opaque end at the bottom.
            canvas.rotate(180, mWidth / 2f, mHeight / 2f);
            canvas.drawRect(0, 0, mWidth, drawBottomSize, mPaint);
            canvas.restoreToCount(bottomState);
        }

        // A quarter-turn about the centre swaps width and height, so this offset realigns the
        // rotated top with the view's side. Example: w=100, h=200 gives 50, and the rect from -50
        // to 150 then covers the full 200 height, with y=0 lying on the side edge.
        float ofset = (mHeight - mWidth) / 2f;
        // The top and bottom strips replaced the shader, so the drawSize gradient is restored
        // before the side strips.
        initShader();

        if (position==0||( position & leftMask) != 0) {
            //画左侧的渐变色
            int leftState = canvas.save();
            //画布旋转270度，左侧转到上方。
            canvas.rotate(270, mWidth / 2f, mHeight / 2f);
            //画布偏移量
            canvas.translate(0, ofset);
            //画出在上方
            canvas.drawRect(0 - ofset, 0, mWidth + ofset, drawSize, mPaint);
            canvas.restoreToCount(leftState);
        }

        if (position==0||( position & rightMask) != 0) {
            //画右侧的渐变色
            int rightState = canvas.save();
            //画布旋转90度，右侧转到上方。
            canvas.rotate(90, mWidth / 2f, mHeight / 2f);
            //画布偏移量
            canvas.translate(0, ofset);
            //画出在上方
            canvas.drawRect(0 - ofset, 0, mWidth + ofset, drawSize, mPaint);
            canvas.restoreToCount(rightState);
        }

        canvas.restoreToCount(saveCount);
        return ret;
    }
}
