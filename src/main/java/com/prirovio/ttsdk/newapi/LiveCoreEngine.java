/*
 * Builds a push engine from a LiveCoreBuilder in a fixed order. It routes AVLog to the console,
 * hooks the builder's log monitor to the app log client, logs SDK identity, and passes the
 * live_push license check or throws. It then adjusts the builder from global sdk_params, creates
 * the LiveCore and sets its audio, mixer and filter state. The builder adjustments chain three
 * helpers: a bvc1 authorization downgrade, an encoder and hardware choice from push settings, and
 * a merge of rtmpq settings. Pause, resume and release pass through to the LiveCore, and release
 * also clears the log device.
 */
package com.prirovio.ttsdk.newapi;

import android.text.TextUtils;
import android.util.Log;

import com.prirovio.common.applog.IAppLogEngine;
import com.prirovio.common.env.Env;
import com.prirovio.common.globalsettings.GlobalSdkParams;
import com.prirovio.common.utils.TimeUtil;
import com.prirovio.live.DefaultAppLogMonitor;
import com.prirovio.ttlicense2.License;
import com.prirovio.ttlicense2.LicenseManager;
import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.livestreamv2.core.LiveCore;
import com.ss.avframework.utils.AVLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCoreEngine extends BaseLiveCoreEngine {

    private static final String TAG = "LiveEngine";

    /**
     * Holds the filter installed in the constructor so that release can drop it after detaching it
     * from AVLog.
     */
    AVLog.ILogFilter filter;
    private LiveCore mLiveCore;
    /**
     * Receives every monitor event the LiveCore reports. The constructor sets it, using
     * DefaultAppLogMonitor when Env supplies no app log client.
     */
    private IAppLogEngine mILogMonitor;

    public LiveCoreEngine(LiveCoreBuilder builder) {
        // Installs a filter so that level, tag and message prints from AVLog are echoed to the
        // console.
        AVLog.setupLogIODevice(filter = new AVLog.ILogFilter() {
            @Override
            public void print(int level, String tag, String msg, Throwable throwable) {
                AVLog.logToConsole(level, tag, msg, throwable);
            }

            @Override
            public void print(int i, String s, String s1, String s2, Throwable throwable) {

            }

            @Override
            public void printJson(int i, String s, String s1, String s2, Throwable throwable) {
                // Delegates JSON prints to the interface's default behaviour.
                AVLog.ILogFilter.super.printJson(i, s, s1, s2, throwable);
            }
        });

        mILogMonitor = Env.getAppLogClient();
        // Without an app log client, events go to the default monitor exactly as LiveCore reports
        // them, with no license_info or module_id added.
        if (mILogMonitor == null) {
            mILogMonitor = new DefaultAppLogMonitor();
            builder.setLogMonitor(new LiveCore.Builder.ILogMonitor() {
                @Override
                public void onLogMonitor(String event, JSONObject jsonObject) {
                    mILogMonitor.onUpload(event, jsonObject);
                }
            });
        } else {
            builder.setLogMonitor(new LiveCore.Builder.ILogMonitor() {
                @Override
                public void onLogMonitor(String event, JSONObject jsonObject) {
                    // The callback runs whenever LiveCore reports an event. A non-null payload
                    // gets license_info and module_id 2 added before upload. A JSON error is
                    // printed and the event is still uploaded with whatever was added.
                    if (mILogMonitor != null) {
                        try {
                            if (jsonObject != null) {
                                appendLicenseInfo(jsonObject);
                                jsonObject.put("module_id", 2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mILogMonitor.onUpload(event, jsonObject);
                    }
                }
            });
        }
        AVLog.ioi(TAG, "TTSDK Version: " + Env.getVersion());
        AVLog.ioi(TAG, "TTSDK VersionCode: " + Env.getVersionCode());
        AVLog.ioi(TAG, "TTSDK AppId: " + Env.getAppID());
        AVLog.ioi(TAG, "TTSDK Flavor: " + Env.getFlavor());
        AVLog.ioi(TAG, "TTSDK AppLog: " + (mILogMonitor == null ? "null" :mILogMonitor));

        if (mILogMonitor != null) {
            AVLog.ioi(TAG, "TTSDK UUID: " + mILogMonitor.getUUID());
            AVLog.ioi(TAG, "TTSDK DID: " + mILogMonitor.getDeviceID());
        }
        // The license check comes before any builder change or create. On failure, a JSON object
        // with auth set to error plus the license details is logged to both logcat and AVLog. The
        // same RuntimeException is then rethrown, so construction fails and no LiveCore is made.
        try {
            checkLicense();
        } catch (Exception e) {
            JSONObject licenseInfo = new JSONObject();
            try {
                licenseInfo.put("auth", "error");
                appendLicenseInfo(licenseInfo);
                Log.e(TAG, licenseInfo.toString());
                AVLog.ioe(TAG, "License info " + licenseInfo.toString());
            } catch (JSONException ex) {
            }
            e.printStackTrace();
            AVLog.ioe(TAG, "License exception.", e);
            throw e;
        }
        // Success is logged the same way with auth set to done. Any error while building this log
        // entry is ignored.
        JSONObject licenseInfo = new JSONObject();
        try {
            licenseInfo.put("auth", "done");
            appendLicenseInfo(licenseInfo);
            AVLog.ioi(TAG, "License info " + licenseInfo.toString());
        } catch (Exception e) {
        }
        // setParams edits the builder, so it is called before create builds the LiveCore from it.
        setParams(builder);
        mLiveCore = builder.create();
        mLiveCore.getADM().enableBuiltInAEC(false);
        mLiveCore.getADM().enableEchoMode(false);
        mLiveCore.enableMixer(false, false);
        mLiveCore.getVideoFilterMgr().enable(true);
    }

    /**
     * Returns the string later passed to setupSdkParams. Settings that parse and already hold an
     * rtmpq object come back unchanged. When useRTMPQ is false, the input is returned as is, even
     * if it is null or empty. When it is true, a fixed rtmpq object is put into the parsed
     * settings. For example, {"a":1} becomes {"a":1,"rtmpq":{...}}, and null or "" becomes
     * {"rtmpq":{...}}.
     */
    private String addRTMPQParams(String oldRTMPQ, boolean useRTMPQ) {
        AVLog.iod(TAG, "enableQuic: " + useRTMPQ);
        String settings = "";
        if (!TextUtils.isEmpty(oldRTMPQ)) {
            try {
                JSONObject jsonObject = new JSONObject(oldRTMPQ);
                // settings that already carry rtmpq params are kept as they are
                if (jsonObject.optJSONObject("rtmpq") != null) {
                    return oldRTMPQ;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (useRTMPQ) {
            JSONObject object = new JSONObject();
            try {
                // Fixed QUIC tuning values written under the rtmpq key.
                object.put("enable_save_scfg", 1);
                object.put("congestion_type", 1);
                object.put("enable_bbr_optimize", 1);
                object.put("fix_packet_writer", 1);
                object.put("open_timeout", 5000);
                object.put("probe_bw_random_cycle_length", 1);
                object.put("protocol_downgrade", 1);
                object.put("protocol_retryTimes", 1);
                object.put("quic_version", 43);
                object.put("rtmpq_optimize_memory_copy", 1);
                object.put("use_context_v3", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (oldRTMPQ == null) {
                oldRTMPQ = "";
            }
            try {
                JSONObject jsonObject = TextUtils.isEmpty(oldRTMPQ) ? new JSONObject() : new JSONObject(oldRTMPQ);
                jsonObject.put("rtmpq", object);
                settings = jsonObject.toString();
                AVLog.iod(TAG, "rtmpq: " + object);
            } catch (JSONException e) {
                e.printStackTrace();
                settings = oldRTMPQ;
            }
        } else {
            settings = oldRTMPQ;
        }
        return settings;
    }

    /**
     * For each loaded license id that resolves to a License, builds multi-line text: id, package,
     * type and version, then one line per module with its start and expire times. The text is
     * stored under license_info. With no loaded ids, info is left untouched.
     */
    private void appendLicenseInfo(JSONObject info) {
        List<String> ids = LicenseManager.getInstance().getLoadedLicenseIds();
        if (ids != null && ids.size() > 0) {
            for (String licenseId : ids) {
                License license = LicenseManager.getInstance().getLicense(licenseId);
                if (license != null) {
                    StringBuilder licenseSb = new StringBuilder();
                    licenseSb.append("License id:" + license.getId());
                    licenseSb.append("\n");
                    licenseSb.append("License package:" + license.getPackageName());
                    licenseSb.append("\n");
                    licenseSb.append("License test:" + license.getType());
                    licenseSb.append("\n");
                    licenseSb.append("License version:" + license.getVersion());
                    licenseSb.append("\n");
                    if (license.getModules() != null) {
                        for (License.Module module : license.getModules()) {
                            // Times are formatted with the pattern yyyy-MM-dd kk:mm:ss.
                            String moduleString = "module name:" + module.getName() +
                                    ", start time:" + TimeUtil.format(module.getStartTime(), "yyyy-MM-dd kk:mm:ss") +
                                    ", expire time:" + TimeUtil.format(module.getExpireTime(), "yyyy-MM-dd kk:mm:ss") +
                                    "\n";
                            licenseSb.append("License modules:" + moduleString);
                        }
                    }
                    try {
                        info.put("license_info", licenseSb.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Asks the native engine about the live_push license. Only a result of 1 passes; any other
     * value is logged and thrown as a RuntimeException that carries the value.
     */
    public static int checkLicense() throws RuntimeException {
        int ret = MediaEngineFactory.checkLicense("live_push");
        AVLog.ioe(TAG, "TTSDK checkLicense ret= " + ret);
        if (ret != 1) {
            throw new RuntimeException("License invalid with ret " + ret);
        }
        return ret;
    }

    /**
     * Only ever downgrades. It switches encoder 2 to 1 when the bvc1 feature is not authorized for
     * live_push. When bvc1 is authorized, or any other encoder is set, the builder is left
     * untouched.
     */
    private void checkLicesne(LiveCoreBuilder builder) {
        int featureBVC1 = LicenseManager.getInstance().checkFeatureAuth("live_push", "bvc1");
        AVLog.iod(TAG, "TTSDK featureResult FEATURE_BVC1: " + featureBVC1);
        if (featureBVC1 != 1) {//bvc1 not authorized: fall back from encoder 2 to encoder 1
            if (builder.getVideoEncoder() == 2) {
                builder.setVideoEncoder(1);
            }
        }
    }

    /**
     * Acts only when bvc1 is authorized and encoder 2 is still selected. Because setParams calls
     * it after checkLicesne, a downgraded builder is skipped. It reads two switches from the push
     * settings: a missing key, any value other than 1, or unparseable JSON all count as 0.
     */
    private void checkVideoEncode(LiveCoreBuilder builder, String pushSettings) {
        int bvc1Check = LicenseManager.getInstance().checkFeatureAuth("live_push", "bvc1");
        if (builder == null || bvc1Check != 1) {
            return;
        }
        boolean hardwareEncode = builder.isEnableVideoEncodeAccelera();
        int videoEncoder = builder.getVideoEncoder();
        if (videoEncoder == 2) {// BytVc1 优先于软硬编码配置，
            int hardwareCodecByte = 0;
            int softwareCodecByte = 0;
            if (!TextUtils.isEmpty(pushSettings)) {
                try {
                    JSONObject settingsObject = new JSONObject(pushSettings);
                    if (settingsObject.has("live_sdk_bytevc1_hardware_encode_enable")) {
                        hardwareCodecByte = settingsObject.optInt("live_sdk_bytevc1_hardware_encode_enable") == 1 ? 1: 0;
                    }
                    if (settingsObject.has("live_sdk_bytevc1_software_encode_enable")) {
                        softwareCodecByte = settingsObject.optInt("live_sdk_bytevc1_software_encode_enable") == 1 ?1 : 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The switch that matches the requested mode wins. Failing that, the other switch
            // picks encoder 2 in its own mode, and with neither on the encoder falls back to 1
            // with hardware on. Example: hardware requested, hardware switch 0 and software switch
            // 1 gives encoder 2 in software.
            if (hardwareEncode) { //hardware
                if (hardwareCodecByte != 0){ // 开启bvc1不用关注软硬编码配置
                    videoEncoder = 2;
                    hardwareEncode = true;
                } else if (hardwareCodecByte == 0 && softwareCodecByte != 0){ //硬编关闭bytevc1， 软编开启bytevc1
                    videoEncoder = 2;
                    hardwareEncode = false;
                } else { //硬编，avc
                    videoEncoder = 1;
                    hardwareEncode = true;
                }
            } else { //software
                // Example: software requested with only the hardware switch on moves to encoder 2
                // on hardware. With neither switch on, the result is encoder 1 on hardware, even
                // though software was requested.
                if (softwareCodecByte != 0){
                    videoEncoder = 2;
                    hardwareEncode = false;
                } else if (softwareCodecByte == 0 && (hardwareCodecByte != 0)) {
                    videoEncoder = 2;
                    hardwareEncode = true;
                } else  {
                    videoEncoder = 1;
                    hardwareEncode = true;
                }

            }
            // Writes the choice back to the builder; the log shows encoder 2 as BYTEVC1 and any
            // other value as AVC.
            builder.setVideoEncoder(videoEncoder);
            builder.setEnableVideoEncodeAccelera(hardwareEncode);
            AVLog.iod(TAG, "TTSDK checkVideoEncode videoEncoder: " + ((videoEncoder == 2) ? "BYTEVC1" : "AVC") + ", isHardwareEncode: " + hardwareEncode);
        }
    }

    /**
     * Does nothing unless the global settings hold an sdk_params object. In that case the steps
     * run in order: license downgrade, then encoder choice, then the rtmpq merge. When QUIC is off
     * and there are no sdk_params, nothing reaches the builder.
     */
    private void setParams(LiveCoreBuilder liveCoreBuilder) {
        JSONObject globalSettings = GlobalSdkParams.getInstance().getSettings();
        if(globalSettings != null) {
            JSONObject sdk_params = globalSettings.optJSONObject("sdk_params");
            if(sdk_params != null) {
                    // optString gives an empty string for a missing key, so the encoder switches
                    // stay 0 and only an enabled QUIC flag produces settings.
                    String pushSettings = sdk_params.optString("live_push_settings");
                    AVLog.iod(TAG, "TTSDK pushSetting: " + pushSettings);
                    checkLicesne(liveCoreBuilder);
                    checkVideoEncode(liveCoreBuilder, pushSettings);
                    String rtmpqInfo = addRTMPQParams(pushSettings, liveCoreBuilder.getEnableQuic());
                    // The builder's sdk params are replaced only by a non-empty result.
                    if (!TextUtils.isEmpty(rtmpqInfo)) {
                        liveCoreBuilder.setupSdkParams(rtmpqInfo);
                    }
            }
        }
    }

    @Override
    public LiveCore getLiveCore() {
        return mLiveCore;
    }

    @Override
    public void pause() {
        if (mLiveCore != null)
            mLiveCore.pause();
    }

    /**
     * Clears the AVLog IO device that the constructor set up and drops the filter reference, then
     * releases the LiveCore.
     */
    @Override
    public void release() {
        AVLog.setupLogIODevice(null);
        filter = null;
        if (mLiveCore != null)
            mLiveCore.release();
    }

    /**
     * Like pause, skips the call when there is no LiveCore.
     */
    @Override
    public void resume() {
        if (mLiveCore != null)
            mLiveCore.resume();
    }
}
