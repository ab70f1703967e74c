/*
 * Image span that centres its drawable on the middle of the surrounding text, whatever alignment
 * was passed to the constructor. getSize reports font metrics that fit the image around that
 * centre, and draw paints it there.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class VerticalAlignImageSpan extends ImageSpan {
    public VerticalAlignImageSpan(@NonNull Context context, @NonNull Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public VerticalAlignImageSpan(@NonNull Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public static final int CENTRE = 2;

    public VerticalAlignImageSpan(@NonNull Drawable d) {
        super(d);
    }

    public VerticalAlignImageSpan(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline y=100, ascent -30 and descent 8 give a text middle of 89; a drawable
        // 20 high then gets transY 79 and spans 79 to 99.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable b = getDrawable();
        Rect boundingBox = b.getBounds();
        float boundingBoxHeight = (float) boundingBox.height();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float seatHeight = fontMetrics.descent + fontMetrics.ascent;
        if (fm != null) {
            // add is measured from the baseline: with ascent -30, descent 8 and height 20, add =
            // -11 - 10 = -21, so top and ascent become -21 and descent and bottom become -1.
            int add = (int) (seatHeight / 2 - boundingBoxHeight / 2);
            fm.top = add;
            fm.ascent = add;
            fm.descent = (int) (boundingBoxHeight + add);
            fm.bottom = (int) (boundingBoxHeight + add);
        }
        return boundingBox.right;
    }
}
