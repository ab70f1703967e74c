/*
 * Runs a media picker screen that shows local images or videos in a grid and returns the chosen
 * items to the caller as a LocalMedia list under PickConfig.EXTRA_RESULT_SELECTION. onCreate reads
 * the launch Bundle built by getBundle, restores any saved selection and camera path, wires the
 * PhotoAdapter and FolderPopWindow, then readLocalMedia asks for storage permission before
 * LocalMediaLoader fills the grid with the first folder. Taps go to a preview screen, the camera,
 * or straight to onResult, and each child screen reports back through onActivityResult by request
 * code. When clipping is on, the first selected image goes through ClipImageActivity before
 * anything is returned. The adapter owns the live selection, and the selectImages field mirrors it
 * through onChange.
 */
package cn.zenrorio.dudumusic.ui.widget.mediaSelect;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.adapter.FolderAdapter;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.adapter.PhotoAdapter;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.imageClip.ClipImageActivity;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMediaFolder;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.widget.DividerItemDecoration;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.widget.FolderPopWindow;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.hjq.permissions.OnPermissionCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 照片选择主界面.
 */

public class MediaChoseActivity extends AppCompatActivity implements PhotoAdapter.OnPhotoSelectChangedListener, View.OnClickListener, FolderAdapter.OnItemClickListener {
	/**
	 * Bundle keys shared by getBundle and onCreate; the clip and video keys are written and read
	 * only when their mode is on.
	 */
	private static final String EXTRA_CLIP_CONTENT = "extra_clip_content";
	private static final String EXTRA_CLIP_TITLE = "extra_clip_title";
	
	private static final String EXTRA_CLIP_TYPE = "extra_clip_type";
	
	private static final String EXTRA_IS_CLIP = "extra_is_clip";
	
	private static final String EXTRA_VIDEO_FILTER_TYPE = "extra_video_filter_type";
	private static final String EXTRA_VIDEO_FILTER_SIZE = "extra_video_filter_size";

	private static final String EXTRA_MEDIA_TYPE = "extra_media_type";

	private static final String EXTRA_SPAN_COUNT = "extra_span_count";

	private static final String EXTRA_PICK_MODE = "extra_pick_mode";

	private static final String EXTRA_MAX_SIZE = "extra_max_size";

	private static final String EXTRA_IS_NEED_CAMERA = "extra_isneed_camera";
	private static final String EXTRA_APPLICATION_ID = "extra_application_id";
	private Toolbar mToolbar;

	private TextView mTitleText;

	private CustomTextView imageNumberText;

	private int maxChoseCount;
	private boolean isNeedCamera = false;
	private String applicationId;

	private LocalMediaLoader mediaLoader;

	private int mediaType;
	private int spanCount;
	private int choseMode;

	private Context context;

	private FolderPopWindow popWindow;

	private String selectFolderName;
	/**
	 * Media shown in the grid; the camera branch prepends to it, and readLocalMedia replaces it
	 * only with a larger list.
	 */
	private List<LocalMedia> images = new ArrayList<>();
	/**
	 * Mirror of the adapter's selection kept by onChange and handed to the folder popup to mark
	 * checked folders.
	 */
	private List<LocalMedia> selectImages = new ArrayList<>();
	private PhotoAdapter adapter;

	private ProgressDialog dialog;

	private static final int CAMERA_REQUEST_CODE = 12;
	private static final int VIDEO_PREVIEW_REQUEST_CODE = 13;
	private static final int IMAGE_CLIP_REQUEST_CODE = 14;
	private static final int IMAGE_PREVIEW_SELECT_REQUEST_CODE = 15;
	/**
	 * Public so the preview screen can return it to mean the selection was confirmed, as opposed
	 * to RESULT_OK, which only syncs checked states back.
	 */
	public static final int IMAGE_PREVIEW_SELECT_RESULT_CODE = 16;

	/**
	 * Absolute path of the file the camera writes to; it is also saved in onSaveInstanceState so
	 * the camera result can still be found after the activity is recreated.
	 */
	private String cameraPath;
	private boolean isClip;
	private int clipType;
	private String clipTitle;
	private String clipContent;

	private int videoFilterType;
	private long videoFilterSize;

