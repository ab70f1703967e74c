package cn.zenrorio.dudumusic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：点击切换开关状态并通知监听；setSwitchStatus 只改状态，不通知监听
 */
public class SwitchView extends View implements View.OnClickListener {

    private static final int COLOR_ON = Color.parseColor("#FF33C3C2");
    private static final int COLOR_OFF = Color.parseColor("#FFDDDDDD");

    private boolean switchStatus;
    private OnSwitchChangeListener onSwitchChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean status);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.onSwitchChangeListener = listener;
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean status) {
        if (switchStatus != status) {
            switchStatus = status;
            invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        switchStatus = !switchStatus;
        invalidate();
        if (onSwitchChangeListener != null) {
            onSwitchChangeListener.onSwitchChanged(switchStatus);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (44 * density), widthMeasureSpec);
        int height = resolveSize((int) (26 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        paint.setColor(switchStatus ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = height / 12f;
        float cx = switchStatus ? width - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
