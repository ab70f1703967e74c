package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Clips a view's drawing to a rounded rectangle. The view calls canvasSetLayer(canvas) before it
 * draws (this saves the canvas and clips it), restores the canvas afterwards, and calls
 * roundRectSet(width, height) whenever its size changes.
 */
public class RoundViewDelegate {
    private final View view;
    private final Context context;
    private final RectF roundRect = new RectF();
    private final Path clipPath = new Path();
    private float radius;

    public RoundViewDelegate(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        roundRectSet(view.getWidth(), view.getHeight());
        view.invalidate();
    }

    public void roundRectSet(int width, int height) {
        roundRect.set(0, 0, width, height);
        clipPath.reset();
        clipPath.addRoundRect(roundRect, radius, radius, Path.Direction.CW);
    }

    public void canvasSetLayer(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
    }
}
