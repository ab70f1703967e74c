package cn.zenrorio.dudumusic.ui.view.nineGridImageview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Tells a {@link NineGridImageView} how to show one item in a picture cell.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * A plain centre-cropped ImageView for each cell.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
