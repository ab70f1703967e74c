/*
 * Lets a caller customize a pull-to-refresh loading layout: the texts for pulling, releasing,
 * refreshing and last update, plus its drawable and typeface.
 */
package cn.zenrorio.dudumusic.sliding.refresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
	/* 设置下拉刷新时显示文字 */
	public void setPullLabel(CharSequence pullLabel);
	
	/* 设置拉回刷新时显示文字 */
	public void setReleaseLabel(CharSequence releaseLabel);
	
	/* 设置刷新时显示文字 */
	public void setRefreshingLabel(CharSequence refreshingLabel);
	
	/* 设置最后1次显示时间 */
	public void setLastUpdatedLabel(CharSequence label);
	
	/* 设置控件显示图片 */
	public void setLoadingDrawable(Drawable imageDrawable);
	
	/* 设置字体 */
	public void setTextTypeface(Typeface tf);
	
}
