/*
 * Launch screen that decides when the app may start and where it goes next. It continues only as
 * the task root, then requires the user agreement and then the privacy agreement, each checked
 * through SPUtils. Agreeing to either dialog runs application-wide init and then checkAndJump, so
 * only one dialog is shown per launch; rejecting finishes the activity. checkAndJump requests the
 * read/write permission group when it is missing and otherwise opens IndexActivity. The permission
 * result callback also opens IndexActivity. Helper methods set up push, one-tap login
 * pre-verification, map, location, video recording and crash reporting.
 */
package cn.zenrorio.dudumusic.activity.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.annotation.NonNull;
import android.util.Log;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.artist.SendUploadManager;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.BuglyManage;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.common.utils.BuildConfigUtil;
import cn.zenrorio.dudumusic.common.utils.DialogUtil;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.widget.dialog.DialogCallBack;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.igexin.sdk.PushManager;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mob.MobSDK;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.zero.magicshow.MagicShowManager;

public class WelcomeActivity extends BaseActivity {

    private DialogCallBack dialogCallBack = new DialogCallBack() {
        @Override
        public void onAgree() {
            // Application-wide init runs only after consent, and before any permission request or
            // navigation.
            DNApplication.getInstance().init();
            checkAndJump();
        }

        @Override
        public void onReject() {
            finish();
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.layout_welcome);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        //防止不正常状态出现第二个Activity
        if (!this.isTaskRoot()) {
            // Returns right after finishing, so the activity is never registered and no dialog or
            // navigation starts.
            finish();
            return;
        }
        //添加到应用中
        DNApplication.getInstance().addActivity(this);

        //先展示用户协议和隐私协议弹窗
        if (!SPUtils.isUserAgreementAgree(this)) {
            // The dialog's callback decides what happens next, so this path stops here.
            DialogUtil.showUserAgreement(this, dialogCallBack);
            return;
        }
        if (!SPUtils.isPrivacyAgreementAgree(this)) {
            DialogUtil.showPrivacyAgreement(this, dialogCallBack);
            return;
        }
        checkAndJump();
    }

    @Override
    public void processNetData(String URL, String data) {

    }

    @Override
    public void setClickListener() {

    }

    /**
     * Initialises push, records the main thread and its thread id on the application, runs the
     * heavier SDK setup only in the main process, and sets the one-tap login pre-verify flag.
     */
    private void init() {
        // 初始化个推SDK
        PushManager.getInstance().initialize(DNApplication.getMainApplication());
        //设置运行标志
        DNApplication.getInstance();
        DNApplication.setmMainThead(Thread.currentThread());
        DNApplication.getInstance();
        DNApplication.setmMainTheadId(android.os.Process.myTid());

        //只在主进程中初始化小视频等SDK
        String mainProcessName = BaseUtil.getProcessName(DNApplication.getMainApplication(),
                android.os.Process.myPid());
        // The constant is on the left of equals, so a null process name simply skips the SDK
        // setup.
        if (Constant.PROCESS_NAME.equals(mainProcessName)) {
            doDefaultSmallInit();
        }


        /**
         * 针对一键登录SDK
         * 只有之前没有登录的情况
         * 才进行预取号操作
         */
        if (!SPUtils.isLogin(mContext)) {
            // For a logged-out user the flag is set later, in one of the callbacks below. Until a
            // callback arrives, AppConstant.PRE_VERIFY keeps its previous value. A logged-in user
            // gets true at once, without calling the SDK.
            SecVerify.preVerify(new PreVerifyCallback() {
                @Override
                public void onComplete(Void data) {
                    AppConstant.PRE_VERIFY = true;
                }

                @Override
                public void onFailure(VerifyException e) {
                    AppConstant.PRE_VERIFY = false;
                }
            });
        } else {
            AppConstant.PRE_VERIFY = true;
        }

        //设置空的VmPolicy，不检测文件Uri暴露
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 初始化Mob、百度地图、小视频等SDK
     */
    private void doDefaultSmallInit() {
        MobSDK.init(DNApplication.getMainApplication());
        // Privacy consent is passed to the map and location SDKs before initialize. An
        // initialisation failure is only logged, so the rest of the setup still runs.
        SDKInitializer.setAgreePrivacy(DNApplication.getMainApplication(), true);
        LocationClient.setAgreePrivacy(true);
        try {
            SDKInitializer.initialize(DNApplication.getMainApplication());
        } catch (BaiduMapSDKException exception) {
            Log.i("BaiduMapSDKException", exception.getMessage());
        }
        SendUploadManager.getInstance().init(DNApplication.getMainApplication());
        initSmallVideo(DNApplication.getMainApplication());
        MagicShowManager.getInstance().setAlbumPath(Constant.getDatabasePath());
        initBugly();
    }

    /**
     * 小视频初始化
     *
     * @param cxt Context
     */
    public static void initSmallVideo(Context cxt) {
        // The cache path is set before JianXiCamera.initialize, and it is the same database path
        // used for the album.
        JianXiCamera.setVideoCachePath(Constant.getDatabasePath());

        //初始化拍摄SDK, 必须
        JianXiCamera.initialize(false, null);
    }

    /**
     * 初始化腾讯bugly
     */
    private void initBugly() {
        // Crash reporting is set up with the build's channel and a beta flag, both read from the
        // build config.
        BuglyManage.getInstance().init(DNApplication.getMainApplication(), "YOUR_BUGLY_APP_ID", BuildConfigUtil.getChannel(DNApplication.getMainApplication()), BuildConfigUtil.isBetaApp(DNApplication.getMainApplication()));
    }


    /**
     * 重写方法
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Goes home whatever the request code and grant results are, so a denied permission still
        // leads to IndexActivity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        jumpToHome();
    }

    /**
     * 跳转到首页
     */
    private void jumpToHome() {
        Intent intent = new Intent(this, IndexActivity.class);
        startActivity(intent);
        // The fade transition is applied after finish, so it animates both the closing welcome
        // screen and the opening home screen.
        finish();//销毁欢迎页面
        overridePendingTransition(R.anim.fade_enter, R.anim.fade_exit);
    }


    /**
     * 检查跳转
     */
    private void checkAndJump() {
        // With request code 10001, navigation moves into onRequestPermissionsResult. When the
        // permissions are already granted, the app goes home at once.
        if (!PermissionManager.checkPermission(this, PermissionGroupConstants.PERMS_READ_AND_WRITE)) {
            PermissionManager.requestMustPermission(this, 10001);
            return;
        }
        jumpToHome();
    }
}
