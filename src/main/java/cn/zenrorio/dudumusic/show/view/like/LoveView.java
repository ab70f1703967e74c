/*
 * Renders a heart into an ImageView as a bitmap. A larger heart in the shadow color is drawn
 * first, and a smaller heart in the fill color is drawn inside it, inset by 7 pixels on each side.
 * The drawing is posted from init, so it runs after construction on the view's message queue.
 * isFree reports the view as available only when it is flagged free and has no parent.
 */
package cn.zenrorio.dudumusic.show.view.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.ViewUtil;

/**
 * Love飞屏效果
 */
public class LoveView extends ImageView {

    private int width;
    private int height;

    private Paint paint;
    private Path path;

    private int fillColor;

    /**
     * Scale factor for the heart curve; init replaces it with 0.76 dp in pixels, and the shadow
     * uses 0.82 dp.
     */
    private float rate = 1.5f;

    private int shadowColor;
    private float shadowRate = 1.5f;

    /**是否可用**/
    private boolean isFree = true;

    public LoveView(Context context, int color) {
        super(context);
        fillColor = color;
        init();
    }

    /**
     * This constructor never sets fillColor, so it stays 0, which is fully transparent.
     */
    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        path = new Path();
        shadowColor = getResources().getColor(R.color.milky_white);
        // The bitmap is a square 36 dp on each side.
        width = ViewUtil.dipToPix(getContext(), 36f);
        height = ViewUtil.dipToPix(getContext(), 36f);
        rate = ViewUtil.dipToPixAsFloat(getContext(), 0.76f);
        shadowRate = ViewUtil.dipToPixAsFloat(getContext(), 0.82f);
        post(new Runnable() {
            @Override
            public void run() {
                drawHeart();
            }
        });
    }

    private void drawHeart() {
        Bitmap bitmapInit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapInit);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawHeart(canvas, shadowRate, shadowColor, width, height);
        canvas.save();
        // Moving by 7 and shrinking by 14 keeps the inner heart centered. Example: with width 108,
        // the inner area is 94, and its center is 7 + 47 = 54, the same as the outer center.
        canvas.translate(7, 7);
        drawHeart(canvas, rate, fillColor, width - 14, height - 14);
        canvas.restore();
        setImageBitmap(bitmapInit);
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Traces the parametric heart x = 16 sin³t and y = 13cos t − 5cos 2t − 2cos 3t − cos 4t,
     * scaled by rate. Both values are subtracted from the center because screen y grows downward.
     * At t = 0 the point is (0, 5), so the starting point is already on the curve; a step of 0.001
     * gives about 6284 segments.
     */
    private void drawHeart(Canvas canvas, float rate, int fillColor, int width, int height) {
        path.reset();
        paint.setColor(fillColor);
        float lastX, lastY;
        int Zero_x = width / 2;
        int Zero_y = height / 2;
        lastX = Zero_x;
        lastY = Zero_y - 5 * rate;
        path.moveTo(lastX, lastY);
        for (double i = 0.0; i <= Math.PI * 2; i += 0.001) {
            float x1 = (float) (16 * rate * Math.sin(i) * Math.sin(i) * Math.sin(i));
            float y1 = (float) ((13 * Math.cos(i) - 5 * Math.cos(2 * i) - 2 * Math.cos(3 * i) - Math.cos(4 * i)) * rate);
            path.lineTo(Zero_x - x1, Zero_y - y1);
        }
        canvas.drawPath(path, paint);
    }


    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean isFree() {
        // A view still attached to a parent never counts as free, even when the flag is set.
        return isFree && getParent() == null;
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * drawHeart sets the paint color for each heart and runs only once, from init; a color set
     * here shows only if it is set before that posted draw runs.
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        paint.setColor(fillColor);
    }
}