	public static Bundle getBundle(int mediaType,
								   int spanCount, int choseMode, int maxChoseCount, boolean isNeedCamera,
								   String applicationId, boolean isClip,
								   int clipType, String clipTitle, String clipContent, int videoFilterType, long videoFilterSize) {
		// Clip extras are added only when isClip is true, and video filter extras only for
		// TYPE_VIDEO, so onCreate reads each group under the same condition.
		Bundle mBundle = new Bundle();
		mBundle.putInt(EXTRA_MEDIA_TYPE, mediaType);
		mBundle.putInt(EXTRA_SPAN_COUNT, spanCount);
		mBundle.putInt(EXTRA_PICK_MODE, choseMode);
		mBundle.putInt(EXTRA_MAX_SIZE, maxChoseCount);
		mBundle.putBoolean(EXTRA_IS_NEED_CAMERA, isNeedCamera);
		mBundle.putString(EXTRA_APPLICATION_ID, applicationId);
		if (isClip) {
			mBundle.putBoolean(EXTRA_IS_CLIP, true);
			mBundle.putInt(EXTRA_CLIP_TYPE, clipType);
			mBundle.putString(EXTRA_CLIP_TITLE, clipTitle);
			mBundle.putString(EXTRA_CLIP_CONTENT, clipContent);
		}
		if (mediaType == PickConfig.TYPE_VIDEO) {
			mBundle.putInt(EXTRA_VIDEO_FILTER_TYPE, videoFilterType);
			mBundle.putLong(EXTRA_VIDEO_FILTER_SIZE, videoFilterSize);
		}

		return mBundle;
	}

