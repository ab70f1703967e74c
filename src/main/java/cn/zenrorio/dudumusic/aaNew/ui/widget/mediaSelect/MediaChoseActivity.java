/*
 * Full-screen media picker. It reads local images or videos into a grid with a folder drop-down,
 * lets the user pick, preview, photograph or crop, and returns the picks to the caller as a
 * parcelable list. Callers build the intent extras with getBundle. onCreate reads them back, wires
 * a PhotoAdapter, a FolderPopWindow and a LocalMediaLoader, and then loads media once storage
 * permission is granted. The adapter owns the selection, and selectImages mirrors it through
 * onChange. Camera, clip and preview screens are started for result, and onActivityResult handles
 * their answers by request code.
 */
package cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.adapter.FolderAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.adapter.PhotoAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.imageClip.ClipImageActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMediaFolder;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.widget.DividerItemDecoration;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.widget.FolderPopWindow;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.aaNew.utils.FileUtils;
import cn.zenrorio.dudumusic.aaNew.utils.PermissionMsg;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaChoseActivity extends AppCompatActivity implements View.OnClickListener, FolderAdapter.OnItemClickListener, PhotoAdapter.OnPhotoSelectChangedListener {
    /**
     * Request codes for the screens started for result; onActivityResult switches on them, so each
     * must stay distinct. IMAGE_PREVIEW_SELECT_RESULT_CODE is public and is compared with the
     * preview's result code: on it this screen returns or clips at once, while RESULT_OK only
     * resyncs the grid.
     */
    private final static int CAMERA_REQUEST_CODE = 12;
    private static final int VIDEO_PREVIEW_REQUEST_CODE = 13;
    private static final int IMAGE_CLIP_REQUEST_CODE = 14;
    private static final int IMAGE_PREVIEW_SELECT_REQUEST_CODE = 15;
    public static final int IMAGE_PREVIEW_SELECT_RESULT_CODE = 16;

    /**
     * Keys shared by getBundle and onCreate; renaming a key on one side only makes onCreate fall
     * back to its defaults (0, false or null).
     */
    private static final String EXTRA_MEDIA_TYPE = "extra_media_type";// 图片选择类型 1：视频 其他：图片
    private static final String EXTRA_MAX_SIZE = "extra_max_size";// 最大选择数
    private static final String EXTRA_SPAN_COUNT = "extra_span_count";// 显示列数
    private static final String EXTRA_PICK_MODE = "extra_pick_mode";// 选择模式 1：单选 其他：多选
    private static final String EXTRA_IS_NEED_CAMERA = "extra_isneed_camera";// 是否需要相机  True：是 false ：否
    private static final String EXTRA_APPLICATION_ID = "extra_application_id";// applicationId
    private static final String EXTRA_IS_CLIP = "extra_is_clip";// 是否裁剪
    private static final String EXTRA_CLIP_TYPE = "extra_clip_type";// 裁剪类型
    private static final String EXTRA_CLIP_TITLE = "extra_clip_title";// 裁剪标题
    private static final String EXTRA_CLIP_CONTENT = "extra_clip_content";// 裁剪内容
    private static final String EXTRA_VIDEO_FILTER_TYPE = "extra_video_filter_type";// 视频选择过滤类型
    private static final String EXTRA_VIDEO_FILTER_SIZE = "extra_video_filter_size";// 视频选择过滤大小
    private Context context;
    private Toolbar mToolbar;
    private TextView mTitleText;
    private CustomTextView imageNumberText;

    private String applicationId;
    private ProgressDialog dialog;
    private boolean isNeedCamera = false;
    private String clipTitle, clipContent;

    /**
     * These come from the extras. Media type 0 is treated as images and 1 as videos by the checks
     * below, and video mode overrides the pick mode, the cap and the camera flag in onCreate.
     */
    private int choseMode;
    private int clipType;
    private int mediaType;
    private int spanCount;
    private int maxChoseCount;
    private boolean isClip;

    /**
     * images is the list the grid shows: it is replaced by the first loaded folder's list and
     * prepended to after a camera capture. selectImages follows the adapter's selection through
     * onChange and is restored from saved state.
     */
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();

    private FolderPopWindow popWindow;
    private PhotoAdapter adapter;
    /**
     * Absolute path of the file handed to the camera. It is saved in onSaveInstanceState so it
     * survives recreation while the camera is in front, and the camera branch of onActivityResult
     * reads it back.
     */
    private String cameraPath;


    /**
     * Builds the extras onCreate expects. Clip keys are written only when isClip is true, and
     * video filter keys only when mediaType is 1; onCreate reads each group under the same
     * condition. For example, mediaType 0 with isClip false yields just the six base entries.
     */
    public static Bundle getBundle(int mediaType, int spanCount, int mode, int maxChoseCount, boolean isNeedCamera, String applicationId,
                                   boolean isClip, int clipType, String clipTitle, String clipContent, int videoFilterType, long videoFilterSize) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_MEDIA_TYPE, mediaType);
        bundle.putInt(EXTRA_SPAN_COUNT, spanCount);
        bundle.putInt(EXTRA_PICK_MODE, mode);
        bundle.putInt(EXTRA_MAX_SIZE, maxChoseCount);
        bundle.putBoolean(EXTRA_IS_NEED_CAMERA, isNeedCamera);
        bundle.putString(EXTRA_APPLICATION_ID, applicationId);
        if (isClip) {
            bundle.putBoolean(EXTRA_IS_CLIP, true);
            bundle.putInt(EXTRA_CLIP_TYPE, clipType);
            bundle.putString(EXTRA_CLIP_TITLE, clipTitle);
            bundle.putString(EXTRA_CLIP_CONTENT, clipContent);
        }
        if (mediaType == 1) {
            bundle.putInt(EXTRA_VIDEO_FILTER_TYPE, videoFilterType);
            bundle.putLong(EXTRA_VIDEO_FILTER_SIZE, videoFilterSize);
        }

        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Selection and camera path are restored before the adapter is built, so the
        // bindSelectImages call below receives the restored selection.
        if (savedInstanceState != null) {
            Parcelable[] parcelableArray = savedInstanceState.getParcelableArray("SelectedImagesList");
            cameraPath = savedInstanceState.getString("CameraPath");
            if (parcelableArray != null) {
                // Arrays.copyOf with LocalMedia[].class retypes the Parcelable[] so it can back a
                // List<LocalMedia>. Every element must really be a LocalMedia, or an
                // ArrayStoreException is thrown.
                selectImages = Arrays.asList(Arrays.copyOf(parcelableArray, parcelableArray.length, LocalMedia[].class));
            }
        }

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            mediaType = extra.getInt(EXTRA_MEDIA_TYPE);
            spanCount = extra.getInt(EXTRA_SPAN_COUNT);
            choseMode = extra.getInt(EXTRA_PICK_MODE);
            maxChoseCount = extra.getInt(EXTRA_MAX_SIZE);
            isNeedCamera = extra.getBoolean(EXTRA_IS_NEED_CAMERA, false);
            applicationId = extra.getString(EXTRA_APPLICATION_ID);
            isClip = extra.getBoolean(EXTRA_IS_CLIP, false);
            if (isClip) {
                // Clip type falls back to 1 when clipping is on but no type was passed.
                clipType = extra.getInt(EXTRA_CLIP_TYPE, 1);
                clipTitle = extra.getString(EXTRA_CLIP_TITLE);
                clipContent = extra.getString(EXTRA_CLIP_CONTENT);
            }
            if (mediaType == 1) {
                videoFilterType = extra.getInt(EXTRA_VIDEO_FILTER_TYPE);
                videoFilterSize = extra.getLong(EXTRA_VIDEO_FILTER_SIZE);
            }
        }
        // Video mode forces single pick, one item and no camera cell, whatever the extras asked
        // for.
        if (mediaType == 1) {
            choseMode = 1;
            maxChoseCount = 1;
            isNeedCamera = false;
        }
        context = this;
        setContentView(R.layout.activity_media_chose);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        CustomTextView back = findViewById(R.id.toolbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (getSupportActionBar() != null) {
//        不显示默认标题
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mTitleText = findViewById(R.id.toolbar_title);
        mTitleText.setOnClickListener(this);
        imageNumberText = findViewById(R.id.image_number);
        // The count button that confirms the selection exists only for mediaType 0; a video pick
        // returns straight from onPictureClick.
        imageNumberText.setVisibility(mediaType == 0 ? View.VISIBLE : View.GONE);
        imageNumberText.setOnClickListener(this);
        RecyclerView mPhotoRecyclerView = findViewById(R.id.my_recycler_view);
        mPhotoRecyclerView.addItemDecoration(new DividerItemDecoration(BaseUtils.dp2px(context, 2)));
//      选择适配器
        adapter = new PhotoAdapter(context, images, spanCount, choseMode);
        adapter.setNeedCamera(isNeedCamera);
        adapter.setMaxChoseCount(maxChoseCount);
        adapter.bindSelectImages(selectImages);
        adapter.setMediaType(mediaType);
        adapter.setVideoFilterType(videoFilterType);
        adapter.setVideoFilterSize(videoFilterSize);
        adapter.setOnPhotoSelectChangedListener(this);
        mPhotoRecyclerView.setHasFixedSize(true);
        // spanCount must be at least 1, because GridLayoutManager rejects smaller values, and a
        // missing extra reads as 0.
        mPhotoRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

        mPhotoRecyclerView.setAdapter(adapter);
        popWindow = new FolderPopWindow(context);
        // The pop window gets the title view so it can work with the toolbar title it drops down
        // from.
        popWindow.setPictureTitleView(mTitleText);
//      文件夹点击事件
        popWindow.setOnItemClickListener(this);
        // The loader is created after the views because the callback in readLocalMedia writes to
        // mTitleText, popWindow and adapter.
        mediaLoader = new LocalMediaLoader(MediaChoseActivity.this, mediaType, 0, 0);
//        读取图片
        readLocalMedia();
    }

    /**
     * Name of the folder now shown; it is set on load and on folder pick, and passed to the
     * preview screen.
     */
    private String selectFolderName;

    /**
     * Saves the adapter's current selection rather than the selectImages field, plus the camera
     * path; onCreate reads both keys back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArray("SelectedImagesList", adapter.getSelectedImages().toArray(new LocalMedia[0]));
        outState.putString("CameraPath", cameraPath);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelableArray("SelectedImagesList", adapter.getSelectedImages().toArray(new LocalMedia[0]));
    }

    private LocalMediaLoader mediaLoader;
    private long videoFilterSize;
    private int videoFilterType;

    /**
     * Loads media only when requestNeedPermission returns true. Request code 0 is the one
     * onRequestPermissionsResult handles: a grant calls this method again, and a denial finishes
     * the screen.
     */
    protected void readLocalMedia() {
//      读写权限
        if (CallbackPermissionUtils.getInstance().requestNeedPermission(context, PermissionGroupConstants.PERMS_READ_AND_WRITE, 0)) {
            showLoadingDialog();
            mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
                @Override
                public void loadComplete(List<LocalMediaFolder> folders) {
                    dismissLoadingDialog();
                    // The first folder is shown and marked checked. images is replaced, and the
                    // folders bound to the drop-down, only when that folder has more items than
                    // the current list. For example, with 3 images already in the grid and a first
                    // folder of 2, the old list stays and is rebound under the new title.
                    if (folders.size() > 0) {
                        LocalMediaFolder folder = folders.get(0);
                        folder.setChecked(true);
                        List<LocalMedia> localImg = folder.getMediaList();
                        if (localImg.size() > images.size()) {
                            images = localImg;
//                            绑定文件夹数据
                            popWindow.bindFolder(folders);
                        }
                        selectFolderName = folder.getName();
                        mTitleText.setText(selectFolderName);
//                        图片数据
                        adapter.bindImagesData(images);
                    }
                }

                @Override
                public void loadFailed(String message) {
                    // On failure only the dialog is closed; the grid keeps whatever it held.
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_title:
                // The drop-down opens under the toolbar, and its check marks are then refreshed
                // from the selectImages mirror kept by onChange.
                popWindow.showAsDropDown(mToolbar);
                popWindow.notifyDataCheckedStatus(this.selectImages);
                break;

            case R.id.image_number:
//                已选图片
                ArrayList<LocalMedia> selectedImages = adapter.getSelectedImages();
                // Without clipping, the selection is returned as is, even when empty.
                if (!isClip) {
                    onResult(selectedImages);
                } else {
                    // Only the first selected item is cropped; an empty selection leaves the
                    // screen open. The crop result comes back under IMAGE_CLIP_REQUEST_CODE.
                    if (!selectedImages.isEmpty()) {
//                        选择了图片
                        String path = selectedImages.get(0).getPath();
                        Bundle bundle = ClipImageActivity.getBundle(path, clipType, clipTitle, clipContent);
                        Intent intent = new Intent();
                        intent.setClass(this, ClipImageActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, IMAGE_CLIP_REQUEST_CODE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选中图片后获取数据
     *
     * @param images 选中后的数据
     */
    protected void onResult(List<LocalMedia> images) {
        // The result key is ResultSelect. The cast needs an ArrayList, and every call in this
        // class passes one.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ResultSelect", (ArrayList<? extends Parcelable>) images));
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

    @Override
    public void onItemClick(String folderName, List<LocalMedia> images) {

        // The camera cell shows only when the caller asked for a camera and the folder name starts
        // with the literal prefix checked here; any other folder hides it.
        boolean needCamera = isNeedCamera && folderName.startsWith("全部照片");
        selectFolderName = folderName;
        mTitleText.setText(selectFolderName);
        adapter.setNeedCamera(needCamera);
        adapter.bindImagesData(images);
        popWindow.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The codes match the requests made in readLocalMedia (0) and onTakePhoto (5). Only the
        // first grant result is checked, and a camera denial does nothing.
        switch (requestCode) {
            case 0:
//                读取内容
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    readLocalMedia();
                } else {
                    // A storage denial closes the picker without setting a result.
                    finish();
                }
                break;
            case 5:
//                启动相机
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTakePhoto() {
        // checkCameraPermission lists the permissions still missing, and an empty list means all
        // are granted. Otherwise they are requested under code 5, and startCamera then runs from
        // onRequestPermissionsResult.
        PermissionMsg permissionMsg = CallbackPermissionUtils.getInstance().checkCameraPermission(context);
        if (permissionMsg.getPermissionList().isEmpty()) {
//            没有出现未允许权限
            startCamera();
        } else {
            CallbackPermissionUtils.getInstance().requestPermissions(context, permissionMsg, 5);
        }
    }

    /**
     * 调用相机
     */
    private void startCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no app handles ACTION_IMAGE_CAPTURE. cameraPath is recorded before
        // launch because the camera writes to EXTRA_OUTPUT; onActivityResult never reads the
        // returned intent and rebuilds the media from this path.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File cameraFile = FileUtils.createCameraFile(context);
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri = FileUtils.parUri(context, cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {
        // Keeps the list reference the adapter passes; the folder drop-down uses it for its check
        // marks.
        this.selectImages = selectImages;
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
//        图片的点击事件
        if (mediaType == 0) {
            Intent intent = new Intent(this, ImageSelectActivity.class);
//准备数据
            Bundle bundle = ImageSelectActivity.getBundle(selectFolderName,
                    adapter.getSelectedImages(),
                    position,
                    choseMode,
                    maxChoseCount);
            intent.putExtras(bundle);
            startActivityForResult(intent, IMAGE_PREVIEW_SELECT_REQUEST_CODE);
            overridePendingTransition(R.anim.a5, 0);
        } else if (mediaType == 1) {
//            设置VideoCoverPath
            setVideoCoverImagePath(media);
            List<LocalMedia> medias = new ArrayList<>();
            medias.add(media);
            onResult(medias);
        }
    }

    /**
     * 给视频添加coverimagepath
     */
    private void setVideoCoverImagePath(LocalMedia media) {
        // Saves a representative frame of the video as a JPEG named after it in the app's external
        // Pictures folder, then stores that path on the media. For example, /sdcard/DCIM/a.mp4
        // gives "/a" plus ".jpeg", so Pictures/a.jpeg. Any failure (no frame, no dot after the
        // last slash, an IO error) is caught and printed. The cover path then stays unset, and the
        // caller still returns the media.
        try {
            Bitmap bm = getVideoThumb(media.getPath());
            int index1 = media.getPath().lastIndexOf("/");
            int index2 = media.getPath().lastIndexOf(".");
            String path = media.getPath().substring(index1, index2) + ".jpeg";
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole bitmap is encoded in memory at quality 100 before anything is written to
            // the file.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArray = baos.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);
            // The stream is closed even when the write fails; the exception still reaches the
            // outer catch.
            try {
                fos.write(byteArray);
                fos.flush();
            } finally {
                fos.close();
            }
            media.setCoverImagePath(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the frame getFrameAtTime picks, which may be null, and the retriever is released on
     * every path. setDataSource errors propagate to the caller, while release errors are only
     * printed.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//        1.相机：
//      加入media库--加入原始数据--显示图片
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
//                相机结果
                if (resultCode == RESULT_OK) {
                    File file = new File(cameraPath);
//                    刷新相机目录
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    LocalMedia media = new LocalMedia();
                    String type = FileUtils.createImageType(cameraPath);
                    media.setPath(cameraPath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(cameraPath, options);
                    media.setWidth(options.outWidth);
                    media.setHeight(options.outHeight);
                    media.setChecked(true);
                    media.setMimeType(type);
                    if (adapter != null) {
                        List<LocalMedia> medias = adapter.getSelectedImages();
                        medias.add(media);
                        // The position is set after the add, so it is 1-based; with 2 items
                        // already selected, the new photo gets 3.
                        media.setPosition(medias.size());
//                      已选照片集合
                        adapter.bindSelectImages(medias);
//                        所有照片集合
                        images.add(0, media);
                        adapter.bindImagesData(images);
                        // If the newest camera-folder image was added within 30 seconds, its media
                        // store row is deleted; -1 means none was found.
                        int lastImageId = getLastImageId();
                        if (lastImageId != -1) {
                            removeImage(lastImageId);
                        }
                    }
                }
                break;
            case VIDEO_PREVIEW_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The video preview returns one item under LocalVideo, which is sent back as a
                    // single-item result.
                    if (data.getExtras() != null) {
                        LocalMedia media = data.getParcelableExtra("LocalVideo");
                        List<LocalMedia> medias = new ArrayList<>();
                        medias.add(media);
                        onResult(medias);
                    }
                }
                break;
            case IMAGE_CLIP_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // The path is resolved from the returned Uri. The size is not measured but
                    // fixed by clipType: 1 gives 600x600, and any other value gives 600x800.
                    Uri uri = data.getData();
                    if (uri != null) {
                        LocalMedia media = new LocalMedia();
                        String imagePath = FileUtils.getRealFilePathFromUri(getApplicationContext(), uri);
                        String type = FileUtils.createImageType(imagePath);
                        media.setPath(imagePath);
                        media.setMimeType(type);
                        if (clipType == 1) {
                            media.setWidth(600);
                            media.setHeight(600);
                        } else {
                            media.setWidth(600);
                            media.setHeight(800);
                        }

                        List<LocalMedia> medias = new ArrayList<>();
                        medias.add(media);
                        onResult(medias);
                    }
                }
                break;

            case IMAGE_PREVIEW_SELECT_REQUEST_CODE:
                if (data != null) {
                    ArrayList<LocalMedia> medias = data.getParcelableArrayListExtra("SelectMedias");
                    if (medias != null) {
                        // The preview's result code decides the outcome: the public code means
                        // finish now (clipping the first item if clipping is on), and RESULT_OK
                        // means only sync the grid with the preview's changes.
                        if (resultCode == IMAGE_PREVIEW_SELECT_RESULT_CODE) {
//                            直接回调
                            if (!isClip) {
                                onResult(medias);
                            } else {
                                if (!medias.isEmpty()) {
//                                    进行裁剪
                                    String path = medias.get(0).getPath();
                                    Bundle bundle = ClipImageActivity.getBundle(path, clipType, clipTitle, clipContent);
                                    Intent intent = new Intent();
                                    intent.setClass(this, ClipImageActivity.class);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, IMAGE_CLIP_REQUEST_CODE);
                                }
                            }
                        } else if (resultCode == RESULT_OK) {
//                            刷新界面
                            List<LocalMedia> selectedImages = new ArrayList<>(adapter.getSelectedImages());
                            List<LocalMedia> localMediaList = adapter.getLocalMediaList();
                            for (LocalMedia localMedia : localMediaList) {
                                localMedia.setChecked(false);
                                selectedImages.remove(localMedia);
                                for (LocalMedia selectMedia : medias) {
//                                    考虑图片相同不同位置
                                    if (localMedia.getPath().equals(selectMedia.getPath())) {
                                        localMedia.setChecked(selectMedia.isChecked());
                                        localMedia.setPosition(selectMedia.getPosition());
                                        selectedImages.add(localMedia);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            adapter.bindSelectImages(selectedImages);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询相机目录中最新一张图片, 三十秒内生成的返回其id, 否则返回-1
     */
    private int getLastImageId() {
        try {
//            查询最后一张图片是否是拍摄的照片
            String absolutePath = FileUtils.getDCIMCameraPath() + "%";
            String selection = MediaStore.Images.Media.DATA + " like ?";
            String[] selectionArgs = {absolutePath};
            String orderBy = MediaStore.Images.Media._ID + " DESC";
            final Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, orderBy);
            try {
            if (imageCursor != null && imageCursor.moveToFirst()) {
                int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                long addTime = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                int duration = FileUtils.dateDiffer(addTime);
                imageCursor.close();
//                三十秒内生成的图片
                if (duration <= 30) {
                    return id;
                }
            }
            } finally {
                if (imageCursor != null) {
                    imageCursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

    /**
     * 删除图片
     *
     * @param id 图片的id
     */
    private void removeImage(int id) {
        try {
            // Deletes by _ID from external images; failures are printed and ignored. The int id is
            // widened to long only to build the argument string.
            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?",
                    new String[]{Long.toString(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoadingDialog() {
        // One dialog is created lazily and reused, and it is shown only when not already showing,
        // so repeated calls never stack. It is cancelable, so the user can close it with back.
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

    protected void dismissLoadingDialog() {
        // Safe to call before any dialog exists or when it is already hidden; loadComplete and
        // loadFailed both call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
