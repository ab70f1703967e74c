// Stand-in for ExoPlayer r2.5 (com.google.android.exoplayer2; the served 2.14/2.19 lack this API).
// A plain player stand-in: no extraction, decoding or sound.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
