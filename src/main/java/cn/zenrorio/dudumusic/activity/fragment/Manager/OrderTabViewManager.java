/*
 * Prepares a tab strip and its fragment pager adapter with two tabs, one holding
 * HistoryOrderFragment and one holding AwardOrderFragment. It styles the strip first: tabs do not
 * stretch to full width, the strip gets a sliding block drawable from the in-memory cache, and dp
 * padding is converted to pixels. It then gives the tab list to the adapter in a single addAllTab
 * call. If any argument is null, it logs and returns without changing anything.
 */
package cn.zenrorio.dudumusic.activity.fragment.Manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.fragment.AwardOrderFragment;
import cn.zenrorio.dudumusic.order.HistoryOrderFragment;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageInfo;

import java.util.ArrayList;

public class OrderTabViewManager {
    public static void setOrderTabAdapter(Context context, ViewPageFragmentAdapter adapter, PagerSlidingTabStrip mTabs) {

        // Any null argument stops the setup before the strip or the adapter is touched.
        if (context==null||adapter==null||mTabs==null) {
            MyLogUtil.e("ArtistGeneralFragment", "in setGeneralAdapter has null datalikeIcon.setImageResource(R.drawable.show_liked);,or tabList's size is zero");
            return;
        }
        //设置tab占的ViewPager的比例
        mTabs.setAllowWidthFull(false);
        Drawable drawable = InmemoryCache.getInstance().getDrawable(context, R.drawable.image_sliding_block);
        mTabs.setSlidingBlockDrawable(drawable);
        // The adapter's tabs get 13dp of left and right padding, while the strip uses 23dp; top
        // and bottom stay 0.
        adapter.setTabPadding(ViewUtil.dipToPix(context,13),0,ViewUtil.dipToPix(context,13),0);
        mTabs.setTabPadding(ViewUtil.dipToPix(context,23),0,ViewUtil.dipToPix(context,23),0);

        ArrayList<ViewPageInfo> tabList = new ArrayList<>();
        Bundle bundle1 =new Bundle();
        // Each tab gets its own empty Bundle as fragment arguments, and both tabs pass 0 as the
        // first constructor value.
        tabList.add(new ViewPageInfo(0, "下单", "HISTORY_ORDER", HistoryOrderFragment.class,bundle1));
        Bundle bundle2 =new Bundle();
        tabList.add(new ViewPageInfo(0, "赞赏", "ORDER_APPRECIATE", AwardOrderFragment.class,bundle2));

        adapter.addAllTab(tabList, "");

    }
}
