/*
 * Exposes a preconnection API whose shown methods keep no state and act on none of their
 * arguments; the UDP probe query reports false. Nested types model a preconnect result (host, ip,
 * return code), per-key result updates, live-start options and a connection's domain, ip and
 * protocol.
 */
package com.ss.videoarch.strategy.strategy.networkStrategy;

import android.content.Context;

import org.json.JSONObject;

public class LSPreconnManager {
    /**
     * Builds a new manager on every call, so callers never share an instance.
     */
    public static LSPreconnManager inst() {
        return new LSPreconnManager();
    }
    public void preconnect(String domain) {
    }
    public void preconnect(String domain, String networkInfo) {
    }
    public void setAppInfoBundle(final Context context) {

    }
    public void setPreconnResultCallBack(PreconnResultCallBack callBack) {
    }
    public void setListener(OnPreconnMessageListener listener) {
    }
    /**
     * Returns false no matter which preconnect or setter calls came before.
     */
    public boolean getUDPProbeResult() {
        return false;
    }
    public void setliveStartingTogglesFromStreamInfo(String host, int sendingRate, String src) {
    }
    public interface PreconnResultCallBack {
        class PreconnResult {
            public String host;
            public String ip;
            public int ret;
        }
        public void onConnected(PreconnResult result);
    }
    public interface OnPreconnMessageListener {

    }
    public class PreconnInfo {
        public void updateResult(String key, int value) {

        }
    }
    public class LiveStartingOpt {
        public boolean  mEnableLiveStartingOpt = false;
        public String mEnableNetworkClass = "0";
        public int mEnableSuggestSendingRate = 0;
        public JSONObject mHttpConfigJson = null;
    }
    enum PROTOCOL {
        QUIC,
        H2Q
    }
    public class ConnectionInfo {
        private String domain = "";
        private String ip = "";
        PROTOCOL protocol;
    }
}
