/*
 * Shows a shopping-cart bar whose child views come from layout XML. On the first layout pass it
 * looks them up and records a window point near the cart icon in carLoc, as an animation start
 * coordinate. updateAmount and showBadge then refresh the price, carLimit's enabled state and the
 * count badge, so they must not run before that layout.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view.shopFoodView;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.math.BigDecimal;

public class ShopCarView extends FrameLayout{
    public ImageView ivShopCar;
    public View shoprl;
    public CustomTextView carBadge;
    public int[] carLoc;                         //用于获取动画开始坐标（窗口坐标）
    private RTextView carLimit;
    private CustomTextView carAmount;

    public ShopCarView(@NonNull Context context) {
        super(context);
    }

    public ShopCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The null check makes the lookup and the carLoc capture happen only once, so later
        // layouts that move the icon leave carLoc unchanged.
        if(ivShopCar == null){
            ivShopCar = findViewById(cn.zenrorio.dudumusic.R.id.iv_shop_car);
            carBadge = findViewById(cn.zenrorio.dudumusic.R.id.car_badge);
            carLimit = findViewById(cn.zenrorio.dudumusic.R.id.car_limit);
            carAmount = findViewById(cn.zenrorio.dudumusic.R.id.car_amount);
            shoprl = findViewById(cn.zenrorio.dudumusic.R.id.car_rl);
            carLoc = new int[2];
            ivShopCar.getLocationInWindow(carLoc);
            // Moves x to the icon's horizontal centre minus 10dp; for example left 100px, width
            // 60px and a dp2px result of 30 give 100+30-30=100.
            carLoc[0] = carLoc[0] + ivShopCar.getWidth()/2 - BaseUtils.dp2px(getContext(),10);

        }
    }

    public void updateAmount(BigDecimal amountDecimal){
        // compareTo ignores scale, so a zero total written as 0 or 0.00 disables carLimit.
        if(amountDecimal.compareTo(new BigDecimal(0.00)) == 0){
            carLimit.setSelected(false);
            carLimit.setEnabled(false);
            carAmount.setText("¥" +amountDecimal);
        }else{
            carLimit.setSelected(true);
            carLimit.setEnabled(true);
            carAmount.setText("¥" +amountDecimal);
        }
    }

    public void showBadge(int counts){
        if (counts > 0){
            carBadge.setVisibility(VISIBLE);
            carBadge.setText(counts+"");
        } else {
            carBadge.setVisibility(INVISIBLE);
        }
    }

    private void showShoppingCart(){

    }
}
