/*
 * Shows the load-more footer for the pull-to-refresh layout. While more data can be loaded, it
 * shows a looping loading GIF. Once the layout reports no more data, it shows either an order text
 * or an empty-state image instead. The refresh layout drives it through onStateChanged and
 * setNoMoreData, which share the mNoMoreData flag. While that flag is set, state changes are
 * ignored, so the no-more-data view stays put. Both methods rewind the GIF to its first frame
 * whenever they stop it, so the next start plays from the beginning.
 */
package cn.zenrorio.dudumusic.ui.widget.dampRreshView.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 加载尾部
 */

public class DefaultRefreshViewFooter extends SimpleComponent implements RefreshFooter {
     private GifDrawable starDrawable;
      private GifImageView refreshFooterGif;
      private ImageView refreshFooterEmpty;
    private CustomTextView orderFooterTv;


    private boolean showing = true;
    private boolean isOrder;  //没有更多数据时显示订单文字而非空图片


    public DefaultRefreshViewFooter(Context context) {
        this(context, false);
    }

    /**
     * Creating from code with isOrder true picks the order text as the no-more-data view; the
     * single-argument form picks the empty image.
     */
    public DefaultRefreshViewFooter(Context context, boolean isOrder) {
        this(context, null, isOrder);
    }

    public DefaultRefreshViewFooter(Context context, @Nullable AttributeSet attrs, boolean isOrder) {
        super(context, attrs, 0);
        this.isOrder = isOrder;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout to this component and returns this
        // component, so the layout params below size the footer itself: full width, and height of
        // its content.
        ViewGroup headerView = (ViewGroup)  LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer_gif, this);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        refreshFooterGif = (GifImageView) headerView.findViewById(R.id.pull_to_refresh_footer_gif);
        refreshFooterEmpty= (ImageView)findViewById(R.id.pull_to_refresh_footer_empty);
        orderFooterTv= (CustomTextView)findViewById(R.id.order_footer_tv);
        try {
            starDrawable = new GifDrawable(getResources(), R.drawable.pull_to_refresh_up_loading);
            refreshFooterGif.setImageDrawable(starDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if(!mNoMoreData) {
            switch (newState) {
                case None:
                    refreshFooterGif.setVisibility(View.VISIBLE);
                    refreshFooterEmpty.setVisibility(View.GONE);
                    starDrawable.stop();
                    starDrawable.seekTo(0);
                    break;
                case Loading:
                    break;
                case LoadReleased:
                    break;
                case LoadFinish:
                    starDrawable.stop();
                    starDrawable.seekTo(0);
                    return;
                default:
                    return;
            }
            // Reached only from None, Loading and LoadReleased, which all leave the GIF playing;
            // LoadFinish and every other state return before this.
            starDrawable.start();
        }
    }

    protected boolean mNoMoreData = false;
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a real change and always reports true; for example, calling with true twice
        // hides the GIF once and makes the second call a no-op.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if(noMoreData) {
                refreshFooterGif.setVisibility(View.GONE);
                if(isOrder){
                    orderFooterTv.setVisibility(View.VISIBLE);
                }else {
                    refreshFooterEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                refreshFooterGif.setVisibility(View.VISIBLE);
                if(isOrder){
                    orderFooterTv.setVisibility(View.GONE);
                }else {
                    refreshFooterEmpty.setVisibility(View.GONE);
                }
            }
            starDrawable.stop();
            starDrawable.seekTo(0);
        }
        return true;
    }


}
