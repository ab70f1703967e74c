package cn.zenrorio.dudumusic.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;

/**
 * The tab strip of the "mine" tab: one text tab per page, titled from the pager's adapter. The
 * strip follows the pager itself once setViewPager has run.
 */
public class MySlidingTabStrip extends PagerSlidingTabStrip {

    public MySlidingTabStrip(Context context) {
        super(context);
    }

    public MySlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the tabs from the pager's pages. The listener (the screen) already listens to the
     * pager and forwards page changes to the on* methods below.
     */
    public void setViewPager(ViewPager pager, ViewPager.OnPageChangeListener listener) {
        removeAllTab();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(pager.getAdapter().getPageTitle(i));
            addTab(tab);
        }
        setViewPager(pager);
    }

    /** The indicator already follows the pager (see setViewPager), so a forwarded call only redraws. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        invalidate();
    }

    public void onPageSelected(int position) {
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
        invalidate();
    }
}
