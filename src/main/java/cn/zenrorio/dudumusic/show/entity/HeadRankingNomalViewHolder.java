/*
 * Caches the child views of one ordinary row in a head ranking list: head face, position number,
 * name, hot count, background, level view and a verified image. Each view is looked up once, so
 * binding does not search the view tree again.
 */
package cn.zenrorio.dudumusic.show.entity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.view.LevelTextView;
import cn.zenrorio.dudumusic.view.MyTextView;

public class HeadRankingNomalViewHolder extends RecyclerView.ViewHolder{
    public RoundImageView headFaceImg;
    public MyTextView positonNums;
    public MyTextView userName;
    public MyTextView hotNums;
    public ImageView userVImg;
    public RelativeLayout bgRl;
    public UserLevelView levelView;
    public LinearLayout leveBg;
    public ImageView userGradIcon;
    public LevelTextView userLeveNms;
    /**
     * Each lookup returns null if the inflated layout lacks that id. A cast throws
     * ClassCastException if the view with that id is of another class.
     */
    public HeadRankingNomalViewHolder(View itemView) {
        super(itemView);
        headFaceImg = (RoundImageView)itemView.findViewById(R.id.head_ranking_nomal_headface);
        positonNums = (MyTextView)itemView.findViewById(R.id.head_ranking_nomal_num);
        userName = (MyTextView)itemView.findViewById(R.id.head_ranking_nomal_name);
        hotNums = (MyTextView)itemView.findViewById(R.id.head_ranking_nomal_hot_num);
        bgRl = (RelativeLayout)itemView.findViewById(R.id.head_ranking_nomal_bg);
        levelView = (UserLevelView)itemView.findViewById(R.id.head_ranking_normal_leve_view);
        userVImg = (ImageView)itemView.findViewById(R.id.head_ranking_nomal_headface_v);
    }
}
