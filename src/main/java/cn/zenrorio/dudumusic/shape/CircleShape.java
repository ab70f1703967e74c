package cn.zenrorio.dudumusic.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.zenrorio.dudumusic.target.Target;

/** A round hole around the target, just wider than it. */
public class CircleShape implements Shape {
    private int radius = 200;

    @Override
    public int getWidth() {
        return radius * 2;
    }

    @Override
    public int getHeight() {
        return radius * 2;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y, int color) {
        canvas.drawCircle(x, y, radius, paint);
    }

    @Override
    public void updateTarget(Target target) {
        Rect bounds = target.getBounds();
        radius = Math.max(bounds.width(), bounds.height()) / 2 + 10;
    }
}
