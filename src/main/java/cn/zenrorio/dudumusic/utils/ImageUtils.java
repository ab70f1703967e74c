package cn.zenrorio.dudumusic.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** a photo file name from the time it is taken */
    public static String getPhotoFileName() {
        return FileNameGenerator.generate();
    }

    /** saves the picture as a JPEG in the pictures folder; its path, or null */
    public static String saveImage(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, getPhotoFileName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap createVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** the thumbnail of a recorded video file */
    public static Bitmap createVideoThumbnail(java.io.File file) {
        return createVideoThumbnail(file.getAbsolutePath());
    }
}
