/*
 * Drives a pull-down refresh header that shows two GIFs. While the user drags, the background GIF
 * is moved frame by frame in step with the pull distance, and once refreshing starts it is hidden
 * in favor of a looping loading GIF. The constructor inflates the header layout and, if either
 * drawable is missing, starts an AsyncCommon task whose asyncTask callbacks decode both GIFs and
 * bind them to the views, paused on frame 0. onPullImpl uses lastFrame so it moves only on
 * whole-frame changes, refreshingImpl starts the loading animation, and resetImpl stops it,
 * rewinds the background and clears lastFrame for the next pull.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.PostManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zero.zerolib.async.AsyncCommon;
import com.zero.zerolib.async.IThreadCommon;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 下拉加载viewlayout
 */
public class DownPullGifLoadingLayout extends LoadingLayout implements ViewInit{

    private final int idleState =1;
    private final int loadingState = 2;
    private GifImageView starBgView;
    private GifImageView starLoadingView;
    private GifDrawable starBgDrawable;
    private GifDrawable starLoadingDrawable;
    /**
     * Decodes both header GIFs in doAsyncTask and hands them to the views in doReturnAction; a
     * decode failure leaves that drawable null.
     */
    private IThreadCommon asyncTask = new IThreadCommon() {
        @Override
        public Object doAsyncTask(int tag, Object data) {
            starBgDrawable = loadGif(R.drawable.pull_to_refresh_star_bg);
            starLoadingDrawable = loadGif(R.drawable.pull_to_refresh_star_loading);
            return starBgDrawable;
        }
        private GifDrawable loadGif(int resId) {
            GifDrawable gifDrawable = null;
            try {
                gifDrawable = new GifDrawable(getResources(), resId);
            } catch (IOException | Resources.NotFoundException e) {
                e.printStackTrace();
            }
            return gifDrawable;
        }
        @Override
        public void doReturnAction(int tag, Object data, Object returnValue) {
            // If either view is missing, the decoded drawables are dropped instead of being bound.
            if (starBgView == null || starLoadingView == null){
                starBgDrawable = null;
                starLoadingDrawable = null;
                return;
            }
            starBgView.setImageDrawable(starBgDrawable);
            starLoadingView.setImageDrawable(starLoadingDrawable);
            // Loop count 0 makes the loading GIF repeat without end; it is then paused on its
            // first frame so nothing animates until refreshingImpl starts it.
            if (starLoadingDrawable != null) {
                starLoadingDrawable.setLoopCount(0);
                starLoadingDrawable.stop();
                starLoadingDrawable.seekToFrame(0);
            }
            if (starBgDrawable != null) {
                starBgDrawable.stop();
                starBgDrawable.seekToFrame(0);
            }
        }
    };
    /**
     * Frame index last shown by onPullImpl, used to skip redraws until the computed frame changes
     * by at least one; reset to 0 in resetImpl.
     */
    private int lastFrame =0;
    private boolean halfRotation;
    private int dragOffset= 0;

    public DownPullGifLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // Flag read from index 16 of the styled attributes, true when absent; it selects which
        // pull-to-angle mapping onPullImpl uses.
        halfRotation=attrs.getBoolean(16,true);
        init();
    }
    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }
    @Override
    public void initView() {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_header_gif,this);
        starBgView= (GifImageView) findViewById(R.id.pull_to_refresh_star_bg);
        starLoadingView= (GifImageView) findViewById(R.id.pull_to_refresh_star_loading);
    }

    @Override
    public void initData() {
        // The decode runs only when at least one of the two drawables is still missing.
        if (starBgDrawable == null || starLoadingDrawable == null){
            new AsyncCommon(asyncTask,1,1, PostManager.getInstance().getMainHandler()).start();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    public int getContentSize() {

        // The size along the scroll direction comes from the background GIF view: its width for
        // horizontal scrolling, its height otherwise.
        switch (mScrollDirection) {
            case HORIZONTAL:
                return starBgView.getWidth();
            default:
                return starBgView.getHeight();
        }
    }

    /**
     * 按下拉比例跳到背景gif的对应帧
     */
    @Override
    protected void onPullImpl(float scaleOfLayout) {
        // Maps the pull ratio to an angle from 0 to 180: with halfRotation the ratio is scaled by
        // 180 (0.5 gives 90), otherwise the first half of the pull gives 0 and the second half
        // ramps up, capped at 180 (0.75 gives 270 - 180 = 90).
        scaleOfLayout = halfRotation?scaleOfLayout*180:(scaleOfLayout*360-180>0?Math.min(180f, scaleOfLayout * 360 - 180):0);
        // Each 6 degrees is one frame, so 90 becomes frame 15 and the full 180 becomes frame 30.
        int currentDragOffset = (int) ((scaleOfLayout)/ 6.0f);
        if (currentDragOffset- lastFrame >=1){
            // Seeks only when that frame exists in the background GIF, and negative values are
            // clamped to 0; lastFrame is updated either way.
            if (currentDragOffset<((GifDrawable) starBgView.getDrawable()).getNumberOfFrames()){
                ((GifDrawable) starBgView.getDrawable()).seekToFrame(currentDragOffset<0?0:currentDragOffset);
            }
            lastFrame = currentDragOffset;
        }else if (currentDragOffset- lastFrame <= -1){
            // When the pull shrinks, it seeks back only to a frame that is non-negative and inside
            // the GIF.
            if (currentDragOffset>= 0&& currentDragOffset<((GifDrawable) starBgView.getDrawable()).getNumberOfFrames()){
                ((GifDrawable) starBgView.getDrawable()).seekToFrame(currentDragOffset);
            }
            lastFrame = currentDragOffset;
        }

    }

    @Override
    protected void refreshingImpl() {
        resetState();
        if (starLoadingDrawable != null) {
            starLoadingDrawable.start();
        }
        // Swaps the background view for the animating loading GIF for the length of the refresh.
        starBgView.setVisibility(View.INVISIBLE);
        starLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void releaseToRefreshImpl() {

    }

    @Override
    protected void resetImpl() {
        if(starLoadingDrawable!=null) {
            starLoadingDrawable.stop();
        }
        // The swap back to the background view is delayed by 500 ms, while the stop, the rewind
        // and the lastFrame reset happen at once.
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                starBgView.setVisibility(View.VISIBLE);
                starLoadingView.setVisibility(View.INVISIBLE);
            }
        }, 500);
        lastFrame = 0;
        if(starBgView!=null&& starBgView.getDrawable()!=null) {
            ((GifDrawable) starBgView.getDrawable()).seekToFrame(0);
        }
        dragOffset=0;
        resetState();
    }

    private void resetState() {

    }
}
