// Stand-in for the live SDK's app-log observer (com.prirovio.common.applog, Volcengine TTSDK).
package com.prirovio.common.applog;

public interface IApplogObserver {
    void onIdLoaded(String did, String iid, String ssid);
}
