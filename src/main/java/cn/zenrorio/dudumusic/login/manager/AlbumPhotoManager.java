/*
 * Runs the crop step of picking a profile photo and returns the result as a Base64 string, a file
 * path and a bitmap. The host activity passes each of its results to onPhotoResult, which routes
 * them by request code. Code 11 crops the file at the given path, and code 10 crops the URI
 * returned in the intent. Either way, startPhotoZoom launches a crop activity that writes to a new
 * cache file. When that activity returns with request code 3, setPicToView loads the bitmap and
 * passes it to the listener. All state is static, so each call overwrites the activity, listener
 * and files used by the next step.
 */
package cn.zenrorio.dudumusic.login.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.FileProvider;

import cn.zenrorio.dudumusic.common.utils.FileProviderUtils;
import cn.zenrorio.dudumusic.login.iface.AlbumPhotoListener;
import cn.zenrorio.dudumusic.utils.FastBlur;
import cn.zenrorio.dudumusic.utils.ImageUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import com.zero.zerolib.util.LogUtil;

import java.io.File;

public class AlbumPhotoManager {
	/**
	 * Request code given to the crop activity; onPhotoResult matches it to recognise the crop
	 * result.
	 */
	private static final int PHOTO_REQUEST_CUT = 3;
	/**
	 * Set again on every onPhotoResult call; startPhotoZoom uses it to launch the crop and to
	 * build content URIs.
	 */
	private static Activity activity;
	/**
	 * Crop output file, created in startPhotoZoom and read back in setPicToView when the crop
	 * result arrives.
	 */
	private static File zoomFile;
	private static File cameraFile;
	private static AlbumPhotoListener albumPhotoListener;
	private static String image = "";
	/**
	 * Path of zoomFile, recorded before the crop starts so setPicToView can report it and encode
	 * from it.
	 */
	private static String imagePath = "";

	public static void onPhotoResult(Activity context, int requestCode,
			int resultCode, Intent data, String path,
			AlbumPhotoListener albumPhotoListener) {
		activity = context;
		AlbumPhotoManager.albumPhotoListener = albumPhotoListener;
		// Rebuilt from path on every call, even for a crop result, though only request code 11
		// reads it.
		cameraFile = new File(path);
		// A cancelled or failed result does nothing, and the listener is not called.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_REQUEST_CUT:
				try {
					setPicToView(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 11:
				startPhotoZoom(Uri.fromFile(cameraFile), 150, 150, 1, 1, true);
				break;
			case 10:
				if (null != data) {
					if (data.getData() == null) {
						// No crop is started when the returned intent carries no URI.
						return;
					}
					startPhotoZoom(data.getData(), 150, 150, 1, 1, false);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * startPhotoZoom 图片裁剪
	 * 
	 * @param uri
	 */
	private static void startPhotoZoom(Uri uri, int outputX, int outputY,
			int aspectX, int aspectY, boolean flag) {
		if (uri == null) {
			return;
		}
		try {
			// Each crop gets a fresh file name in the external cache; if that directory is null,
			// the exception is caught below and no crop starts.
			zoomFile = new File(activity.getExternalCacheDir()
					.getAbsolutePath(), ImageUtils.getPhotoFileName());
			LogUtil.e("PhotoCrop", "zoomFile:" + zoomFile.toString());
			LogUtil.e("PhotoCrop", "Uri:" + uri.toString());
			imagePath = zoomFile.getPath();
			Intent intent = new Intent("com.android.camera.action.CROP");
			Uri zoomUri = null;
			// A file URI is shared as a content URI under the package name plus ".fileProvider",
			// with read permission granted, so the crop app can open it.
			if (flag) {
				LogUtil.e("PhotoCrop", "uri.getEncodedPath():" + uri.getEncodedPath());
				Uri contentUri = FileProvider.getUriForFile(activity, activity
						.getApplicationInfo().packageName + ".fileProvider",
						new File(uri.getEncodedPath()));
				intent.setDataAndType(contentUri, "image/*");
				FileProviderUtils.grantUriPermission(activity, intent,
						contentUri);
			} else {
				intent.setDataAndType(uri, "image/*");
			}
			// crop为true是设置在开启的intent中设置显示的view可以剪裁
			intent.putExtra("crop", "true");

			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
			// The output file is shared the same way so the crop app can write into zoomFile.
			zoomUri = FileProvider.getUriForFile(activity, activity
					.getApplicationInfo().packageName + ".fileProvider",
					zoomFile);
			FileProviderUtils.grantUriPermission(activity, intent, zoomUri);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("output", zoomUri);
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);

			intent.putExtra("scale", true);

			intent.putExtra("scaleUpIfNeeded", true);
			// Asks for the bitmap in the result extras as well; setPicToView falls back to
			// decoding zoomFile when none comes back.
			intent.putExtra("return-data", true);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// The result returns to the activity and, passed back into onPhotoResult, reaches
			// setPicToView under PHOTO_REQUEST_CUT.
			activity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setPicToView 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	@SuppressLint("SdCardPath")
	private static void setPicToView(Intent picdata) {
		// Uses the bitmap in the extras if there is one. Otherwise it decodes zoomFile scaled to
		// 200 by 200. If the extras lack "data", zoomFile is decoded instead.
		if (zoomFile != null && picdata != null
				&& picdata.getExtras() != null) {
			Bundle extras = picdata.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				if (photo == null) {
					photo = SyncCommonLocalLoadImage.getInstance()
							.getBitmapBySimpleSize(zoomFile.getAbsolutePath(),
									200f, 200f);
				}
				setPicToView(photo);
			}
		} else if (zoomFile != null) {
			Bitmap photo = SyncCommonLocalLoadImage.getInstance()
					.getBitmapBySimpleSize(zoomFile.getAbsolutePath(), 200f,
							200f);
			setPicToView(photo);
		}
	}

	private static void setPicToView(Bitmap photo) {
		// The encoded string, the cache path and the bitmap all go to the listener from the latest
		// onPhotoResult call.
		image = FastBlur.imgToBase64(imagePath, photo);
		albumPhotoListener.onResult(image, imagePath, photo);
	}
}
