package cn.zenrorio.dudumusic.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zenrorio.dudumusic.view.PullToZoomScrollView;

public class BitmapFileSaver {

    /** told as a PullToZoomScrollView scrolls */
    public interface ScrollViewListener {
        void onScrollChanged(PullToZoomScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /** writes the picture as a JPEG to the path; the path, or null if it could not be written */
    public static String save(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return null;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? path : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static String saveBitmap(String path, Bitmap bitmap) {
        return save(path, bitmap);
    }
}
