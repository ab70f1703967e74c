package cn.zenrorio.dudumusic.domain;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * One icon's pop animation: from a point to a point, alpha and scale from-to, its duration and
 * the delay before it starts (ms). Without scales it keeps its size.
 */
public class AnimationInfo implements Serializable {
    private PointF startPoint;
    private PointF endPoint;
    private float startAlpha;
    private float endAlpha;
    private float startScale = 1f;
    private float endScale = 1f;
    private int duration;
    private int offsetTime;

    public AnimationInfo(PointF startPoint, PointF endPoint, float startAlpha, float endAlpha, float startScale,
                         float endScale, int duration, int offsetTime) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScale = startScale;
        this.endScale = endScale;
        this.duration = duration;
        this.offsetTime = offsetTime;
    }

    public AnimationInfo(PointF startPoint, PointF endPoint, float startAlpha, float endAlpha, int duration) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.duration = duration;
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    public float getStartAlpha() {
        return startAlpha;
    }

    public float getEndAlpha() {
        return endAlpha;
    }

    public float getStartScale() {
        return startScale;
    }

    public float getEndScale() {
        return endScale;
    }

    public int getDuration() {
        return duration;
    }

    public int getOffsetTime() {
        return offsetTime;
    }
}
