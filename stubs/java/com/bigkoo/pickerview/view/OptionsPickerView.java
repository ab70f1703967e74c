// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not
// served here): a bottom dialog with up to three linked wheels (Android's NumberPicker), a title
// bar with cancel and confirm, reporting the chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> options1Items = new ArrayList<T>();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private Dialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? new ArrayList<T>() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog == null) {
            createDialog();
        }
        if (builder.isRestoreItem || !dialog.isShowing()) {
            setValues(wheel1, options1Items, builder.option1);
            refreshLinked();
        }
        dialog.show();
    }

    private void createDialog() {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColorWheel);

        LinearLayout titleBar = new LinearLayout(builder.context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(builder.bgColorTitle);
        int padding = dp(12);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView cancel = text(builder.textContentCancel, builder.textSizeSubmitCancel, builder.textColorCancel);
        TextView title = text(builder.textContentTitle, builder.textSizeTitle, builder.textColorTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(builder.textContentConfirm, builder.textSizeSubmitCancel, builder.textColorConfirm);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = new NumberPicker(builder.context);
        wheel2 = new NumberPicker(builder.context);
        wheel3 = new NumberPicker(builder.context);
        for (NumberPicker wheel : new NumberPicker[]{wheel1, wheel2, wheel3}) {
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheel1.setWrapSelectorWheel(builder.cyclic1);
        wheel2.setWrapSelectorWheel(builder.cyclic2);
        wheel3.setWrapSelectorWheel(builder.cyclic3);
        NumberPicker.OnValueChangeListener linked = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker != wheel3) {
                    refreshLinked();
                }
                if (builder.optionsSelectChangeListener != null) {
                    builder.optionsSelectChangeListener.onOptionsSelectChanged(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
                }
            }
        };
        wheel1.setOnValueChangedListener(linked);
        wheel2.setOnValueChangedListener(linked);
        wheel3.setOnValueChangedListener(linked);
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.optionsSelectListener != null) {
                    builder.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The second wheel lists the children of the first choice, the third those of the second. */
    private void refreshLinked() {
        int first = wheel1.getValue();
        List<T> second = options2Items != null && first < options2Items.size() ? options2Items.get(first) : null;
        setValues(wheel2, second, builder.option2);
        int secondIndex = wheel2.getValue();
        List<T> third = options3Items != null && first < options3Items.size()
                && options3Items.get(first) != null && secondIndex < options3Items.get(first).size()
                ? options3Items.get(first).get(secondIndex) : null;
        setValues(wheel3, third, builder.option3);
    }

    private void setValues(NumberPicker wheel, List<T> items, int select) {
        if (items == null || items.isEmpty()) {
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(select, labels.length - 1)));
    }

    private TextView text(String content, int sizeSp, int color) {
        TextView textView = new TextView(builder.context);
        textView.setText(content);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        return textView;
    }

    private int dp(int value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density);
    }
}
