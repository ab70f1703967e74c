/*
 * Download progress and completion callbacks keyed by URL, plus a query for whether a download was
 * cancelled.
 */
package cn.zenrorio.dudumusic.common.iface;

public interface FileDownloadUpdate {
    public void onProgressUpdate(long current, long total, String url);

    public void onProgressEnd(String url, String path);

    public boolean hasCancel(String uri);
}
