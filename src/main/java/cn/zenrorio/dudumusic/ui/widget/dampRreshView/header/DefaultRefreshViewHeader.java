/*
 * Draws the pull-down refresh header from two GIFs: a star background whose frame follows the pull
 * distance, and a loading animation that plays while refreshing. The refresh layout feeds drag
 * progress to onMoving, which scrubs the background frame. It feeds state transitions to
 * onStateChanged, which swaps which view is visible and starts, stops or rewinds the two
 * drawables. The drawables are created once in initView and shared by both callbacks.
 */
package cn.zenrorio.dudumusic.ui.widget.dampRreshView.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 下拉刷新顶部
 */

public class DefaultRefreshViewHeader extends SimpleComponent implements RefreshHeader {
     private GifDrawable gifDrawable;
     private GifDrawable refreshStarBgDrawable;
     private GifImageView refreshGif;
     private GifImageView refreshStarBg;

    public DefaultRefreshViewHeader(Context context) {
        this(context, null);
    }

    public DefaultRefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root places both GIF views inside this component.
        View headerView  = LayoutInflater.from(context).inflate(R.layout.view_xrefresh_header, this);
        refreshStarBg = (GifImageView) headerView.findViewById(R.id.pull_to_refresh_star_bg);
        refreshGif = (GifImageView) headerView.findViewById(R.id.pull_to_refresh_star_loading);
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.pull_to_refresh_star_loading);
            refreshStarBgDrawable = new GifDrawable(getResources(), R.drawable.pull_to_refresh_star_bg);
            refreshGif.setImageDrawable(gifDrawable);
            refreshStarBg.setImageDrawable(refreshStarBgDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return super.onFinish(layout, success);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // The result is capped at getNumberOfFrames() and applied only when it is positive. If percent is above 1
        // (dragged past the header height), the product is larger than getNumberOfFrames() and gets cut back to
        // it.
        int setAlpha = (int) (percent*refreshStarBgDrawable.getNumberOfFrames());
        if(setAlpha>refreshStarBgDrawable.getNumberOfFrames()){
            setAlpha=refreshStarBgDrawable.getNumberOfFrames();
        }
        // Example: with 30 frames, a pull at percent 0.5 seeks frame 15; at percent 0.02 the cast
        // gives 0, so nothing is sought and the background keeps its current frame.
        if(setAlpha>0){
         refreshStarBgDrawable.seekToFrame(setAlpha);
        }

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None has no break, so it runs into the PullDownToRefresh steps, which repeat the
            // same reset: background shown, loading GIF hidden, both stopped at frame 0.
            case None:
                refreshStarBg.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the loading view's space in the layout.
                refreshGif.setVisibility(View.INVISIBLE);
                gifDrawable.stop();
                gifDrawable.seekTo(0);
                refreshStarBgDrawable.stop();
                refreshStarBgDrawable.seekTo(0);
            case PullDownToRefresh:
                refreshStarBg.setVisibility(View.VISIBLE);
                refreshGif.setVisibility(View.INVISIBLE);
                gifDrawable.stop();
                gifDrawable.seekTo(0);
                refreshStarBgDrawable.stop();
                refreshStarBgDrawable.seekTo(0);
                break;
            // Loading and LoadReleased are footer states and leave the header as it is; states not
            // listed here also change nothing.
            case Loading:
            case LoadReleased:
                break;
            case Refreshing:
            case RefreshReleased:
                refreshStarBg.setVisibility(View.GONE);
                refreshGif.setVisibility(View.VISIBLE);

                refreshStarBgDrawable.stop();
                refreshStarBgDrawable.seekTo(0);
                gifDrawable.start();
                break;
            // Only the loading GIF is stopped and rewound; which view is visible is left
            // unchanged.
            case LoadFinish:
                gifDrawable.stop();
                gifDrawable.seekTo(0);

                break;
        }
    }

}
