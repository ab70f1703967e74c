package cn.zenrorio.dudumusic.play.videoPlay;

/**
 * 列表播放时当前在播的播放器；页面销毁时统一释放
 */
public class VideoPlayerManage {

    private static VideoPlayerManage videoPlayerManage;
    private VideoPlayer videoPlayer;

    private VideoPlayerManage() {
    }

    public static synchronized VideoPlayerManage getSuperManage() {
        if (videoPlayerManage == null) {
            videoPlayerManage = new VideoPlayerManage();
        }
        return videoPlayerManage;
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * 换一个播放器时先释放正在播的那个
     */
    public void setVideoPlayer(VideoPlayer player) {
        if (videoPlayer != null && videoPlayer != player) {
            videoPlayer.release();
        }
        videoPlayer = player;
    }

    public void releaseVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }
}
