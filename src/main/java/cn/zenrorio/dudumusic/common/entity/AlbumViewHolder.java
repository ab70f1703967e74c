/*
 * Bare holder of one album cell's views; the fields are public and stay null until assigned.
 */
package cn.zenrorio.dudumusic.common.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AlbumViewHolder {
    public ImageView ivImage;
    public ImageView ivMovieIcon;
    public TextView tvMovieTime;
    public ImageView ivSelected;
    public View mask;
    public View blockMovie;
}
