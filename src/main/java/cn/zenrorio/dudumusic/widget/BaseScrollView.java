/*
 * A ScrollView with two optional behaviours. The first pins scrolling at an accumulated header
 * offset: onHeadViewScrollY sums the offsets, and onScrollChanged snaps any scroll at or above
 * that offset back to it. The second fades content through a mask bitmap. setMask turns masking
 * on, and draw then renders the normal view into an offscreen bitmap, blends the mask over it with
 * DST_IN and draws the result. While masking is on, onDraw skips the ScrollView's own drawing.
 */
package cn.zenrorio.dudumusic.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;

public class BaseScrollView extends ScrollView {

    public enum MaskType{
        top,bottom,top_all_trans,none
    }
    public BaseScrollView(Context context) {
        super(context);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Exposes the protected computeVerticalScrollRange so outside code can read the total content
     * height.
     */
    public int doComputeVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    //用于悬浮控件滚动
    private int headScrollY = 0;
    private boolean useHeadScroll = false;
    /**
     * Deltas are summed, e.g. calls with 40 then -10 leave headScrollY at 30; the first call turns
     * clamping on and no method here turns it off.
     */
    public void onHeadViewScrollY(int scrollY){
        headScrollY += scrollY;
        useHeadScroll = true;
    }

    public int getHeadScrollY(){
        return headScrollY;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With headScrollY 30, a scroll to 25 or 30 is forced to 30, so content above the header
        // offset cannot be shown.
        if (useHeadScroll && getScrollY() <= headScrollY){
            scrollTo(0, headScrollY);
        }

    }


    /**
     * mask is cached for the top and bottom types; bitmapResult and canvasTemp form an offscreen
     * buffer reused until the measured height changes.
     */
    private Bitmap mask = null;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas canvasTemp = null;
    private Bitmap bitmapResult = null;
    /**
     * DST_IN keeps the drawn content only where the mask is opaque, scaling content alpha by mask
     * alpha.
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private MaskType maskType;
    private boolean isTopAllTrans;
    private int transHeight;


    /**
     * transHeight is used only when this flag is true and the mask type is top_all_trans.
     */
    public void setTopAllTrans(boolean isTopAllTrans, int transHeight) {
        this.isTopAllTrans = isTopAllTrans;
        this.transHeight = transHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When masking, the view's own onDraw step is skipped, including during the offscreen pass
        // in drawMask; children are still drawn by dispatchDraw.
        if(isMask){

        }else{
            super.onDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // Zero width or height returns early because Bitmap.createBitmap rejects zero sizes;
            // RuntimeExceptions, such as a non-Activity context in drawMask, are printed and that
            // frame is skipped.
            if (isMask == false) {
                super.draw(canvas);
            } else {
                if(getWidth()==0 || getHeight()==0) {
                    return;
                }
                drawMask(canvas,isTopAllTrans);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private boolean isMask= false;

    /**
     * none turns masking off and any other type turns it on; the cached mask is kept, so it is
     * decoded only on the first masked draw.
     */
    public void setMask(MaskType t){
        if(t==MaskType.none){
            isMask = false;
            this.maskType = t;
        }else {
            isMask = true;
            this.maskType = t;
        }
    }



    private void drawMask(Canvas canvas, boolean isTopAllTrans) {
        // Top and bottom masks are decoded once and scaled to view width by 40 dp. top_all_trans
        // is decoded and rescaled on every draw because its height follows the header; subtracting
        // a negation adds, e.g. transHeight 200 and header y -50 give 150.
        if (!isTopAllTrans) {
            if (mask == null) {
                try{
                    if (maskType == MaskType.top) {
                        mask = BitmapFactory.decodeResource(getResources(), R.drawable.top_mask);
                    } else if (maskType == MaskType.bottom) {
                        mask = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_mask);
                    }
                    mask = BaseUtil.zoomImg(mask, getWidth(), CommonUtil.dip2px(getContext(), 40), true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if(maskType == MaskType.top_all_trans){
            mask = BitmapFactory.decodeResource(getResources(), R.drawable.all_trans);
            int height = (transHeight - -(int) FloatTabViewManager.getInstance().getHeaderViewY());
            mask = BaseUtil.zoomImg(mask, getWidth(), height, true);
        }

        // The buffer height is capped at the app height, e.g. measured height 3000 with app height
        // 1920 gives a 1920-pixel buffer; getContext() must be an Activity.
        if (bitmapResult == null || (bitmapResult != null && bitmapResult.getHeight() != getMeasuredHeight())) {
            bitmapResult = Bitmap.createBitmap(getWidth(), getMeasuredHeight() > ViewUtil.getAppHeight((Activity) getContext()) ?
                    ViewUtil.getAppHeight((Activity) getContext()) : getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvasTemp = new Canvas(bitmapResult);
        }
        // Without a mask nothing is drawn to canvas for this frame; the failure is only logged.
        if (mask != null && bitmapResult != null && canvasTemp != null) {
            //清除画布
            bitmapResult.eraseColor(Color.TRANSPARENT);
            //对控件布局重绘
            super.draw(canvasTemp);
            //图层混合模式,显示DST
            paint.setXfermode(xfermode);
            // A top mask sits at y 0; a bottom mask is aligned to the buffer's bottom edge, e.g.
            // buffer 1920 and mask 120 place it at y 1800.
            if (maskType == MaskType.top || maskType == MaskType.top_all_trans) {
                canvasTemp.drawBitmap(mask, 0, 0, paint);
            } else if (maskType == MaskType.bottom) {
                canvasTemp.drawBitmap(mask, 0, bitmapResult.getHeight() - mask.getHeight(), paint);
            }
            //恢复
            paint.setXfermode(null);
            //绘制
            canvas.drawBitmap(bitmapResult, 0, 0, null);
        }else{
            MyLogUtil.e("FloatRecyclerView", "can not do put mask");
        }

    }

}
