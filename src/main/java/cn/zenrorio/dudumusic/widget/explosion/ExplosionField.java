package cn.zenrorio.dudumusic.widget.explosion;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A see-through layer over the whole window in which a view bursts into coloured dots that fly
 * out and fade (about half a second); the view itself stays as it is.
 */
public class ExplosionField extends View {
    private static final int GRID = 12;
    private static final long DURATION = 600;
    private final List<Burst> bursts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public ExplosionField(Context context) {
        super(context);
    }

    /** lays a field over the activity's window */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] offset = new int[2];
        getLocationOnScreen(offset);
        int[] viewPos = new int[2];
        view.getLocationOnScreen(viewPos);
        final Burst burst = new Burst();
        float cellW = bitmap.getWidth() / (float) GRID;
        float cellH = bitmap.getHeight() / (float) GRID;
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                int color = bitmap.getPixel((int) (i * cellW + cellW / 2), (int) (j * cellH + cellH / 2));
                float x = viewPos[0] - offset[0] + i * cellW + cellW / 2;
                float y = viewPos[1] - offset[1] + j * cellH + cellH / 2;
                float angle = (float) (random.nextFloat() * 2 * Math.PI);
                float speed = (0.5f + random.nextFloat()) * Math.max(view.getWidth(), view.getHeight());
                burst.dots.add(new float[]{x, y, (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed, color,
                        Math.max(2f, Math.min(cellW, cellH) / 2)});
            }
        }
        bitmap.recycle();
        bursts.add(burst);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                burst.progress = (float) animation.getAnimatedValue();
                if (burst.progress >= 1f) {
                    bursts.remove(burst);
                }
                invalidate();
            }
        });
        animator.start();
    }

    /** takes every burst away at once */
    public void clear() {
        bursts.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Burst burst : bursts) {
            float p = burst.progress;
            for (float[] dot : burst.dots) {
                paint.setColor((int) dot[4]);
                paint.setAlpha((int) (255 * (1 - p)));
                canvas.drawCircle(dot[0] + dot[2] * p, dot[1] + dot[3] * p, dot[5] * (1 - p / 2), paint);
            }
        }
    }

    private static class Burst {
        final List<float[]> dots = new ArrayList<>();
        float progress;
    }
}
