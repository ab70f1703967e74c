/*
 * Plain holder for an artist list row's head image, sex logo, name, fans count and follow
 * controls.
 */
package cn.zenrorio.dudumusic.artist.entity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 艺人列表条目相关控件包装类
 */
public class ArtistGeneralListItemHolder {
    public ImageView ivHead, ivSexLogo;
    public TextView tvName, tvFansCount;
    public TextView btnFollow;
}
