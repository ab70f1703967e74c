/*
 * Runs a camera screen for either taking a photo or recording a short video, then passes the
 * result on. Touches on the shutter button start and stop video recording, while in photo mode the
 * button's click takes a picture instead. A 100 ms timer counts recording ticks, drives the round
 * progress bar and stops recording at the recorder's maximum time. Delayed runnables posted to the
 * main thread switch between the shooting, preview and photo layouts. On confirm, the shot is
 * described by an ImageEntity and routed by the "useType" extra to the release page or the photo
 * editor.
 */
package cn.zenrorio.dudumusic.ui.cameraMovieRecorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicReleaseActivity;
import cn.zenrorio.dudumusic.iface.CameraOverTurnCallBack;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.widget.RoundProgressBar;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.CommonManager;
import cn.zenrorio.dudumusic.util.ImagesUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.animatorUtil.AnimationUtil;
import cn.zenrorio.dudumusic.util.download.DownloadManager;

import com.qiniu.android.storage.UploadManager;
import com.zero.zerolib.async.AsyncCommon;
import com.zero.zerolib.async.IThreadCommon;
import com.zero.zerolib.manager.PostManager;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录制界面
 */
public class MediaShootActivity extends BaseActivity implements MovieRecorderView.OnRecordFinishListener {

    private RelativeLayout rootView;

    private MovieRecorderView mRecorderView;
    private ImageView mShootStartBtn;//开始录制/暂停录制
    private ImageView mShootCloseBtn;//关闭按钮
    private ImageView mPlayVideBackBtn;//预览界面返回按钮
    private ImageView mPlayVideConfirmBtn;//预览界面确认按钮
    private ImageView mShootPhotoImg;//拍摄照片展示
    private ImageView mPhotoOverturnBtn;//拍摄照片翻转
    private RelativeLayout mVideShootRl;//视频拍摄布局
    private RelativeLayout mVidePlayRl;//播放布局
    private RelativeLayout mPhotoShootRl;//拍照展示布局
    private RoundProgressBar progressBar;
    private CustomTextView shortTitle;
    /**
     * Set to 1 when a video press is released or the timer hits the limit, and to 2 on any touch
     * in photo mode; it selects the file in getFilePath and the branch in doUploadAction.
     */
    private int VEDIO_TAG = 0; //0没有选择，1拍视频，2拍照
    /**
     * Sampled from the orientation helper only when a shot starts, so later rotation does not
     * change the saved width and height.
     */
    private boolean isPortrait = true;//是否竖屏，true--竖屏，false--横屏
    private boolean isLeftCrossScreen = true;//横屏的时候是左横屏还是右横屏，true--左横屏，false--右横屏
    /**
     * Passed to initCamera; it is flipped by the overturn button and reused on reshoot so the same
     * camera is reopened.
     */
    private boolean isBack = true;
    private ScreenSwitchUtils instance;

    private Timer mTimer;
    /**
     * Number of 100 ms timer ticks, so mTimeCount / 10 gives whole seconds: 37 ticks shows "3s".
     */
    private int mTimeCount = 0;// 计时器
    private double myPercent = 0;

    private String useType;
    private File filePhoto;
    private Bitmap bitmapPhoto;
    /**
     * True while idle, so the next press can start a recording; false once a video release has
     * armed the recording, so the next press stops it.
     */
    private boolean isClick = true;
    private String cameraType;//从点击相机界面那里传过来的类型
    private String cloudVedioUrl;
    private String cloudPhotoUrl;
    private String token;
    private UploadManager uploadManager;

