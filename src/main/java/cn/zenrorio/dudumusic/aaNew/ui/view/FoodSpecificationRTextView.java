/*
 * Text chip for one food specification option that keeps the option entity and its list position,
 * mirrors its selected state, and on click reports the option, that state and the position to a
 * registered OptionsClick listener.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodSpecificationOptionsEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class FoodSpecificationRTextView extends RTextView {
    private ShopFoodSpecificationOptionsEntity options;
    private OptionsClick optionsClick;
    private int position;

    public FoodSpecificationRTextView(Context context) {
        super(context);
    }

    public FoodSpecificationRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Mirrors the value last passed to setSelected, so a click reports the state before the
     * listener changes it.
     */
    private boolean isSelect;

    public ShopFoodSpecificationOptionsEntity getOptions() {
        return options;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        isSelect = selected;
    }

    /**
     * Must be called before clicks are reported; each call replaces the click listener with one
     * capturing this position and option, and a null option fails at getName.
     */
    public void setOptions(final int position, final ShopFoodSpecificationOptionsEntity options) {
        this.options = options;
        setText(options.getName());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered listener the click is ignored.
                if (null != optionsClick) {
                    optionsClick.optionClick(options, isSelect, position);
                }
            }
        });

    }

    public void setOptionsClick(OptionsClick optionsClick) {
        this.optionsClick = optionsClick;
    }

    public interface OptionsClick {
        void optionClick(ShopFoodSpecificationOptionsEntity options, boolean isChecked, int position);
    }
}
