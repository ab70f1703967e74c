/*
 * Shows a full-screen menu of six release options (text, photo, show time, address, camera, video)
 * over a blurred background, and routes each choice to the screen that creates that kind of post.
 * On start, showRun animates every option block out from the close button; the close button and
 * the back key both go through doFinishAction, which runs hiddenRun to pull the blocks back and
 * finishes the activity 500 ms later. showRun computes animHidePoint and scale, and hiddenRun
 * reuses them, so hiding depends on showing having run first. Camera and video choices first check
 * permissions and resume from onPermissionsGranted once access is given.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.common.view.AddressSearchActivity;
import cn.zenrorio.dudumusic.common.view.AlbumActivity;
import cn.zenrorio.dudumusic.domain.AnimationInfo;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.util.RenderScriptBlurHelper;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.List;

public class ArtistDynamicReleaseChooseActivity extends BaseActivity {

    private ImageView btnClose;
    private View btnShootVideo;
    private View btnCamera;
    private View btnPhoto;
    private View btnShowTime;
    private View btnTxt;
    private View btnAddress;
    private View ivTxt;

    private ImageView imgShowTime;
    private TextView tvShowTime;

    /**
     * Top-left point where a block sits when collapsed onto the close button; set in showRun and
     * used as the start of the pop-in and the end of the hide animation.
     */
    private PointF animHidePoint;
    /**
     * Ratio of the close button's width to the text icon's width, so a collapsed block looks about
     * the size of the close button; stays 1 until showRun runs.
     */
    private float scale = 1f;

    private View rootView;

    private String artistId;


    /**
     * Pop-in sequence: it reads the current positions of the blocks as the targets, so it must run
     * after layout.
     */
    private Runnable showRun = new Runnable() {
        @Override
        public void run() {
            AnimationUtil.doRotateAnim(btnClose, 0, -45, 500, 500, new OvershootInterpolator());
            // Shifts the close button's top-left back by half the size difference so that a
            // block-sized box is centred on the button; e.g. close at x=300 with width 40 and a
            // block 100 wide gives x = 300 - 60/2 = 270, and that box spans 270 to 370, centred on
            // 320 like the button.
            animHidePoint = new PointF(btnClose.getX() - (btnTxt.getWidth() - btnClose.getWidth()) / 2,
                    btnClose.getY() - (btnTxt.getHeight() - btnClose.getHeight()) / 2);
            // The float cast keeps this from being integer division; e.g. a 40 px button over an
            // 80 px icon gives 0.5.
            scale = (float) btnClose.getWidth() / ivTxt.getWidth();

            // Hides the blocks at their laid-out positions so they do not show there before their
            // pop animations begin.
            btnTxt.setAlpha(0);
            btnPhoto.setAlpha(0);
            btnShowTime.setAlpha(0);
            btnAddress.setAlpha(0);
            btnCamera.setAlpha(0);
            btnShootVideo.setAlpha(0);

            // Each block moves from animHidePoint to its own current position and scales from
            // scale up to 1, with the same timing values as the other blocks.
            AnimationUtil.doIconPopAndScaleAnim(btnCamera,
                    new AnimationInfo(animHidePoint, new PointF(btnCamera.getX(), btnCamera.getY()), 0.5f, 1.0f, scale, 1f, 500, 300),
                    -45,
                    new OvershootInterpolator(),
                    null);

            AnimationUtil.doIconPopAndScaleAnim(btnTxt,
                    new AnimationInfo(animHidePoint, new PointF(btnTxt.getX(), btnTxt.getY()), 0.5f, 1.0f, scale, 1f, 500, 300),
                    -45,
                    new OvershootInterpolator(),
                    null);

            AnimationUtil.doIconPopAndScaleAnim(btnPhoto,
                    new AnimationInfo(animHidePoint, new PointF(btnPhoto.getX(), btnPhoto.getY()), 0.5f, 1.0f, scale, 1f, 500, 300),
                    -45,
                    new OvershootInterpolator(),
                    null);

            AnimationUtil.doIconPopAndScaleAnim(btnShowTime,
                    new AnimationInfo(animHidePoint, new PointF(btnShowTime.getX(), btnShowTime.getY()), 0.5f, 1.0f, scale, 1f, 500, 300),
                    -45,
                    new OvershootInterpolator(),
                    null);

            AnimationUtil.doIconPopAndScaleAnim(btnShootVideo,
                    new AnimationInfo(animHidePoint, new PointF(btnShootVideo.getX(), btnShootVideo.getY()), 0.5f, 1.0f, scale, 1f, 500, 300),
                    -45,
                    new OvershootInterpolator(),
                    null);

            // Only this last block gets a listener; because all six share the same timings, its
            // end is used to restore every block.
            AnimationUtil.doIconPopAndScaleAnim(btnAddress,
                    new AnimationInfo(animHidePoint, new PointF(btnAddress.getX(), btnAddress.getY()), 0.5f, 1.0f, scale, 1f, 500, 300),
                    -45,
                    new OvershootInterpolator(),
                    new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Restores the full block height and margin; this is the inverse of
                            // hiddenViewBlock, which doFinishAction applies.
                            recoveryViewBlock(btnCamera);
                            recoveryViewBlock(btnTxt);
                            recoveryViewBlock(btnPhoto);
                            recoveryViewBlock(btnShowTime);
                            recoveryViewBlock(btnAddress);
                            recoveryViewBlock(btnShootVideo);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
    };


    /**
     * Reverse of showRun: each block moves from where it is to animHidePoint and shrinks back to
     * scale, while the close button rotates back to 0.
     */
    private Runnable hiddenRun = new Runnable() {
        @Override
        public void run() {

            AnimationUtil.doRotateAnim(btnClose, -45, 0, 500, 0, new OvershootInterpolator());

            AnimationUtil.doIconPopHiddenAndScaleAnim(btnCamera,
                    new AnimationInfo(new PointF(btnCamera.getX(), btnCamera.getY()), animHidePoint, 1.0f, 0.0f, 1f, scale, 0, 300),
                    45,
                    new AccelerateInterpolator());

            AnimationUtil.doIconPopHiddenAndScaleAnim(btnShootVideo,
                    new AnimationInfo(new PointF(btnShootVideo.getX(), btnShootVideo.getY()), animHidePoint, 1.0f, 0.0f, 1f, scale, 0, 300),
                    45,
                    new AccelerateInterpolator());

            AnimationUtil.doIconPopHiddenAndScaleAnim(btnTxt,
                    new AnimationInfo(new PointF(btnTxt.getX(), btnTxt.getY()), animHidePoint, 1.0f, 0.0f, 1f, scale, 0, 300),
                    45,
                    new AccelerateInterpolator());
            AnimationUtil.doIconPopHiddenAndScaleAnim(btnPhoto,
                    new AnimationInfo(new PointF(btnPhoto.getX(), btnPhoto.getY()), animHidePoint, 1.0f, 0.0f, 1f, scale, 0, 300),
                    45,
                    new AccelerateInterpolator());
            AnimationUtil.doIconPopHiddenAndScaleAnim(btnShowTime,
                    new AnimationInfo(new PointF(btnShowTime.getX(), btnShowTime.getY()), animHidePoint, 1.0f, 0.0f, 1f, scale, 0, 300),
                    45,
                    new AccelerateInterpolator());

            AnimationUtil.doIconPopHiddenAndScaleAnim(btnAddress,
                    new AnimationInfo(new PointF(btnAddress.getX(), btnAddress.getY()), animHidePoint, 1.0f, 0.0f, 1f, scale, 0, 300),
                    45,
                    new AccelerateInterpolator());

        }
    };

    /**
     * Binds every view field; initData, the runnables and setClickListener all read these fields,
     * so these lookups have to happen first.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_artist_dynamic_release_choose);
        btnTxt = findViewById(R.id.artist_dynamic_release_txt_block);
        btnPhoto = findViewById(R.id.artist_dynamic_release_photo_block);
        btnShowTime = findViewById(R.id.artist_dynamic_release_showtime_block);
        btnAddress = findViewById(R.id.artist_dynamic_release_address_block);
        btnCamera = findViewById(R.id.artist_dynamic_release_camera_block);
        ivTxt = findViewById(R.id.artist_dynamic_release_txt_img);
        rootView = findViewById(R.id.artist_dynamic_release_root);
        btnShootVideo = findViewById(R.id.artist_dynamic_release_shootvideo_block);
        btnClose = (ImageView) findViewById(R.id.artist_dynamic_release_close);
        imgShowTime = (ImageView) findViewById(R.id.artist_dynamic_release_showtime_img);
        tvShowTime = (TextView) findViewById(R.id.artist_dynamic_release_showtime_text);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DNApplication.getInstance().addActivity(this);
        // The artist id is taken from the "yirenid" extra and passed on to every release screen;
        // it is null if the extra is missing.
        artistId = getIntent().getStringExtra("yirenid");
        // When the seventh user-info field is "IRONFANS", the show-time option is disabled (taps
        // no longer reach its click listener) and drawn in grey; otherwise it is enabled with its
        // normal icon and colour.
        if (SPUtils.getUserInfo(mContext)[6].equals("IRONFANS")) {
            btnShowTime.setEnabled(false);
            imgShowTime.setImageResource(R.drawable.release_show_gray);
            tvShowTime.setTextColor(getResources().getColor(R.color.pinkish_grey));
        } else {
            btnShowTime.setEnabled(true);
            imgShowTime.setImageResource(R.drawable.artist_dynamic_release_showtime_icon);
            tvShowTime.setTextColor(getResources().getColor(R.color.lan));
        }

        // Builds an app-sized bitmap filled with the white_percent_96 colour, blurs it with radius
        // 10 and uses it as the root background.
        Bitmap image = Bitmap.createBitmap(ViewUtil.getAppWidth(this), ViewUtil.getAppHeight(this), Bitmap.Config.ARGB_8888);
        image.eraseColor(getResources().getColor(R.color.white_percent_96));
        image = RenderScriptBlurHelper.doBlur(image, 10, false, this);
        rootView.setBackgroundDrawable(new BitmapDrawable(image));
        // Posting through the view's message queue defers showRun until the view is laid out; run
        // directly here, the widths and positions it reads would still be zero.
        btnTxt.postDelayed(showRun, 0);
    }

    /**
     * Sets the height to 105 dp and lowers the bottom margin by 30 dp. The margin change is
     * relative, so calls must alternate with hiddenViewBlock, or the margin drifts by 30 dp per
     * extra call. requestLayout is needed because the LayoutParams are changed in place. The cast
     * assumes the parent is a RelativeLayout.
     */
    private void recoveryViewBlock(View view) {
        view.getLayoutParams().height = ViewUtil.dipToPix(this, 105);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin - ViewUtil.dipToPix(this, 30);
        view.requestLayout();
        view.invalidate();
    }

    /**
     * Counterpart of recoveryViewBlock: sets the height to 75 dp and raises the bottom margin by
     * 30 dp.
     */
    private void hiddenViewBlock(View view) {
        view.getLayoutParams().height = ViewUtil.dipToPix(this, 75);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin + ViewUtil.dipToPix(this, 30);
        view.requestLayout();
        view.invalidate();
    }

    @Override
    public void setClickListener() {
        btnTxt.setOnClickListener(onClickListener);
        btnPhoto.setOnClickListener(onClickListener);
        btnShowTime.setOnClickListener(onClickListener);
        btnAddress.setOnClickListener(onClickListener);
        btnClose.setOnClickListener(onClickListener);
        btnCamera.setOnClickListener(onClickListener);
        btnShootVideo.setOnClickListener(onClickListener);
    }

    @Override
    public void processNetData(String data, String face) {

    }

    /**
     * If the camera permission is missing, it requests it with code 10008 and stops;
     * onPermissionsGranted calls this method again. Once permission is granted, the camera page
     * reports back through editEndListener.
     */
    private void doOpenCameraAction() {
        if (!PermissionManager.checkPermission(this, PermissionGroupConstants.PERMS_CAMERA)) {
            PermissionManager.requestCamera(this, 10008);
            return;
        }
        CommonManager.openCameraPage(this, editEndListener);
    }

    /**
     * Same pattern as the camera action, but for video permission with request code 10007.
     */
    private void doOpenShootVideoAction() {
        if (!PermissionManager.checkPermission(this, PermissionGroupConstants.PERMS_VIDEO)) {
            PermissionManager.requestVideo(this, 10007);
            return;
        }
        ShowManager.jumpToCamera(this, "sendUseType", "videoType");
    }

    private void doOpenTxtReleaseAction() {
        // Release type 1 is used for text and 3 for show time, while editEndListener sends type 2
        // for a captured image.
        ArtistViewManager.jumpToReleaseActivity(this, artistId, 1);
    }

    /**
     * Opens the album picker with the artist id and a fade-in; unlike the camera path, this screen
     * stays open behind it.
     */
    private void doOpenPhotoReleaseAction() {
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("yirenid", artistId);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_enter, 0);
    }

    private void doOpenShowTimeReleaseAction() {
        ArtistViewManager.jumpToReleaseActivity(this, artistId, 3);
    }

    private void doOpenAddressReleaseAction() {
        Intent intent = new Intent(this, AddressSearchActivity.class);
        // This flag tells the address search screen it was opened to create a release.
        intent.putExtra("addressToRelease", true);
        intent.putExtra("yirenid", artistId);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_enter, 0);
    }

    /**
     * Shrinks every block, then posts hiddenRun so it runs after that layout change. The 500 ms
     * delay before finishing matches the close button's 500 ms rotation and covers the blocks'
     * hide animations.
     */
    @Override
    public void doFinishAction() {
        hiddenViewBlock(btnCamera);
        hiddenViewBlock(btnShootVideo);
        hiddenViewBlock(btnTxt);
        hiddenViewBlock(btnPhoto);
        hiddenViewBlock(btnShowTime);
        hiddenViewBlock(btnAddress);

        btnAddress.post(hiddenRun);
        btnTxt.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, R.anim.fade_exit);
            }
        }, 500);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops clicks that come too soon after the previous one, so a double tap cannot open
            // a screen twice.
            if (ButtonClickUtils.isFastDoubleClick()) return;
            // The listener is shared by all buttons and picks the action by comparing the clicked
            // view's identity.
            if (v == btnTxt) {
                doOpenTxtReleaseAction();
            } else if (v == btnPhoto) {
                doOpenPhotoReleaseAction();
            } else if (v == btnShowTime) {
                doOpenShowTimeReleaseAction();
            } else if (v == btnAddress) {
                doOpenAddressReleaseAction();
            } else if (v == btnClose) {
                doFinishAction();
            } else if (v == btnCamera) {
                doOpenCameraAction();
            } else if (v == btnShootVideo) {
                doOpenShootVideoAction();
            }
        }
    };
    /**
     * When camera editing ends, it opens the release screen with the image path, the artist id and
     * type 2, then finishes this activity right away, skipping the hide animation.
     */
    private AlbumEditEndListener editEndListener = new AlbumEditEndListener() {
        @Override
        public void onEditEnd(String imagePath, int typeForRelease) {
            Intent intent = new Intent(ArtistDynamicReleaseChooseActivity.this, ArtistDynamicReleaseActivity.class);
            intent.putExtra("imageUrl", imagePath);
            intent.putExtra("yirenid", artistId);
            intent.putExtra("artistReleaseType", 2);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) starts the animated close, and it is
        // consumed; repeats from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Request codes match those used in doOpenCameraAction and doOpenShootVideoAction, so the
        // interrupted action resumes once access is granted.
        if (requestCode == 10008) {
            doOpenCameraAction();
        } else if (requestCode == 10007) {
            doOpenShootVideoAction();
        }
    }
}
