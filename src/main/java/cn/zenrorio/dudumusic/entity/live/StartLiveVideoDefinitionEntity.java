/*
 * Holds one named set of audio and video encoding parameters: frame size, frame rate, video and
 * audio bitrates, audio sample rate and key-frame interval. Every value is stored as given with no
 * checks, so zero or negative numbers pass through unchanged.
 */
package cn.zenrorio.dudumusic.entity.live;

public class StartLiveVideoDefinitionEntity {

    /**
     * All numeric fields start at 0, and name starts at null, until their setters run.
     */
    private int videoWidth;
    private int videoHeight;
    private int videoFps;
    /**
     * videoBitrate is the only double; audioBitrate and the other numbers are ints, so fractional
     * values can be stored only here.
     */
    private double videoBitrate;
    private int audioSampleRate;
    private int audioBitrate;
    private int videoMaxKeyFrameInterval;
    private String name;


    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    public double getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(double videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVideoMaxKeyFrameInterval() {
        return videoMaxKeyFrameInterval;
    }

    public void setVideoMaxKeyFrameInterval(int videoMaxKeyFrameInterval) {
        this.videoMaxKeyFrameInterval = videoMaxKeyFrameInterval;
    }
}
