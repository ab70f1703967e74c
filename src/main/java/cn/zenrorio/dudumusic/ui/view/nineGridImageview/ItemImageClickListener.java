package cn.zenrorio.dudumusic.ui.view.nineGridImageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格里某张图片被点击：index 是它在 list 中的位置
 */
public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
