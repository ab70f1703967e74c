// Stand-in for the Volcengine TTSDK audio track (com.ss.avframework.engine.AudioTrack), which no registry
// here serves. No microphone feeds it: plain, no sound.
package com.ss.avframework.engine;

public class AudioTrack {
}
