/*
 * Adapts the application-log engine interface to the static AppLogWrapper helpers. Device and user
 * IDs are read from AppLogWrapper, and uploaded events are forwarded to its event call. Pause,
 * resume and observer registration do nothing, and no config is supplied.
 */
package com.prirovio.live;

import com.prirovio.common.Parameter;
import com.prirovio.common.applog.AppLogWrapper;
import com.prirovio.common.applog.IAppLogEngine;
import com.prirovio.common.applog.IApplogObserver;

import org.json.JSONObject;

@Deprecated
public class DefaultAppLogMonitor implements IAppLogEngine {
  private final String TAG = DefaultAppLogMonitor.class.getName();

  /**
   * Returns true only when com.prirovio.applog.AppLogEngine cannot be loaded, so this monitor
   * reports itself valid only when that engine class is absent.
   */
  public static boolean isValid() {
    try {
      Class.forName("com.prirovio.applog.AppLogEngine");
      return false;
    } catch (ClassNotFoundException e) {
      return true;
    }
  }

  /**
   * Every onUpload call goes through here, passing the event name and JSON payload unchanged to
   * AppLogWrapper.onEventV3.
   */
  private void onLogMonitor(String eventName, JSONObject params) {
    AppLogWrapper.onEventV3(eventName, params);
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public String getDeviceID() {
    return AppLogWrapper.getDid();
  }

  @Override
  public String getUUID() {
    return AppLogWrapper.getUserUniqueID();
  }

  @Override
  public void onUpload(String eventName, JSONObject params) {
    onLogMonitor(eventName, params);
  }

  /**
   * Observers are neither stored nor notified, so a registration here has no effect.
   */
  @Override
  public void addDataObserver(IApplogObserver observer) {

  }

  /**
   * Callers get null here, so code reading the config through this engine has to cope with a
   * missing Parameter.
   */
  @Override
  public Parameter getConfig() {
    return null;
  }
}
