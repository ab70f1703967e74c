/*
 * Image view that rounds chosen corners of whatever it displays. setImageBitmap shows the bitmap,
 * then a posted runnable snapshots the drawn view and masks it with a rounded rectangle. Corners
 * that should stay square are filled back in, and the result is shown through setRealImageBitmap.
 * setCorner sets which corners to round, as a bitmask, together with the radius in pixels.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.PostManager;

public class FilletImageView extends ImageView {
    //图的四个角度
    public static int CORNER_TOP_LEFT = 1;
    /**
     * Each corner is one bit, so groups combine with |. CORNER_TOP is 1|2 = 3 and CORNER_ALL is
     * 15.
     */
    public static int CORNER_TOP_RIGHT = 1 << 1;
    public static int CORNER_BOTTOM_LEFT = 1 << 2;
    public static int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    public static int CORNER_TOP = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;
    public static int CORNER_BOTTOM = CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    public static int CORNER_LEFT = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT;
    public static int CORNER_RIGHT = CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT;

    private int roundRadio = 3;
    /**
     * Bits of the corners to round. Left at 0, no bit is set, so every corner is squared off and
     * nothing looks rounded.
     */
    private int corner;

    public FilletImageView(Context context) {
        super(context);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilletImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilletImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置拐角弧度 及角度
     *
     * @param corner
     */
    public void setCorner(int corner, int roundRadio) {
        // Both values are read only when the next rounding runs, so call this before
        // setImageBitmap. An image that is already rounded is not redone.
        this.corner = corner;
        this.roundRadio = roundRadio;
    }

    /**
     * 创建带圆角的图像
     *
     * @return 带圆角的图像
     */
    private Bitmap createRoundConerImage() {
        //获取原版本
        setDrawingCacheEnabled(true);
        invalidate();
        // The cache can be null, for example while the view has no size yet. The plain bitmap then
        // stays on screen.
        if (getDrawingCache() == null) {
            return null;
        }
        Bitmap source = getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        setDrawingCacheEnabled(false);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        final RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());

        //设置全部的圆
        canvas.drawRoundRect(rect, roundRadio, roundRadio, paint);

        //左上角非圆角处理
        if ((corner & CORNER_TOP_LEFT) == 0) {
            canvas.drawRect(0, 0, roundRadio, roundRadio, paint);
        }

        if ((corner & CORNER_TOP_RIGHT) == 0) {
            canvas.drawRect(
                    rect.right - roundRadio,
                    0,
                    rect.right,
                    roundRadio,
                    paint);
        }

        if ((corner & CORNER_BOTTOM_LEFT) == 0) {
            canvas.drawRect(
                    0,
                    rect.bottom - roundRadio,
                    roundRadio,
                    rect.bottom,
                    paint
            );
        }

        if ((corner & CORNER_BOTTOM_RIGHT) == 0) {
            canvas.drawRect(
                    rect.right - roundRadio,
                    rect.bottom - roundRadio,
                    rect.right,
                    rect.bottom,
                    paint
            );
        }

        // SRC_IN keeps the source only where the mask is already painted, so the cut corners come
        // out transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(source,0,0,paint);

        return target;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
            // A transparent background lets the cut-away corners show what lies behind the view.
            setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
        super.setImageBitmap(bm);
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                Bitmap image = createRoundConerImage();
                if (image == null) {
                    return;
                }
                // Goes through setRealImageBitmap, which skips this override. Calling
                // setImageBitmap here would post another rounding every time, without end.
                setRealImageBitmap(image);
                invalidate();
            }
        }, 0);
    }

    public void setRealImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }
}
