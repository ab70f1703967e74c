/*
 * Starts the live strategy service. init first picks a device ID, then initStrategy brings up
 * LiveStrategyManager and a VeLSNetworkManager that makes periodic requests to STRATEGY_HOST with
 * a fixed list of common parameters. deviceID is static state written by init and read while those
 * parameters are built, so it must be set before initStrategy runs.
 */
package com.prirovio.ttlivestrategy;

import android.util.Pair;

import com.prirovio.common.applog.AppLogWrapper;
import com.prirovio.common.env.Env;
import com.prirovio.common.env.config.LogConfig;
import com.prirovio.common.globalsettings.GlobalSdkParamsUtil;
import com.prirovio.common.utils.AppLogUtils;
import com.ss.videoarch.strategy.LiveStrategyManager;
import com.ss.videoarch.strategy.network.LSSDKConfig;
import com.ss.videoarch.strategy.network.VeLSNetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TTLiveStrategySDK {
    static private String TAG = "TTLiveStrategySDK";
    static private String STRATEGY_HOST = "https://neptune-api.volces.com/";
    static private String deviceID;
    static public void init(LogConfig logConfig) {
        // The AppLog device ID is used when AppLog is present; otherwise logConfig supplies it, so
        // logConfig must be non-null in that case.
        if (AppLogUtils.isAppLogExist()) {
            deviceID = AppLogWrapper.getDid();
        } else {
            deviceID = logConfig.getDeviceID();
        }
        initStrategy();
    }

    static private String getAppVersionCode(String ver) {
        String version = "";
        String regex = "(\\d+)\\.(\\d+)\\.(\\d+)\\..*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(ver);
        if (matcher.find()) {
            version += String.format("%02d", Integer.parseInt(matcher.group(1)));
            version += String.format("%02d", Integer.parseInt(matcher.group(2)));
            version += String.format("%02d", Integer.parseInt(matcher.group(3)));
        }
        return version;
    }
    static private void initStrategy() {
        try {
           // A failure here is only printed, and the network manager below is still configured and
           // started.
           LiveStrategyManager.inst().init(Env.getApplicationContext(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Pair<String, String> aid = new Pair<>("aid", Env.getAppID());
        Pair<String, String> deviceId = new Pair<>("device_id", deviceID);
        Pair<String, String> device_platform = new Pair<>("device_platform", "Android");
        Pair<String, String> os_version = new Pair<>("os_version", GlobalSdkParamsUtil.getSystemVersion());
        Pair<String, String> device_type = new Pair<>("device_type",  GlobalSdkParamsUtil.getSystemModel());
        // Both version keys get the same value, "013901", derived from the fixed string.
        Pair<String, String> app_version_code = new Pair<>("app_version_code", getAppVersionCode("1.39.1.19"));
        Pair<String, String> version_code = new Pair<>("version_code", getAppVersionCode("1.39.1.19"));

        List<Pair<String, String>> commonParams = new ArrayList<Pair<String, String>>();
        commonParams.add(aid);
        commonParams.add(deviceId);
        commonParams.add(device_platform);
        commonParams.add(os_version);
        commonParams.add(device_type);
        commonParams.add(app_version_code);
        commonParams.add(version_code);

        LSSDKConfig config = new LSSDKConfig.Builder().setApiHost(STRATEGY_HOST).setCommonParams(commonParams).build();
        // The manager is a local variable, so this class keeps no handle to it once periodic
        // requests have started.
        VeLSNetworkManager manager = new VeLSNetworkManager();
        manager.init(config);
        manager.StartPeriodicRequest();
    }
}
