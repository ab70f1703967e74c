package cn.zenrorio.dudumusic.domain;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * What AnimationUtil animates a view through: the start and end points (positions in the parent),
 * alpha and scale ranges, the delay before it starts (offsetTime) and the duration, in ms.
 * The five-argument form is the pop of the share buttons, which keeps the scale at 1.
 */
public class AnimationInfo implements Serializable {
    private PointF startPoint;
    private PointF endPoint;
    private float startScale = 1f;
    private float endScale = 1f;
    private float startAlpha;
    private float endAlpha;
    private long duration;
    private long offsetTime;

    public AnimationInfo(PointF startPoint, PointF endPoint, float startAlpha, float endAlpha, long offsetTime) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.offsetTime = offsetTime;
    }

    public AnimationInfo(PointF startPoint, PointF endPoint, float startAlpha, float endAlpha,
                         float startScale, float endScale, long offsetTime, long duration) {
        this(startPoint, endPoint, startAlpha, endAlpha, offsetTime);
        this.startScale = startScale;
        this.endScale = endScale;
        this.duration = duration;
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    public float getStartScale() {
        return startScale;
    }

    public float getEndScale() {
        return endScale;
    }

    public float getStartAlpha() {
        return startAlpha;
    }

    public float getEndAlpha() {
        return endAlpha;
    }

    public long getDuration() {
        return duration;
    }

    public long getOffsetTime() {
        return offsetTime;
    }
}
