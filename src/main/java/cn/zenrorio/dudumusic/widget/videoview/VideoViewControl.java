package cn.zenrorio.dudumusic.widget.videoview;

public class VideoViewControl {
}