	/**
	 * 获取刚刚拍照的照片id
	 */
	private int getLastImageId() {
		try {
			// The trailing % makes the LIKE clause match every file under the DCIM camera folder;
			// sorting by _ID DESC puts the newest row first.
			String dcimDir = FileUtils.getDCIMCameraPath() + "%";
			Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					MediaStore.Images.ImageColumns.DATA + " like ?", new String[]{dcimDir}, MediaStore.Images.ImageColumns._ID + " DESC");
			try {
			if (imageCursor != null && imageCursor.moveToFirst()) {
				int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
				// An ID is returned only when FileUtils.dateDiffer reports 30 or less for the
				// row's DATE_ADDED; a missing row, an older row or any exception gives -1.
				int dateDifferValue = FileUtils.dateDiffer(imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)));
				if (dateDifferValue <= 30) {
					return id;
				}
			}
			} finally {
				if (imageCursor != null) {
					imageCursor.close();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 获取视频缩略图
	 */
	public static Bitmap getVideoThumb(String videoPath) {
		// Takes a representative frame with MediaMetadataRetriever and releases it in finally;
		// exceptions from setDataSource propagate to the caller, while a failed release is only
		// printed.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			return retriever.getFrameAtTime();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 移除图库中的照片
	 *
	 * @param id 照片的id
	 */
	private void removeImage(int id) {
		try {
			// Deletes the single MediaStore image row with this ID; any failure is printed and
			// ignored.
			getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media._ID + "=?",
					new String[]{Long.toString(id)});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 得到视频封面图
	 */
	private void setVideoCoverImagePath(LocalMedia media) {
		try {
			// The name runs from the last slash, included, to the last dot, excluded:
			// "/a/b/clip.mp4" gives "/clip". With no dot, substring throws, the catch swallows it,
			// and no cover path is set.
			int nFirstStart = media.getPath().lastIndexOf("/");
			int nLastIndex = media.getPath().lastIndexOf(".");
			media.setCoverImagePath(FileUtils.bitmap2File(media.getPath(), media.getPath().substring(nFirstStart, nLastIndex)));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void startCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera starts only when some app can handle ACTION_IMAGE_CAPTURE; otherwise the tap
		// does nothing.
		if (cameraIntent.resolveActivity(getPackageManager()) != null) {
			File file = FileUtils.createCameraFile(context);

			// Stored before launch because the camera app returns no path; onActivityResult
			// rebuilds the media item from this path.
			cameraPath = file.getAbsolutePath();
			Uri imageUri = FileUtils.parUri(context, file);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
		}
	}

	/**
	 * Dismiss loading
	 */
	protected void dismissLoadingDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				File file = new File(cameraPath);
				// Asks the media scanner to index the new file so other gallery queries can see
				// it.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

				LocalMedia media = new LocalMedia();
				String mimeType = FileUtils.createImageType(cameraPath);
				media.setPath(cameraPath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes only the bounds, which fills outWidth and outHeight without loading
				// pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(cameraPath, options);
				media.setWidth(options.outWidth);
				media.setHeight(options.outHeight);
				media.setChecked(true);
				media.setMimeType(mimeType);

				if (adapter != null) {
					// This local list is the adapter's selection, not the field of the same name.
					// The new photo is added to it pre-checked, and its position is the new size,
					// so with two items already selected it gets position 3.
					List<LocalMedia> selectImages = adapter.getSelectedImages();
					selectImages.add(media);
					media.setPosition(selectImages.size());
					adapter.bindSelectImages(selectImages);
					images.add(0, media);
					adapter.bindImagesData(images);
					//  移除图库图片
					int imageId = getLastImageId();
					if (imageId != -1) {
						removeImage(imageId);
					}
				}
			}
		} else if (requestCode == VIDEO_PREVIEW_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// The preview screen returns the chosen video as the "LocalVideo" parcelable, and
				// it is sent back as a one-item result.
				if (data.getExtras() != null) {
					LocalMedia media = data.getParcelableExtra("LocalVideo");
					List<LocalMedia> medias = new ArrayList<>();
					medias.add(media);
					onResult(medias);
				}
			}
		} else if (requestCode == IMAGE_CLIP_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					if (uri == null){
						return;
					}
					LocalMedia media = new LocalMedia();
					String path = FileUtils.getRealFilePathFromUri(getApplicationContext(),uri);
					String mimeType = FileUtils.createImageType(path);
					media.setPath(path);
					media.setMimeType(mimeType);
					// Clip results carry fixed sizes, 600x600 for IMAGE_CLIP_CIRCLE and 600x800
					// for any other clip type, rather than sizes read from the file.
					if (clipType == PickConfig.IMAGE_CLIP_CIRCLE){
						//默认裁剪分辨率
						media.setWidth(600);
						media.setHeight(600);
					}else {
						media.setWidth(600);
						media.setHeight(800);
					}
					List<LocalMedia> medias = new ArrayList<>();
					medias.add(media);
					onResult(medias);
				}
			}
		} else if (requestCode == IMAGE_PREVIEW_SELECT_REQUEST_CODE) {
			if (data != null) {
				ArrayList<LocalMedia> medias = data.getParcelableArrayListExtra("SelectMedias");
				if (medias != null) {
					// IMAGE_PREVIEW_SELECT_RESULT_CODE means the user confirmed in the preview, so
					// the activity finishes, or clips the first item first when isClip is set.
					if (resultCode == IMAGE_PREVIEW_SELECT_RESULT_CODE) {
						if (!isClip) {
							onResult(medias);
						} else {
							if (!medias.isEmpty()) {
								Bundle bundle = ClipImageActivity.getBundle(medias.get(0).getPath(), clipType, clipTitle, clipContent);
								Intent intent = new Intent();
								intent.setClass(MediaChoseActivity.this, ClipImageActivity.class);
								intent.putExtras(bundle);
								startActivityForResult(intent, IMAGE_CLIP_REQUEST_CODE);
							}
						}
					} else if (resultCode == RESULT_OK) {
						// Works on a copy, so removals during the loop leave the adapter's own
						// list unchanged until bindSelectImages replaces it.
						List<LocalMedia> pictures = new ArrayList<>(adapter.getSelectedImages());

						for (LocalMedia image : adapter.getLocalMediaList()) {
							// Every grid item is unchecked and dropped first, then takes the
							// preview's checked state and position if the preview returned it,
							// and is re-added only when that state is checked.
							image.setChecked(false);
							pictures.remove(image);
							for (LocalMedia media : medias) {
								if (image.getPath().equals(media.getPath())) {
									image.setChecked(media.isChecked());
									image.setPosition(media.getPosition());
									if (media.isChecked()) {
										pictures.add(image);
									}
								}
							}
						}
						adapter.notifyDataSetChanged();
						adapter.bindSelectImages(pictures);
					}
				}
			}
		}
	}

	@Override
	public void onChange(List<LocalMedia> selectImages) {
		// Called by PhotoAdapter whenever the selection changes, keeping the field current for the
		// folder popup.
		this.selectImages = selectImages;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Tapping the title opens the folder list under the toolbar and marks folders that hold
		// selected items.
		if (id == R.id.toolbar_title) {
			popWindow.showAsDropDown(mToolbar);
			popWindow.notifyDataCheckedStatus(selectImages);
		} else if (id == R.id.image_number) {
			ArrayList<LocalMedia> choseImages = adapter.getSelectedImages();
			// The count button confirms the selection. Without clipping it returns everything
			// selected; with clipping only the first item is clipped, and an empty selection does
			// nothing.
			if (!isClip) {
				onResult(choseImages);
			} else {
				if (!choseImages.isEmpty()) {
					Bundle bundle = ClipImageActivity.getBundle(choseImages.get(0).getPath(), clipType, clipTitle, clipContent);
					Intent intent = new Intent();
					intent.setClass(MediaChoseActivity.this, ClipImageActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, IMAGE_CLIP_REQUEST_CODE);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (savedInstanceState != null) {
			// A saved selection is restored before the adapter is built, so bindSelectImages below
			// receives it.
			Parcelable[] localMedias = savedInstanceState.getParcelableArray("SelectedImagesList");
			cameraPath = savedInstanceState.getString("CameraPath");
			if (localMedias != null) {
				selectImages = Arrays.asList(Arrays.copyOf(localMedias, localMedias.length, LocalMedia[].class));
			}
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mediaType = bundle.getInt(EXTRA_MEDIA_TYPE);
			spanCount = bundle.getInt(EXTRA_SPAN_COUNT);
			choseMode = bundle.getInt(EXTRA_PICK_MODE);
			maxChoseCount = bundle.getInt(EXTRA_MAX_SIZE);
			isNeedCamera = bundle.getBoolean(EXTRA_IS_NEED_CAMERA, false);
			applicationId = bundle.getString(EXTRA_APPLICATION_ID);
			isClip = bundle.getBoolean(EXTRA_IS_CLIP, false);
			if (isClip) {
				// A missing clip type defaults to 1, the value of PickConfig.IMAGE_CLIP_CIRCLE.
				clipType = bundle.getInt(EXTRA_CLIP_TYPE, 1);
				clipTitle = bundle.getString(EXTRA_CLIP_TITLE);
				clipContent = bundle.getString(EXTRA_CLIP_CONTENT);
			}
			if (mediaType == PickConfig.TYPE_VIDEO) {
				videoFilterType = bundle.getInt(EXTRA_VIDEO_FILTER_TYPE);
				videoFilterSize = bundle.getLong(EXTRA_VIDEO_FILTER_SIZE);
			}
		}
		// Video mode always overrides the Bundle: single pick, at most one item, and no camera
		// tile.
		if (mediaType == PickConfig.TYPE_VIDEO) {
			choseMode = PickConfig.MODE_SINGLE_PICK;
			maxChoseCount = 1;
			isNeedCamera = false;
		}

		context = this;

		setContentView(R.layout.activity_media_chose);
		mToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		mTitleText = findViewById(R.id.toolbar_title);
		mTitleText.setOnClickListener(this);

		imageNumberText = findViewById(R.id.image_number);
		// The count button is shown only for images, because video picks return on the first tap.
		imageNumberText.setVisibility(mediaType == PickConfig.TYPE_IMAGE ? View.VISIBLE : View.GONE);
		imageNumberText.setOnClickListener(this);

		RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
		recyclerView.addItemDecoration(new DividerItemDecoration(BaseUtils.dp2px(context, 2)));
		adapter = new PhotoAdapter(context, images, spanCount, choseMode);
		adapter.setNeedCamera(isNeedCamera);
		adapter.setMaxChoseCount(maxChoseCount);
		adapter.bindSelectImages(selectImages);
		adapter.setMediaType(mediaType);
		adapter.setVideoFilterType(videoFilterType);
		adapter.setVideoFilterSize(videoFilterSize);
		adapter.setOnPhotoSelectChangedListener(this);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
		recyclerView.setAdapter(adapter);

		popWindow = new FolderPopWindow(context);
		popWindow.setPictureTitleView(mTitleText);
		popWindow.setOnItemClickListener(this);

		// The loader is created here, but loading starts only in readLocalMedia once permission is
		// granted.
		mediaLoader = new LocalMediaLoader(this, mediaType, 0, 0);
		readLocalMedia();
	}

	@Override
	public void onItemClick(String folderName, List<LocalMedia> images) {
		// The camera tile is shown only when isNeedCamera is true and the folder name starts with
		// this literal prefix.
		boolean camera = folderName.startsWith("全部照片");
		boolean isAddCameraData = isNeedCamera && camera;
		selectFolderName = folderName;
		mTitleText.setText(folderName);
		adapter.setNeedCamera(isAddCameraData);
		adapter.bindImagesData(images);
		popWindow.dismiss();
	}

	@Override
	public void onPictureClick(LocalMedia media, int position) {
		if (mediaType == PickConfig.TYPE_IMAGE) {
			// Images open the preview screen with the current selection and the tapped position,
			// and the answer comes back under IMAGE_PREVIEW_SELECT_REQUEST_CODE.
			Intent intent = new Intent(this, ImageSelectActivity.class);
			intent.putExtras(ImageSelectActivity.getBundle(selectFolderName, adapter.getSelectedImages(), position, choseMode, maxChoseCount));
			startActivityForResult(intent, IMAGE_PREVIEW_SELECT_REQUEST_CODE);
			overridePendingTransition(R.anim.preview_enter, 0);
		} else if (mediaType == PickConfig.TYPE_VIDEO) {
			// Videos skip the preview. The cover path is set first, then the single video is
			// returned.
			setVideoCoverImagePath(media);
			List<LocalMedia> medias = new ArrayList<>();
			medias.add(media);
			onResult(medias);
		}
	}


	/**
	 * 返回选择的图片
	 */
	protected void onResult(List<LocalMedia> ischoseMedia) {
		// The cast holds for every caller shown here, since each one passes an ArrayList.
		setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PickConfig.EXTRA_RESULT_SELECTION,
				(ArrayList<? extends Parcelable>) ischoseMedia));
		finish();
		overridePendingTransition(0, R.anim.result_exit);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The selection is saved as a LocalMedia array under the key onCreate reads back. The
		// camera path is saved too, so a photo taken after recreation can still be found.
		outState.putParcelableArray("SelectedImagesList", adapter.getSelectedImages().toArray(new LocalMedia[0]));
		outState.putString("CameraPath", cameraPath);
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		// This persistable variant saves only the selection, not the camera path.
		outState.putParcelableArray("SelectedImagesList", adapter.getSelectedImages().toArray(new LocalMedia[0]));
	}

	@Override
	public void onTakePhoto() {
		// The camera starts only when every camera permission is granted; a partial grant or a
		// denial leaves the screen unchanged.
		PermissionManager.requestPermissions(new OnPermissionCallback() {
			@Override
			public void onDenied(List<String> permissions, boolean never) {
					OnPermissionCallback.super.onDenied(permissions, never);
			}

			@Override
			public void onGranted(@NonNull List<String> permissions, boolean all) {
				if (all) {
					startCamera();
				}
			}
		}, PermissionGroupConstants.PERMS_CAMERA, context);
	}

	/**
	 * 读取本地资源
	 */
	protected void readLocalMedia() {
		PermissionManager.requestPermissions(new OnPermissionCallback() {
			@Override
			public void onDenied(List<String> permissions, boolean never) {
				OnPermissionCallback.super.onDenied(permissions, never);
			}

			@Override
			public void onGranted(@NonNull List<String> permissions, boolean all) {
				if (all) {
					showLoadingDialog();
					mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
						@Override
						public void loadComplete(List<LocalMediaFolder> folders) {
							dismissLoadingDialog();
							// Only the first folder is shown and marked checked. An empty result
							// just hides the dialog.
							if (folders.size() > 0) {
								LocalMediaFolder folder = folders.get(0);
								folder.setChecked(true);
								List<LocalMedia> localImg = folder.getMediaList();
								// The loaded list replaces the grid only when it is larger, and
								// the popup is bound only in that case. With 5 items already in
								// the grid and 3 loaded, the 5 stay and the folder popup keeps its
								// old data.
								if (localImg.size() > images.size()) {
									images = localImg;
									popWindow.bindFolder(folders);
								}
								selectFolderName = folder.getName();
								mTitleText.setText(selectFolderName);
								adapter.bindImagesData(images);

							}
						}

						@Override
						public void loadFailed(String msg) {
							dismissLoadingDialog();
						}
					});
				}
			}
		}, PermissionGroupConstants.PERMS_READ_AND_WRITE, context, getResources().getString(R.string.permission_dynamic_tip));
	}

	protected void showLoadingDialog() {
		// The dialog is built once on first use and reused afterwards; calling this while it is
		// showing does nothing.
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在加载");
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

}
