package cn.zenrorio.dudumusic.play;

import android.util.Log;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;

/** Logs the load errors of the audio player's media sources. */
public class EventLogger implements ExtractorMediaSource.EventListener {

    private static final String TAG = "EventLogger";

    private final DefaultTrackSelector trackSelector;

    public EventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onLoadError(IOException error) {
        Log.e(TAG, "internalError [loadError]", error);
    }
}
