// Stand-in for the live strategy network settings (com.ss.videoarch.strategy.network.LSSDKConfig,
// Volcengine TTSDK), which no registry here serves.
package com.ss.videoarch.strategy.network;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class LSSDKConfig {
    private final String apiHost;
    private final List<Pair<String, String>> commonParams;

    private LSSDKConfig(Builder b) {
        apiHost = b.apiHost;
        commonParams = b.commonParams;
    }

    public String getApiHost() { return apiHost; }

    public List<Pair<String, String>> getCommonParams() { return commonParams; }

    public static class Builder {
        private String apiHost;
        private List<Pair<String, String>> commonParams = new ArrayList<>();

        public Builder setApiHost(String apiHost) { this.apiHost = apiHost; return this; }

        public Builder setCommonParams(List<Pair<String, String>> params) { this.commonParams = params; return this; }

        public LSSDKConfig build() { return new LSSDKConfig(this); }
    }
}
