package cn.zenrorio.dudumusic.ui.widget.indicator.titles;

import android.content.Context;

/**
 * A date title of the venue's show calendar; it behaves as a SimplePagerTitleView.
 */
public class ShopShowCalendarTitleView extends SimplePagerTitleView {
    public ShopShowCalendarTitleView(Context context) {
        super(context);
    }
}
