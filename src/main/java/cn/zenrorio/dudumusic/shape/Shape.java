/*
 * Contract for a shape: its width and height, a Canvas draw at x, y in a color, and a Target
 * update.
 */
package cn.zenrorio.dudumusic.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.zenrorio.dudumusic.target.Target;

/**
 * ClassName: Shape<br>
 * Function: 形状接口<br>
 */
public interface Shape {

    int getWidth();

    int getHeight();

    void draw(Canvas canvas, Paint paint, int x, int y, int color);

    void updateTarget(Target target);

}
