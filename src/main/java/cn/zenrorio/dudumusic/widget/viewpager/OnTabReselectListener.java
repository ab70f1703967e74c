package cn.zenrorio.dudumusic.widget.viewpager;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface OnTabReselectListener {
	/**
	 * Callback when the current tab is reselected
	 */
	public void onTabReselect();

}
