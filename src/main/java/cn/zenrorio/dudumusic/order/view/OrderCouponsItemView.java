/*
 * Custom LinearLayout that shows one coupon line of an order: its name and the discount amount.
 * Every constructor calls init, which inflates the layout into this view and finds the two text
 * views, so setData works on any instance. initData and initListener are empty.
 */
package cn.zenrorio.dudumusic.order.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.MyCouponBean;

/**
 *
 *  订单优惠的自定义View
 */
public class OrderCouponsItemView extends LinearLayout {

    private TextView couponsName;

    private TextView couponsPrice;

    public OrderCouponsItemView(Context context) {
        super(context);
        init();
    }

    public OrderCouponsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderCouponsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OrderCouponsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init(){
        initView();
        initData();
        initListener();
    }

    private void initView(){
        // Inflating with this view as the root attaches the layout's children to it, which is why
        // the findViewById calls on this view that follow can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_order_coupons_item, this);
        couponsName = (TextView)findViewById(R.id.item_order_coupons_name);
        couponsPrice = (TextView)findViewById(R.id.item_order_coupons_price);

    }

    /**
     * Example: a coupon price of 5 is shown as "-¥5". A null entity throws NullPointerException.
     */
    public void setData(MyCouponBean entity){
        couponsName.setText(entity.getName());
        couponsPrice.setText("-¥"+entity.getPrice());
    }

    private void initData(){

    }

    private void initListener(){

    }

}
