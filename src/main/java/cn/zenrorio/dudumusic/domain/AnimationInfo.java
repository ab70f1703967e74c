package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class AnimationInfo implements Serializable {
    private String startPoint;
    private String endPoint;
    private String startScale;
    private String endScale;
    private String startAlpha;
    private String endAlpha;
    private int duration;
    private String offsetTime;

    public String getStartPoint() {
        return startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getStartScale() {
        return startScale;
    }

    public String getEndScale() {
        return endScale;
    }

    public String getStartAlpha() {
        return startAlpha;
    }

    public String getEndAlpha() {
        return endAlpha;
    }

    public int getDuration() {
        return duration;
    }

    public String getOffsetTime() {
        return offsetTime;
    }
}
