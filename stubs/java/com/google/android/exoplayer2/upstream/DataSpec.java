// Stand-in for ExoPlayer r2.5 (com.google.android.exoplayer2; the served 2.14/2.19 lack this API).
// A plain player stand-in: no extraction, decoding or sound.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;
    public final long position;
    public final long length;

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
