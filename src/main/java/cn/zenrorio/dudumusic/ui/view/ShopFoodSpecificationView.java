/*
 * Shows one food specification group: its name, a maximum-count hint and a FlowLayout of
 * FoodSpecificationRelativeLayout options, and keeps track of which options are picked.
 * setSpecificationData builds the options, preselects the first minimum-count ones and wires
 * clicks that apply either single-select or multi-select rules. backSpecification then turns the
 * picks into a comma-separated summary or a prompt. getSelectSpecificationList hands out the same
 * live list that the clicks change.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodSpecificationEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodSpecificationOptionsEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopFoodSpecificationView extends LinearLayout {
    private Context mContext;
    private CustomTextView specificationName;
    private FlowLayout specificationOptionsLayout;
    private int minSelectCount, maxSelectCount, selectCount;
    private RTextView maxSelectCountTv;
    private ShopFoodSpecificationEntity selectShopFoodSpecification;
    private List<ShopFoodSpecificationOptionsEntity> selectSpecificationList;
    /**
     * -2 marks multi-select mode. In single-select mode, this holds the index of the picked
     * option, or -1 when none is picked.
     */
    private int selectPosition = -2;
    private FoodSpecificationRelativeLayout.RemarkClick remarkClick;

    public ShopFoodSpecificationView(Context context) {
        this(context, null);
    }

    public ShopFoodSpecificationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopFoodSpecificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.view_shop_food_specification, this);
        specificationName = (CustomTextView) findViewById(R.id.specification_name);
        specificationOptionsLayout = (FlowLayout) findViewById(R.id.specification_options_layout);
        maxSelectCountTv = (RTextView) findViewById(R.id.max_select_count);
        selectSpecificationList = new ArrayList<>();
        selectShopFoodSpecification = new ShopFoodSpecificationEntity();
    }

    /**
     * Needs setSpecificationData to have run first, since it reads the minimum count and the
     * category id copied there.
     */
    public String backSpecification() {
        // Too few picks return a "choose at least N" prompt instead of a summary, so a minimum of
        // 2 with one pick gives "至少选2项". A group whose category id is "自定义备注" returns that text
        // itself rather than the option names.
        if (selectSpecificationList.size() < minSelectCount) {
            return "至少选" + minSelectCount + "项";
        } else if (selectShopFoodSpecification.getCategory_id().equals("自定义备注")) {
            return "自定义备注";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            if (selectSpecificationList.size() > 0) {
                for (int i = 0; i < selectSpecificationList.size(); i++) {
                    ShopFoodSpecificationOptionsEntity shopFoodSpecificationOptionsEntity = selectSpecificationList.get(i);
                    if (!TextUtils.isEmpty(shopFoodSpecificationOptionsEntity.getName())) {
                        // Options with an empty name or a pid of "自定义备注" are left out. Picks A, an
                        // unnamed option and B give "A,B", and an empty selection gives "".
                        if (TextUtils.isEmpty(shopFoodSpecificationOptionsEntity.getPid())
                                || !shopFoodSpecificationOptionsEntity.getPid().equals("自定义备注")) {
                            // A comma goes only between names that are appended.
                            if (stringBuffer.length() > 0) {
                                stringBuffer.append(",");
                            }
                            stringBuffer.append(shopFoodSpecificationOptionsEntity.getName());
                        }
                    }
                }
                return stringBuffer.toString();
            }
        }
        return "";
    }

    public List<ShopFoodSpecificationOptionsEntity> getSelectSpecificationList() {
        return selectSpecificationList;
    }

    public void setSpecificationData(ShopFoodSpecificationEntity shopFoodSpecification,
                                     FoodSpecificationRelativeLayout.RemarkClick remarkClick) {
        // Only the category id and name are copied into the view's own entity. Neither the
        // selection list nor the option views are cleared, so each call adds to what earlier calls
        // added.
        selectShopFoodSpecification.setCategory_id(shopFoodSpecification.getCategory_id());
        selectShopFoodSpecification.setName(shopFoodSpecification.getName());
        // Counter used for the max check in multi-select mode. It counts the preselected options.
        selectCount = 0;
        maxSelectCount = shopFoodSpecification.getMax_select_count();
        minSelectCount = shopFoodSpecification.getMin_select_count();
        specificationName.setText(shopFoodSpecification.getName());
        // A max above 1 means multi-select. Otherwise single-select starts with option 0 as the
        // picked index when it starts selected.
        if (maxSelectCount > 1) {
            maxSelectCountTv.setVisibility(VISIBLE);
            maxSelectCountTv.setText("最多选" + maxSelectCount + "个");
        } else {
            // Single-select starts at index 0 only when a minimum exists, because the loop below
            // preselects option 0 in that case.
            selectPosition = minSelectCount > 0 ? 0 : -1;
            maxSelectCountTv.setVisibility(GONE);
        }
        for (int i = 0; i < shopFoodSpecification.getGifts().size(); i++) {
            ShopFoodSpecificationOptionsEntity options = shopFoodSpecification.getGifts().get(i);
            FoodSpecificationRelativeLayout optionsLayout = new FoodSpecificationRelativeLayout(mContext);
            optionsLayout.setOptions(i, options);
            // The first minSelectCount options start selected and counted, so the minimum is met
            // before any click.
            if (i < minSelectCount) {
                selectSpecificationList.add(options);
                optionsLayout.setSelected(true);
                selectCount++;
            }
            if (remarkClick != null) {
                optionsLayout.setRemarkClick(remarkClick);
            }
            // position is the option's index i. It is also the option's child index in
            // specificationOptionsLayout, because options are added in order, so
            // getChildAt(selectPosition) finds the previous pick.
            optionsLayout.setOptionsClick(new FoodSpecificationRelativeLayout.OptionsClick() {
                @Override
                public void optionClick(ShopFoodSpecificationOptionsEntity shopFoodSpecificationOptions, boolean selected, int position) {
                    if (selectPosition != -2) {
                        // Picking another option unselects the previous one and replaces the list
                        // with the new pick. Clicking the current pick again clears it, so a
                        // single-select group can end up empty even when it has a minimum.
                        if (selectPosition != position) {
                            if (selectPosition != -1) {
                                specificationOptionsLayout.getChildAt(selectPosition).setSelected(false);
                            }
                            selectPosition = position;
                            optionsLayout.setSelected(true);
                            selectSpecificationList.clear();
                            selectSpecificationList.add(shopFoodSpecificationOptions);
                        } else {
                            selectPosition = -1;
                            selectSpecificationList.clear();
                            optionsLayout.setSelected(false);
                        }
                    } else {
                        // Multi-select relies on the selected state passed in by the option. Once
                        // selectCount reaches maxSelectCount, adding is refused with a toast; for
                        // example, a fourth pick with a maximum of 3 is refused.
                        if (selected) {
                            //已选中 改为未选中
                            selectCount--;
                            optionsLayout.setSelected(false);
                            selectSpecificationList.remove(shopFoodSpecificationOptions);
                        } else {
                            if (selectCount < maxSelectCount) {
                                optionsLayout.setSelected(true);
                                selectSpecificationList.add(shopFoodSpecificationOptions);
                                selectCount++;
                            } else {
                                BaseUtils.toastErrorShow(mContext, "最多选" + maxSelectCount + "项");
                            }
                        }
                    }
                }
            });

            specificationOptionsLayout.addView(optionsLayout);
        }
    }
}
