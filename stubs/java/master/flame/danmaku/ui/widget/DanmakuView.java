// Stand-in for DanmakuFlameMaster's DanmakuView: draws the barrage items as text that scrolls
// from right to left over the view, on a clock that starts at prepare and stops while paused.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    /** How long an item takes to cross the view at speed factor 1. */
    private static final long DURATION = 3800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private IDanmakus danmakus = new Danmakus();
    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    private long baseTime;
    private long pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        if (config != null) {
            this.config = config;
        }
        if (parser != null) {
            parser.setConfig(this.config);
            IDanmakus parsed = parser.getDanmakus();
            if (parsed != null) {
                danmakus = parsed;
            }
        }
        prepared = true;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.prepared();
                    }
                }
            });
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        postInvalidate();
    }

    @Override
    public void start() {
        baseTime = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        invalidate();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void resume() {
        if (paused) {
            baseTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    @Override
    public void release() {
        started = false;
        prepared = false;
        danmakus.clear();
        callback = null;
    }

    @Override
    public void show() {
        shown = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    public void hide() {
        shown = false;
        setVisibility(INVISIBLE);
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - baseTime;
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        setDrawingCacheEnabled(enable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || !shown) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        long duration = (long) (DURATION / Math.max(0.1f, config.scrollSpeedFactor));
        Integer maxLines = config.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        int lines = maxLines == null ? 5 : maxLines;
        List<BaseDanmaku> items = danmakus.getCollection();
        int line = 0;
        boolean any = false;
        for (BaseDanmaku item : items) {
            long age = now - item.getTime();
            if (age < 0) {
                any = true;
                continue;
            }
            if (age > duration) {
                danmakus.removeItem(item);
                continue;
            }
            any = true;
            paint.setTextSize(item.textSize * config.scaleTextSize);
            paint.setColor(item.textColor);
            String text = String.valueOf(item.text);
            float textWidth = paint.measureText(text);
            float x = getWidth() - (getWidth() + textWidth) * age / (float) duration;
            float lineHeight = paint.getTextSize() + item.padding * 2 + config.margin / 4f;
            float y = lineHeight * (line % Math.max(1, lines) + 1);
            line++;
            if (item.borderColor != 0) {
                paint.setColor(item.borderColor);
                canvas.drawRect(x - item.padding, y - paint.getTextSize() - item.padding,
                        x + textWidth + item.padding, y + item.padding, paint);
                paint.setColor(item.textColor);
            }
            canvas.drawText(text, x, y, paint);
            if (callback != null && age < 20) {
                callback.danmakuShown(item);
            }
        }
        if (callback != null) {
            callback.drawingFinished();
        }
        if (any && !paused) {
            postInvalidateOnAnimation();
        }
    }
}
