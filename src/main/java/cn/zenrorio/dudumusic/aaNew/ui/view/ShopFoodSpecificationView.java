/*
 * Shows one specification group of a shop food item as a row of option views and tracks which
 * options the user picks. setSpecificationData fills in the title, the at-most label and one child
 * per option, and preselects the first min_select_count options. Each child's click callback then
 * updates the shared selection list and count: in single-choice mode when the maximum is 1 or
 * less, and in multi-choice mode otherwise. backSpecification later checks the minimum and joins
 * the chosen names into one comma-separated string.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodSpecificationEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodSpecificationOptionsEntity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.util.ArrayList;
import java.util.List;

public class ShopFoodSpecificationView extends LinearLayout {
    private CustomTextView specificationName;
    private WordWrapView specificationOptionsLayout;
    private RTextView maxSelectCountTv;
    private Context mContext;
    private int selectCount;
    private int maxSelectCount;
    private int minSelectCount;
    /**
     * -2 marks multi-choice mode. Otherwise this holds the index of the single selected child, or
     * -1 when nothing is selected.
     */
    private int selectPosition = -2;
    /**
     * Shared by both modes and read by getSelectSpecificationList and backSpecification; entries
     * are kept in the order they were chosen.
     */
    private List<ShopFoodSpecificationOptionsEntity> selectSpecificationList;
    private ShopFoodSpecificationEntity selectShopFoodSpecification;
    private FoodSpecificationRelativeLayout.RemarkClick remarkClick;

    public ShopFoodSpecificationView(Context context) {
        this(context, null);
    }

    public ShopFoodSpecificationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopFoodSpecificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.view_shop_food_specification, this);
        specificationName = findViewById(R.id.specification_name);
        specificationOptionsLayout = findViewById(R.id.specification_options_layout);
        maxSelectCountTv = findViewById(R.id.max_select_count);
        selectSpecificationList = new ArrayList<>();
        selectShopFoodSpecification = new ShopFoodSpecificationEntity();
    }

    /**
     * Each call appends children to the options layout and adds preselected entries to the
     * existing list without clearing either. Click handling finds the previous child by position,
     * so each option's position must equal its child index.
     */
    public void setSpecificationData(ShopFoodSpecificationEntity shopFoodSpecification, FoodSpecificationRelativeLayout.RemarkClick remarkClick) {
        selectShopFoodSpecification.setCategory_id(shopFoodSpecification.getCategory_id());
        selectShopFoodSpecification.setName(shopFoodSpecification.getName());
        selectCount = 0;
        maxSelectCount = shopFoodSpecification.getMax_select_count();
        minSelectCount = shopFoodSpecification.getMin_select_count();
        specificationName.setText(shopFoodSpecification.getName());
        // Only a maximum above 1 keeps selectPosition at -2 and shows the limit label; for
        // example, a maximum of 3 shows the label and allows up to 3 picks.
        if (maxSelectCount > 1) {
            maxSelectCountTv.setVisibility(VISIBLE);
            maxSelectCountTv.setText("最多选" + maxSelectCount + "个");
        } else {
            // Leaving -2 switches clicks to the radio-style branch. Child 0 is treated as the
            // current selection when it starts selected.
            selectPosition = minSelectCount > 0 ? 0 : -1;
            maxSelectCountTv.setVisibility(GONE);
        }
        for (int i = 0; i < shopFoodSpecification.getGifts().size(); i++) {
            ShopFoodSpecificationOptionsEntity shopFoodSpecificationOptionsEntity = shopFoodSpecification.getGifts().get(i);
            FoodSpecificationRelativeLayout foodSpecificationRelativeLayout = new FoodSpecificationRelativeLayout(mContext);
            foodSpecificationRelativeLayout.setOptions(i, shopFoodSpecificationOptionsEntity);
            // The first minSelectCount options start selected and counted. For example, a minimum
            // of 2 with 5 options selects children 0 and 1 and sets selectCount to 2. In
            // single-choice mode with a minimum of 1, selectPosition already points at child 0 to
            // match.
            if (i < minSelectCount) {
                selectSpecificationList.add(shopFoodSpecificationOptionsEntity);
                foodSpecificationRelativeLayout.setSelected(true);
                selectCount++;
            }
            if (remarkClick != null) {
                foodSpecificationRelativeLayout.setRemarkClick(remarkClick);
            }
            foodSpecificationRelativeLayout.setOptionsClick(new FoodSpecificationRelativeLayout.OptionsClick() {
                @Override
                public void optionClick(ShopFoodSpecificationOptionsEntity shopFoodSpecificationOptionsEntity, boolean isSelect, int position) {
                    // Single-choice branch. Tapping a different child deselects the previous one
                    // (found by index) and replaces the list with this option. Tapping the current
                    // child clears the selection and leaves the list empty even when a minimum
                    // applies; backSpecification then reports the shortfall.
                    if (selectPosition != -2) {
                        if (selectPosition != position) {
                            if (selectPosition != -1) {
                                specificationOptionsLayout.getChildAt(selectPosition).setSelected(false);
                            }
                            selectPosition = position;
                            foodSpecificationRelativeLayout.setSelected(true);
                            selectSpecificationList.clear();
                            selectSpecificationList.add(shopFoodSpecificationOptionsEntity);
                        } else {
                            selectPosition = -1;
                            selectSpecificationList.clear();
                            foodSpecificationRelativeLayout.setSelected(false);
                        }
                    } else {
                        // Multi-choice branch. isSelect reports the child's current state, so a
                        // selected child is toggled off and removed. An unselected child is added
                        // only while selectCount is below maxSelectCount; at the limit, a toast
                        // shows the maximum and nothing changes.
                        if (isSelect) {
                            selectCount--;
                            foodSpecificationRelativeLayout.setSelected(false);
                            selectSpecificationList.remove(shopFoodSpecificationOptionsEntity);
                        } else {
                            if (selectCount < maxSelectCount) {
                                foodSpecificationRelativeLayout.setSelected(true);
                                selectSpecificationList.add(shopFoodSpecificationOptionsEntity);
                                selectCount++;
                            } else {
                                BaseUtils.toastErrorShow(mContext, "最多选" + maxSelectCount + "项");
                            }
                        }
                    }
                }
            });
            specificationOptionsLayout.addView(foodSpecificationRelativeLayout);
        }

    }
    /**
     * Returns the live list, so callers see the effect of later clicks.
     */
    public List<ShopFoodSpecificationOptionsEntity> getSelectSpecificationList() {
        return selectSpecificationList;
    }

    /**
     * Returns one of three things: a prompt naming the minimum when too few options are chosen,
     * the custom-remark marker when this group's category id equals that marker, or the joined
     * option names, which can be empty.
     */
    public String backSpecification() {
        //组装规格
        if (selectSpecificationList.size() < minSelectCount) {
            return "至少选" + minSelectCount + "项";
        } else {
            // equals is called on getCategory_id, so the category id must be non-null here.
            if (selectShopFoodSpecification.getCategory_id().equals("自定义备注")) {
                return "自定义备注";
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                // For example, chosen names A and B plus one entry whose pid is the custom-remark
                // marker give "A,B".
                if (selectSpecificationList.size() > 0) {
                    for (int i = 0; i < selectSpecificationList.size(); i++) {
                        ShopFoodSpecificationOptionsEntity shopFoodSpecificationOptionsEntity = selectSpecificationList.get(i);
                        // Entries with an empty name, or whose pid is the custom-remark marker,
                        // are skipped. A comma is placed only between names that are appended.
                        if (!TextUtils.isEmpty(shopFoodSpecificationOptionsEntity.getName())) {
                            if (TextUtils.isEmpty(shopFoodSpecificationOptionsEntity.getPid())) {
                                if (stringBuffer.length() > 0) {
                                    stringBuffer.append(",");
                                }
                                stringBuffer.append(shopFoodSpecificationOptionsEntity.getName());
                            } else {
                                if (!shopFoodSpecificationOptionsEntity.getPid().equals("自定义备注")) {
                                    if (stringBuffer.length() > 0) {
                                        stringBuffer.append(",");
                                    }
                                    stringBuffer.append(shopFoodSpecificationOptionsEntity.getName());
                                }
                            }
                        }
                    }
                    String specificationStr = stringBuffer.toString();
                    return specificationStr;
                } else {
                    return "";
                }
            }
        }
    }
}
