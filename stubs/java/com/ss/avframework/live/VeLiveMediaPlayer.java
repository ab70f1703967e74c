// Stand-in for the Volcengine TTSDK background-music player type (com.ss.avframework.live.VeLiveMediaPlayer),
// which no registry here serves. No player engine is present (no sound); the pusher API only names the type.
package com.ss.avframework.live;

public interface VeLiveMediaPlayer {
}
