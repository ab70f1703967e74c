/*
 * Animator evaluator that maps a fraction to a point on a cubic Bezier curve running from
 * startValue to endValue, bent by the two fixed control points.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 三阶贝塞尔曲线估值器，pointF1、pointF2 为两个控制点
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {

        // Example: a fraction of 0.5 gives the weights 0.125, 0.375, 0.375 and 0.125 for the
        // start, pointF1, pointF2 and the end; a fraction of 0 returns the start and 1 returns the
        // end.
        float inv = 1.0f - fraction;
        PointF point = new PointF();
        point.x = inv * inv * inv * (startValue.x) + 3 * inv * inv * fraction * (pointF1.x) + 3 * inv * fraction * fraction * (pointF2.x) + fraction * fraction * fraction * (endValue.x);
        point.y = inv * inv * inv * (startValue.y) + 3 * inv * inv * fraction * (pointF1.y) + 3 * inv * fraction * fraction * (pointF2.y) + fraction * fraction * fraction * (endValue.y);
        return point;

    }
}
