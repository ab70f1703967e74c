/*
 * ViewHolder that can forward taps on its item view to an AdapterView-style click listener.
 */
package cn.zenrorio.dudumusic.widget.floatscrollview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
    public RecyclerViewHolder(final View itemView, final AdapterView.OnItemClickListener onItemClickListener) {
        super(itemView);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent is null, and the adapter position read at tap time is passed as both
                // position and id.
                onItemClickListener.onItemClick(null, itemView, getAdapterPosition(), getAdapterPosition());
            }
        });
    }

}
