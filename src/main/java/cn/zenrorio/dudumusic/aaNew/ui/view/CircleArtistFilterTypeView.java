/*
 * Builds one titled group of option chips inside a wrapping layout, in one of two modes.
 * setSortType fills it with single-choice sort options tracked by index and read back with
 * backSelectSortType. setArtistFilerType fills it with multi-choice string items collected in a
 * list and read back as a key plus a comma-joined string. Click callbacks on each chip update this
 * shared selection state, and sortReset or reset restore it. Each instance should get only one
 * mode, since both add chips to the same layout and sort mode maps list indexes straight to child
 * indexes.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.SortEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.ArtistFilterTypeEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodSpecificationOptionsEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc: 筛选标签
 */
public class CircleArtistFilterTypeView extends LinearLayout {
    private CustomTextView filerTypeName;
    private WordWrapView filerTypeLayout;
    private Context mContext;
    /*筛选数据*/
    private List<String> selectArtistFilerTypeList;
    // 选择的规格列表
    private List<ShopFoodSpecificationOptionsEntity> selectSpecificationList;
    /**
     * Set by setSortType; selectPosition indexes both this list and filerTypeLayout's children,
     * whose orders match because chips are added in list order to an empty layout.
     */
    private List<SortEntity> sortList;
    // 排序的位置
    private int selectPosition = 0;
    //当前选择的筛选key
    private String artistFilerKey;
    private int selectCount;   // 选择的数量
    private int maxSelectCount;
    private int minSelectCount;  // 最小数量

    public CircleArtistFilterTypeView(Context context) {
        this(context, null);
    }

    public CircleArtistFilterTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleArtistFilterTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View inflate = inflate(mContext, R.layout.view_circle_artist_filter_type, this);
        selectSpecificationList = new ArrayList<>();
        filerTypeName = inflate.findViewById(R.id.filer_type_name);
        filerTypeLayout = inflate.findViewById(R.id.filer_type_layout);
    }

    /**
     * Every SortEntity whose getSorttype() equals sortType is drawn selected, and selectPosition
     * ends on the last such index. If none match, no chip is highlighted and selectPosition keeps
     * its old value, 0 by default.
     */
    public void setSortType(List<SortEntity> sortEntityList, String sortType) {
        this.sortList = sortEntityList;
        filerTypeName.setText("人气排行");
        selectCount = 1;
        maxSelectCount = 1;
        minSelectCount = 1;
        for (int j = 0; j < sortEntityList.size(); j++) {
            SortEntity sortEntity = sortEntityList.get(j);
            FilterRTextView sortTv = (FilterRTextView) inflate(mContext, R.layout.view_sort_type, null);
            if (sortEntity.getSorttype().equals(sortType)) {
                sortTv.setSelected(true);
                sortTv.setText(sortEntity.getContent());
                selectPosition = j;
            } else {
                sortTv.setText(sortEntity.getContent());
            }
            sortTv.setFilteTypeData(j, sortEntity);
            // Single choice: clicking the chip already selected does nothing, so one sort stays
            // chosen. Clicking another unselects the old child by index and selects this one; with
            // chips 0 to 2 and 0 selected, clicking 2 unselects child 0 and sets selectPosition to
            // 2.
            sortTv.setFilterTypeClick(new FilterRTextView.FilterTypeClick<SortEntity>() {
                @Override
                public void optionClick(SortEntity o, boolean isSelect, int position) {
                    if (selectPosition != position) {
                        filerTypeLayout.getChildAt(selectPosition).setSelected(false);
                        selectPosition = position;
                        sortTv.setSelected(true);
                    }
                }
            });
            filerTypeLayout.addView(sortTv);
        }
    }

    /**
     * 返回 选择的 排序方式
     */
    public SortEntity backSelectSortType() {
        // Needs setSortType first, because sortList is assigned only there.
        return sortList.get(selectPosition);
    }

    public void setArtistFilerType(ArtistFilterTypeEntity filterTypeEntity, String filterType) {
        // Filter mode rebuilds the list here, and every item found in filterType starts selected
        // and is collected, so the read-back string matches the chips before any click; filterType
        // must not be null since it is split below.
        selectArtistFilerTypeList = new ArrayList<>();
        selectCount = 0;
        minSelectCount = 0;
        maxSelectCount = filterTypeEntity.getItems().size();
        artistFilerKey = filterTypeEntity.getKey();
        filerTypeName.setText(filterTypeEntity.getName());
        for (int j = 0; j < filterTypeEntity.getItems().size(); j++) {
            String filterItem = filterTypeEntity.getItems().get(j);
            FilterRTextView filterRTextView = (FilterRTextView) inflate(mContext, R.layout.view_filter_type, null);
            filterRTextView.setFilteTypeData(j, filterItem);
            filterRTextView.setText(filterItem);
            // An item is preselected when it equals one of the entries of filterType, such as a
            // comma-joined string from backArtistFilerType.
            if (Arrays.asList(filterType.split("[,|]")).contains(filterItem)) {
                filterRTextView.setSelected(true);
                selectArtistFilerTypeList.add(filterItem);
            }
            // The handler treats isSelect as the chip's current state and flips it, removing or
            // appending the item. Clicked items go to the end of the list, so the joined string
            // follows selection order, not display order.
            filterRTextView.setFilterTypeClick(new FilterRTextView.FilterTypeClick<String>() {
                @Override
                public void optionClick(String s, boolean isSelect, int position) {
                    if (isSelect) {
                        filterRTextView.setSelected(false);
                        selectArtistFilerTypeList.remove(s);
                    } else {
                        filterRTextView.setSelected(true);
                        selectArtistFilerTypeList.add(s);
                    }
                }
            });
            filerTypeLayout.addView(filterRTextView);
        }
    }

    public String backArtistFilerKey() {
        return artistFilerKey;
    }

    /**
     * Joins the selected items in list order with commas and no spaces, so ["Rock","Jazz"] gives
     * "Rock,Jazz". It returns null, not an empty string, when nothing is selected, and the result
     * can be passed back to setArtistFilerType as filterType to restore the selection.
     */
    public String backArtistFilerType() {
        StringBuffer stringBuffer = new StringBuffer();
        if (selectArtistFilerTypeList.size() > 0) {
            for (int i = 0; i < selectArtistFilerTypeList.size(); i++) {
                String selectShopFood = selectArtistFilerTypeList.get(i);
                if (i == selectArtistFilerTypeList.size() - 1) {
                    stringBuffer.append(selectShopFood);
                } else {
                    stringBuffer.append(selectShopFood + ",");
                }
            }
            return stringBuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * Restores the first sort option: the current chip is unselected if it is not child 0, then
     * child 0 is marked selected, so the layout must hold at least one chip.
     */
    public void sortReset() {
        if (selectPosition != 0) {
            filerTypeLayout.getChildAt(selectPosition).setSelected(false);
            selectPosition = 0;
        }
        filerTypeLayout.getChildAt(selectPosition).setSelected(true);
    }

    /**
     * Clears the filter selection built by setArtistFilerType and unselects every chip, but leaves
     * selectPosition alone, so backSelectSortType still returns the earlier sort.
     */
    public void reset() {
        selectArtistFilerTypeList.clear();
        for (int i = 0; i < filerTypeLayout.getChildCount(); i++) {
            filerTypeLayout.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Only moves the index; no chip's selected state changes, so the highlight and
     * backSelectSortType can disagree until a click or sortReset.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
