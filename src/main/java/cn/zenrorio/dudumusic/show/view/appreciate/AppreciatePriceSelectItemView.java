/*
 * Shows one price option as a focusable text label. setData stores the PriceEntity and displays
 * its name, while getPrice returns its numeric value, so the label text and the amount returned
 * come from different fields.
 */
package cn.zenrorio.dudumusic.show.view.appreciate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.entity.PriceEntity;

public class AppreciatePriceSelectItemView extends LinearLayout implements ViewInit {

    private TextView tvPrice;
    private PriceEntity appreciatePriceEntity;

    public AppreciatePriceSelectItemView(Context context) {
        super(context);
        init();
    }

    public AppreciatePriceSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppreciatePriceSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AppreciatePriceSelectItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_appreciate_price_item, this);
        tvPrice = (TextView) findViewById(R.id.appreciate_price_select_price);
    }

    @Override
    public void initData() {
        // Lets the item take focus even in touch mode, so a tap can move focus onto it.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void initListener() {

    }

    public void setData(PriceEntity appreciatePriceEntity) {
        this.appreciatePriceEntity = appreciatePriceEntity;

        tvPrice.setText(appreciatePriceEntity.getName());
    }

    @Override
    public void setSelected(boolean selected) {
        tvPrice.setSelected(selected);
    }

    /**
     * Reads the stored entity, so it fails if called before setData.
     */
    public double getPrice() {
        return appreciatePriceEntity.getValue();
    }
}
