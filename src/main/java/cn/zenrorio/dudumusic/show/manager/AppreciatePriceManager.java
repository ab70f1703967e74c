/*
 * Builds a row of price item views, keeps one of them selected, and reports each selection to an
 * AppreciatePriceListener. The constructor runs init, which hides the container for a null, empty
 * or single-entry list. Otherwise every item gets both a click listener and a focus listener, both
 * routed to onSelectedChange, and the first item is clicked at once. A price of 0 doubles as the
 * no-selection marker, so getSelectedPrice returns 0 when nothing is chosen. priceListener is
 * called without a null check, so it must be supplied.
 */
package cn.zenrorio.dudumusic.show.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.entity.PriceEntity;
import cn.zenrorio.dudumusic.show.iface.AppreciatePriceListener;
import cn.zenrorio.dudumusic.show.view.appreciate.AppreciatePriceSelectItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：欣赏界面选择金额管理
 */
public class AppreciatePriceManager implements ViewInit {

    private Context context;

    private List<PriceEntity> priceEntityList;
    private ViewGroup priceContainer;
    private ArrayList<AppreciatePriceSelectItemView> priceItemViewList;
    private AppreciatePriceListener priceListener;
    private double selectedPrice;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSelectedChange(v);
        }
    };
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                onSelectedChange(v);
            }
        }
    };

    /**
     * Clears the old choice, marks and focuses v, and then reports its price. If v takes focus
     * here, the focus listener re-enters this method for the same view, so the listener can
     * receive the same price twice.
     */
    private void onSelectedChange(View v) {
        cancelSelect();
        v.setSelected(true);
        v.requestFocus();
        selectedPrice = ((AppreciatePriceSelectItemView) v).getPrice();
        priceListener.onPriceChange(selectedPrice);
    }

    public double getSelectedPrice() {
        return selectedPrice;
    }

    /**
     * Returns early when selectedPrice is 0, treating 0 as nothing selected; otherwise it
     * deselects every item and resets the price to 0.
     */
    public void cancelSelect() {
        if (selectedPrice == 0) {
            return;
        }
        for (AppreciatePriceSelectItemView view : priceItemViewList) {
            view.setSelected(false);
        }
        selectedPrice = 0;
    }

    public AppreciatePriceManager(Context context, List<PriceEntity> priceList, ViewGroup priceContainer, AppreciatePriceListener priceListener) {
        this.context = context;
        this.priceEntityList = priceList;
        this.priceContainer = priceContainer;
        this.priceListener = priceListener;
        priceItemViewList = new ArrayList<>();
        init();
    }

    @Override
    public void init() {
        if (priceEntityList == null || 0 == priceEntityList.size() || 1 == priceEntityList.size()) {
            priceContainer.setVisibility(View.GONE);
            return;
        }
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        for (PriceEntity artistEntity : priceEntityList) {
            AppreciatePriceSelectItemView itemView = new AppreciatePriceSelectItemView(context);
            itemView.setData(artistEntity);
            itemView.setOnClickListener(onClickListener);
            itemView.setOnFocusChangeListener(onFocusChangeListener);
            priceItemViewList.add(itemView);
            priceContainer.addView(itemView);
        }
        // Preselects the first price, which also fires priceListener during construction, before
        // the caller holds the manager.
        if (priceItemViewList.size() > 0) {
            priceItemViewList.get(0).performClick();
        }
    }

    @Override
    public void initListener() {

    }

}
