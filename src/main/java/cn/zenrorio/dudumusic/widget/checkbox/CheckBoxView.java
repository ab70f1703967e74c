/*
 * A two-state check box built from an inflated layout that holds a selected child view and an
 * unselected child view. select and unselect swap which child is shown, and isSelected reads the
 * state back from the selected child's visibility. Every constructor runs init, which inflates the
 * layout before the children are looked up, so both fields are set before any public call.
 */
package cn.zenrorio.dudumusic.widget.checkbox;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;

public class CheckBoxView extends LinearLayout {

    private View viewSelected;
    private View viewUnSelect;

    public CheckBoxView(Context context) {
        super(context);
        init();
    }

    public CheckBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        initView();
        initData();
        initListener();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_checkbox, this);

        this.viewSelected = findViewById(R.id.checkbox_selected);
        this.viewUnSelect = findViewById(R.id.checkbox_unselect);
    }

    public void initData() {

    }

    public void initListener() {

    }

    public void select() {
        this.viewSelected.setVisibility(VISIBLE);
        this.viewUnSelect.setVisibility(GONE);
    }

    public void unselect() {
        this.viewSelected.setVisibility(GONE);
        this.viewUnSelect.setVisibility(VISIBLE);
    }

    @Override
    public boolean isSelected() {
        // INVISIBLE counts as unselected just as GONE does, and the View's own selected flag set
        // through setSelected is ignored.
        return this.viewSelected.getVisibility() == VISIBLE;
    }
}
