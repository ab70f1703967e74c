package cn.zenrorio.dudumusic.widget.videoview;

/** What a controller view may do with the video it controls. */
public interface VideoViewControl {
    void start();

    void pause();

    void stop();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int position);

    boolean isPlaying();

    int getBufferPercentage();
}
