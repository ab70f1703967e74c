/*
 * Wraps one chat room row view for a RecyclerView and sizes it when the holder is built.
 */
package cn.zenrorio.dudumusic.show.entity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ChatRoomViewHolder extends RecyclerView.ViewHolder {
    public ChatRoomViewHolder(View itemView) {
        super(itemView);
        // Replaces any layout params the view had, so a row inflated without a parent still spans
        // the full list width with content height.
        RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

    }
}
