/*
 * Drives a pull-up footer that plays a loading GIF while the user pulls and can swap to an
 * empty-list image. The constructor inflates the footer layout and, when no drawable is loaded
 * yet, runs asyncTask through AsyncCommon to decode the GIF and bind it to footerGifView, paused
 * on its first frame. onPullImpl starts playback on pull and resetImpl stops and rewinds it.
 * setEmpty switches between the GIF view and emptyView through posted runnables, and the
 * emptyRequested flag cancels a delayed show that a later call overrides.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.PostManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zero.zerolib.async.AsyncCommon;
import com.zero.zerolib.async.IThreadCommon;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UpPullGifLoadingLayout extends LoadingLayout implements ViewInit {

    private ImageView emptyView;
    private GifImageView footerGifView;
    private GifDrawable loadingDrawable;
    private boolean invertFlag;
    private boolean emptyRequested;
    /**
     * Decodes the footer GIF and binds it to the footer view; a decode failure leaves
     * loadingDrawable null.
     */
    private IThreadCommon asyncTask = new IThreadCommon() {
        @Override
        public Object doAsyncTask(int tag, Object data) {
            loadingDrawable = loadGif(R.drawable.pull_to_refresh_up_loading);
            return loadingDrawable;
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
            // With no view or no decoded GIF, loadingDrawable is cleared and nothing is bound.
            if (footerGifView == null || loadingDrawable == null) {
                loadingDrawable = null;
                return;
            }
            footerGifView.setImageDrawable(loadingDrawable);
            // Loop count 0 makes the GIF repeat without end; it is paused on frame 0 until
            // onPullImpl starts it.
            loadingDrawable.setLoopCount(0);
            loadingDrawable.stop();
            loadingDrawable.seekToFrame(0);
        }
    };

    public UpPullGifLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        invertFlag=attrs.getBoolean(16,true);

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
        LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_footer_gif,this);
        footerGifView = (GifImageView) findViewById(R.id.pull_to_refresh_footer_gif);
        emptyView = (ImageView) findViewById(R.id.pull_to_refresh_footer_empty);
    }

    @Override
    public void initData() {
        if(loadingDrawable==null) {
            new AsyncCommon(asyncTask, 0, 1, PostManager.getInstance().getMainHandler()).start();
        }
    }
    /**
     * 设置列表界面为空
     */
    @Override
    public void setEmpty(final boolean isEmpty) {
        // Records the latest request so a delayed show can tell whether a later call has
        // overridden it.
        emptyRequested = isEmpty;
        if (isEmpty) {
            // Showing the empty image waits 500 ms; if setEmpty(false) arrives in between,
            // emptyRequested is false by the time this runs and the views are left alone.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    if (!emptyRequested) {
                        return;
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    footerGifView.setVisibility(View.GONE);
                }
            }, 500);
        } else {
            // Hiding the empty image is posted with no delay, which brings the GIF view back.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    emptyView.setVisibility(View.GONE);
                    footerGifView.setVisibility(View.VISIBLE);
                }
            }, 0);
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

        // The size along the scroll direction comes from the GIF view: its width for horizontal
        // scrolling, its height otherwise.
        switch (mScrollDirection) {
            case HORIZONTAL:
                return footerGifView.getWidth();
            default:
                return footerGifView.getHeight();
        }
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        // Any pull movement starts the GIF if it is loaded and not already playing; it keeps
        // looping until resetImpl.
        if(loadingDrawable != null && !loadingDrawable.isPlaying())
            loadingDrawable.start();
    }

    @Override
    protected void refreshingImpl() {

    }

    @Override
    protected void releaseToRefreshImpl() {

    }

    @Override
    protected void resetImpl() {
        // Stops and rewinds the GIF so the next pull starts from the first frame.
        if (loadingDrawable != null)
            loadingDrawable.stop();
        if(loadingDrawable!=null)
            loadingDrawable.seekToFrame(0);
    }
}
