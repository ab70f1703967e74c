/*
 * Shows a title above a wrapping row of FilterRTextView chips and works in one of two modes.
 * setArtistFilerType builds multi-select filter chips whose chosen strings are kept in
 * selectArtistFilerTypeList; backArtistFilerType joins that list and reset clears it. setSortType
 * builds single-select sort chips whose chosen index is kept in selectPosition;
 * backSelectSortType, setSelectPosition and sortReset read or change it. The list and sort getters
 * need their setter to have run first, because the lists are only assigned there.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.SortEntity;
import cn.zenrorio.dudumusic.entity.circle.ArtistFilterTypeEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodSpecificationOptionsEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleArtistFilterTypeView extends LinearLayout {

    private Context mContext;
    private WordWrapView filerTypeLayout;
    private CustomTextView filerTypeName;
    private List<ShopFoodSpecificationOptionsEntity> selectSpecificationList;
    private List<SortEntity> sortList;
    private int selectCount;//被选中的数量
    private int minSelectCount;//被允许选择的最小数量
    private int maxSelectCount;//被允许选择的最大数量
    private List<String> selectArtistFilerTypeList;
    private String artistFilerKey;
    /**
     * Used both as an index into sortList and as a child index of filerTypeLayout, so the two line
     * up only while the layout holds just the sort chips, added in list order.
     */
    private int selectPosition=0;//记录排序选择的子项的位置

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
        View.inflate(mContext, R.layout.view_circle_artist_filter_type, this);
        selectSpecificationList=new ArrayList<>();
        filerTypeName=findViewById(R.id.filer_type_name);
        filerTypeLayout=findViewById(R.id.filer_type_layout);
    }

    public String backArtistFilerKey(){
        return artistFilerKey;
    }
    /**
     * Joins the chosen types with commas, e.g. ["Pop","Rock"] gives "Pop,Rock"; an empty selection
     * returns null rather than an empty string.
     */
    public String backArtistFilerType() {
        StringBuffer stringBuffer = new StringBuffer();
        if (selectArtistFilerTypeList.size()>0) {
            for (int i = 0; i < selectArtistFilerTypeList.size(); i++) {
                String option = selectArtistFilerTypeList.get(i);
                if (i == selectArtistFilerTypeList.size() - 1) {
                    stringBuffer.append(option);
                } else {
                    stringBuffer.append(option + ",");
                }
            }
            return stringBuffer.toString();
        }
        return null;
    }

    public SortEntity backSelectSortType() {
        return sortList.get(selectPosition);
    }

    /**
     * Clears the chosen strings and deselects every chip, so the list and the chip states agree
     * again.
     */
    public void reset(){
        selectArtistFilerTypeList.clear();
        for (int i=0;i<filerTypeLayout.getChildCount();i++){
            filerTypeLayout.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Creates one chip per item in list order, so a chip's index equals its item position;
     * allFilterType must be non-null because it is split below.
     */
    public void setArtistFilerType(ArtistFilterTypeEntity data, String allFilterType) {
        selectArtistFilerTypeList=new ArrayList<>();
        selectCount=0;
        minSelectCount=0;
        maxSelectCount=data.getItems().size();
        artistFilerKey=data.getKey();
        filerTypeName.setText(data.getName());
        for (int i=0;i<data.getItems().size();i++){
            String type=data.getItems().get(i);
            FilterRTextView filterRTextView= (FilterRTextView) View.inflate(mContext,R.layout.view_filter_type,null);
            filterRTextView.setFilteTypeData(i,type);
            filterRTextView.setText(type);
            // allFilterType is split on commas and bars, and a type is preselected only when it equals
            // one of the parts.
            if (Arrays.asList(allFilterType.split("[,|]")).contains(type)){
                filterRTextView.setSelected(true);
                selectArtistFilerTypeList.add(type);
            }
            // The click passes the chip's current selected state, so a selected chip is deselected
            // and its string removed, otherwise selected and added; remove drops only the first
            // equal entry.
            filterRTextView.setFilterTypeClick(new FilterRTextView.FilterTypeClick<String>() {
                @Override
                public void optionClick(String dataOption, boolean selected, int options) {
                    if (selected){
                        filterRTextView.setSelected(false);
                        selectArtistFilerTypeList.remove(dataOption);
                    }else {
                        filterRTextView.setSelected(true);
                        selectArtistFilerTypeList.add(dataOption);
                    }
                }
            });
            filerTypeLayout.addView(filterRTextView);
        }
    }

    public void setSelectPosition(int position){
        this.selectPosition=position;
    }

    /**
     * Sort mode: exactly one chip is meant to be selected at a time, hence the counts fixed at
     * one.
     */
    public void setSortType(List<SortEntity> sort,String sortType) {
        this.sortList=sort;
        filerTypeName.setText("人气排行");
        selectCount=1;
        maxSelectCount=1;
        minSelectCount=1;
        for (int i=0;i<sort.size();i++){
            SortEntity type=sort.get(i);
            FilterRTextView sortTv= (FilterRTextView) View.inflate(mContext,R.layout.view_sort_type,null);
            // Marks the chip whose sort type equals sortType; if none matches, selectPosition
            // keeps its earlier value, 0 by default.
            if (type.getSorttype().equals(sortType)) {
                sortTv.setSelected(true);
                sortTv.setText(type.getContent());
                selectPosition=i;
            }else {
                sortTv.setText(type.getContent());
            }
            sortTv.setFilteTypeData(i,type);
            sortTv.setFilterTypeClick(new FilterRTextView.FilterTypeClick<SortEntity>() {
                @Override
                public void optionClick(SortEntity dataOption, boolean selected, int options) {
                    //取消原先被选中的子项选中状态，并记录被选中的项
                    if (selectPosition != options){
                        // Looks up the previously chosen chip by child index, which works because
                        // chips were added in the same order as sortList.
                        filerTypeLayout.getChildAt(selectPosition).setSelected(false);
                        selectPosition=options;
                        sortTv.setSelected(true);
                    }
                }
            });
            filerTypeLayout.addView(sortTv);
        }
    }

    /**
     * 排序重置
     */
    public void sortReset() {
        // E.g. with selectPosition 2, child 2 is deselected and selectPosition becomes 0; then
        // child 0 is selected in both cases, so at least one chip must exist.
        if (selectPosition!=0){
            filerTypeLayout.getChildAt(selectPosition).setSelected(false);
            selectPosition=0;
        }
        filerTypeLayout.getChildAt(selectPosition).setSelected(true);
    }
}
