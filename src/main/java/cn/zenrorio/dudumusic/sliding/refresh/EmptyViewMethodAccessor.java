/*
 * Declares two setters through which an empty-state view is attached.
 */
package cn.zenrorio.dudumusic.sliding.refresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);
}
