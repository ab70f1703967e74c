package cn.zenrorio.dudumusic.ui.view.nineGridImageview;

import android.content.Context;
import android.widget.ImageView;

/**
 * 九宫格的图片加载：onDisplayImage 把数据显示到 ImageView 上
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * 生成一个格子里的 ImageView，默认居中裁剪
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
