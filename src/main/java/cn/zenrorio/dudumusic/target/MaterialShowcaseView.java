package cn.zenrorio.dudumusic.target;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.zenrorio.dudumusic.shape.CircleShape;
import cn.zenrorio.dudumusic.shape.RectangleShape;
import cn.zenrorio.dudumusic.shape.Shape;

/**
 * A first-use guide: the screen is dimmed with the mask colour but for a hole around the target
 * view, and a guide picture is shown beside the hole; a touch dismisses it (when set). A
 * showcase with a single-use id is shown once per install.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "material_showcaseview_prefs";

    private Target target;
    private Shape shape = new CircleShape();
    private int maskColour = 0xDD000000;
    private boolean dismissOnTouch;
    private long delay;
    private String singleUseId;
    private int guideDrawable;
    private Bitmap bitmap;
    private final Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ImageView guideView;
    private final List<IShowcaseListener> listeners = new ArrayList<>();
    private IDetachedListener detachedListener;
    private boolean wasDismissed;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        erase.setColor(Color.TRANSPARENT);
        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        guideView = new ImageView(context);
        addView(guideView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTarget(Target target) {
        this.target = target;
        if (shape != null) {
            shape.updateTarget(target);
        }
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setMaskColour(int maskColour) {
        this.maskColour = maskColour;
    }

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setConfig(ShowcaseConfig config) {
        setDelay(config.getDelay());
    }

    public void singleUse(String id) {
        this.singleUseId = id;
    }

    /** the guide picture shown beside the hole */
    public void setDismissText(int drawableRes) {
        this.guideDrawable = drawableRes;
        guideView.setImageResource(drawableRes);
    }

    public void addShowcaseListener(IShowcaseListener listener) {
        listeners.add(listener);
    }

    public void setDetachedListener(IDetachedListener listener) {
        this.detachedListener = listener;
    }

    public boolean hasFired() {
        return singleUseId != null && getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean("status_" + singleUseId, false);
    }

    private void setFired() {
        if (singleUseId != null) {
            getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("status_" + singleUseId, true).apply();
        }
    }

    /** shows the guide over the activity; false when a single-use guide was shown before */
    public boolean show(final Activity activity) {
        if (hasFired()) {
            return false;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (target != null && shape != null) {
                    shape.updateTarget(target);
                }
                decor.addView(MaterialShowcaseView.this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                placeGuide();
                notifyDisplayed();
            }
        }, delay);
        return true;
    }

    protected void notifyDisplayed() {
        for (IShowcaseListener listener : listeners) {
            listener.onShowcaseDisplayed(this);
        }
    }

    protected void notifyDismissed() {
        for (IShowcaseListener listener : listeners) {
            listener.onShowcaseDismissed(this);
        }
    }

    protected void notifyDetached(boolean dismissed) {
        if (detachedListener != null) {
            detachedListener.onShowcaseDetached(this, dismissed);
        }
    }

    private void placeGuide() {
        if (target == null) {
            return;
        }
        Point point = target.getPoint();
        int half = shape == null ? 0 : shape.getHeight() / 2;
        LayoutParams lp = (LayoutParams) guideView.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        boolean below = point.y < getResources().getDisplayMetrics().heightPixels / 2;
        lp.topMargin = below ? point.y + half : Math.max(0, point.y - half - (guideView.getDrawable() == null ? 0 : guideView.getDrawable().getIntrinsicHeight()));
        guideView.setLayoutParams(lp);
    }

    /** takes the guide away */
    public void hide() {
        wasDismissed = true;
        setFired();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        notifyDismissed();
        notifyDetached(wasDismissed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(maskColour);
        if (target != null && shape != null) {
            Point point = target.getPoint();
            shape.draw(new Canvas(bitmap), erase, point.x, point.y, 0);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this(activity, new MaterialShowcaseView(activity));
        }

        protected Builder(Activity activity, MaterialShowcaseView view) {
            this.activity = activity;
            this.showcaseView = view;
        }

        public Builder setTarget(android.view.View view) {
            showcaseView.setTarget(new ViewTarget(view));
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.setDismissOnTouch(dismissOnTouch);
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.setMaskColour(maskColour);
            return this;
        }

        public Builder setDismissText(int drawableRes) {
            showcaseView.setDismissText(drawableRes);
            return this;
        }

        public Builder setDelay(int delay) {
            showcaseView.setDelay(delay);
            return this;
        }

        public Builder singleUse(String id) {
            showcaseView.singleUse(id);
            return this;
        }

        public Builder withRectangleShape() {
            showcaseView.setShape(new RectangleShape());
            return this;
        }

        public Builder withCircleShape() {
            showcaseView.setShape(new CircleShape());
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
