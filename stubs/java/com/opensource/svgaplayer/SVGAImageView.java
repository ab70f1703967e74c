// Stand-in for SVGAPlayer-Android's SVGAImageView (com.opensource.svgaplayer), served by no registry here.
// It keeps the playing state the callers read; it draws no SVGA frames (a plain ImageView).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private boolean animating;
    private int currentFrame;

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
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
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

    public void stopAnimation(boolean clear) {
        animating = false;
        if (clear) {
            currentFrame = 0;
        }
    }

    /** Shows the given frame; andPlay goes on playing from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        currentFrame = frame;
        animating = andPlay;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }
}
