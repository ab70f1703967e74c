/*
 * Static helpers that show dialogs anchored to the bottom of the screen: one lets the user take a
 * photo or pick one from the gallery, the other offers include, share and save actions on an
 * image. showPhoneDialog first creates an empty image file through createFile and points the
 * camera intent at it with a FileProvider URI. It returns that file's path so the caller can read
 * the photo when its onActivityResult gets request code 11; a gallery pick comes back with request
 * code 10. Each action button in the image dialog dismisses it and then forwards the choice to the
 * caller's MediaControllerListener.
 */
package cn.zenrorio.dudumusic.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.ImageUtils;
import cn.zenrorio.dudumusic.widget.videoview.MediaControllerListener;

import java.io.File;

public class DialogManager {

	public static String showPhoneDialog(final Activity activity){
		// The file is created before the dialog appears, so it exists, empty, even if the user
		// cancels or picks from the gallery.
		final File file = createFile(activity);
		final Dialog mPhoneDialog = new Dialog(activity, R.style.CustomDialog);
		mPhoneDialog.setContentView(R.layout.dailog_callphone);// 设置自定义的布局文件
				
		((TextView) mPhoneDialog.findViewById(R.id.callphone_dailogphone_tv_first))
				.setText("拍照");
		final TextView secondText = ((TextView) mPhoneDialog.findViewById(R.id.callphone_dailogphone_tv_second));
		
		RelativeLayout firstLayout = ((RelativeLayout) mPhoneDialog
				.findViewById(R.id.callphone_dailog_first));
		secondText.setText("从相册选择");
		RelativeLayout cancelLayout = ((RelativeLayout) mPhoneDialog
				.findViewById(R.id.callphone_dailog_cancel));
		RelativeLayout secondLayout = ((RelativeLayout) mPhoneDialog.findViewById(R.id.callphone_dailog_second));
		
		secondLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//调用系统相册
				mPhoneDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 10 marks a gallery pick in the calling activity's onActivityResult.
                activity.startActivityForResult(intent, 10);
			}
		});

		firstLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPhoneDialog.dismiss();
				//开启系统拍照的Activity
                Intent intent1= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority is the package name plus ".fileProvider"; it must match a
                // FileProvider declared for the app that covers this file's directory, or
                // getUriForFile throws IllegalArgumentException.
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,activity.
                        getApplicationInfo().packageName+".fileProvider",file));
                activity.startActivityForResult(intent1, 11);
			}
		});

		cancelLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mPhoneDialog.dismiss();
			}
		});
		
		Window window = mPhoneDialog.getWindow();
		window.getAttributes();
		// Bottom gravity makes the dialog appear as a sheet along the lower edge.
		window.setGravity(Gravity.BOTTOM);

		mPhoneDialog.show();

        // The path is returned as soon as the dialog shows; the camera writes the image to it only
        // later, if the user takes a photo.
        return file.getPath();
	}

	private static File createFile(Activity activity) {
		// 创建File对象，用于存储拍照后的图片
		File outputImage = null ;
		// With external storage mounted, the file goes straight into the external cache directory;
		// otherwise it goes under Pictures/dudumusic/img in the app's external files directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			outputImage = new File(""+activity.getExternalCacheDir().getAbsolutePath());
		}else {
			outputImage = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "dudumusic/img");
		}
		// The file name comes from ImageUtils.getPhotoFileName. Directory or file creation errors
		// are only printed, and the File is returned whether it exists or not.
		File imgFile = new File(outputImage.getPath(), ImageUtils.getPhotoFileName());
		try {
			File parentFile = outputImage;
			parentFile.mkdirs();
			if(!imgFile.exists()){
				imgFile.createNewFile();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return imgFile;
	}

	/**
	 * 图片操作
	 *
	 */
	public static void showImageActionDialog(final Activity activity, final MediaControllerListener mediaControllerListener) {
		final Dialog mPhoneDialog = new Dialog(activity, R.style.CustomDialog);
		mPhoneDialog.setContentView(R.layout.dialog_image_action);

		View includeView = mPhoneDialog.findViewById(R.id.image_action_dailog_include_block);
		View shareView = mPhoneDialog.findViewById(R.id.image_action_dailog_share);
		View saveView = mPhoneDialog.findViewById(R.id.image_action_dailog_save);
		View cancelView = mPhoneDialog.findViewById(R.id.image_action_dailog_cancel);

		// The include option is shown only when the listener's canInclude() returns true.
		if(mediaControllerListener.canInclude()) {
			includeView.setVisibility(View.VISIBLE);
		} else {
			includeView.setVisibility(View.GONE);
		}

		includeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isFastDoubleClick drops rapid repeat taps, so a double tap does not fire the
				// listener twice.
				if (ButtonClickUtils.isFastDoubleClick())
					return;

				mPhoneDialog.dismiss();
				mediaControllerListener.onInclude();
			}
		});

		shareView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ButtonClickUtils.isFastDoubleClick())
					return;

				mPhoneDialog.dismiss();
				mediaControllerListener.onShare();
			}
		});

		saveView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ButtonClickUtils.isFastDoubleClick())
					return;

				mPhoneDialog.dismiss();
				mediaControllerListener.onSave();
			}
		});


		cancelView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ButtonClickUtils.isFastDoubleClick())
					return;

				mPhoneDialog.dismiss();
			}
		});


		Window window = mPhoneDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		mPhoneDialog.show();
	}
}
