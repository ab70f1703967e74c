/*
 * Runs a camera screen that either records a short video or takes a photo, shows the result for
 * review, then passes it on for upload or for a release screen. A press on the shoot button posts
 * the recording runnable, whose timer ticks every 100 ms. The release, or a second tap, goes
 * through previewVideo and showVideoPreview, which stop the recorder and play the clip back. In
 * photo mode the press becomes a click that leads to takePhotoAction. Confirm runs doUploadAction,
 * which builds an ImageEntity and routes it by useType in setImageEntity. VEDIO_TAG, isClick and
 * mTimeCount carry the state, and the timer thread and the main thread both touch it.
 */
package cn.zenrorio.dudumusic.show.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.activity.DynamicReleaseActivity;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.artist.view.ArtistDynamicReleaseActivity;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.iface.CameraOverTurnCallBack;
import cn.zenrorio.dudumusic.show.manager.ShowUploadManager;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.ImageUtils;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.ui.cameraMovieRecorder.MovieRecorderView;
import cn.zenrorio.dudumusic.ui.cameraMovieRecorder.ScreenSwitchUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.widget.RoundProgressBar;

import com.qiniu.android.storage.UploadManager;
import com.zero.zerolib.async.AsyncCommon;
import com.zero.zerolib.async.IThreadCommon;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MediaShootActivity extends BaseActivity implements MovieRecorderView.OnRecordFinishListener {
    /**
     * Orientation tracker created in initView, so initView must run before onStart and onStop use
     * it.
     */
    private ScreenSwitchUtils instance;
    /**
     * Capture kind: 0 means nothing captured yet, 1 a recorded video, 2 a photo; getFilePath and
     * setImageEntity branch on it.
     */
    private int VEDIO_TAG = 0;
    private MovieRecorderView mRecorderView;
    private RelativeLayout rootView;

    private ImageView mShootStartBtn;
    private ImageView mShootCloseBtn;
    private ImageView mPhotoOverturnBtn;
    private ImageView mPlayVideBackBtn;
    private ImageView mPlayVideConfirmBtn;
    private ImageView mShootPhotoImg;

    private boolean isPortrait = true;
    private boolean isLeftCrossScreen = true;
    /**
     * Camera facing passed to initCamera; the camera switch toggles it, and backPreviewRunnable
     * reuses it so the chosen facing survives a retake.
     */
    private boolean isBack = true;
    /**
     * Number of 100 ms timer ticks since recording began, so dividing by 10 gives whole seconds
     * (35 ticks shows as 3s).
     */
    private int mTimeCount = 0;
    private Timer mTimer;
    private double myPercent = 0;
    private Bitmap bitmapPhoto;

    private RelativeLayout mVideShootRl;
    private RelativeLayout mVidePlayRl;
    private RelativeLayout mPhotoShootRl;
    private File filePhoto;

    private RoundProgressBar progressBar;
    private CustomTextView shortTitle;

    private String cloudVedioUrl;
    private String token;
    private UploadManager uploadManager;
    private String cloudPhotoUrl;
    private String useType;
    private String cameraType;
    /**
     * Records whether the next release starts a new capture cycle (true) or ends a recording that
     * is still running (false).
     */
    private boolean isClick = true;

    private CameraOverTurnCallBack cameraOverTurnCallBack = new CameraOverTurnCallBack() {
        @Override
        public void onOverTurnCallBack(boolean isPortrait) {
            // The button is only rotated while the tick counter is still zero, so it stays still
            // once recording has started counting.
            if (MediaShootActivity.this.mTimeCount == 0) {
                if (isPortrait) {
                    // Going back to portrait rotates from the landscape angle down to 0; the sign
                    // of the angle depends on which side the device was turned to.
                    AnimationUtil.doRotateAnim(mPhotoOverturnBtn, instance.isLeftCrossScreen() ?
                            90.0F : -90.0F, 0.0F, 500L, 0L, new
                            OvershootInterpolator());
                } else {
                    AnimationUtil.doRotateAnim(mPhotoOverturnBtn, 0.0F, instance
                            .isLeftCrossScreen() ?
                            90.0F : -90.0F, 500L, 0L, new OvershootInterpolator());
                }

            }
        }
    };

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mShootCloseBtn) {//拍摄返回
                finishActivity();
            } else if (v == mPlayVideConfirmBtn) {//拍摄确认
                doUploadAction();
            } else if (v == mPlayVideBackBtn) {//回看返回键
                // The reset is posted 500 ms later rather than run at once; finishActivity removes
                // it if the screen closes first.
                PostManager.getInstance().postMain(backPreviewRunnable, 500L);
            } else if (v == mShootStartBtn) {//拍照
                takePhotoAction();
            } else if (v == mPhotoOverturnBtn) {//翻转镜头
                overturnVedioAction();
            }
        }
    };

    private IThreadCommon iThreadCommon = new IThreadCommon() {
        @Override
        public Object doAsyncTask(int action, Object param) {
            ImageEntity entity = new ImageEntity();
            Bitmap bitmap = ImageUtils.createVideoThumbnail(mRecorderView
                    .getmRecordFile());
            entity.setTempUrl(Constant.getDatabasePath() + "/" + ImageUtils
                    .saveImage(bitmap));
            entity.setTime(mTimeCount / 10 + "");
            setImageEntity(entity);
            return null;
        }

        @Override
        public void doReturnAction(int requestTag, Object result, Object extra) {

        }
    };
    private AlbumEditEndListener editEndListener = new AlbumEditEndListener() {
        @Override
        public void onEditEnd(String path, int index) {
            Intent intent = new Intent(MediaShootActivity.this, ArtistDynamicReleaseActivity
                    .class);
            intent.putExtra("imageUrl", path);
            intent.putExtra("yirenid", BaseUtil.getArtistId(MediaShootActivity.this));
            intent.putExtra("artistReleaseType", 2);
            startActivity(intent);
            finishActivity();
        }
    };

    /**
     * Fills in the type, category and file path, then picks a destination. In "showUseType" a
     * photo goes to the edit page and then to upload, while a video is uploaded directly. In
     * "sendUseType" a photo is edited and then opened in the artist release screen, while a video
     * opens DynamicReleaseActivity with its cover. Any other useType value fills the entity and
     * opens nothing.
     */
    private void setImageEntity(ImageEntity Entity) {
        Entity.setType(VEDIO_TAG);
        Entity.setCategoryType("live");
        Entity.setUrl(getFilePath());

        // The size is the screen size, swapped when shot in landscape: a 1080x1920 screen gives
        // 1080x1920 in portrait and 1920x1080 in landscape.
        if (isPortrait) {
            Entity.setWidth(ViewUtil.getScreenWidth(this));
            Entity.setHeight(ViewUtil.getScreenHeight(this));
        } else {
            Entity.setWidth(ViewUtil.getScreenHeight(this));
            Entity.setHeight(ViewUtil.getScreenWidth(this));
        }
        switch (useType) {
            case "showUseType":
                if (VEDIO_TAG == 2) {
                    CommonManager.openEditPage(this, Entity.getUrl(), new ShowEditEndListener (Entity));
                } else {
                    ShowUploadManager.getInstance().uploadFile(Entity);
                }
                break;
            case "sendUseType":
                if (VEDIO_TAG == 2) {
                    CommonManager.openEditPage(this, Entity.getUrl(), editEndListener);
                } else {
                    LocalMedia media = new LocalMedia();
                    media.setPath(Entity.getUrl());
                    media.setCoverImagePath(Entity.getTempUrl());
                    Intent intent = new Intent();
                    intent.setClass(mContext, DynamicReleaseActivity.class);
                    // The topic id from the launching intent is passed through, or an empty string
                    // when it is absent or empty.
                    intent.putExtras(DynamicReleaseActivity.getBundleData("", media, !TextUtils.isEmpty
                            (getIntent().getStringExtra("topicId")) ? getIntent().getStringExtra
                            ("topicId") : ""));

                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Keeps the entity until editing ends, then replaces its URL with the edited file's path
     * before uploading.
     */
    private class ShowEditEndListener implements AlbumEditEndListener {
        public ImageEntity imageEntity;

        public ShowEditEndListener(ImageEntity imageEntity) {
            this.imageEntity = imageEntity;
        }

        @Override
        public void onEditEnd(String path, int index) {
            imageEntity.setUrl(path);
            ShowUploadManager.getInstance().uploadFile(imageEntity);
        }
    }

    private void doUploadAction() {
        mRecorderView.stopPlayer();
        // A video needs a thumbnail, so that work moves to a background task; a photo has no cover
        // and is routed straight away with an empty temp URL.
        if (VEDIO_TAG == 1) {

            AsyncCommon asyncCommon = new AsyncCommon(iThreadCommon, 0, 1,
                    PostManager.getInstance().getMainHandler());
            asyncCommon.start();
        } else {
            ImageEntity entity = new ImageEntity();
            entity.setTempUrl("");
            setImageEntity(entity);
        }
        finishActivity();
    }

    private View.OnTouchListener myOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // In photo mode both the press and the release return false, so the view's own touch
            // handling runs and turns the release into a click that reaches takePhotoAction. In
            // video mode the release is consumed, so no click fires.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if ("photoType".equals(cameraType)) {
                    VEDIO_TAG = 2;
                    return false;
                }
                // 开始录制时不消费事件
                if (recordVideo()) {
                    return false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if ("photoType".equals(cameraType)) {
                    VEDIO_TAG = 2;
                    return false;
                }
                previewVideo();
            }
            return true;
        }
    };


    //拍照后显示照片
    private Runnable shootTakePhotoRunnable = new Runnable() {
        @Override
        public void run() {
            // The captured bitmap is shown over a black background only for landscape shots; in
            // portrait only the picture file is kept and the overlay stays hidden.
            if (!isPortrait) {
                bitmapPhoto = mRecorderView.getPictureBitmap();
                mShootPhotoImg.setImageBitmap(bitmapPhoto);
                mPhotoShootRl.setVisibility(View.VISIBLE);
                mPhotoShootRl.setBackgroundColor(getResources().getColor(R.color.black));
            }
            // Runs 1500 ms after takePicture, reading the file the recorder view produced for
            // getFilePath.
            filePhoto = mRecorderView.getPictureFile();
            mVidePlayRl.setVisibility(View.VISIBLE);
            mVideShootRl.setVisibility(View.GONE);
            mPhotoOverturnBtn.setVisibility(View.GONE);
        }
    };

    //开始录制视频并计时
    private Runnable shootVideRunnable = new Runnable() {
        @Override
        public void run() {
            // Orientation values are the ones snapshotted when the button was pressed, so a turn
            // during recording does not change them.
            mRecorderView.record(MediaShootActivity.this, isPortrait, isLeftCrossScreen);
            mTimeCount = 0;// 时间计数器重新赋值
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTimeCount++;
                    // The label update is posted with a one second delay; the null check skips it
                    // if the timer was cancelled in the meantime.
                    PostManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            if (mTimer == null) {
                                return;
                            }
                            shortTitle.setVisibility(View.VISIBLE);
                            shortTitle.setText((mTimeCount / 10) + "s");
                        }
                    }, 1000);
                    progressBar.setProgress(mTimeCount);
                    // The tick count is compared against the recorder's max time in the same 100
                    // ms units; going past it ends the recording as if the button were released.
                    if (mTimeCount > mRecorderView.getMaxTime()) {
                        MyLogUtil.e("Alex", "拍摄时间到了");
                        showVideoPreview();
                        VEDIO_TAG = 1;
                    }
                }
            }, 0, 100);
        }
    };

    //返回镜头预设
    private Runnable backPreviewRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Restores the press-to-record cycle, rebuilds the camera with the current facing
                // and deletes the previous recording before showing the shoot controls again.
                isClick = true;
                mRecorderView.releasePlayer();
                mRecorderView.releaseCamera();
                mRecorderView.initCamera(isBack);
                mVidePlayRl.setVisibility(View.GONE);
                mPhotoShootRl.setVisibility(View.GONE);
                shortTitle.setVisibility(View.VISIBLE);
                shortTitle.setText("点击或长按开始拍摄");
                mVideShootRl.setVisibility(View.VISIBLE);
                mPhotoOverturnBtn.setVisibility(View.VISIBLE);
                if (mRecorderView.getmRecordFile() != null) {
                    mRecorderView.getmRecordFile().delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onRecordFinish() {
    }

    @Override
    public void processNetData(String url, String requestID)
    {

    }

    @Override
    public void initView()
    {
        getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_media_shoot);
        instance = ScreenSwitchUtils.init(mContext, cameraOverTurnCallBack);
        rootView = (RelativeLayout) findViewById(R.id.main_menu);
        mRecorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);

        mShootStartBtn = (ImageView) findViewById(R.id.media_shoot_start);
        mShootCloseBtn = (ImageView) findViewById(R.id.media_shoot_close);
        mPlayVideBackBtn = (ImageView) findViewById(R.id.media_back_btn);
        mPlayVideConfirmBtn = (ImageView) findViewById(R.id.media_confirm_btn);
        mShootPhotoImg = (ImageView) findViewById(R.id.video_photo_img);
        mPhotoOverturnBtn = (ImageView) findViewById(R.id.media_photo_overturn_img);

        mVideShootRl = (RelativeLayout) findViewById(R.id.video_shoot_rl);
        mVidePlayRl = (RelativeLayout) findViewById(R.id.video_play_rl);
        mPhotoShootRl = (RelativeLayout) findViewById(R.id.video_photo_rl);

        progressBar = (RoundProgressBar) findViewById(R.id.media_shoot_progress);
        shortTitle = (CustomTextView) findViewById(R.id.video_shoot_title);
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        //默认没开始录制隐藏停止按钮和视频回看显示
        mVidePlayRl.setVisibility(View.GONE);
        mVideShootRl.setVisibility(View.VISIBLE);
        mPhotoOverturnBtn.setVisibility(View.VISIBLE);
        useType = getIntent().getStringExtra("useType");
        cameraType = getIntent().getStringExtra("CAMERA_TYPE_KEY");
        progressBar.setProgress(0);
    }

    @Override
    public void setClickListener()
    {
        // The button has both listeners; the touch listener decides whether the click listener
        // ever sees a click.
        mShootStartBtn.setOnTouchListener(myOnTouchListener);
        mShootStartBtn.setOnClickListener(myOnClickListener);
        mShootCloseBtn.setOnClickListener(myOnClickListener);
        mPlayVideBackBtn.setOnClickListener(myOnClickListener);
        mPlayVideConfirmBtn.setOnClickListener(myOnClickListener);
        mPhotoOverturnBtn.setOnClickListener(myOnClickListener);
    }

    /**
     * With isClick set, a release marks the capture as video and clears the flag. If ticks have
     * already been counted, as in a press held past the 500 ms start delay, the preview shows now.
     * After a quick tap the preview does not show, recording keeps running, and the next tap's
     * release takes the else branch to stop it.
     */
    private boolean previewVideo() {
        if (isClick) {
            VEDIO_TAG = 1;
            isClick = false;
            if (mRecorderView.getCamera() != null && mTimeCount > 0) {
                showVideoPreview();
            }
            return true;
        } else {
            isClick = true;
            showVideoPreview();
        }
        return false;
    }

    private boolean recordVideo() {
        if (isClick) {
            shortTitle.setVisibility(View.GONE);
            // Orientation is captured at press time and reused by the recording runnable and by
            // setImageEntity's width and height.
            isPortrait = instance.isPortrait();
            isLeftCrossScreen = instance.isLeftCrossScreen();
            // Recording begins 500 ms after the press, which is why a release before then finds
            // mTimeCount still at 0 from the reset.
            PostManager.getInstance().postMain(shootVideRunnable, 500);
            return true;
        }
        return false;
    }


    /**
     * 前后摄像头切换
     */
    private void overturnVedioAction() {
        try {
            if (isBack) {
                isBack = false;
                mRecorderView.initCamera(isBack);
            } else {
                isBack = true;
                mRecorderView.initCamera(isBack);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击拍照按钮
     */
    private void takePhotoAction() {
        try {
            // Orientation is read now so the picture and the later size calculation match how the
            // device was held when shooting.
            isPortrait = instance.isPortrait();
            isLeftCrossScreen = instance.isLeftCrossScreen();
            mRecorderView.takePicture(isPortrait);
            PostManager.getInstance().postMain(shootTakePhotoRunnable, 1500);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍摄完毕后显示预览
     */
    private synchronized void showVideoPreview() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            progressBar.setProgress(0);
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    mRecorderView.stop();
                    mVidePlayRl.setVisibility(View.VISIBLE);
                    mVideShootRl.setVisibility(View.GONE);
                    mPhotoOverturnBtn.setVisibility(View.GONE);
                    shortTitle.setVisibility(View.GONE);
                    mRecorderView.startPlayer(instance.isPortrait());
                    isClick = true;
                }
            }, 500);
        }
    }

    /**
     * Combines a fixed directory constant with the name of the recorded or photo file; when
     * VEDIO_TAG is 0 or the file is missing it returns an empty string.
     */
    private String getFilePath() {
        String filePath = "";
        switch (VEDIO_TAG) {
            case 1:
                if (mRecorderView.getmRecordFile() != null) {
                    filePath = Constant.SHOW_SHOOT_MEDIA_PATH + "/" + mRecorderView.getmRecordFile().getName();
                }
                break;
            case 2:
                if (filePhoto != null) {
                    filePath = Constant.SYSTEM_CAMERA_PATH + "/" + filePhoto.getName();
                }
                break;
        }
        return filePath;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 用来销毁的activity函数
     */
    private void finishActivity() {
        // Pending delayed runnables are removed so none of them touches the camera or views after
        // the activity closes.
        PostManager.getInstance().removeMain(backPreviewRunnable);
        PostManager.getInstance().removeMain(shootVideRunnable);
        PostManager.getInstance().removeMain(shootTakePhotoRunnable);
        // Uses the same lock as showVideoPreview so the timer cannot be cancelled twice or
        // restarted in between.
        synchronized (this) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
        mRecorderView.stopPlayer();
        mRecorderView.stop();
        cameraOverTurnCallBack = null;
        finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event closes the screen, through the same cleanup path as the
        // close button; held-key repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts orientation tracking, which drives cameraOverTurnCallBack and the isPortrait
        // values read at shoot time; onStop stops it.
        instance.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance.stop();
    }
}
