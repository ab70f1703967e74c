/*
 * A ScrollView that reports its actual scroll offsets to FloatTabViewManager, then to an optional
 * listener. It offers every touch to FloatPullDownManager first and can block touch scrolling
 * completely through setCancelScroll. It supports the same edge masks as FloatTabGridView: once
 * setMask enables masking, draw renders the content offscreen, applies the mask with DST_IN and
 * draws the result. If that fails with a RuntimeException, it falls back to drawing without the
 * mask.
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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class FloatTabScrollView extends ScrollView {
    private boolean cancelScroll = false;
    private OnScrollViewChangeListener onScrollViewChangeListener;
    private boolean isTopAllTrans;
    private int transHeight;


    public FloatTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOverScrollMode(OVER_SCROLL_NEVER);

        // Stretches a shorter child to fill the viewport's height.
        setFillViewport(true);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The manager receives the real scroll values, unlike the list variants, and is notified
        // before the listener.
        FloatTabViewManager.getInstance().onScrollChange(l, t, oldl, oldt, this);
        if (onScrollViewChangeListener != null) {
            onScrollViewChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollViewChangeListener(OnScrollViewChangeListener onScrollViewChangeListener) {
        this.onScrollViewChangeListener = onScrollViewChangeListener;
    }

    public interface OnScrollViewChangeListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture, so neither the pull-down manager nor ScrollView's own
        // scrolling sees it.
        if (cancelScroll) {
            return true;
        }

        // There is no check for offset zero here, so the manager is asked on every event, at any
        // position.
        if (FloatPullDownManager.getInstance().onTouchEventListener(ev, this)) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setCancelScroll(boolean isCancel) {
        this.cancelScroll = isCancel;
    }

    public void setTopAllTrans(boolean isTopAllTrans, int transHeight) {
        this.isTopAllTrans = isTopAllTrans;
        this.transHeight = transHeight;
    }

    /**
     * 模板
     */
    private Bitmap mask = null;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas canvasTemp = null;
    private Bitmap bitmapResult = null;
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public void onDraw(Canvas canvas) {
        // in mask mode the content is drawn by draw() through drawMask()
        if (!isMask) {
            super.onDraw(canvas);
            return;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (!isMask) {
                super.draw(canvas);
                return;
            }
            if (getWidth() == 0 || getHeight() == 0) {
                return;
            }

            drawMask(canvas, isTopAllTrans);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Clears the xfermode in case the exception came after it was set, then draws without
            // the mask.
            if (isMask) {
                paint.setXfermode(null);
                super.draw(canvas);
            }
        }

    }


    private boolean isMask = false;

    /**
     * Only none disables masking; the type is stored either way.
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

    public enum MaskType {
        top, bottom, top_all_trans, none
    }

    private void drawMask(Canvas canvas, boolean isTopAllTrans) {
        // The top and bottom masks are decoded once and cached at full width and 40dp tall.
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
            // Rebuilt on every frame, transHeight plus the header's Y tall: 300 and -120 give 180.
            if (maskType == MaskType.top_all_trans) {
                mask = BitmapFactory.decodeResource(getResources(), R.drawable.all_trans);
                mask = BaseUtil.zoomImg(mask, getWidth(), transHeight - (-(int) FloatTabViewManager.getInstance().getHeaderViewY()), true);
            }
        }

        // Made again when the measured height changes; its height is capped at the app height,
        // which needs an Activity context.
        if (bitmapResult == null || bitmapResult.getHeight() != getMeasuredHeight()) {
            bitmapResult = Bitmap.createBitmap(getWidth(), getMeasuredHeight() > ViewUtil.getAppHeight((Activity) getContext()) ? ViewUtil.getAppHeight((Activity) getContext()) : getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvasTemp = new Canvas(bitmapResult);
        }

        // Returns without drawing, so the frame stays blank.
        if (mask == null || bitmapResult == null || canvasTemp == null) {
            MyLogUtil.e("FloatRecyclerView", "can not do put mask");
            return;
        }

        // Clears the last frame before the content is drawn again offscreen.
        bitmapResult.eraseColor(Color.TRANSPARENT);
        super.draw(canvasTemp);
        //绘制模板
        paint.setXfermode(xfermode);
        if (maskType == MaskType.top || maskType == MaskType.top_all_trans) {
            canvasTemp.drawBitmap(mask, 0, 0, paint);
        } else if (maskType == MaskType.bottom) {
            // Aligns the bottom mask with the bitmap's lower edge.
            canvasTemp.drawBitmap(mask, 0, bitmapResult.getHeight() - mask.getHeight(), paint);
        }

        // Reset so later drawing with the shared paint is not masked.
        paint.setXfermode(null);
        canvas.drawBitmap(bitmapResult, 0, 0, null);
    }
}
