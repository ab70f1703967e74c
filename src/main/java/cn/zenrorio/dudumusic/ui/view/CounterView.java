package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.BaseUtils;

import java.math.BigDecimal;

/**
 * The "- n +" ticket count of the ticket picker. The count starts at 1 and stays between 1 and the
 * upper bound set with {@link #setMaxValue(int)}; a bound of -1 (or below 1) means no ticket can be
 * bought, and both buttons are off. Pressing + at the bound tells why: the personal quota when the
 * per-person limit is on, the stock otherwise. Every change of the count goes to the
 * {@link OnValueChangedListener}.
 */
public class CounterView extends LinearLayout implements View.OnClickListener {

    private final ImageView subtractBtn;
    private final TextView valueTv;
    private final ImageView addBtn;

    private int value = 1;
    private int maxValue = -1;
    private boolean openPersonBuyLimit;
    private OnValueChangedListener onValueChangedListener;

    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = BaseUtils.dp2px(context, 24);
        subtractBtn = new ImageView(context);
        addView(subtractBtn, new LayoutParams(size, size));
        valueTv = new TextView(context);
        valueTv.setGravity(Gravity.CENTER);
        valueTv.setMinWidth(BaseUtils.dp2px(context, 40));
        valueTv.setTextColor(0xFF333333);
        addView(valueTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addBtn = new ImageView(context);
        addView(addBtn, new LayoutParams(size, size));
        subtractBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        refresh();
    }

    public interface OnValueChangedListener {
        void onValueChanged(BigDecimal value);
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    /** Whether the upper bound is a per-person quota (changes only the message at the bound). */
    public void setOpenPersonBuyLimit(boolean openPersonBuyLimit) {
        this.openPersonBuyLimit = openPersonBuyLimit;
    }

    /** Sets the upper bound; -1 turns the counter off. The count is brought back to 1. */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(1);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getValue() {
        return value;
    }

    private void setValue(int newValue) {
        boolean changed = newValue != value;
        value = newValue;
        refresh();
        if (changed && onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(BigDecimal.valueOf(value));
        }
    }

    private void refresh() {
        valueTv.setText(String.valueOf(value));
        boolean enabled = maxValue >= 1;
        boolean canSubtract = enabled && value > 1;
        boolean canAdd = enabled && value < maxValue;
        subtractBtn.setImageResource(canSubtract ? R.drawable.icon_ticket_reduce : R.drawable.icon_ticket_reduce_unable);
        addBtn.setImageResource(canAdd ? R.drawable.icon_food_add : R.drawable.icon_food_add_unable);
        subtractBtn.setEnabled(enabled);
        addBtn.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (maxValue < 1) {
            return;
        }
        if (v == subtractBtn) {
            if (value > 1) {
                setValue(value - 1);
            }
        } else if (v == addBtn) {
            if (value < maxValue) {
                setValue(value + 1);
            } else if (openPersonBuyLimit) {
                BaseUtils.toastErrorShow(getContext(), "已达到个人购买上限");
            } else {
                BaseUtils.toastErrorShow(getContext(), "余票不足");
            }
        }
    }
}
