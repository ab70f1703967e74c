/*
 * Translates an app-level LogConfig into the live pusher's VeLivePusherLogConfig. That config is
 * held in one static instance, which every setLogConfig call rewrites in place. The log level
 * passes through a switch, and the console and file flags become 0/1 ints. Sizes and expiry are
 * copied across. The device ID falls back to the app-log device ID when the config leaves it
 * empty.
 */
package com.prirovio.live;

import android.text.TextUtils;
import android.util.Log;

import com.prirovio.common.applog.AppLogWrapper;
import com.prirovio.common.env.config.LogConfig;
import com.prirovio.common.utils.AppLogUtils;
import com.ss.avframework.live.VeLivePusherDef;

public class TTVeLivePusherSDK {
  private static final String TAG = "TTVeLivePusherSDK";
  /**
   * This instance is shared across all calls. A later setLogConfig overwrites fields set by an
   * earlier one, and a null config leaves every field as it was.
   */
  private static VeLivePusherDef.VeLivePusherLogConfig mVeLivePusherLogConfig = new VeLivePusherDef.VeLivePusherLogConfig();

  /**
   * Levels run 1 through 6, and setLogConfig keeps any level in that range as it is.
   */
  public static final int kVolcLogLevelDebug = 1;
  public static final int kVolcLogLevelTrace = 2;
  public static final int kVolcLogLeveLInfo = 3;
  public static final int kVolcLogLevelWarning = 4;
  public static final int kVolcLogLevelError = 5;
  public static final int kVolcLogLevelNone = 6;



  public static void setLogConfig(LogConfig logConfig) {
    if (logConfig == null) {
      return;
    }
    // Each value from 1 to 6 maps to the same level. Any other value, for example 0 or 7, takes
    // the default branch and becomes debug (1).
    switch (logConfig.getLogLevel()) {
      case kVolcLogLevelDebug:
        mVeLivePusherLogConfig.logLevel = kVolcLogLevelDebug;
        break;
      case kVolcLogLevelTrace:
        mVeLivePusherLogConfig.logLevel = kVolcLogLevelTrace;
        break;
      case kVolcLogLeveLInfo:
        mVeLivePusherLogConfig.logLevel = kVolcLogLeveLInfo;
        break;
      case kVolcLogLevelWarning:
        mVeLivePusherLogConfig.logLevel = kVolcLogLevelWarning;
        break;
      case kVolcLogLevelError:
        mVeLivePusherLogConfig.logLevel = kVolcLogLevelError;
        break;
      case kVolcLogLevelNone:
        mVeLivePusherLogConfig.logLevel = kVolcLogLevelNone;
        break;
      default:
        mVeLivePusherLogConfig.logLevel = kVolcLogLevelDebug;
        break;
    }

    mVeLivePusherLogConfig.logPath = logConfig.getLogPath();
    // The pusher config takes these flags as ints, so true is stored as 1 and false as 0.
    mVeLivePusherLogConfig.enableStdout = logConfig.isEnableConsole() ? 1 : 0;
    mVeLivePusherLogConfig.enableLogFile = logConfig.isEnableLogFile() ? 1 : 0;
    mVeLivePusherLogConfig.maxLogSizeM = logConfig.getMaxLogSizeM();
    mVeLivePusherLogConfig.singleLogSizeM = logConfig.getSingleLogSizeM();
    mVeLivePusherLogConfig.logExpireTimeS = logConfig.getLogExpireTimeS();

    mVeLivePusherLogConfig.queryUrl = "https://log-report.rtc.volcvideo.com";
    mVeLivePusherLogConfig.logExpireTimeS = logConfig.getLogExpireTimeS();
    // TextUtils.isEmpty treats both null and "" as empty. The app-log device ID replaces an empty
    // one only when the app-log component exists; otherwise the config's value is used even if it
    // is empty.
    if (TextUtils.isEmpty(logConfig.getDeviceID()) && AppLogUtils.isAppLogExist()) {
      mVeLivePusherLogConfig.device_id = AppLogWrapper.getDid();
    } else {
      mVeLivePusherLogConfig.device_id = logConfig.getDeviceID();
    }

    Log.d(TAG, "TTVeLivePusherSDK ,setLogConfig " + logConfig.toString());
  }
}
