// Stand-in for ExoPlayer r2.5 (com.google.android.exoplayer2; the served 2.14/2.19 lack this API).
// A plain player stand-in: no extraction, decoding or sound.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
