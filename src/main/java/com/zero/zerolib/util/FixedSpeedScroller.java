package com.zero.zerolib.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** Stands in for zerolib's FixedSpeedScroller: a pager scroller whose page turns take a set time. */
public class FixedSpeedScroller extends Scroller {
    private int duration = 500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
