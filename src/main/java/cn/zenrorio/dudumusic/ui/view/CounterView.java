package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import cn.zenrorio.dudumusic.util.BaseUtils;

/**
 * 数量加减：“－ 数量 ＋”，最少 1，最多 maxValue；maxValue 小于 1 时不能加减（不可购买）。
 * 用户改了数量后通过 OnValueChangedListener 通知
 */
public class CounterView extends LinearLayout implements View.OnClickListener {

    private static final int ENABLE_COLOR = Color.parseColor("#CC000000");
    private static final int DISABLE_COLOR = Color.parseColor("#33000000");

    private final TextView reduceTv;
    private final TextView valueTv;
    private final TextView addTv;
    private int value = 1;
    private int minValue = 1;
    private int maxValue = Integer.MAX_VALUE;
    private boolean openPersonBuyLimit;
    private OnValueChangedListener onValueChangedListener;

    public interface OnValueChangedListener {
        void onValueChanged(BigDecimal value);
    }

    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        reduceTv = createText(context, "－", size);
        valueTv = createText(context, String.valueOf(value), size);
        valueTv.setMinWidth(size + size / 2);
        addTv = createText(context, "＋", size);
        addView(reduceTv);
        addView(valueTv);
        addView(addTv);
        reduceTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        refresh();
    }

    private TextView createText(Context context, String text, int size) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(ENABLE_COLOR);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        textView.setMinWidth(size);
        return textView;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    /**
     * 是否开启了每人限购（到上限时的提示不同）
     */
    public void setOpenPersonBuyLimit(boolean openPersonBuyLimit) {
        this.openPersonBuyLimit = openPersonBuyLimit;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        refresh();
    }

    /**
     * 最大数量；当前数量超过时降到最大值。小于 1 表示不可购买
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (maxValue >= minValue && value > maxValue) {
            value = maxValue;
            notifyChanged();
        } else if (maxValue < minValue && value != minValue) {
            value = minValue;
            notifyChanged();
        }
        refresh();
    }

    public int getMaxValue() {
        return maxValue;
    }

    private void refresh() {
        valueTv.setText(String.valueOf(value));
        boolean buyable = maxValue >= minValue;
        reduceTv.setEnabled(buyable && value > minValue);
        reduceTv.setTextColor(reduceTv.isEnabled() ? ENABLE_COLOR : DISABLE_COLOR);
        addTv.setEnabled(buyable);
        addTv.setTextColor(buyable && value < maxValue ? ENABLE_COLOR : DISABLE_COLOR);
    }

    private void notifyChanged() {
        if (onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(BigDecimal.valueOf(value));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addTv) {
            if (value >= maxValue) {
                BaseUtils.toastErrorShow(getContext(), openPersonBuyLimit ? "已到购买上限" : "余票不足");
                return;
            }
            value++;
        } else if (v == reduceTv) {
            if (value <= minValue) {
                return;
            }
            value--;
        }
        refresh();
        notifyChanged();
    }
}
