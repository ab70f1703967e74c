/*
 * A GIF image view that plays the loading animation while visible and stops and rewinds it when
 * invisible or gone, loading the GIF resource itself if no drawable was set.
 */
package cn.zenrorio.dudumusic.ui.widget.dampRreshView.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.zenrorio.dudumusic.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 加载下一页gif动画
 */

public class LoadMoreGifView extends  GifImageView{
    private GifDrawable starDrawable;


    public LoadMoreGifView(Context context) {
        this(context, null);
    }

    public LoadMoreGifView(Context context, AttributeSet attrs) {
        // Goes straight to the superclass rather than to the three-argument constructor, so views
        // built this way get the GIF only on their first setVisibility call.
        super(context, attrs, 0);
    }

    public LoadMoreGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getDrawable() == null)
        {
            try {
                starDrawable = new GifDrawable(getResources(), R.drawable.pull_to_refresh_up_loading);
                setImageDrawable(starDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (getDrawable() == null)
        {
            try {
                starDrawable = new GifDrawable(getResources(), R.drawable.pull_to_refresh_up_loading);
                setImageDrawable(starDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
         // An existing drawable must be a GifDrawable, since it is cast without a check.
         starDrawable=(GifDrawable)getDrawable();
        }
        switch (visibility) {
            // GONE has no break and shares the stop-and-rewind steps of INVISIBLE.
            case View.GONE:

            case View.INVISIBLE:
                starDrawable.stop();
                starDrawable.seekTo(0);
                break;
            case View.VISIBLE:
                starDrawable.start();
                break;
        }
    }
}
