/*
 * A RecyclerView that adds scroll bookkeeping and visual effects. A scroll listener installed by
 * every constructor sums vertical deltas into newScrollY, reports them to a FloatScrollListener,
 * and fires top and bottom boundary callbacks; in head-view follow mode it also forwards scrolls
 * to FloatTabViewManager. Touch events go first to FloatPullDownManager for the elastic pull-down,
 * and reach the RecyclerView only when that manager does not consume them. Drawing can fade the
 * top or bottom edge through an offscreen DST_IN mask, as in FloatLinearLayout.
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
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class FloatRecyclerView extends RecyclerView {
    private FloatScrollListener floatScrollListener;
    private boolean startHeadViewListener = false;
    private boolean canScroll = true;
    /**
     * Moves are swallowed unless both canScroll and canScrollInAnim are true; DOWN and UP still
     * pass through.
     */
    private boolean canScrollInAnim = true;
    private OnScrollBoundaryListener onScrollBoundaryListener;
    /**
     * Latch so that onScrollBottomEnd fires once per arrival at the bottom; it is cleared when a
     * scroll leaves the bottom.
     */
    private boolean isLoadEnd = false;
    /**
     * Sum of every dy reported to onScrolled, never read back from the layout. Besides scrolling,
     * only setNewScrollY changes it.
     */
    private int newScrollY = 0;
    /**
     * True from ACTION_DOWN until ACTION_UP, or until touchDownRun fires 4 seconds later.
     * ACTION_CANCEL is not handled, so in that case the timeout is what clears it.
     */
    private boolean hasTouchDown = false;
    private Runnable touchDownRun = new Runnable() {
        @Override
        public void run() {
            hasTouchDown = false;
        }
    };
    /**
     * Cached mask bitmap; setMask drops it whenever the type changes.
     */
    private Bitmap mask = null;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas canvasTemp = null;
    private Bitmap bitmapResult = null;
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private boolean isMask = false;
    private MaskType maskType;
    private boolean isTopAllTrans;
    private int transHeight;

    public FloatRecyclerView(Context context) {
        super(context);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setWillNotDraw(false);//默认不回调ondraw
        // Every constructor installs the scroll listener, so scroll tracking runs without any
        // extra setup call.
        startListenerScroll();
    }

    public FloatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setWillNotDraw(false);//默认不回调ondraw
        startListenerScroll();
    }

    public FloatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setWillNotDraw(false);//默认不回调ondraw
        startListenerScroll();
    }

    /**
     * 设置recyclerView滑动回调接口
     *
     * @param floatScrollListener
     */
    public void setRecyclerViewScrollListener(FloatScrollListener floatScrollListener) {
        this.floatScrollListener = floatScrollListener;
    }

    /**
     * 是否头全透明,需要内部设置padding
     *
     * @param topAllTrans true 全透明
     */
    public void setTopAllTrans(boolean topAllTrans, int height) {
        this.isTopAllTrans = topAllTrans;
        this.transHeight = height;
    }

    private void startListenerScroll() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The total is updated before notifying, so the listener gets both this step's
                // delta and the running sum; for example, 40 then 30 gives 70.
                newScrollY = newScrollY + dy;
                if (floatScrollListener != null) {
                    floatScrollListener.onYChange(dy, newScrollY);
                }
                // Boundary checks run on every scroll callback, after the delta has been reported.
                dispatchForBoundary(recyclerView);
                if (startHeadViewListener) {
                    // FloatTabViewManager sees scrolls only in follow mode.
                    FloatTabViewManager.getInstance().onScrollChange(dx, dy, FloatRecyclerView.this);
                }
            }
        });
    }

    private void dispatchForBoundary(RecyclerView recyclerView) {
        if (onScrollBoundaryListener == null)
            return;
        boolean canScrollTop = isSlideToTop(recyclerView);
        boolean canScrollBottom = isSlideToBottom(recyclerView);
        // The bottom check wins: when all content fits on screen both checks are true, and only
        // onScrollBottomEnd fires, once.
        if (canScrollBottom) {
            if (!isLoadEnd) {
                isLoadEnd = true;
                onScrollBoundaryListener.onScrollBottomEnd(FloatRecyclerView.this);
            }
        } else {
            isLoadEnd = false;
            if (canScrollTop) {
                // Unlike the bottom event, the top event is not latched; it fires on each scroll
                // callback while the list is at the top.
                onScrollBoundaryListener.onScrollTopEnd(FloatRecyclerView.this);
            }
        }
    }

    /**
     * 开始关联头部视图滚动
     *
     * @param startListen
     */
    public void startHeadViewFollowMode(boolean startListen) {
        this.startHeadViewListener = startListen;
    }

    /**
     * 设置滚动边界监听
     *
     * @param onScrollBoundaryListener
     */
    public void setOnScrollBoundaryListener(OnScrollBoundaryListener onScrollBoundaryListener) {
        this.onScrollBoundaryListener = onScrollBoundaryListener;
    }

    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // Example: with range 5000, extent 1800 and offset 3200, extent plus offset is 5000, so
        // the list counts as at the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Determines whether the recycler view is scrolled to the top.
     *
     * @param recyclerView The recycler view whose scrolled position should be identified.
     * @return {@code true} if the recycler view is scrolled to the top, {@code false} if it's not
     * possible to verify or when it is not.
     */
    protected boolean isSlideToTop(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The list is at the top when it cannot scroll any further upward (direction -1).
        return !ViewCompat.canScrollVertically(recyclerView, -1);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    public int getNewScrollY() {
        return newScrollY;
    }

    public void setNewScrollY(int newScrollY) {
        // Apart from scrolling, this is the only way to change the running total.
        this.newScrollY = newScrollY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasTouchDown = true;
                // Removing before posting restarts the 4-second timer on each new touch, instead
                // of stacking callbacks.
                PostManager.getInstance().removeMain(touchDownRun);
                PostManager.getInstance().postMain(touchDownRun, 4000L);
                break;
            case MotionEvent.ACTION_UP:
                hasTouchDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Blocked moves are consumed here and reach neither FloatPullDownManager nor the
                // RecyclerView.
                if (!canScroll || !canScrollInAnim) {
                    return true;
                }
                break;
        }

        // The pull-down manager sees every other event first; when it consumes one, RecyclerView
        // handling is skipped for that event.
        if (!FloatPullDownManager.getInstance().onTouchEventListener(e, this)) {
            return super.onTouchEvent(e);
        }
        return true;
    }

    public boolean isInTouchDown() {
        return hasTouchDown;
    }

    public void setScrollEnable(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setScrollInAnimEnable(boolean canScrollInAnim) {
        this.canScrollInAnim = canScrollInAnim;
    }

    public boolean canScroll() {
        return canScroll;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing exceptions are printed and the frame is dropped; this includes a failed Activity
        // cast in drawMask.
        try {
            if (!isMask) {
                super.draw(canvas);
            } else {
                // A zero size would make bitmap creation fail, so nothing is drawn before layout.
                if (getWidth() == 0 || getHeight() == 0) return;
                drawMask(canvas, isTopAllTrans);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setMask(FloatRecyclerView.MaskType maskType) {
        // A changed type discards the cached mask, so the next draw decodes the matching drawable.
        if (this.maskType != maskType) {
            mask = null;
        }
        if (maskType == MaskType.none) {
            this.isMask = false;
            this.maskType = maskType;
        } else {
            this.isMask = true;
            this.maskType = maskType;
        }
    }

    private void drawMask(Canvas canvas, boolean isTopAllTrans) {
        if (!isTopAllTrans) {
            // Top and bottom masks are decoded and scaled to view width by 40dp once, then reused
            // until setMask changes the type.
            if (mask == null) {
                try {
                    if (maskType == MaskType.top) {
                        mask = BitmapFactory.decodeResource(getResources(), R.drawable.top_mask);
                    } else if (maskType == MaskType.bottom) {
                        mask = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_mask);
                    }
                    //缩放,具体根据实际情况
                    mask = BaseUtil.zoomImg(mask, getWidth(), CommonUtil.dip2px(getContext(), 40), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The full-transparency drawable is decoded once but rescaled on every draw to
            // transHeight plus the header's Y, for example 300 + (-120) = 180px, so the faded band
            // follows the header.
            if (mask == null) {
                try {
                    if (maskType == MaskType.top_all_trans) {
                        mask = BitmapFactory.decodeResource(getResources(), R.drawable.all_trans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mask = BaseUtil.zoomImg(mask, getWidth(), transHeight + (int) FloatTabViewManager.getInstance().getHeaderViewY(), true);
        }


        // The buffer is capped at the app height and reallocated when its height differs from the
        // measured height; the context must be an Activity.
        if (bitmapResult == null || bitmapResult.getHeight() != getMeasuredHeight()) {
            bitmapResult = Bitmap.createBitmap(getWidth(), getMeasuredHeight() > ViewUtil.getAppHeight((Activity) getContext()) ? ViewUtil.getAppHeight((Activity) getContext()) : getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvasTemp = new Canvas(bitmapResult);
        }
        // A failed decode or allocation is logged, and nothing is drawn this frame.
        if (mask == null || bitmapResult == null || canvasTemp == null) {
            MyLogUtil.e("FloatRecyclerView", "can not do put mask");
            return;
        }
        // Clear the reused buffer so the previous frame does not show through.
        bitmapResult.eraseColor(Color.TRANSPARENT);
        // Render the list into the buffer, then multiply its alpha by the mask through DST_IN.
        super.draw(canvasTemp);
        mPaint.setXfermode(xfermode);
        if (maskType == MaskType.top || maskType == MaskType.top_all_trans) {
            // Top masks start at y 0. A bottom mask sits at the buffer height minus the mask
            // height, for example 1800 - 120 = 1680.
            canvasTemp.drawBitmap(mask, 0, 0, mPaint);
        } else if (maskType == MaskType.bottom) {
            // The bottom mask is aligned to the bottom edge of the buffer, whose height is capped.
            canvasTemp.drawBitmap(mask, 0, bitmapResult.getHeight() - mask.getHeight(), mPaint);
        }
        mPaint.setXfermode(null);
        // In masked mode this bitmap replaces the list's normal drawing.
        canvas.drawBitmap(bitmapResult, 0, 0, null);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    public static enum MaskType {
        top, bottom, top_all_trans, none;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Exceptions while restoring saved state are printed instead of propagated.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RecyclerView滑动到底,或到顶回调接口
     */
    public interface OnScrollBoundaryListener {
        /**
         * RecyclerView滑动到底
         *
         * @param floatRecyclerView
         */
        void onScrollBottomEnd(RecyclerView floatRecyclerView);

        /**
         * RecyclerView滑动到顶部
         *
         * @param floatRecyclerView
         */
        void onScrollTopEnd(RecyclerView floatRecyclerView);
    }
}
