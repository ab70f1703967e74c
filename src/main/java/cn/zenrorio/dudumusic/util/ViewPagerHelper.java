/*
 * Forwards a ViewPager's scroll-state, scroll-offset and selection events to a MagicIndicator so
 * the indicator follows the pager.
 */
package cn.zenrorio.dudumusic.util;

import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;

public class ViewPagerHelper {

    /**
     * Adds a listener without removing any earlier one, so calling bind twice on the same pager
     * delivers each event to the indicator twice.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
