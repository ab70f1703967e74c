/*
 * Feeds a pager 1000 calendar pages, each built fresh in getItem from
 * DateConfig.getMCalendarByPosition and wired so its day clicks reach the adapter's listener.
 * getItemPosition returns POSITION_NONE, so a data-set change makes the pager recreate every page.
 */
package cn.zenrorio.dudumusic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.doim.CDate;
import cn.zenrorio.dudumusic.doim.DateConfig;
import cn.zenrorio.dudumusic.widget.FragmentView;
import cn.zenrorio.dudumusic.widget.OnDayClickListener;

public class VPagerFragmentAdapter extends FragmentStatePagerAdapter {

	FragmentView fragment;

	public VPagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	private OnDayClickListener onDayClickListener;
	public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
		this.onDayClickListener = onDayClickListener;
	}
	@Override
	public Fragment getItem(int position) {
		Log.i("ddd", "position"+position);
		fragment = FragmentView.getInstance(DateConfig
				.getMCalendarByPosition(position));
		// The wrapper reads onDayClickListener at click time, so a listener set after the page was
		// created still gets clicks, and while it is null clicks are dropped.
		fragment.setOnDayClickListener(new OnDayClickListener() {
			@Override
			public void OnDayClick(int position, CDate date) {
				if (onDayClickListener != null) {
					onDayClickListener.OnDayClick(position, date);
				}
			}
		});
		return fragment;
	}
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}
	@Override
	public int getCount() {
		return 1000;
	}
}
