/*
 * Image view that makes sure it holds a d drawable and ties that drawable to its visibility:
 * showing the view starts it, hiding the view stops it and seeks it to 0.
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.footer;

import android.content.Context;
import android.util.AttributeSet;

import cn.zenrorio.dudumusic.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.d;

public class LoadMoreGifView extends GifImageView {
    private d starDrawable;

    public LoadMoreGifView(Context context) {
        this(context, null);
    }

    /**
     * Calls the superclass directly, so unlike the three-argument constructor it creates no
     * drawable here; setVisibility creates one later if none is set.
     */
    public LoadMoreGifView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

    }

    public LoadMoreGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Creates the default drawable only when the superclass constructor left no drawable set.
        if (getDrawable() == null) {
            try {
                starDrawable = new d(getResources(), R.drawable.pull_to_refresh_up_loading);
                setImageDrawable(starDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Reuses the current drawable when one is set, otherwise creates the default one, so this
        // works whichever constructor ran.
        if (getDrawable() == null) {
            try {
                starDrawable = new d(getResources(), R.drawable.pull_to_refresh_up_loading);
                setImageDrawable(starDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            starDrawable = (d) getDrawable();
        }
        // VISIBLE starts the drawable; INVISIBLE and GONE stop it and seek it to 0, so the next
        // show starts from the beginning.
        switch (visibility) {
            case VISIBLE:
                starDrawable.start();
                break;
            case INVISIBLE:
            case GONE:
                starDrawable.stop();
                starDrawable.seekTo(0);
                break;
        }
    }


}
