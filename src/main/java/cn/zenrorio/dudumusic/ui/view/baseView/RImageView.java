package cn.zenrorio.dudumusic.ui.view.baseView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;

/**
 * An image view clipped to a circle or to rounded corners, with an optional border
 * (XML: is_circle, corner_radius, border_width_normal, border_color_normal).
 */
public class RImageView extends AppCompatImageView {

    private boolean circle;
    private float cornerRadius;
    private int borderWidth;
    private int borderColor;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RImageView(Context context) {
        this(context, null);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RBaseView);
            circle = a.getBoolean(R.styleable.RBaseView_is_circle, false);
            cornerRadius = a.getDimension(R.styleable.RBaseView_corner_radius, 0);
            borderWidth = a.getDimensionPixelSize(R.styleable.RBaseView_border_width_normal, 0);
            borderColor = a.getColor(R.styleable.RBaseView_border_color_normal, 0);
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void isCircle(boolean isCircle) {
        circle = isCircle;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        rect.set(0, 0, w, h);
        clipPath.reset();
        if (circle) {
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        if (circle || cornerRadius > 0) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            float half = borderWidth / 2f;
            if (circle) {
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - half, borderPaint);
            } else {
                rect.inset(half, half);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }
}
