/*
 * A LinearLayout that can fade its top or bottom edge. When a mask type is set, draw() renders the
 * layout into an offscreen ARGB bitmap, multiplies its alpha by a gradient mask bitmap using
 * DST_IN, and copies the result to the real canvas. setMask chooses the mode. setTopAllTrans
 * switches to a top mask whose height follows the header position reported by FloatTabViewManager.
 * With no mask, the layout draws normally.
 */
package cn.zenrorio.dudumusic.widget.floatscrollview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class FloatLinearLayout extends LinearLayout {
    /**
     * Cached mask bitmap for the top and bottom modes, decoded and scaled on the first masked draw
     * and reused after that.
     */
    private Bitmap mask = null;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas canvasTemp = null;
    private Bitmap bitmapResult = null;
    /**
     * DST_IN keeps the content that was drawn first and scales its alpha by the mask's alpha, so
     * transparent mask pixels erase content and opaque ones keep it; pixels outside the mask
     * bitmap are left untouched.
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private boolean isMask = false;
    private MaskType maskType;
    private boolean isTopAllTrans;
    private int transHeight;

    public FloatLinearLayout(Context context) {
        super(context);
    }

    public FloatLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTopAllTrans(boolean topAllTrans, int height) {
        this.isTopAllTrans = topAllTrans;
        this.transHeight = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In masked mode the layout's own onDraw work is skipped, including during the offscreen
        // pass, while background and children are still drawn through super.draw.
        if (!isMask) {
            super.onDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Runtime exceptions while drawing are printed and the view simply isn't drawn that frame,
        // instead of the app crashing; this includes a ClassCastException from the Activity cast
        // in drawMask.
        try {
            if (!isMask) {
                super.draw(canvas);
            } else {
                // Bitmap.createBitmap rejects a zero width or height, so nothing is drawn until
                // the view has been laid out.
                if (getWidth() == 0 || getHeight() == 0) return;
                drawMask(canvas, isTopAllTrans);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setMask(FloatLinearLayout.MaskType maskType) {
        if (maskType == FloatLinearLayout.MaskType.none) {
            this.isMask = false;
            this.maskType = maskType;
        } else {
            this.isMask = true;
            this.maskType = maskType;
        }
    }

    private void drawMask(Canvas canvas, boolean isTopAllTrans) {
        if (!isTopAllTrans) {
            if (mask == null) {
                try {
                    // Top and bottom masks are decoded from their drawables and scaled to the view
                    // width by 40dp. If decoding or scaling fails, mask stays null and the check
                    // below abandons the draw.
                    if (maskType == FloatLinearLayout.MaskType.top) {
                        mask = BitmapFactory.decodeResource(getResources(), R.drawable.top_mask);
                    } else if (maskType == FloatLinearLayout.MaskType.bottom) {
                        mask = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_mask);
                    }
                    //缩放,具体根据实际情况
                    mask = BaseUtil.zoomImg(mask, getWidth(), CommonUtil.dip2px(getContext(), 40), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (maskType == MaskType.top_all_trans) {
                mask = BitmapFactory.decodeResource(getResources(), R.drawable.all_trans);
                // In full-transparency mode the mask is decoded and scaled on every draw, to
                // transHeight plus the header's current Y: with transHeight 300 and header Y -120
                // the mask is 180px tall.
                mask = BaseUtil.zoomImg(mask, getWidth(), transHeight - -(int) FloatTabViewManager.getInstance().getHeaderViewY(), true);
            }
        }


        // The offscreen buffer is reallocated when its height differs from the measured height,
        // and its height is capped at the app height. The cast requires getContext() to be an
        // Activity.
        if (bitmapResult == null || bitmapResult.getHeight() != getMeasuredHeight()) {
            bitmapResult = Bitmap.createBitmap(getWidth(), getMeasuredHeight() > ViewUtil.getAppHeight((Activity) getContext()) ? ViewUtil.getAppHeight((Activity) getContext()) : getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvasTemp = new Canvas(bitmapResult);
        }
        if (mask == null || bitmapResult == null || canvasTemp == null) {
            MyLogUtil.e("FloatRecyclerView", "can not do put mask");
            return;
        }
        // The buffer is reused across frames, so it is cleared first; otherwise the previous frame
        // would be composited under the new one.
        bitmapResult.eraseColor(Color.TRANSPARENT);
        // Background and children are rendered into the buffer first, so that the mask drawn next
        // acts on that content.
        super.draw(canvasTemp);
        mPaint.setXfermode(xfermode);
        if (maskType == FloatLinearLayout.MaskType.top || maskType == MaskType.top_all_trans) {
            canvasTemp.drawBitmap(mask, 0, 0, mPaint);
        } else if (maskType == FloatLinearLayout.MaskType.bottom) {
            // The bottom mask is aligned to the bottom edge of the buffer, whose height is capped.
            canvasTemp.drawBitmap(mask, 0, bitmapResult.getHeight() - mask.getHeight(), mPaint);
        }
        // Reset so the shared paint carries no transfer mode outside this masking step.
        mPaint.setXfermode(null);
        // The masked buffer replaces normal drawing; in this mode super.draw is never called on
        // the real canvas.
        canvas.drawBitmap(bitmapResult, 0, 0, null);
    }

    /**
     * Setting none turns masking off. top_all_trans is loaded only on the setTopAllTrans(true,
     * ...) path of drawMask.
     */
    public static enum MaskType {
        top, bottom, top_all_trans, none;
    }
}
