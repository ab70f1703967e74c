/*
 * A cart bar for a food shop that shows the cart total and item count, opens or closes a bottom
 * sheet when tapped, and passes checkout taps to a listener. A host must call a setBehavior
 * overload and setToOrder before the user taps, because the click handlers use behavior and
 * toOrder. The two-argument setBehavior also ties an overlay view to the sheet's slide and keeps
 * sheetScrolling up to date, so the bar ignores taps while the sheet moves. carLoc is recomputed
 * on each layout pass.
 */
package cn.zenrorio.dudumusic.ui.view.shopFoodView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.ui.fragment.shopFragment.ShopDrinkListFragment;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartView extends RelativeLayout {

    private Context mContext;
    private List<ShopFoodProductEntity> shoppingCartFoodInfo;
    private RelativeLayout shoppingCarLayout;
    private ImageView shoppingCarIv;
    private CustomTextView carAmount;
    private CustomTextView carBadge;
    private BabushkaText welfareTv;
    private RTextView carLimit;
    private BottomSheetBehavior behavior;
    /**
     * Null until the first layout pass, then replaced with a new array on each layout.
     */
    public int[] carLoc;//购物车图标在窗口中的位置
    /**
     * Set true on each slide and cleared on each state change.
     */
    public boolean sheetScrolling;

    private ToOrderActivity toOrder;

    /**
     * Only stores the behavior and installs no callback, so with this overload sheetScrolling is
     * never set.
     */
    public void setBehavior(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public interface ToOrderActivity{
        void toOrderActivity();
    }

    public void setToOrder(ToOrderActivity toOrder) {
        this.toOrder = toOrder;
    }

    public ShoppingCartView(Context context) {
        this(context, null);
    }

    public ShoppingCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        shoppingCartFoodInfo = new ArrayList<>();
        inflate(mContext, R.layout.view_food_shopping_cart, this);
        initView();
    }

    private void initView() {
        shoppingCarLayout = (RelativeLayout) findViewById(R.id.shopping_car_layout);
        carAmount = (CustomTextView) findViewById(R.id.car_amount);
        welfareTv = (BabushkaText) findViewById(R.id.welfare_tv);
        carLimit = (RTextView) findViewById(R.id.car_limit);
        shoppingCarIv = (ImageView) findViewById(R.id.shopping_car_iv);
        carBadge = (CustomTextView) findViewById(R.id.car_badge);

        shoppingCarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the sheet is moving, and when the static cart adapter in
                // ShopDrinkListFragment has no items, so an empty sheet is never opened.
                if (sheetScrolling) return;
                if (ShopDrinkListFragment.carAdapter.getItemCount() == 0) return;
                // Any state other than expanded, such as collapsed or hidden, leads to expanding.
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        carLimit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable for a non-zero total, because a disabled carLimit does not
                // deliver clicks.
                toOrder.toOrderActivity();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (shoppingCarIv != null) {
            carLoc = new int[2];
            // Gets the icon's top-left corner in window coordinates, then moves x to the icon's
            // center minus 10dp; for example, x=40, width 100px and 10dp=30px give 40+50-30=60.
            shoppingCarIv.getLocationInWindow(carLoc);
            carLoc[0] += shoppingCarIv.getWidth() / 2 - BaseUtils.dp2px(getContext(), 10.0F);//购物车坐标
        }
    }

    //更新购物车的商品总数,及金额
    public void updateAmountAndShoppingCartNumber(BigDecimal amountFood, int number) {
        // compareTo ignores scale, so 0 and 0.00 both count as zero, which equals would not do.
        if (amountFood.compareTo(new BigDecimal(0)) == 0) {
            carLimit.setSelected(false);
            carLimit.setEnabled(false);
        } else {
            carLimit.setSelected(true);
            carLimit.setEnabled(true);
        }
        carAmount.setText("¥" + BaseUtils.deleteMantissa(amountFood.doubleValue()));
        if (number > 0) {
            carBadge.setVisibility(View.VISIBLE);
            carBadge.setText(number + "");
        } else {
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            carBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定底部弹窗：滑动时显示遮罩，收起或隐藏时隐藏遮罩，点击遮罩收起弹窗
     *
     * @param behavior
     * @param view
     */
    public void setBehavior(final BottomSheetBehavior behavior, final View view) {
        this.behavior = behavior;
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Every state change, including settling, clears the flag so taps are accepted
                // again.
                sheetScrolling = false;
                if (newState == BottomSheetBehavior.STATE_COLLAPSED
                        || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    view.setVisibility(GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                sheetScrolling = true;
                view.setVisibility(View.VISIBLE);
                // Between collapsed and expanded the offset runs from 0 to 1, so a sheet halfway
                // open gives the overlay alpha 0.5.
                ViewCompat.setAlpha(view, slideOffset);
            }
        });

        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the overlay collapses the sheet, and returning true consumes the
                // event so views beneath get no touches.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
        });
    }
}
