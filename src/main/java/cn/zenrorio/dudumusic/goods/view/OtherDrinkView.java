/*
 * Builds a titled, wrapping row of selectable gift items for one gift category and tracks which
 * ones the user has picked. setData stores the category and callback, rebuilds one item view per
 * gift, then posts a main-thread task that clicks the first minSelectCount items. Item clicks
 * reach labelClickListener.onSelected, which applies single-choice or capped multi-choice rules
 * through addSelected and removeSelected, keeps the view list and the gift list in step, and then
 * notifies the callback. isSelectedOK checks the pick count against the category's bounds, and
 * getSelectedCategoryGift returns the picked gifts. setData must run before any click or query,
 * since categoryGift starts out null.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.CategoryGift;
import cn.zenrorio.dudumusic.domain.Gift;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.goods.entity.SelectedGift;
import cn.zenrorio.dudumusic.goods.iface.GoodsLabelClickListener;
import cn.zenrorio.dudumusic.goods.iface.OtherDrinkSelectCallBack;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.widget.LinearLayoutMultiLine;

import java.util.ArrayList;
import java.util.List;

public class OtherDrinkView extends LinearLayout implements ViewInit{
    private TextView tvTitle;
    private LinearLayoutMultiLine containerItem;
    private ImageView ivMoreSelect;
    /**
     * Pairs each selected item view with its gift; its size is the selection count that every
     * min/max rule compares against.
     */
    private List<SelectedGift> selectedGift = new ArrayList<>();
    /**
     * Gift-only mirror of selectedGift in the same order, handed out through
     * getSelectedCategoryGift.
     */
    private List<Gift> selectedGiftEntity = new ArrayList<>();
    private CategoryGift categoryGift;
    /**
     * Result object prepared by GoodsManager.initSelectedFlexible in setData and given the current
     * selected gift list on each getSelectedCategoryGift call.
     */
    private CategoryGift selectedCategoryGift = new CategoryGift();

    private OtherDrinkSelectCallBack otherDrinkSelectCallBack;

    public OtherDrinkView(Context context) {
        super(context);
        init();
    }

    public OtherDrinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtherDrinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_goods_detail_other_drink , this);
        tvTitle = (MyTextView) findViewById(R.id.goods_detail_other_drink_list_title);
        containerItem = (LinearLayoutMultiLine) findViewById(R.id.goods_detail_other_drink_list_container);
        ivMoreSelect = (ImageView) findViewById(R.id.goods_detail_other_drink_more_icon);
    }

    @Override
    public void initData() {
        containerItem.setPadding(ViewUtil.dipToPix(getContext() , 10.0F));
    }

    @Override
    public void initListener() {

    }

    /**
     * Items are rebuilt, which clears the old selections, before the result object is prepared and
     * the multi-select icon is toggled; calling this again replaces the previous category
     * entirely.
     */
    public void setData(CategoryGift categoryGift , OtherDrinkSelectCallBack otherDrinkSelectCallBack){
        this.categoryGift = categoryGift;
        this.otherDrinkSelectCallBack = otherDrinkSelectCallBack;
        tvTitle.setText(categoryGift.getName());
        initItems();
        GoodsManager.initSelectedFlexible(selectedCategoryGift , categoryGift);
        initMoreSelect();
    }

    private void initMoreSelect(){
        // The more-select icon shows only when more than one gift may be chosen, e.g. max 3 shows
        // it and max 1 hides it.
        if (categoryGift.getMaxSelectCount() > 1){
            ivMoreSelect.setVisibility(View.VISIBLE);
        }else{
            ivMoreSelect.setVisibility(View.GONE);
        }
    }

    private void initItems(){
        // Views and both selection lists are cleared together so no stale view stays in
        // selectedGift after a rebuild.
        containerItem.removeAllViews();
        selectedGift.clear();
        selectedGiftEntity.clear();
        List<Gift> giftList = categoryGift.getGiftList();
        for (int i = 0 ; i < giftList.size() ; i++){
            OtherDrinkItemView item = new OtherDrinkItemView(getContext());
            item.initData(true , giftList.get(i) , true , labelClickListener);
            containerItem.addView(item);
        }
        // 默认选中最少需选的项
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                // Posted with zero delay so it runs after the new children have been added;
                // clicking the first minSelectCount items, e.g. two for min 2, makes the default
                // picks take the same path as a user tap rather than calling addSelected directly.
                for (int i = 0 ; i < categoryGift.getMinSelectCount() ; i++){
                    containerItem.getChildAt(i).performClick();
                }
            }
        },0);

    }

    /**
     * Matches by view identity, not by gift, so two items carrying equal gifts stay distinct.
     */
    public boolean containSelected(View target){
        for (SelectedGift selected : selectedGift){
            if (target == selected.getView()){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns right after removing, so the list is never iterated after it changes; a view that is
     * not selected is ignored.
     */
    public void removeSelected(View target){
        for (SelectedGift selected : selectedGift){
            if (target == selected.getView()){
                selected.getView().setSelected(false);
                selectedGift.remove(selected);
                // remove(Object) drops the first gift equal to this one from the mirror list.
                selectedGiftEntity.remove(selected.getGift());
                return;
            }
        }
    }

    public void addSelected(View target , Gift gift){
        target.setSelected(true);
        selectedGift.add(new SelectedGift(target , gift));
        selectedGiftEntity.add(gift);
    }

    /**
     * True when the count lies within min and max inclusive; e.g. min 1, max 3 accepts 1 to 3
     * picks and rejects 0.
     */
    public boolean isSelectedOK(){
        if (selectedGift.size() >= categoryGift.getMinSelectCount()
                && selectedGift.size() <= categoryGift.getMaxSelectCount()){
            return true;
        }
        return false;
    }

    public CategoryGift getSelectedCategoryGift(){
        // Attaches the selection list at call time, so the result reflects every tap made since
        // setData.
        selectedCategoryGift.setGiftList(selectedGiftEntity);
        return selectedCategoryGift;
    }

    private GoodsLabelClickListener labelClickListener = new GoodsLabelClickListener() {

        @Override
        public void onSelected(View target, Gift selectedLabel) {
            // Single-choice mode: max 1 with min 0 or 1 behaves like radio buttons.
            if (categoryGift.getMaxSelectCount() == 1
                    && (categoryGift.getMinSelectCount() == 1 || categoryGift.getMinSelectCount() == 0)){
                if (selectedGift.size() == 1){
                    // Tapping the already selected item deselects it only when min is 0; with min
                    // 1 the pick stays.
                    if (containSelected(target)){
                        if (categoryGift.getMinSelectCount() == 0){
                            removeSelected(target);
                        }
                    }else{
                        // Tapping another item swaps: the current pick is dropped before the new
                        // one is added, so the count never exceeds 1.
                        removeSelected(selectedGift.get(0).getView());
                        addSelected(target , selectedLabel);
                    }
                }else{
                    addSelected(target , selectedLabel);
                }
            }else {
                // Multi-choice mode at the cap, e.g. max 2 with 2 picked: a selected item can
                // still be toggled off, but a new one is refused with a toast showing the max.
                if (selectedGift.size() == categoryGift.getMaxSelectCount()){
                    if (containSelected(target)){
                        removeSelected(target);
                    }else{
                        ViewUtil.showToast(getContext() , getResources().getString(R.string.select_other_drink_too_more , categoryGift.getMaxSelectCount()));
                    }
                }else {
                    // Below the cap each tap simply toggles the item.
                    if(containSelected(target)){
                        removeSelected(target);
                    }else{
                        addSelected(target , selectedLabel);
                    }
                }
            }

            // Reached after every tap in every branch, including refused ones, so the host can
            // re-check isSelectedOK.
            otherDrinkSelectCallBack.onSelectChange();
        }

        @Override
        public void onUnSelected(View target, Gift selectedLabel) {

        }
    };
}
