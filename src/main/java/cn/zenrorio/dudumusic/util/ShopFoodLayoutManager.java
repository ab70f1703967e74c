/*
 * A LinearLayoutManager whose smooth scrolling moves at a fixed speed derived from screen density,
 * through a custom LinearSmoothScroller built on each call.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class ShopFoodLayoutManager extends LinearLayoutManager {

    public ShopFoodLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()){
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel: at 480 dpi each pixel takes 1/480 ms, so
                // one inch of travel takes about 1 ms on any screen.
                return (float)1 / displayMetrics.densityDpi;//此处决定滑动速度
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
