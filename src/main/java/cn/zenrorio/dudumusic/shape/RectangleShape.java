package cn.zenrorio.dudumusic.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.zenrorio.dudumusic.target.Target;

/** A rectangular hole the size of the target. */
public class RectangleShape implements Shape {
    private int width;
    private int height;

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y, int color) {
        canvas.drawRect(x - width / 2f, y - height / 2f, x + width / 2f, y + height / 2f, paint);
    }

    @Override
    public void updateTarget(Target target) {
        Rect bounds = target.getBounds();
        width = bounds.width();
        height = bounds.height();
    }
}
