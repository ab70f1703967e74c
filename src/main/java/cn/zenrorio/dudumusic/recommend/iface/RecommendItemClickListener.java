/*
 * Callback a recommend row uses to report a tap and its adapter position.
 */
package cn.zenrorio.dudumusic.recommend.iface;

import android.view.View;

public interface RecommendItemClickListener<V extends View> {

	void onItemClick(View v, int position);

}
