// Stand-in for the live strategy network settings (com.ss.videoarch.strategy.network.LSSDKConfig,
// Volcengine TTSDK), which no registry here serves. The strategy service is a host service that the
// stand-in manager does not reach, so the settings are not kept.
package com.ss.videoarch.strategy.network;

import android.util.Pair;

import java.util.List;

public class LSSDKConfig {

    public static class Builder {
        public Builder setApiHost(String apiHost) { return this; }

        public Builder setCommonParams(List<Pair<String, String>> params) { return this; }

        public LSSDKConfig build() { return new LSSDKConfig(); }
    }
}
