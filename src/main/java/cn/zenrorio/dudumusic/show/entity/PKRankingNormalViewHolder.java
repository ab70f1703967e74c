/*
 * Caches the views of an ordinary row in a PK ranking list: a position number and one content view
 * for each side. Each view is found by id once per holder.
 */
package cn.zenrorio.dudumusic.show.entity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.view.pkhead.PKRankingContentView;
import cn.zenrorio.dudumusic.view.MyTextView;

public class PKRankingNormalViewHolder extends RecyclerView.ViewHolder{

    public MyTextView positonNums;
    public PKRankingContentView leftContent;
    public PKRankingContentView rightContent;

    /**
     * A missing id yields null, and a view of another class fails the cast.
     */
    public PKRankingNormalViewHolder(View itemView) {
        super(itemView);
        positonNums = (MyTextView)itemView.findViewById(R.id.pk_ranking_normal_num);
        leftContent = (PKRankingContentView)itemView.findViewById(R.id.pk_ranking_normal_content_left);
        rightContent = (PKRankingContentView)itemView.findViewById(R.id.pk_ranking_normal_content_right);
    }
}
