/*
 * Caches the child views of one row in a song choosing list. The row takes one of two shapes: a
 * top title row with only a title, or an item row with head image, title, message and related
 * views.
 */
package cn.zenrorio.dudumusic.show.entity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;

public class ChooseSongViewHolder extends RecyclerView.ViewHolder {
    public ImageView headImg;
    public TextView tvTitle;
    public TextView tvMessage;
    public View blockMessage;
    public RelativeLayout headRl;
    public ImageView headImgV;

    /**
     * isTopTitle must match the layout the view was inflated from. On a title row, every field
     * except tvTitle stays null, so binders must check the row type before touching the other
     * fields.
     */
    public ChooseSongViewHolder(View itemView, boolean isTopTitle) {
        super(itemView);
        if (isTopTitle) {
            tvTitle = (TextView) itemView.findViewById(R.id.show_choosesong_top_title);
        } else {
            // Each findViewById returns null if the item layout lacks that id.
            headImg = (ImageView) itemView.findViewById(R.id.show_choosesong_item_headimg);
            tvTitle = (TextView) itemView.findViewById(R.id.show_choosesong_item_title);
            tvMessage = (TextView) itemView.findViewById(R.id.show_choosesong_item_message);
            blockMessage = itemView.findViewById(R.id.show_choosesong_item_message_block);
            headRl = (RelativeLayout) itemView.findViewById(R.id.show_choosesong_item_headrl);
            headImgV = (ImageView) itemView.findViewById(R.id.show_choosesong_item_headimg_v);
        }
    }



}
