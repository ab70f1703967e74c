/*
 * Holds two static helpers for the user's ticket screens. One opens the detail activity on a list
 * of parcelable tickets. The other styles a sliding tab strip and fills a pager adapter with a
 * coupons tab and then a vouchers tab.
 */
package cn.zenrorio.dudumusic.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.activity.UserTicketDetailActivity;
import cn.zenrorio.dudumusic.ui.fragment.UserCouponFragment;
import cn.zenrorio.dudumusic.ui.fragment.UserVoucherFragment;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageInfo;

import java.util.ArrayList;
import java.util.List;

public class TicketManager {

	/**
	 * The list goes into the bundle through a cast to ArrayList, so callers must pass an ArrayList
	 * or the cast throws ClassCastException. The detail activity reads the list and the clicked
	 * index under these two keys.
	 */
	public static void jumpToTicketDetail(Context context,List<? extends Parcelable> data,int clickePosition){
		Intent intent = new Intent(context,UserTicketDetailActivity.class);
		intent.putExtra("TICKET_VOUCHER_CLICKE_POSITION", clickePosition);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("TICKET_VOUCHER_DETAIL_KEY", (ArrayList<? extends Parcelable>) data);
        intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void setTabAdapter(Context context,ViewPageFragmentAdapter mAdapter,PagerSlidingTabStrip tabs) {
		// Any null argument logs an error and returns without adding tabs.
		if (context == null || mAdapter == null || tabs == null) {
			MyLogUtil.e("ArtistGeneralFragment", "in setGeneralAdapter has null datalikeIcon.setImageResource(R.drawable.show_liked);,or tabList's size is zero");
			return;
		}
		tabs.setAllowWidthFull(false);
		tabs.setSlidingBlockDrawable(InmemoryCache.getInstance().getDrawable(context,R.drawable.image_sliding_block));
	
		// Pixel padding is derived from dp values for the current screen density.
		mAdapter.setTabPadding(ViewUtil.dipToPix(context, 13), 0, ViewUtil.dipToPix(context, 13), 0);
		tabs.setTabPadding(ViewUtil.dipToPix(context, 30), 0, ViewUtil.dipToPix(context, 30), 0);
		ArrayList<ViewPageInfo> pageInfolist = new ArrayList<ViewPageInfo>();
		
		pageInfolist.add(new ViewPageInfo(0,"优惠券","COUPONS",
				UserCouponFragment.class, new Bundle()));
		pageInfolist.add(new ViewPageInfo(0,"兑换券","VOUCHER",
				UserVoucherFragment.class, new Bundle()));

		mAdapter.addAllTab(pageInfolist, "");

	}
}
