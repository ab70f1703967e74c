// Stand-in for the Volcengine TTSDK live pull player (com.ss.videoarch.liveplayer.ILivePlayer),
// served only by the vendor's own repository. The stand-in plays no picture.
package com.ss.videoarch.liveplayer;

import android.view.Surface;
import android.view.SurfaceHolder;

public interface ILivePlayer {

    void setStreamInfo(String streamInfo);

    void play();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    void setMute(boolean mute);

    void setVolume(float volume);

    void setIntOption(int key, int value);

    void setSurface(Surface surface);

    void setSurfaceHolder(SurfaceHolder holder);
}
