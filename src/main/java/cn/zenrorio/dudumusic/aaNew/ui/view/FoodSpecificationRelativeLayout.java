/*
 * Shows one food-specification option as a selectable label with a delete button, bound to a
 * ShopFoodSpecificationOptionsEntity by setOptions. Taps on ordinary options go to OptionsClick
 * along with the current selection state and position. An option whose pid is 自定义备注 is a remark
 * slot: the name " + " marks it empty, setRemark fills it and shows the delete button, and
 * clearRemark restores " + ".
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodSpecificationOptionsEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

public class FoodSpecificationRelativeLayout extends RelativeLayout {

    private RLinearLayout deleteRemarkLayout;
    private RTextView optionsTv;
    //点击事件
    private OptionsClick optionsClick;

    private RemarkClick remarkClick;

    private ShopFoodSpecificationOptionsEntity options;

    private boolean isSelect;

    private int position;

    public FoodSpecificationRelativeLayout(Context context) {
        super(context);
        init();
    }

    public FoodSpecificationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Inflates into this view itself, so the label and delete views become its children and
        // can be looked up right after.
        LayoutInflater.from(getContext()).inflate(R.layout.view_specification_options,this);
        optionsTv = findViewById(R.id.specification_name);
        deleteRemarkLayout = findViewById(R.id.delete_remark_layout);
    }

    public ShopFoodSpecificationOptionsEntity getOptions(){
        return options;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Kept in a field because the click listener reads it later; the label is selected too, so
        // its own selected styling follows the row.
        this.isSelect = selected;
        optionsTv.setSelected(isSelect);
    }

    public void setOptions(int position , ShopFoodSpecificationOptionsEntity options){
        this.options = options;
        optionsTv.setText(options.getName());
        // The listener captures this options object and position; later setRemark or clearRemark
        // calls rename that same object, so the " + " check below sees the current name.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remark slot: a tap only asks for input while the name is still the " + "
                // placeholder; a filled remark ignores taps and is removed through the delete
                // button instead.
                if(!TextUtils.isEmpty(options.getPid()) && options.getPid().equals("自定义备注")){
                    if(remarkClick != null && options.getName().equals(" + ")){
                        remarkClick.remarkClick(FoodSpecificationRelativeLayout.this);
                    }
                }else {
                    if (optionsClick != null) {
                        optionsClick.optionClick(options,isSelect,position);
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

        // Fires RemarkClick straight away for an empty remark slot, but only if setRemarkClick was
        // called before this method.
        if(!TextUtils.isEmpty(options.getPid()) && options.getPid().equals("自定义备注")){
            if(remarkClick != null && options.getName().equals(" + ")){
                remarkClick.remarkClick(FoodSpecificationRelativeLayout.this);
            }
        }
    }

    public void setText(String text){
        optionsTv.setText(text);
    }

    public void setRemark(String remark){
        options.setName(remark);
        optionsTv.setText(options.getName());
        deleteRemarkLayout.setVisibility(VISIBLE);
        setSelected(true);
    }

    public String getRemark(){
        // Maps the " + " placeholder to an empty string, so a slot with no remark yields "".
        if(!options.getName().equals(" + ")){
            return options.getName();
        }
        return "";
    }

    public void clearRemark(){
        options.setName(" + ");
        optionsTv.setText(options.getName());
        deleteRemarkLayout.setVisibility(GONE);
        setSelected(false);
    }

    public CharSequence getText() {
        return optionsTv.getText();
    }

    public void setOptionsClick(OptionsClick optionsClick) {
        this.optionsClick = optionsClick;
    }

    public void setRemarkClick(RemarkClick remarkClick) {
        this.remarkClick = remarkClick;
    }

    public interface OptionsClick{
        void optionClick(ShopFoodSpecificationOptionsEntity options, boolean isSelect, int position);
    }

    public interface RemarkClick{
        void remarkClick(FoodSpecificationRelativeLayout layout);
    }

}
