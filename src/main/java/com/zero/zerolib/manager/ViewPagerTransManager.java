package com.zero.zerolib.manager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stands in for zerolib's ViewPagerTransManager: page turn effects by type, 1 depth (the page
 * left behind shrinks and fades), 2 zoom out (pages shrink while they move); others none.
 */
public class ViewPagerTransManager {
    public static final int TYPE_DEPTH = 1;
    public static final int TYPE_ZOOM_OUT = 2;

    public static ViewPager.PageTransformer getTransformerByType(int type) {
        switch (type) {
            case TYPE_DEPTH:
                return new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        if (position <= 0 || position > 1) {
                            page.setAlpha(position < -1 || position > 1 ? 0f : 1f);
                            page.setTranslationX(0);
                            page.setScaleX(1f);
                            page.setScaleY(1f);
                        } else {
                            page.setAlpha(1 - position);
                            page.setTranslationX(page.getWidth() * -position);
                            float scale = 0.75f + 0.25f * (1 - position);
                            page.setScaleX(scale);
                            page.setScaleY(scale);
                        }
                    }
                };
            case TYPE_ZOOM_OUT:
                return new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        float scale = Math.max(0.85f, 1 - Math.abs(position));
                        page.setScaleX(scale);
                        page.setScaleY(scale);
                        page.setAlpha(position < -1 || position > 1 ? 0f : 0.5f + (scale - 0.85f) / 0.15f * 0.5f);
                    }
                };
            default:
                return null;
        }
    }
}