    private CameraOverTurnCallBack cameraOverTurnCallBack = new CameraOverTurnCallBack() {

        @Override
        public void onOverTurnCallBack(boolean state) {
            // The flip button is rotated only before any recording tick, so it stays still while a
            // video is running. A true state passes the ±90 value before 0, and false passes them
            // the other way round. The sign follows the left or right landscape side.
            if (mTimeCount == 0) {// 时间为0时才能进行转屏
                if (state) {
                    AnimationUtil.doRotateAnim(mPhotoOverturnBtn, instance.isLeftCrossScreen() ? 90 : -90, 0, 500, 0, new OvershootInterpolator());
                } else {
                    AnimationUtil.doRotateAnim(mPhotoOverturnBtn, 0, instance.isLeftCrossScreen() ? 90 : -90, 500, 0, new OvershootInterpolator());
                }
            }
        }
    };

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view == mShootCloseBtn) {
                finishActivity();
            } else if (view == mPlayVideConfirmBtn) {
                doUploadAction();
            } else if (view == mPlayVideBackBtn) {
                // The reshoot is delayed 500 ms, and finishActivity cancels it if the screen
                // closes first.
                PostManager.getInstance().postMain(backPreviewRunnable, 500);
            } else if (view == mShootStartBtn) {//点击屏幕进行拍照
                takePhotoAction();
            } else if (view == mPhotoOverturnBtn) {//翻转拍照
                overturnVedioAction();
            }
        }
    };
    /**
     * Background task for the video branch of doUploadAction: it saves a thumbnail of the recorded
     * file as the cover and stores the length in whole seconds.
     */
    private IThreadCommon iThreadCommon = new IThreadCommon() {
        @Override
        public void doReturnAction(int taskNum, Object object, Object objectHttpResult) {
        }

        @Override
        public Object doAsyncTask(int taskNum, Object object) {
            ImageEntity imageEntity = new ImageEntity();
            // The thumbnail is read from the recorder's current file, so it must run before
            // reshoot deletes that file.
            imageEntity.setTempUrl(ImagesUtils.saveImage(ImagesUtils.createVideoThumbnail(mRecorderView.getmRecordFile())));
            imageEntity.setTime(mTimeCount / 10 + "");
            setImageEntity(imageEntity);
            return null;
        }
    };

    /**
     * Stops preview playback, then builds the entity. Video goes through the background task;
     * photo goes through directly with an empty cover path. The screen is closed right after
     * starting either branch.
     */
    private void doUploadAction() {
        mRecorderView.stopPlayer();
        if (VEDIO_TAG == 1) {
            AsyncCommon newCommon = new AsyncCommon(iThreadCommon, 0, 1, new Handler(Looper.getMainLooper()));
            newCommon.start();
        } else {
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.setTempUrl("");
            setImageEntity(imageEntity);
        }
        finishActivity();
    }

    /**
     * Removes all three delayed runnables so none fires on a closed screen. It cancels the timer
     * under the same lock that showVideoPreview holds, then stops playback and the recorder before
     * finishing.
     */
    private void finishActivity() {
        PostManager.getInstance().removeMain(backPreviewRunnable);
        PostManager.getInstance().removeMain(shootVideRunnable);
        PostManager.getInstance().removeMain(shootTakePhotoRunnable);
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
    }

    /**
     * 视频或者照片
     */
    private String getFilePath() {
        // Returns an empty string when no shot type is set or the chosen file is missing.
        String fileName = "";
        if (VEDIO_TAG == 1) {
            if (mRecorderView.getmRecordFile() != null) {
                // Only the recorded file's name is kept; it is joined to the shared shoot media
                // directory constant.
                fileName = DownloadManager.SHOW_SHOOT_MEDIA_PATH + mRecorderView.getmRecordFile().getName();
            }
        } else if (VEDIO_TAG == 2) {
            if (filePhoto != null) {
                fileName = DownloadManager.SHOW_SHOOT_MEDIA_PATH + filePhoto.getName();
            }
        }
        return fileName;
    }

    /**
     * 翻转视频
     */
    private void overturnVedioAction() {
        try {
            if (isBack) {
                isBack = false;
                mRecorderView.initCamera(false);
            } else {
                isBack = true;
                mRecorderView.initCamera(true);
            }
        } catch (IOException e) {
            e.printStackTrace();//IOException
        }
    }

    /**
     * 开始录制或停止录制
     */
    private boolean previewVideo() {
        if (!isClick) {
            isClick = true;
            showVideoPreview();
            return false;
        } else {
            VEDIO_TAG = 1;
            isClick = false;
            if (mRecorderView.getCamera() != null && mTimeCount > 0) {
                showVideoPreview();
            }
        }
        return true;
    }

    /**
     * 开始录制
     */
    private boolean recordVideo() {
        // Starts a recording only when idle. The orientation is captured now, and the recorder
        // starts 500 ms later through shootVideRunnable. A false result makes the touch listener
        // consume the press.
        if (isClick) {
            shortTitle.setVisibility(View.GONE);
            isPortrait = instance.isPortrait();//是否竖屏
            isLeftCrossScreen = instance.isLeftCrossScreen();
            //0.5秒后要执行的任务
            PostManager.getInstance().postMain(shootVideRunnable, 500);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 设置对象的值
     */
    private void setImageEntity(ImageEntity imageEntity) {
        // The type copies VEDIO_TAG, so 1 marks a video and 2 a photo.
        imageEntity.setType(VEDIO_TAG);//视频
        imageEntity.setCategoryType("live");//视频或者拍照的类型
        imageEntity.setUrl(getFilePath());//视频或者照片的路径
        if (isPortrait) {
            imageEntity.setWidth(BaseUtils.getScreenWidth(this));
            imageEntity.setHeight(BaseUtils.getScreenHeight(this));
        } else {
            // In landscape the screen sides are swapped: a 1080×1920 screen gives width 1920 and
            // height 1080.
            imageEntity.setWidth(BaseUtils.getScreenHeight(this));
            imageEntity.setHeight(BaseUtils.getScreenWidth(this));
        }
        // useType comes from the launching extras, and a switch on a null String throws
        // NullPointerException, so callers must supply it. Values other than the two cases do
        // nothing.
        switch (useType) {
            case "sendUseType":
                if (VEDIO_TAG == 2) {//拍照
                    CommonManager.openEditPage(this, imageEntity.getUrl(), editEndListener);
                } else {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imageEntity.getUrl());
                    localMedia.setCoverImagePath(imageEntity.getTempUrl());
                    Intent intent = new Intent();
                    intent.setClass(mContext, DynamicReleaseActivity.class);
                    // Passes on the topic id extra when one is present, else an empty string.
                    intent.putExtras(DynamicReleaseActivity.getBundleData("", localMedia, !TextUtils.isEmpty(getIntent().getStringExtra("topicId")) ? getIntent().getStringExtra("topicId") : ""));
                    startActivity(intent);
                }
                break;
            case "showUseType":
                if (VEDIO_TAG == 2) {//拍照
                    // In show mode only photos go to the editor, and the edited path is written
                    // back into this entity.
                    CommonManager.openEditPage(this, imageEntity.getUrl(), new ShowEditEndListener(imageEntity));
                }
                break;
        }
    }

    /**
     * 停止录制并显示视频预览界面
     */
    private synchronized void showVideoPreview() {
        // Acts only while the timer exists and clears it at once, so repeated calls from a release
        // and the time limit stop the recording just once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            progressBar.setProgress(0);
            // The recorder is stopped and playback of the clip starts 500 ms later on the main
            // thread. isClick returns to true there, so the next press starts fresh.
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
     * 拍照
     */
    private void takePhotoAction() {
        try {
            isPortrait = instance.isPortrait();
            isLeftCrossScreen = instance.isLeftCrossScreen();
            // The picture is read back 1.5 s later in shootTakePhotoRunnable, which finishActivity
            // cancels if the screen closes first.
            mRecorderView.takePicture(isPortrait);
            //1.5秒后要执行的任务
            PostManager.getInstance().postMain(shootTakePhotoRunnable, 1500);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_media_shoot;
    }

    @Override
    protected void findViewById() {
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
    protected void processLogic() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        instance = ScreenSwitchUtils.init(mContext, cameraOverTurnCallBack);
        mVidePlayRl.setVisibility(View.GONE);
        mVideShootRl.setVisibility(View.VISIBLE);
        mPhotoOverturnBtn.setVisibility(View.VISIBLE);
        // Both extras are read with getExtras(), which returns null when no extras were passed, so
        // the screen must be launched with them.
        useType = getIntent().getExtras().getString("useType");
        cameraType = getIntent().getExtras().getString("CAMERA_TYPE_KEY");
        progressBar.setProgress(0);//进度清零
    }

    @Override
    protected void setListener() {
        // The touch listener sees each event before the click listener. In photo mode it returns
        // false so the view's own handling produces a click that takes the picture.
        mShootStartBtn.setOnTouchListener(myOnTouchListener);
        mShootStartBtn.setOnClickListener(myOnClickListener);
        mShootCloseBtn.setOnClickListener(myOnClickListener);
        mPlayVideBackBtn.setOnClickListener(myOnClickListener);
        mPlayVideConfirmBtn.setOnClickListener(myOnClickListener);
        mPhotoOverturnBtn.setOnClickListener(myOnClickListener);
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
    protected void onStart() {
        super.onStart();
        // The orientation helper is started and stopped with the visible lifetime, so rotation
        // callbacks arrive only while the screen is shown.
        instance.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes the screen through finishActivity; repeats fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRecordFinish() {
    }

    private Runnable shootTakePhotoRunnable = new Runnable() {
        @Override
        public void run() {
            // Only landscape shots show the captured bitmap on a black overlay. In every
            // orientation the picture file is kept, and the confirm and back buttons are shown.
            if (!isPortrait) {
                bitmapPhoto = mRecorderView.getPictureBitmap();
                mShootPhotoImg.setImageBitmap(bitmapPhoto);
                mPhotoShootRl.setVisibility(View.VISIBLE);
                mPhotoShootRl.setBackgroundColor(getResources().getColor(R.color.black));
            }
            filePhoto = mRecorderView.getPictureFile();
            mVidePlayRl.setVisibility(View.VISIBLE);
            mVideShootRl.setVisibility(View.GONE);
            mPhotoOverturnBtn.setVisibility(View.GONE);
        }
    };

    private Runnable shootVideRunnable = new Runnable() {
        @Override
        public void run() {
            // Recording starts first, then a timer ticks every 100 ms from zero.
            mRecorderView.record(MediaShootActivity.this, isPortrait, isLeftCrossScreen);
            mTimeCount = 0;
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTimeCount++;
                    // The seconds label is updated one second after each tick. It is skipped once
                    // mTimer is null, so a stopped recording does not show the label again.
                    PostManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            if (mTimer == null) {
                                return;
                            }
                            shortTitle.setVisibility(View.VISIBLE);
                            shortTitle.setText(mTimeCount / 10 + "s");
                        }
                    }, 1000);
                    // Progress is set in ticks, the same unit as getMaxTime.
                    progressBar.setProgress(mTimeCount);
                    // Once the count passes the limit, the recording stops as if released. For
                    // example, with a maximum of 150 the stop happens on tick 151.
                    if (mTimeCount > mRecorderView.getMaxTime()) {//如果超出控件设置的最大时间，那么就停止播放，显示视频预览的View
                        showVideoPreview();
                        VEDIO_TAG = 1;
                    }
                }
            }, 0, 100);
        }
    };

    /**
     * 视频预览界面重拍
     */
    private Runnable backPreviewRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                isClick = true;
                // The player and camera are released before the camera is reopened with the
                // current isBack value. The shooting layout and hint text are then restored, and
                // the unconfirmed video file is deleted.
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

    /**
     * 照片编辑完成后跳转到发布页面并关闭当前页面
     */
    private AlbumEditEndListener editEndListener = new AlbumEditEndListener() {
        // Used for photos in send mode: the edited image path is sent to the release page, and
        // this screen closes.
        @Override
        public void onEditEnd(String path, int length) {
            Intent intent = new Intent(MediaShootActivity.this, DynamicReleaseActivity.class);
            intent.putExtra("imageUrl", path);
            intent.putExtra("yirenid", UserInfoUtils.getArtistId());
            intent.putExtra("artistReleaseType", 2);
            startActivity(intent);
            finishActivity();
        }
    };

    private View.OnTouchListener myOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // In photo mode both down and up only set the photo type and return false, leaving the
            // click to take the picture. In video mode the down starts recording, and the up
            // always returns true so no click follows.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if ("photoType".equals(cameraType)) {//点击照相键
                    VEDIO_TAG = 2;
                    return false;
                }
                // When a recording is armed, recordVideo returns false and the down is consumed.
                // The following up then stops the recording.
                if (recordVideo()) return false;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if ("photoType".equals(cameraType)) {//点击照相键
                    VEDIO_TAG = 2;
                    return false;
                }
                previewVideo();
            }
            return true;
        }
    };

    /**
     * Used in show mode; it keeps the entity built in setImageEntity and points it at the edited
     * file.
     */
    private class ShowEditEndListener implements AlbumEditEndListener {

        public ImageEntity imageEntity;

        public ShowEditEndListener(ImageEntity imageEntity) {
            this.imageEntity = imageEntity;
        }

        @Override
        public void onEditEnd(String path, int length) {
            imageEntity.setUrl(path);
        }
    }
}
