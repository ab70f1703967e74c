/*
 * Collects push settings in one LiveSdkSetting object, which the setters, getters and JSON extra
 * parameters all read or write. build fetches three strategy-center JSON configs and merges them
 * into one object. It then binds that object onto the same settings after any setters have run,
 * calls adjustParameters, and constructs the pusher from this configuration. The static block
 * loads the native media library when the class is first initialized.
 */
package com.ss.avframework.live;

import android.content.Context;
import android.util.Log;

import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.live.sdkparams.LiveSdkSetting;
import com.ss.avframework.strategy.StrategyCenter;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.JsonUtils;
import com.ss.avframework.utils.TransportContextUtils;

import jsonbinding.SdkParamsJsonBinder;

import org.json.JSONObject;

/**
 * VeLive 配置信息
 *
 */

public class VeLivePusherConfiguration {
    private static final String TAG = "VeLivePusherConfiguration";

    static
    {
        MediaEngineFactory.loadLibrary();
    }

    /**
     * A single settings instance backs every getter and setter, so values set here are what build
     * and the pusher see.
     */
    private final LiveSdkSetting mExtraParams = new LiveSdkSetting();
    private Context mContext;


    /**
     * Returns the merged config, or null if any fetch or merge throws. In that case build skips
     * binding entirely.
     */
    private JSONObject fetchStrategyCenterConfig()
    {
        JSONObject config = new JSONObject();
        try {
            // The three strategies are merged one after another into the same object.
            JsonUtils.mergeJson(config, StrategyCenter.fetchStrategy("live_stream_strategy_push_byteaudio"));
            JsonUtils.mergeJson(config, StrategyCenter.fetchStrategy("live_stream_strategy_push_rtmpq"));
            JsonUtils.mergeJson(config, StrategyCenter.fetchStrategy("live_stream_strategy_push_rtm"));

            AVLog.ioi(TAG, "fetchStrategyCenterConfig config:" + config);

            return config;
        }catch (Exception e){
            AVLog.ioi(TAG, "fetchStrategyCenterConfig error" + e);

        }
        return null;
    }


    /**
     * 构造VeLive对象
     *
     * @return {@link VeLivePusher}
     */
    public VeLivePusher build() {
        JSONObject config = fetchStrategyCenterConfig();
        if(config != null){
            try{
                // A failed bind or applyParams is only printed. build still goes on to
                // adjustParameters and returns a pusher.
                SdkParamsJsonBinder.bind(config, LiveSdkSetting.class, mExtraParams);
                mExtraParams.applyParams();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // Runs whether or not the strategy config was applied.
        mExtraParams.adjustParameters();

        AVLog.ioi(TAG,  "build ");

        return new VeLivePusherImp(this);
    }

    public VeLivePusherDef.VeLiveAudioCaptureConfiguration getAudioCaptureConfig() {
        AVLog.ioi(TAG,  "getAudioCaptureConfig , config = " + mExtraParams.captureBase.audioCapture.getAudioCaptureConfig());
        return mExtraParams.captureBase.audioCapture.getAudioCaptureConfig();
    }

    public Context getContext() {
        AVLog.ioi(TAG,  "getContext , context = " + mContext);
        return mContext;
    }

    public LiveSdkSetting getExtraParams() {
        return mExtraParams;
    }

    public int getReconnectCount() {
        AVLog.ioi(TAG,  "getReconnectCount , retryConnectCount = " +  mExtraParams.mPushBase.retryConnectCount);
        return mExtraParams.mPushBase.retryConnectCount;
    }

    public int getReconnectIntervalSeconds() {
        AVLog.ioi(TAG,  "getReconnectIntervalSeconds , rtmpReconnectIntervalSeconds = " + mExtraParams.mPushBase.rtmpReconnectIntervalSeconds);
        return mExtraParams.mPushBase.rtmpReconnectIntervalSeconds;
    }

    public VeLivePusherDef.VeLiveVideoCaptureConfiguration getVideoCaptureConfig() {
        AVLog.ioi(TAG,  "getVideoCaptureConfig , config = " +   mExtraParams.captureBase.videoCapture.getVideoCaptureConfig());
        return mExtraParams.captureBase.videoCapture.getVideoCaptureConfig();
    }

    /**
     * 配置音频采集相关参数
     *
     * @param audioCaptureConfig {@link VeLivePusherDef.VeLiveAudioCaptureConfiguration}
     */
    public VeLivePusherConfiguration setAudioCaptureConfig(VeLivePusherDef.VeLiveAudioCaptureConfiguration audioCaptureConfig) {
        AVLog.ioi(TAG,  "setAudioCaptureConfig , config = " +  audioCaptureConfig);
        mExtraParams.captureBase.audioCapture.setAudioCaptureConfig(audioCaptureConfig);
        return this;
    }

    /**
     * 设置当前构造对象的{@link Context}
     *
     * @param context {@link Context}
     */
    public VeLivePusherConfiguration setContext(Context context) {
        AVLog.ioi(TAG,  "setContext , context = " +  context);
        // Stores the application-wide context instead of the one passed in. A null context stays
        // null and is still handed to TransportContextUtils.
        mContext =  context != null ? context.getApplicationContext() : null;
        TransportContextUtils.initContext(mContext);
        return this;
    }

    public VeLivePusherConfiguration setExtraParameters(final String params) {
        AVLog.ioi(TAG,  "setExtraParameters , params = " +  params);

        try {
            // Invalid or null JSON text throws here. It is caught below, so the setting object and
            // originParams stay as they were.
            JSONObject json = new JSONObject(params);
            SdkParamsJsonBinder.bind(json, LiveSdkSetting.class, mExtraParams);
            // originParams is recorded only after the bind succeeds.
            mExtraParams.originParams = json;
            mExtraParams.applyParams();
        } catch (Exception e) {
            e.printStackTrace();
            // Parse and bind failures are logged and swallowed, and the builder is still returned
            // for chaining.
            AVLog.logKibana(Log.ERROR, "TinyJson", "parse sdkParams json failed", e);
        }

        return this;
    }

    /**
     * 设置sdk内部重连次数
     *
     * @param maxCount 内部重连次数
     */
    public VeLivePusherConfiguration setReconnectCount(int maxCount) {
        AVLog.ioi(TAG,  "setReconnectCount , maxCount = " + maxCount);
        // Stored as given, with no range check on the count.
        mExtraParams.mPushBase.retryConnectCount = maxCount;
        return this;
    }

    /**
     * 设置sdk内部重连时间间隔
     *
     * @param interval 重连时间间隔
     */
    public VeLivePusherConfiguration setReconnectIntervalSeconds(int interval) {
        AVLog.ioi(TAG,  "setReconnectIntervalSeconds , interval = " +  interval);
        // Stored as given, with no range check on the interval.
        mExtraParams.mPushBase.rtmpReconnectIntervalSeconds = interval;
        return this;
    }

    /**
     * 配置视频采集相关参数
     *
     * @param videoCaptureConfig {@link VeLivePusherDef.VeLiveVideoCaptureConfiguration}
     */
    public VeLivePusherConfiguration setVideoCaptureConfig(VeLivePusherDef.VeLiveVideoCaptureConfiguration videoCaptureConfig) {
        AVLog.ioi(TAG,  "setVideoCaptureConfig , config = " +  videoCaptureConfig);
        mExtraParams.captureBase.videoCapture.setVideoCaptureConfig(videoCaptureConfig);
        return this;
    }

}
