/*
 * Caches the views of a top PK ranking row: an image for the position plus left and right content
 * views. Unlike the normal PK row, the position here is an ImageView, not text.
 */
package cn.zenrorio.dudumusic.show.entity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.view.pkhead.PKRankingContentView;

public class PKRankingTopViewHolder extends RecyclerView.ViewHolder{

    public PKRankingContentView leftContent;
    public PKRankingContentView rightContent;
    public ImageView positonNums;

    /**
     * Lookups run once here, so binders reuse these fields each time the holder is recycled.
     */
    public PKRankingTopViewHolder(View itemView) {
        super(itemView);
        positonNums = (ImageView) itemView.findViewById(R.id.pk_ranking_first_num);
        leftContent = (PKRankingContentView)itemView.findViewById(R.id.pk_ranking_first_content_left);
        rightContent = (PKRankingContentView)itemView.findViewById(R.id.pk_ranking_first_content_right);
    }
}
