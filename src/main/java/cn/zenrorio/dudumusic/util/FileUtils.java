package cn.zenrorio.dudumusic.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.zenrorio.dudumusic.TZMusicApplication;

/**
 * Files of the app: camera and compression targets, content uris, deleting and measuring caches,
 * picture rotation and compression, thumbnails, unzipping downloaded packages, type checks by name.
 */
public class FileUtils {

    /** Largest share picture handed on (WeChat refuses bigger images). */
    private static final int MAX_SHARE_BYTES = 512 * 1024;

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** A new, empty JPEG file for the camera to write into. */
    public static File createCameraFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + stamp() + ".jpg");
    }

    /** A new file for a compressed video. */
    public static File createVideoCompressionFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Movies");
        }
        dir.mkdirs();
        return new File(dir, "VID_" + stamp() + ".mp4");
    }

    /** A uri other apps may write to: through the app's FileProvider ("&lt;package&gt;.fileProvider") from N. */
    public static Uri parUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    /** Size in bytes of a folder and everything in it (or of one file). */
    public static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files == null) {
            return folder.isFile() ? folder.length() : 0;
        }
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Whether the path exists. A folder path (ending in "/") that does not exist yet is created,
     * so callers may use this to prepare a download folder.
     */
    public static boolean isExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        if (path.endsWith(File.separator)) {
            file.mkdirs();
        }
        return false;
    }

    /** Whether a regular file exists at the path. */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Degrees the picture at the path must be turned by, from its EXIF orientation. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned by the degrees (itself when there is nothing to turn). */
    public static Bitmap rotateImageView(int degree, Bitmap bitmap) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture re-encoded as JPEG, lowering quality then size until it fits the share limit. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_SHARE_BYTES) {
            if (quality > 50) {
                quality -= 10;
            } else {
                current = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() * 3 / 4),
                        Math.max(1, current.getHeight() * 3 / 4), true);
            }
            out.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap decoded = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return decoded != null ? decoded : current;
    }

    /** Writes the bitmap as PNG to the path; returns the path, or null when it could not be written. */
    public static String bitmap2File(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Saves the first frame of the video as a JPEG named {@code name} in the cache; returns its path. */
    public static String bitmap2File(String videoPath, String name) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) {
            return null;
        }
        File file = new File(TZMusicApplication.getContext().getCacheDir(), name.replace("/", "") + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The file path behind a content or file uri, or null. */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            }
        }
        return null;
    }

    /** The system camera's folder. */
    public static String getDCIMCameraPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
    }

    /** Seconds from a MediaStore DATE_ADDED (seconds since 1970) to now. */
    public static int dateDiffer(long dateAddedSeconds) {
        return (int) (System.currentTimeMillis() / 1000 - dateAddedSeconds);
    }

    /** The MIME type of a picture by its file name (JPEG when unknown). */
    public static String createImageType(String path) {
        String lower = path == null ? "" : path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    private static String extension(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isGifFile(String url) {
        return "gif".equals(extension(url));
    }

    public static boolean isJpgFile(String url) {
        String ext = extension(url);
        return "jpg".equals(ext) || "jpeg".equals(ext);
    }

    public static boolean isMp4File(String url) {
        return "mp4".equals(extension(url));
    }

    /**
     * Unpacks a zip into {@code outDir}/&lt;zip name&gt;/ and returns the path of the HTML page in it
     * (index.html first). A file that is no zip is left as it is and gives "".
     */
    public static String unzip(String zipPath, String outDir) throws IOException {
        File zip = new File(zipPath);
        String name = zip.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(outDir, dot > 0 ? name.substring(0, dot) : name);
        String html = "";
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (!file.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
                String entryName = file.getName().toLowerCase(Locale.ROOT);
                if (entryName.equals("index.html") || (html.isEmpty() && entryName.endsWith(".html"))) {
                    html = file.getAbsolutePath();
                }
            }
        }
        return html;
    }
}
