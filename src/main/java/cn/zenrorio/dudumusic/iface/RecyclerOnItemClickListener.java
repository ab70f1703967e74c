/*
 * Callback for a list item click, giving the view and its position.
 */
package cn.zenrorio.dudumusic.iface;

import android.view.View;

/**
 * 描述：列表item事件回调
 */
public interface RecyclerOnItemClickListener {

	void onItemClick(View v, int position);
}
