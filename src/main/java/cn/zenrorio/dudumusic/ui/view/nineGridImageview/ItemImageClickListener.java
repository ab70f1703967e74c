package cn.zenrorio.dudumusic.ui.view.nineGridImageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Click on one picture of a {@link NineGridImageView}: the tapped view, its index and the whole
 * list of pictures shown.
 */
public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
