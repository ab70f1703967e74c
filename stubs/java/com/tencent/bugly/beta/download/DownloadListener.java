// Stand-in for Tencent Bugly's com.tencent.bugly.beta.download.DownloadListener (not served by any registry).
package com.tencent.bugly.beta.download;

public interface DownloadListener {
    void onReceive(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task, int code, String extMsg);
}
