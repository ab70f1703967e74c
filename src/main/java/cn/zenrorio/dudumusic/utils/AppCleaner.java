package cn.zenrorio.dudumusic.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.zenrorio.dudumusic.domain.ShouYeDianPuBean;

/**
 * The older screens' session helpers: the loading dialog, the photo source dialog (request 10
 * picks from the album, 11 takes a photo into the file whose path it returns), and the shops of
 * the home page kept for the session.
 */
public class AppCleaner {
    public static final int REQUEST_ALBUM = 10;
    public static final int REQUEST_CAMERA = 11;

    private static AppCleaner instance;
    private ProgressDialog loading;
    private final List<ShouYeDianPuBean> shops = new ArrayList<>();

    public static synchronized AppCleaner getInstance() {
        if (instance == null) {
            instance = new AppCleaner();
        }
        return instance;
    }

    public void showLoading(Activity activity) {
        closeLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loading = new ProgressDialog(activity);
        loading.setMessage("加载中...");
        loading.setCancelable(true);
        loading.show();
    }

    public void closeLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                try {
                    loading.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the dialog's window was already gone
                }
            }
            loading = null;
        }
    }

    /** asks where the picture comes from; the path a camera photo will be saved to */
    public String showPhotoDialog(final Activity activity, Context context, String title, boolean cancelable) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        final File photo = new File(dir, FileNameGenerator.generate());
        new AlertDialog.Builder(activity).setTitle(title).setCancelable(cancelable)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            camera.putExtra(MediaStore.EXTRA_OUTPUT, cn.zenrorio.dudumusic.util.FileUtils.parUri(context, photo));
                            activity.startActivityForResult(camera, REQUEST_CAMERA);
                        } else {
                            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(pick, REQUEST_ALBUM);
                        }
                    }
                }).show();
        return photo.getAbsolutePath();
    }

    /** keeps the home page's shops for the session */
    public void processShops(Activity activity, List<ShouYeDianPuBean> shopList, Object extra) {
        shops.clear();
        if (shopList != null) {
            shops.addAll(shopList);
        }
    }

    public List<ShouYeDianPuBean> getShops() {
        return shops;
    }

    /** forgets the session's shops */
    public void clear() {
        shops.clear();
    }

    /** closes what is open when the screen goes */
    public void release() {
        closeLoading();
    }
}
