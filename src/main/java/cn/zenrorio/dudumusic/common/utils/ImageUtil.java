package cn.zenrorio.dudumusic.common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picture sources for a web page's file chooser: pick one from the gallery, or take a photo into
 * a new file of the chooser's folder; retrievePath gives back the picture's file path.
 */
public class ImageUtil {
    private static final String EXTRA_PATH = "image_util_path";

    /** the folder photos taken for web pages are kept in */
    public static String getDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/dudumusic/webview/";
    }

    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return Intent.createChooser(intent, null);
    }

    public static Intent takeBigPicture() {
        String path = getDirPath() + "IMG_" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        intent.putExtra(EXTRA_PATH, path);
        return intent;
    }

    /** the path of the picture the source intent brought: the photo taken, or the one picked */
    public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
        if (sourceIntent != null && sourceIntent.hasExtra(EXTRA_PATH)) {
            String path = sourceIntent.getStringExtra(EXTRA_PATH);
            return path != null && new File(path).exists() ? path : null;
        }
        if (dataIntent == null || dataIntent.getData() == null) {
            return null;
        }
        Uri uri = dataIntent.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
