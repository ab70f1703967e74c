/*
 * Serves as the row of price options itself: it inflates no layout, centres its children
 * horizontally and fixes its height at 40 dp. setData passes the price list, this view as the
 * container, and the listener to a new AppreciatePriceManager, which callers can then get through
 * getPriceManager.
 */
package cn.zenrorio.dudumusic.show.view.appreciate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.entity.PriceEntity;
import cn.zenrorio.dudumusic.show.iface.AppreciatePriceListener;
import cn.zenrorio.dudumusic.show.manager.AppreciatePriceManager;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.List;

public class AppreciatePriceSelectView extends LinearLayout implements ViewInit {

    private AppreciatePriceManager priceManager;

    private List<PriceEntity> priceEntityList;

    private AppreciatePriceListener priceListener;

    public AppreciatePriceSelectView(Context context) {
        super(context);
        init();
    }

    public AppreciatePriceSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppreciatePriceSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AppreciatePriceSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Sets full width and a height of 40 dp in pixels; when the view is inflated from XML, the
        // inflater's layout params replace these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dipToPix(getContext(), 40)));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Each call replaces the manager, and the list and listener fields keep only the latest
     * values.
     */
    public void setData(List<PriceEntity> priceEntityList, AppreciatePriceListener priceListener) {
        this.priceEntityList = priceEntityList;
        this.priceListener = priceListener;

        // Passes this view itself as the container the manager works on, so that container already
        // has the gravity and height set in initView.
        priceManager = new AppreciatePriceManager(getContext(), priceEntityList, this, priceListener);
    }

    /**
     * Returns null until setData has run.
     */
    public AppreciatePriceManager getPriceManager() {
        return priceManager;
    }
}
