// Stand-in for the TTSDK's LivePlayerBuilder. The player it builds keeps its state and tells its
// listener of it (prepared, then its first frame, once it plays), but decodes and shows no picture
// (no native engine here).
package com.prirovio.live.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.videoarch.liveplayer.ILiveListener;
import com.ss.videoarch.liveplayer.ILivePlayer;
import com.ss.videoarch.liveplayer.INetworkClient;

import java.util.HashMap;
import java.util.Map;

public class LivePlayerBuilder {
    private final Context context;
    private ILiveListener listener;
    private INetworkClient networkClient;

    private LivePlayerBuilder(Context context) {
        this.context = context;
    }

    public static LivePlayerBuilder newBuilder(Context context) {
        return new LivePlayerBuilder(context);
    }

    public LivePlayerBuilder setListener(ILiveListener listener) {
        this.listener = listener;
        return this;
    }

    public LivePlayerBuilder setNetworkClient(INetworkClient networkClient) {
        this.networkClient = networkClient;
        return this;
    }

    public ILivePlayer build() {
        return new StandInPlayer(listener);
    }

    private static final class StandInPlayer implements ILivePlayer {
        private final ILiveListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Map<Integer, Integer> options = new HashMap<>();
        private String streamInfo;
        private boolean playing;
        private boolean mute;
        private float volume = 1f;

        StandInPlayer(ILiveListener listener) {
            this.listener = listener;
        }

        @Override
        public void setStreamInfo(String streamInfo) {
            this.streamInfo = streamInfo;
        }

        @Override
        public void play() {
            if (playing || streamInfo == null) {
                return;
            }
            playing = true;
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playing && listener != null) {
                            listener.onPrepared();
                            listener.onFirstFrame(true);
                        }
                    }
                });
            }
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void stop() {
            playing = false;
        }

        @Override
        public void release() {
            playing = false;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void setMute(boolean mute) {
            this.mute = mute;
        }

        @Override
        public void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public void setIntOption(int key, int value) {
            options.put(key, value);
        }

        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void setSurfaceHolder(SurfaceHolder holder) {
        }
    }
}
