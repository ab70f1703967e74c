package cn.zenrorio.dudumusic.util.download;

import java.io.Closeable;
import java.io.IOException;

/** Closes the streams of a download, skipping nulls and ignoring failures to close. */
public class DownloadIO {

    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
