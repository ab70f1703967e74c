/*
 * Shared holder for a view whose layout height is stretched by drag distance, and for a mask whose
 * alpha fades as the accumulated pull grows. Both state values accumulate deltas across calls
 * until clear.
 */
package cn.zenrorio.dudumusic.widget.floatscrollview;

import android.view.View;

import cn.zenrorio.dudumusic.common.iface.IfMaskAlphaChange;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class FloatZoomManager {
    private static FloatZoomManager floatZoomManager = new FloatZoomManager();
    private View zoomView;
    private float zoomHeight, pullY;
    private IfMaskAlphaChange maskAlphaChange;
    private int maxPullShow;

    private FloatZoomManager() {
    }

    public static FloatZoomManager getInstance() {
        return floatZoomManager;
    }

    /**
     * 设置缩放View
     *
     * @param zoomView
     */
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
        // -2 is LayoutParams.WRAP_CONTENT; in that case the measured height is used, which is 0
        // before the view is laid out.
        if (-2 != zoomView.getLayoutParams().height) { // 不是wrap，用高度值
            zoomHeight = zoomView.getLayoutParams().height;
        }else{ // wrap
            zoomHeight = zoomView.getHeight();
        }
    }

    public void setMaskView(IfMaskAlphaChange maskAlphaChange) {
        this.maskAlphaChange = maskAlphaChange;
        // 60 dp of pull is the distance at which the mask alpha reaches 0.
        maxPullShow = ViewUtil.dipToPix(DNApplication.getMainApplication(),60);
    }

    /**
     * 高度变化了，内部调用
     *
     * @param dy
     */
    public void onHeightChange(float dy) {
        zoomHeight += dy;
        // zoomHeight keeps its fraction, so truncating each time does not lose drag distance.
        zoomView.getLayoutParams().height = (int) zoomHeight;
        zoomView.requestLayout();
    }
    public void onMaskAlphaChange(float dy){
        pullY += dy;
        if(maskAlphaChange != null){
            // With maxPullShow 180 px and pullY -90, alpha is 1 - 0.5 = 0.5; the direction of the
            // pull is ignored.
            float alpha = 1 - Math.abs(pullY / maxPullShow);
            maskAlphaChange.setMaskAlpha(alpha);
        }
    }

    public void clear() {
        zoomView = null;
        zoomHeight = 0;
        pullY = 0;
        maskAlphaChange = null;
    }
}
