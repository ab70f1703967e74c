package cn.zenrorio.dudumusic.utils;

import android.graphics.Bitmap;

import cn.zenrorio.dudumusic.view.MyScrollView;

public class FastBlur {

    /** told as a MyScrollView scrolls */
    public interface MyScrollViewListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /** saves the picture as a JPEG at the path, to be uploaded from there; the path, or null */
    public static String imgToBase64(String path, Bitmap bitmap) {
        return BitmapFileSaver.save(path, bitmap);
    }
}
