package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;
import java.util.List;

public class CompressEntity implements Serializable {
    private String tempPath;
    private String videoPath;

    public String getTempPath() {
        return tempPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public CompressEntity() {
    }

    public CompressEntity(String tempPath, String videoPath) {
        this.tempPath = tempPath;
        this.videoPath = videoPath;
    }
}
