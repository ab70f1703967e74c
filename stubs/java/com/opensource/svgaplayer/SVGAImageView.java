// Stand-in for SVGAPlayer-Android's SVGAImageView (com.opensource.svgaplayer), served by no registry here.
// It keeps the playing state the callers read; it draws no SVGA frames (a plain ImageView).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
    }

    /** Shows the given frame; andPlay goes on playing from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        animating = andPlay;
    }
}
