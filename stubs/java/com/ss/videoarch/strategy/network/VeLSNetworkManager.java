// Stand-in for the live strategy network manager (com.ss.videoarch.strategy.network.VeLSNetworkManager,
// Volcengine TTSDK), which no registry here serves. The strategy service is a host service: this plain
// stand-in keeps the settings and sends no requests.
package com.ss.videoarch.strategy.network;

public class VeLSNetworkManager {
    private LSSDKConfig config;
    private boolean running;

    public void init(LSSDKConfig config) {
        this.config = config;
    }

    public void StartPeriodicRequest() {
        running = config != null;
    }
}
