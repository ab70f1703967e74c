/*
 * ViewPager whose paging can be turned off. When setScanScroll(false) is called, both touch hooks
 * return false without reaching the pager's own handling, so swipes do not change pages.
 */
package cn.zenrorio.dudumusic.login.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LoginCustomViewPager extends ViewPager {
	private boolean isCanScroll = true;

	public LoginCustomViewPager(Context context) {
		super(context);
	}

	public LoginCustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuit evaluation means the pager's intercept logic is skipped entirely while
		// scrolling is disabled.
		return isCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onTouchEvent(ev);
	}
}
