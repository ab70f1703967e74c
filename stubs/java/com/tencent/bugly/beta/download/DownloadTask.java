// Stand-in for Tencent Bugly's com.tencent.bugly.beta.download.DownloadTask (not served by any registry):
// the APK download of an upgrade. Status 0 = not started, 1 = complete, 2 = downloading, 5 = failed.
package com.tencent.bugly.beta.download;

public class DownloadTask {
    private int status;
    private long savedLength;
    private long totalLength;

    public int getStatus() {
        return status;
    }

    public long getSavedLength() {
        return savedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
