/*
 * Caches the content container found under R.id.shophome_introduce_content_container in a list
 * row, so binding code can fill it without repeating the lookup.
 */
package cn.zenrorio.dudumusic.shophome.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;

public class IntroduceContentHolder extends RecyclerView.ViewHolder {

	public ViewGroup blockIntroduceContainer;

	public IntroduceContentHolder(View itemView) {
		super(itemView);
		blockIntroduceContainer = (ViewGroup) itemView.findViewById(R.id.shophome_introduce_content_container);
	}
}
