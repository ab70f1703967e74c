/*
 * Sets up the app process when it starts. It keeps the Application instance and its Context in
 * statics, registers itself for activity lifecycle callbacks, sets the photo album path and starts
 * crash reporting on every launch. Only when the stored privacy agreement is accepted does it run
 * init, which starts analytics, push, MobSDK (in the matching process only), one-key login
 * pre-verification and the TTSDK environment. onCreate must assign mContext before it calls init,
 * because init and doDefaultSmallInit pass that Context to the SDKs. Every activity lifecycle
 * handler here is empty.
 */
package cn.zenrorio.dudumusic;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.prirovio.common.env.Env;
import com.prirovio.common.env.config.Config;
import com.prirovio.ttlicense2.LicenseManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.zero.magicshow.MagicShowManager;

public class TZMusicApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * Both statics are assigned in onCreate and stay null until then, so getInstance and
     * getContext return null if called earlier.
     */
    private static TZMusicApplication singleton;
    private static Context mContext;
    /**
     * init calls this only when the current process name equals Constant.PROCESS_NAME, so other
     * processes of the app skip MobSDK setup.
     */
    private void doDefaultSmallInit() {
        MobSDK.init(mContext);
    }
    public static Context getContext() { return mContext; }
    public static TZMusicApplication getInstance() { return singleton; }
    /**
     * Every handler is empty, so license loads, updates, retries and errors are not acted on;
     * initTTSDK passes this instance into the TTSDK config.
     */
    private final LicenseManager.Callback mLicenseCallback = new LicenseManager.Callback() {
        @Override
        public void onLicenseLoadError(@NonNull String licenseName, @NonNull Exception e, boolean fromCache) {}
        @Override
        public void onLicenseUpdateRetry(@NonNull String licenseName) {}
        @Override
        public void onLicenseLoadRetry(@NonNull String licenseName) {}
        @Override
        public void onLicenseLoadSuccess(@NonNull String licenseName, @NonNull String licenseText) {}
        @Override
        public void onLicenseUpdateSuccess(@NonNull String licenseName, @NonNull String licenseText) {}
        @Override
        public void onLicenseUpdateError(@NonNull String licenseName, @NonNull Exception e, boolean fromCache) {}
    };

    /**
     * Builds a Config that reads the license file from the app's assets, with the numeric version
     * code turned into a string, and passes it to Env.init.
     */
    private void initTTSDK() {
        Config config = new Config.Builder()
                .setApplicationContext(this)
                .setAppID(AppConstant.TTSDK_APP_ID)
                // 替换为您APP的名字
                .setAppName("听果音乐")
                // 替换为您集成SDK的APP版本号
                .setAppVersion(BaseUtils.getVersionCode() + "")
                .setAppChannel("android")
                .setLicenseUri("assets:///" + AppConstant.TTSDK_LICENSE_NAME)
                .setLicenseCallback(mLicenseCallback)
                .build();
        Env.init(config);
    }

    public void init(){
        // 初始化 TalkingData SDK，传入 AppId、渠道及版本号
        TalkingDataSDK.init(TZMusicApplication.this, AppConstant.TD_APP_ID,
                // 填写对应环境的渠道值
                BaseUtils.getChannel(),
                BaseUtils.getVersion());

        // 是否开启自动捕捉，debug 模式下不开启自动捕捉
        TalkingDataSDK.setReportUncaughtExceptions(!ServerTypeConstant.DEBUG);

        // 初始化个推
        PushManager.getInstance().initialize(mContext);

        // 进程名匹配时初始化 MobSDK
        String processName = BaseUtils.getProcessName(mContext, android.os.Process.myPid());
        if(Constant.PROCESS_NAME.equals(processName)){
            doDefaultSmallInit();
        }

        // 未登录时进行一键登录预取号
        if (!UserInfoUtils.isLogin()) {
            // Runs only when no user is logged in; the callbacks fire later, so PRE_VERIFY keeps
            // its earlier value until one of them runs.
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
            // A logged-in user needs no number pre-fetch, so the flag is set at once.
            AppConstant.PRE_VERIFY = true;
        }

        // 使用未开启检测的 VmPolicy，不检测 file:// Uri 暴露
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // setVmPolicy gets the policy built from the empty builder; the detectFileUriExposure call
        // that follows changes only the builder, not the installed policy.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        initTTSDK();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        singleton = this;
        MultiDex.install(this);
        // This must be assigned before init runs below, since init hands mContext to PushManager,
        // getProcessName and MobSDK.
        mContext = getApplicationContext();
        // registser activity lifecircle callback
        registerActivityLifecycleCallbacks(this);
        BaseUtils.getInstances().setContext(getApplicationContext());
        //初始化相册
        MagicShowManager.getInstance().setAlbumPath(Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                .getAbsolutePath());

        //Bugly初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", ServerTypeConstant.DEBUG);
        // Without a stored privacy agreement none of init's SDKs start here; the album path and
        // crash reporting above run either way.
        if (BaseSharedPreferences.isPrivacyAgreementAgree())
            init();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
