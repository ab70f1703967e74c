// Stand-in for the TTSDK live player's listener; Stub gives empty defaults to override.
package com.ss.videoarch.liveplayer;

import com.ss.videoarch.liveplayer.log.LiveError;

import org.json.JSONObject;

public interface ILiveListener {

    void onPrepared();

    void onFirstFrame(boolean isFirstFrame);

    void onVideoSizeChanged(int width, int height);

    void onCompletion();

    void onError(LiveError error);

    void onStallStart();

    void onStallEnd();

    void onMonitorLog(JSONObject log, String tag);

    class Stub implements ILiveListener {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onFirstFrame(boolean isFirstFrame) {
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onError(LiveError error) {
        }

        @Override
        public void onStallStart() {
        }

        @Override
        public void onStallEnd() {
        }

        @Override
        public void onMonitorLog(JSONObject log, String tag) {
        }
    }
}
