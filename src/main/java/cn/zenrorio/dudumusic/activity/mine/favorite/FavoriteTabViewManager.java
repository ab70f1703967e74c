/*
 * Configures a tab strip and its pager adapter for the followed-items screen. The single static
 * method first styles the strip, then sets horizontal padding on both the adapter and the strip,
 * and finally registers four fragment pages in a fixed order. It expects an adapter already built
 * around the same strip and pager, as MyFavoriteActivity does before calling it.
 */
package cn.zenrorio.dudumusic.activity.mine.favorite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.fragment.MyActivityFragment;
import cn.zenrorio.dudumusic.activity.fragment.MyShopFragment;
import cn.zenrorio.dudumusic.activity.fragment.MyVideoDynamicFragment;
import cn.zenrorio.dudumusic.activity.yiren.MySingerListFragment;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注界面切换界面管理类
 * 
 */
public class FavoriteTabViewManager {

	/**
	 * 设置ViewPageFragmentAdapter
	 * @param context
	 * @param viewPageAdpater
	 */
	public static void setFavoriteTabAdapter(Context context, ViewPageFragmentAdapter viewPageAdpater, PagerSlidingTabStrip tab) {

		// Any null argument makes the method log and return without styling the strip or adding
		// tabs, so the pager is left empty.
		if (null == context || null == viewPageAdpater || null == tab) {
			MyLogUtil.e("ArtistGeneralFragment", "in setGeneralAdapter has null data" +
					"likeIcon.setImageResource(R.drawable.show_liked);," +
					"or tabList's size is zero");
			return;
		}

		tab.setAllowWidthFull(false);
		Drawable slidingBlockDrawable = InmemoryCache.getInstance().getDrawable(context, R.drawable.image_sliding_block);
		tab.setSlidingBlockDrawable(slidingBlockDrawable);

		viewPageAdpater.setTabPadding(ViewUtil.dipToPix(context, 13), 0, ViewUtil.dipToPix(context, 13), 0);
		tab.setTabPadding(ViewUtil.dipToPix(context, 23), 0, ViewUtil.dipToPix(context, 23), 0);

		// Four pages are passed in the order artists, dynamic, live, activities; each gets 0 as
		// its first argument and its own new empty Bundle.
		List<ViewPageInfo> pageInfos = new ArrayList<>();
		pageInfos.add(new ViewPageInfo(0, "艺人", "ATTENTION_TAB_ARTIST",
				MySingerListFragment.class, new Bundle()));
		pageInfos.add(new ViewPageInfo(0, "动态", "ATTENTION_TAB_ARTIST_DYNAMIC",
				MyVideoDynamicFragment.class, new Bundle()));
		pageInfos.add(new ViewPageInfo(0, "现场", "ATTENTION_TAB_SHOP",
				MyShopFragment.class, new Bundle()));
		pageInfos.add(new ViewPageInfo(0, "活动", "ATTENTION_TAB_ACTIVITY",
				MyActivityFragment.class, new Bundle()));

		viewPageAdpater.addAllTab(pageInfos, "");
	}

}
