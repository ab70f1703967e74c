// Stand-in for SVGAPlayer-Android's com.opensource.svgaplayer.SVGAImageView (no registry serves the
// library): an ImageView that keeps the video item, the current frame and the playing state; it
// draws no SVGA frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private SVGAVideoEntity videoItem;
    private int currentFrame;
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
        this.videoItem = videoItem;
        this.currentFrame = 0;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void startAnimation() {
        animating = videoItem != null;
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

    public boolean isAnimating() {
        return animating;
    }

    public void stepToFrame(int frame, boolean andPlay) {
        currentFrame = frame;
        animating = andPlay && videoItem != null;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }
}
