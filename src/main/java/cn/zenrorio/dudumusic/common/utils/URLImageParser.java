/*
 * Supplies images for Html.fromHtml by returning an empty placeholder at once and filling it in
 * when Universal Image Loader finishes loading the source.
 */
package cn.zenrorio.dudumusic.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class URLImageParser implements Html.ImageGetter {
    TextView mTextView;

    public URLImageParser(TextView t) {
        mTextView = t;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();

        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                urlDrawable.bitmap = bitmap;
                // Bounds are set only when a bitmap arrives; if loading fails, this callback does
                // not run.
                urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

                // Setting the same text again makes the TextView lay out the text again with the
                // placeholder's new size.
                mTextView.setText(mTextView.getText());
                mTextView.requestLayout();
                mTextView.invalidate();

            }
        });
        return urlDrawable;
    }

}
