// Stand-in for the live SDK's app-log engine interface (com.prirovio.common.applog, Volcengine TTSDK).
package com.prirovio.common.applog;

import com.prirovio.common.Parameter;

import org.json.JSONObject;

public interface IAppLogEngine {
    void onPause();

    void onResume();

    String getDeviceID();

    String getUUID();

    void onUpload(String eventName, JSONObject params);

    void addDataObserver(IApplogObserver observer);

    Parameter getConfig();
}
