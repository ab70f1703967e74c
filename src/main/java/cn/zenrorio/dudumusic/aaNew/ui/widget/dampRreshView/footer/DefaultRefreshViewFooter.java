/*
 * Footer view for the refresh layout that inflates a layout with an image view, an empty-state
 * image and a text view, and drives the d drawable from the load state. onStateChanged starts,
 * stops and rewinds the drawable as a load proceeds. setNoMoreData replaces the image view with
 * either the text view or the empty image, chosen by isOrder. While no-more-data is set, state
 * changes are ignored until it is cleared.
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshFooter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.constant.RefreshState;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.internal.InternalAbstract;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.d;

/**
 * 刷新footer
 *
 */
public class DefaultRefreshViewFooter extends InternalAbstract implements RefreshFooter {
    private GifImageView refreshFooterGif;
    private ImageView refreshFooterEmpty;
    private CustomTextView orderFooterTv;
    /**
     * Drawable shown in refreshFooterGif; onStateChanged and setNoMoreData start it, stop it and
     * seek it to 0.
     */
    private d starDrawable;
    private boolean showing = true;
    /**
     * Changed only through setNoMoreData; while it is true, onStateChanged leaves every view and
     * the drawable alone.
     */
    protected boolean mNoMoreData = false;
    private boolean isOrder;//默认加载完成显示图片还是文字，true显示文字

    public DefaultRefreshViewFooter(Context context) {
        // Defaults isOrder to false, so the empty image rather than the text is shown when there
        // is no more data.
        this(context, null,false);
    }

    public DefaultRefreshViewFooter(Context context, boolean isOrder) {
        this(context, null,isOrder);
    }

    public DefaultRefreshViewFooter(Context context, @Nullable AttributeSet attrs, boolean isOrder) {
        super(context, attrs, 0);
        this.isOrder=isOrder;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout to this footer and returns the footer
        // itself, so the layout params set next apply to the footer.
        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.pull_to_refresh_footer_gif, this);
        group.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshFooterGif = group.findViewById(R.id.pull_to_refresh_footer_gif);
        // Looked up on the footer, which now contains the inflated layout, so these resolve the
        // same as a lookup on group.
        refreshFooterEmpty = findViewById(R.id.pull_to_refresh_footer_empty);
        orderFooterTv=findViewById(R.id.order_footer_tv);
        try {
            starDrawable = new d(getResources(), R.drawable.pull_to_refresh_up_loading);
            refreshFooterGif.setImageDrawable(starDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // The no-more-data view owns the footer, so load states must not bring the image view back
        // or restart the drawable.
        if (mNoMoreData) return;
        switch (newState) {
            // Reset: show the image view again, hide the empty image, and restart the drawable
            // after seeking it to 0.
            case None:
                refreshFooterGif.setVisibility(VISIBLE);
                refreshFooterEmpty.setVisibility(GONE);
                starDrawable.stop();
                starDrawable.seekTo(0);
                starDrawable.start();
                break;
            case Loading:
            case LoadReleased:
                starDrawable.start();
                break;
            // Stops and seeks to 0 so the next load starts the drawable from the beginning.
            case LoadFinish:
                starDrawable.stop();
                starDrawable.seekTo(0);
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a change, so repeated calls with the same value leave visibility and the
        // drawable untouched; the method returns true either way.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                refreshFooterGif.setVisibility(GONE);
                // isOrder picks which view replaces the image view: the text view when true, the
                // empty image otherwise.
                if (isOrder){
                    orderFooterTv.setVisibility(VISIBLE);
                }else{
                    refreshFooterEmpty.setVisibility(VISIBLE);
                }
            } else {
                refreshFooterGif.setVisibility(VISIBLE);
                if (isOrder){
                    orderFooterTv.setVisibility(GONE);
                }else{
                    refreshFooterEmpty.setVisibility(GONE);
                }
            }
            // Runs for both directions of the change, so the drawable is always stopped at 0 until
            // the next state change starts it.
            starDrawable.stop();
            starDrawable.seekTo(0);
        }
        return true;
    }
}
