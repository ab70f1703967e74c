/*
 * Caches the child views of a top row in a head ranking list, including a crown image, an empty
 * prompt text and a content block. It hides the content block as soon as the holder is built.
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

public class HeadRankingTopViewHolder extends RecyclerView.ViewHolder {
    public RoundImageView headFaceImg;
    public MyTextView userName;
    public MyTextView nullPrompt;
    /**
     * The position is an ImageView here, while the ordinary row holder uses a MyTextView, so
     * binders set an image on this row instead of text.
     */
    public ImageView positonNums;
    public UserLevelView levelView;
    public ImageView crownImg;
    public MyTextView hotNums;
    public RelativeLayout bgRl;
    public LinearLayout contentLl;
    public LinearLayout leveBg;
    public LinearLayout headFaceBg;
    public ImageView userVImg;
    public ImageView userGradIcon;
    public LevelTextView userLeveNms;



    /**
     * Each lookup returns null if the layout lacks that id, and a cast to the wrong view class
     * throws ClassCastException.
     */
    public HeadRankingTopViewHolder(View itemView) {
        super(itemView);
        headFaceImg = (RoundImageView)itemView.findViewById(R.id.head_ranking_first_headface);
        userName = (MyTextView)itemView.findViewById(R.id.head_ranking_first_name);
        nullPrompt = (MyTextView)itemView.findViewById(R.id.head_ranking_first_null);
        positonNums = (ImageView) itemView.findViewById(R.id.head_ranking_first_num);
        levelView = (UserLevelView)itemView.findViewById(R.id.head_ranking_first_leve_view);
        crownImg = (ImageView)itemView.findViewById(R.id.head_ranking_first_crown);
        hotNums = (MyTextView) itemView.findViewById(R.id.head_ranking_first_hotnums);
        bgRl = (RelativeLayout)itemView.findViewById(R.id.head_ranking_first_bg);
        contentLl = (LinearLayout)itemView.findViewById(R.id.head_ranking_first_content);
        // contentLl starts GONE, so that block shows nothing until something sets it visible. The
        // layout must contain this id, or this call throws NullPointerException.
        contentLl.setVisibility(View.GONE);

    }
}
