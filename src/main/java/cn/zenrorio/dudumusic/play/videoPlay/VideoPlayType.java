/*
 * Lists four video playback contexts whose toString returns a fixed English key for each constant
 * instead of its declared name.
 */
package cn.zenrorio.dudumusic.play.videoPlay;

/**
 * Describe:视屏播放类型
 * 注意需要有枚举类型数量一致字符串，与之呼应才使用
 */
public enum VideoPlayType {
    动态视频,
    文章视频,
    视频广告,
    动态发布视频预览 ;


    @Override
    public String toString() {

        // Returned only for a constant with no case below; as written each of the four maps to its
        // own key, e.g. 视频广告 gives ADVideo.
        String nameFileString="VideoPlayType";
        switch (this) {
            case 动态视频:
                nameFileString="DynamicVideo";
                break;
            case 文章视频:
                nameFileString="ArticleVideo";
                break;
            case 视频广告:
                nameFileString="ADVideo";
                break;
            case 动态发布视频预览:
                nameFileString="DynamicReleaseVideo";
                break;
        }
        return nameFileString;
    }
}
