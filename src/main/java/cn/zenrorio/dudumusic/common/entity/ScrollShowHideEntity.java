/*
 * Bundles the view to toggle with the scroll height it is tied to. Both come from the constructor
 * and can be replaced later through the setters; nothing here checks for a null view or a negative
 * height.
 */
package cn.zenrorio.dudumusic.common.entity;

import android.view.View;

/**
 * <Pre>
 * 滑动ScrollView隐藏或出现View的实体类
 * </Pre>
 */
public class ScrollShowHideEntity {

	/** 监听的View：隐藏的View */
	private View listenerView;

	/** 监听的高度 */
	private int scrollHeight;

	public ScrollShowHideEntity(View listenerView, int scrollHeight) {
		this.listenerView = listenerView;
		this.scrollHeight = scrollHeight;
	}

	public View getListenerView() {
		return listenerView;
	}

	public void setListenerView(View listenerView) {
		this.listenerView = listenerView;
	}

	public int getScrollHeight() {
		return scrollHeight;
	}

	public void setScrollHeight(int scrollHeight) {
		this.scrollHeight = scrollHeight;
	}

}
