/*
 * A GridView that sends a rebuilt vertical scroll offset to the shared FloatTabViewManager on
 * every scroll change, and lets FloatPullDownManager handle touches while that offset is zero. The
 * offset is rebuilt in getNewScrollY from the first visible child's position and height, because
 * the grid's own scroll value does not track its content. After setMask gets a type other than
 * none, draw renders the view into an offscreen bitmap, cuts it with a mask bitmap using DST_IN,
 * and draws that bitmap in place of the normal output.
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
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.ArrayList;

public class FloatTabGridView extends GridView {

    /**
     * When true, drawMask uses the all_trans mask and builds it again on every frame from
     * transHeight and the header's current Y.
     */
    private boolean isTopAllTrans;
    private int transHeight;

    public enum MaskType {
        top, bottom, top_all_trans, none
    }

    private ArrayList<Integer> allViewHeight = new ArrayList<>();

    /**
     * The last offset sent to the manager, passed as the "old" value on the next change so the
     * manager receives both values.
     */
    private int newScrollY = 0;
    private int preScrollY = 0;

    public FloatTabGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The t argument is ignored, and the offset is worked out again from child layout.
        newScrollY = getNewScrollY();

        FloatTabViewManager.getInstance().onScrollChange(0, newScrollY, 0, preScrollY, this);
        preScrollY = newScrollY;
    }

    public int getNewScrollY() {
        if (getChildCount() <= 0) {
            return 0;
        }
        View child = getChildAt(0);
        if (child == null) {
            return 0;
        }

        int firstVisiblePosition = getFirstVisiblePosition();
        int firstLine = 0;
        // Example with 3 columns and firstVisiblePosition 6: 6/3 + 6%3 = 2 > 0, so firstLine =
        // max(1, 2) = 2. The first row (position 0) gives 0.
        if (firstVisiblePosition / getNumColumns() + firstVisiblePosition % getNumColumns() > 0) {
            firstLine = Math.max(1, firstVisiblePosition / getNumColumns());
        } else {
            firstLine = 0;
        }
        // Adds the rows above, plus one vertical gap fewer than rows, to how far the first child
        // sits above the top. Example: top -30, height 200, spacing 10, padding 0, firstLine 2
        // gives 30 + 400 + 10 + 0 = 440.
        return -child.getTop() + child.getHeight() * firstLine + getVerticalSpacing() * (firstLine > 0 ? firstLine - 1 : 0) + getPaddingTop();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only at offset 0 does the pull-down manager get the event first; if it declines, normal
        // list scrolling handles it.
        if (getNewScrollY() == 0) {
            if (FloatPullDownManager.getInstance().onTouchEventListener(ev, this)) {
                return true;
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public interface OnScrollBoundaryListener {
        /**
         * 滚动到顶部后，还在继续向上滚动
         */
        public void onScrollTopEnd(RecyclerView recyclerView);

        public void onScrollBottomEnd(RecyclerView recyclerView);
    }

    public void setTopAllTrans(boolean isTopAllTrans, int transHeight) {
        this.isTopAllTrans = isTopAllTrans;
        this.transHeight = transHeight;
    }


    public void onDraw(Canvas canvas) {
        // in mask mode the content is drawn by draw() through drawMask()
        if (!isMask) {
            super.onDraw(canvas);
            return;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A RuntimeException here is printed and the frame is left undrawn; for example, the
        // Activity cast in drawMask throws if the context is not an Activity.
        try {
            if (!isMask) {
                super.draw(canvas);
                return;
            }
            // Bitmap.createBitmap throws on a zero width or height, so masking waits until the
            // view has a size.
            if (getWidth() == 0 || getHeight() == 0) {
                return;
            }

            drawMask(canvas, isTopAllTrans);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }


    private boolean isMask = false;

    /**
     * The type is stored in both branches; only none turns masking off.
     */
    public void setMask(MaskType maskType) {
        if (maskType == MaskType.none) {
            isMask = false;
            this.maskType = maskType;
        } else {
            isMask = true;
            this.maskType = maskType;
        }
    }

    private MaskType maskType;

    private void drawMask(Canvas canvas, boolean isTopAllTrans) {
        // Top and bottom masks are decoded once and cached, then scaled to the full width and 40dp
        // tall.
        if (!isTopAllTrans) {
            if (mask == null) {
                try {
                    if (maskType == MaskType.top) {
                        mask = BitmapFactory.decodeResource(getResources(), R.drawable.top_mask);
                    } else if (maskType == MaskType.bottom) {
                        mask = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_mask);
                    }
                    mask = BaseUtil.zoomImg(mask, getWidth(), CommonUtil.dip2px(getContext(), 40.0F), true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Rebuilt on every frame because its height follows the header: transHeight 300 and
            // header Y -120 give 300 - 120 = 180 pixels.
            if (maskType == MaskType.top_all_trans) {
                mask = BitmapFactory.decodeResource(getResources(), R.drawable.all_trans);
                mask = BaseUtil.zoomImg(mask, getWidth(), transHeight - (-(int) FloatTabViewManager.getInstance().getHeaderViewY()), true);
            }
        }

        // The offscreen bitmap is made again when the measured height changes, and its height is
        // capped at the app height, which ViewUtil reads from the context cast to Activity.
        if (bitmapResult == null || bitmapResult.getHeight() != getMeasuredHeight()) {
            bitmapResult = Bitmap.createBitmap(getWidth(), getMeasuredHeight() > ViewUtil.getAppHeight((Activity) getContext()) ? ViewUtil.getAppHeight((Activity) getContext()) : getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvasTemp = new Canvas(bitmapResult);
        }

        // Without a mask, this returns before anything is drawn, so the view stays blank for that
        // frame.
        if (mask == null || bitmapResult == null || canvasTemp == null) {
            MyLogUtil.e("FloatRecyclerView", "can not do put mask");
            return;
        }

        // Clearing stops the previous frame from showing through where the new content is
        // transparent.
        bitmapResult.eraseColor(Color.TRANSPARENT);
        // Renders background and children into the offscreen canvas instead of the real one.
        super.draw(canvasTemp);
        //绘制模板
        paint.setXfermode(xfermode);
        if (maskType == MaskType.top || maskType == MaskType.top_all_trans) {
            canvasTemp.drawBitmap(mask, 0, 0, paint);
        } else if (maskType == MaskType.bottom) {
            // The bottom mask sits against the bitmap's bottom: a 1600-pixel bitmap and a
            // 120-pixel mask place it at y 1480.
            canvasTemp.drawBitmap(mask, 0, bitmapResult.getHeight() - mask.getHeight(), paint);
        }

        // Reset so the shared paint does not keep DST_IN for later drawing.
        paint.setXfermode(null);
        canvas.drawBitmap(bitmapResult, 0, 0, null);
    }


    /**
     * 模板
     */
    private Bitmap mask = null;
    /**
     * Reused on every frame; its xfermode is set only while the mask is drawn.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Wraps bitmapResult and is always replaced together with it.
     */
    private Canvas canvasTemp = null;
    private Bitmap bitmapResult = null;
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }
}
