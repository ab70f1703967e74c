/*
 * Draws the image drawable as a centered circle instead of the usual image-view rendering, with
 * zero, one or two circular borders chosen from custom attributes. onDraw takes a bitmap from the
 * drawable and works out a radius from the view's smaller side and the border settings.
 * getCroppedRoundBitmap then cuts a circle of that radius. While flag is true, onDraw also draws a
 * green ring and a small point bitmap rotated by degree. Each such frame starts a thread that
 * advances degree by 5 and posts another redraw, so the point keeps circling until flag is
 * cleared.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class RoundImageView extends AppCompatImageView {
    private Paint mPaint;
    private Context mContext;
    private int mBorderThickness = 0;
    /**
     * Opaque white doubles as the "no border color" marker. The color attributes default to it and
     * onDraw treats a color equal to it as unset, so a border explicitly set to this white is not
     * drawn.
     */
    private int defaultColor = 0xFFFFFFFF;
    //如果只有其中一个有值，则只画一个圆形边框
    private int mBorderOutsideColor = 0;
    private int mBorderInsideColor = 0;
    //控件默认长、宽
    private int defaultWidth = 0;
    /**
     * These are filled from the view size on the first onDraw that has non-zero width and height,
     * and are not updated afterwards, so later size changes keep the first values.
     */
    private int defaultHeight = 0;

    /**
     * Angle in degrees for the rotating point. The background thread in onDraw changes it in
     * 5-degree steps and wraps it back to 0 at 360.
     */
    int degree = 0;//初始旋转角度
    //上方旋转点
    private Bitmap bmp;
    public boolean flag = false;

    /**
     * Invalidates so that onDraw runs again. Once flag is true, that onDraw starts the
     * self-repeating redraw cycle.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
        invalidate();
    }

    /**
     * Draws a 2px stroke circle of the given radius around the center taken from defaultWidth and
     * defaultHeight, so it depends on onDraw having set those first.
     */
    private void drawCircleBorder(Canvas canvas, int radius, int color) {
        Paint paint = new Paint();
        /* 去锯齿 */
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(color);
        /* 设置paint的　style　为STROKE：空心 */
        paint.setStyle(Paint.Style.STROKE);
        /* 设置paint的外框宽度 */
        paint.setStrokeWidth(2);
        canvas.drawCircle(defaultWidth / 2, defaultHeight / 2, radius, paint);
    }

    private void init() {

        mPaint = new Paint();
        mPaint.setColor(Color.GREEN);
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        mPaint.setAntiAlias(true); // 消除锯齿

        // When the point graphic decodes, it is shrunk to 10x10 pixels without filtering.
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.point_rotate);//加载png
        if (bmp != null) {
            bmp = Bitmap.createScaledBitmap(bmp, 10, 10, false);
        }
    }

    public RoundImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        setCustomAttributes(attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
        setCustomAttributes(attrs);
    }

    @SuppressLint("Recycle")
    private void setCustomAttributes(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
        // Indices 2, 1 and 0 of the roundedimageview styleable give the border thickness in
        // pixels, the outer color and the inner color. Missing colors become defaultColor.
        mBorderThickness = a.getDimensionPixelSize(2, 0);
        mBorderOutsideColor = a.getColor(1, defaultColor);
        mBorderInsideColor = a.getColor(0, defaultColor);
        a.recycle();
    }

    public Bitmap getCroppedRoundBitmap(Bitmap bmp, int radius) {
        // The radius argument is doubled into the side length of the output bitmap, so radius 50
        // gives a 100x100 result.
        radius *= 2;
        Bitmap scaledSrcBmp;
        int diameter = radius;
        // 为了防止宽高不相等，造成圆形图片变形，因此截取长方形中处于中间位置最大的正方形图片
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int squareWidth = 0, squareHeight = 0;
        int x = 0, y = 0;
        Bitmap squareBitmap;
        // Cuts the largest centered square so the circle is not stretched. For example, a 200x300
        // bitmap gives a 200x200 square starting at y = (300-200)/2 = 50.
        if (bmpHeight > bmpWidth) {// 高大于宽
            squareWidth = squareHeight = bmpWidth;
            x = 0;
            y = (bmpHeight - bmpWidth) / 2;
            // 截取正方形图片
            squareBitmap = Bitmap.createBitmap(bmp, x, y, squareWidth, squareHeight);
        } else if (bmpHeight < bmpWidth) {// 宽大于高
            squareWidth = squareHeight = bmpHeight;
            x = (bmpWidth - bmpHeight) / 2;
            y = 0;
            squareBitmap = Bitmap.createBitmap(bmp, x, y, squareWidth, squareHeight);
        } else {
            squareBitmap = bmp;
        }
        // The square is scaled to the diameter only when its side differs, with filtering on.
        if (squareBitmap.getWidth() != diameter || squareBitmap.getHeight() != diameter) {
            scaledSrcBmp = Bitmap.createScaledBitmap(squareBitmap, diameter, diameter, true);
        } else {
            scaledSrcBmp = squareBitmap;
        }
        Bitmap output = Bitmap.createBitmap(scaledSrcBmp.getWidth(), scaledSrcBmp.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, scaledSrcBmp.getWidth(), scaledSrcBmp.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        // An opaque circle is drawn first on the cleared, transparent canvas. With SRC_IN, the
        // bitmap drawn next keeps only the pixels where that circle lies, giving a round image
        // with transparent corners.
        canvas.drawCircle(scaledSrcBmp.getWidth() / 2, scaledSrcBmp.getHeight() / 2, scaledSrcBmp.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaledSrcBmp, rect, rect, paint);
        return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the drawable appears only through the round bitmap
        // built here.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        this.measure(0, 0);
        // Nine-patch drawables are skipped and draw nothing.
        if (drawable.getClass() == NinePatchDrawable.class)
            return;
        Bitmap b;
        if (drawable instanceof GifDrawable) {
            b = ((GifDrawable) drawable).getFirstFrame();
        } else {
            // Any drawable other than a GifDrawable or nine-patch must be a BitmapDrawable here, or the cast
            // throws.
            b = ((BitmapDrawable) drawable).getBitmap();
        }
        if (b == null)
            return;
        // A mutable ARGB_8888 copy is cropped, not the drawable's own bitmap.
        Bitmap bitmap = b.copy(Config.ARGB_8888, true);
        if (defaultWidth == 0) {
            defaultWidth = getWidth();
        }
        if (defaultHeight == 0) {
            defaultHeight = getHeight();
        }

        // Each shown border's thickness is subtracted from half the smaller side, twice when both
        // borders show, and 8 more is subtracted when flag is set to leave room for the green
        // ring. For a 200x200 view with thickness 4 and both colors set, radius is 100-8 = 92, the
        // inner border is drawn at 94 and the outer one at 92+4+2 = 98.
        int radius = 0;
        //两个都有值
        if (mBorderInsideColor != defaultColor && mBorderOutsideColor != defaultColor) {
            if (flag) {
                radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2 - 2 * mBorderThickness - 8;
            } else {
                radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2 - 2 * mBorderThickness;
            }
            //画边框
            drawCircleBorder(canvas, radius + mBorderThickness / 2, mBorderInsideColor);
            drawCircleBorder(canvas, radius + mBorderThickness + mBorderThickness / 2, mBorderOutsideColor);
        }//只有内边框有值
        else if (mBorderInsideColor != defaultColor && mBorderOutsideColor == defaultColor) {
            if (flag) {
                radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2 - mBorderThickness - 8;
            } else {
                radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2 - mBorderThickness;
            }
            drawCircleBorder(canvas, radius + mBorderThickness / 2, mBorderInsideColor);
        }//只有外边框有值
        else if (mBorderInsideColor == defaultColor && mBorderOutsideColor != defaultColor) {
            if (flag) {
                radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2 - mBorderThickness - 8;
            } else {
                radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2 - mBorderThickness;
            }
            drawCircleBorder(canvas, radius + mBorderThickness / 2, mBorderOutsideColor);
        } else {
            if (flag) {
                radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2 - 8;
            } else {
                radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2;
            }
        }

        Bitmap roundBitmap = getCroppedRoundBitmap(bitmap, radius);
        // Offsetting by radius from the center places the 2*radius bitmap centered in the view.
        canvas.drawBitmap(roundBitmap, defaultWidth / 2 - radius, defaultHeight / 2 - radius, null);
        roundBitmap.recycle();
        if (flag) {
            // i is half the smaller side minus twice the thickness. The point is moved to (i, 0)
            // and then rotated by degree around (i, i). For a 200x200 view with no border, that is
            // the top center (100, 0) turning around the view center (100, 100).
            int i = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2 - 2 * mBorderThickness;
            radius = radius + 4;
            // The green ring sits 4px outside the image, inside the 8px gap left by the radius
            // step above.
            drawCircleBorder(canvas, radius, Color.GREEN);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawARGB(0, 0, 0, 0);
            Matrix matrix = new Matrix();// 图片变换的类
            matrix.postTranslate(i, 0);// 将图片绘制到正方向的右边
            matrix.postRotate(degree, i, i);// 绕中心点旋转
            canvas.drawBitmap(bmp, matrix, mPaint);// 绘制图片
            /*创建子线程完成属性的自增减*/
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each flagged frame starts one short thread that runs this block. It bumps
                    // degree under a lock on this view, and postInvalidate schedules the next
                    // onDraw on the UI thread, so one full turn takes 72 frames.
                    synchronized (RoundImageView.this) {
                        degree = degree + 5;
                        if (degree == 360) {
                            degree = 0;
                        }
                    }
                    postInvalidate();// 刷新界面，不能在子线程中直接更新UI，要在子线程中使用postInvalidate()方法
                }
            }).start();
        }

    }
}
