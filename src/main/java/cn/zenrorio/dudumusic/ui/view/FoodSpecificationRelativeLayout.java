/*
 * Renders one food specification option as a selectable chip, inflated from a layout with a name
 * label and a delete-remark button. setOptions binds an entity and wires clicks: ordinary options
 * report to OptionsClick with the current selection and position, while the custom-remark option,
 * marked by a fixed pid string, asks RemarkClick for text only while its name is the " + "
 * placeholder. setRemark and clearRemark write into the entity's name and toggle the delete button
 * and selection together. setOptions must run before any method reading the entity, and
 * setRemarkClick before setOptions so its immediate remark request is delivered.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodSpecificationOptionsEntity;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

public class FoodSpecificationRelativeLayout extends RelativeLayout{


    private OptionsClick optionsClick;
    private RemarkClick remarkClick;

    private RTextView optionsTv;
    private RLinearLayout deleteRemarkLayout;

    private ShopFoodSpecificationOptionsEntity options;
    /**
     * Mirrors the state passed to setSelected so clicks can report it; starts false.
     */
    private  boolean isSelect;
    public FoodSpecificationRelativeLayout(Context context) {
        super(context);
        init();
    }

    public FoodSpecificationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_specification_options,this);

        optionsTv = findViewById(R.id.specification_name);
        deleteRemarkLayout = findViewById(R.id.delete_remark_layout);
    }

    /**
     * Restoring the placeholder name makes the next click on the view request a remark again.
     */
    public void clearRemark() {
        options.setName(" + ");
        optionsTv.setText(options.getName());
        deleteRemarkLayout.setVisibility(View.GONE);
        setSelected(false);
    }

    public ShopFoodSpecificationOptionsEntity getOptions() {
        return options;
    }

    // " + " is the placeholder name shown while no custom remark has been entered
    public String getRemark() {
        return !options.getName().equals(" + ") ? options.getName() : "";
    }

    public CharSequence getText() {
        return optionsTv.getText();
    }
    public void setOptions(final int position, final ShopFoodSpecificationOptionsEntity options) {
        this.options = options;
        optionsTv.setText(options.getName());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty pid, or any pid other than the custom-remark marker, is handled as a
                // plain option.
                if (TextUtils.isEmpty(options.getPid()) || !options.getPid().equals("自定义备注")) {
                    if (optionsClick != null) optionsClick.optionClick(options, isSelect, position);
                } else {
                    if (remarkClick != null) {
                        // Once a remark is set the name is no longer " + ", so clicks are ignored
                        // until the delete button clears it.
                        if (options.getName().equals(" + ")) {
                            remarkClick.remarkClick(FoodSpecificationRelativeLayout.this);
                        }
                    }
                }
            }
        });
        deleteRemarkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRemark();
            }
        });

        // Binding a custom-remark option that still shows the placeholder requests a remark at
        // once, but only if a RemarkClick was already set.
        if (!TextUtils.isEmpty(options.getPid())&&options.getPid().equals("自定义备注")) {
            if (remarkClick != null) {
                if (options.getName().equals(" + ")) {
                    remarkClick.remarkClick(FoodSpecificationRelativeLayout.this);
                }
            }
        }
    }

    public void setOptionsClick(OptionsClick optionsClick) {
        this.optionsClick = optionsClick;
    }

    public void setRemark(String remark) {
        options.setName(remark);
        optionsTv.setText(options.getName());
        deleteRemarkLayout.setVisibility(View.VISIBLE);
        setSelected(true);
    }

    public void setRemarkClick(RemarkClick remarkClick) {
        this.remarkClick = remarkClick;
    }

    /**
     * Keeps isSelect and the label's selected state in step with the view's own selected state.
     */
    @Override
    public void setSelected(boolean isSelect) {
        super.setSelected(isSelect);
        this.isSelect = isSelect;
        optionsTv.setSelected(isSelect);
    }

    /**
     * Changes only the label, not the entity name, so getRemark still returns the stored value.
     */
    public void setText(String remark) {
        optionsTv.setText(remark);
    }

    public interface OptionsClick {
        void optionClick(ShopFoodSpecificationOptionsEntity options, boolean isSelect, int position);
    }
    public interface RemarkClick {
        void remarkClick(FoodSpecificationRelativeLayout view);
    }
}
