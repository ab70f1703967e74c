/*
 * Inflates a cart bar with a price label, a count badge, an order button (carLimit) and a cart
 * icon, then links it to a BottomSheetBehavior that opens or closes the cart list. A tap on the
 * bar toggles the sheet, and a tap on carLimit calls the ToOrderActivity callback. The sheet
 * callback keeps sheetScrolling and a dimming overlay in step with the sheet. Every layout pass
 * recomputes carLoc. setBehavior and setToOrder must be called before the user taps, because the
 * click handlers use those fields directly.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view.shopFoodView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.shopFragment.ShopDrinkListFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartView extends RelativeLayout {
    private Context mContext;
    private RelativeLayout shoppingCarLayout;
    private CustomTextView carAmount;
    private CustomTextView carBadge;
    private RTextView carLimit;
    private ImageView shoppingCarIv;
    private ToOrderActivity toOrder;
    private BabushkaText welfareTv;
    /**
     * Window x near the cart icon's centre and the icon's top y, recomputed on every layout.
     */
    public int[] carLoc;                   //用于获取动画开始坐标（窗口坐标）
    //商品信息
    private List<ShopFoodProductEntity> shoppingCartFoodInfo;
    private BottomSheetBehavior behavior;

    /**
     * True while the sheet is sliding; it makes bar taps do nothing until the sheet settles into a
     * state.
     */
    public boolean sheetScrolling;

    /**
     * Implemented by the host to move on to ordering; it is called when carLimit is tapped.
     */
    public interface ToOrderActivity{
        void toOrderActivity();
    }
    public void setBehavior(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Besides storing the behavior, this overload wires blackView as a dimming overlay whose
     * opacity follows the sheet and which closes the sheet when touched.
     */
    public void setBehavior(final BottomSheetBehavior behavior, final View blackView) {
        this.behavior = behavior;
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                sheetScrolling = false;
                // Only collapsed or hidden hide the overlay; expanded leaves it showing at the
                // alpha of the last slide.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    blackView.setVisibility(GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                sheetScrolling = true;
                blackView.setVisibility(VISIBLE);
                // slideOffset is used directly as alpha, so the overlay is fully transparent when
                // collapsed and opaque when fully expanded.
                ViewCompat.setAlpha(blackView, slideOffset);
            }

        });
        blackView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the overlay collapses the sheet, and returning true consumes the
                // touch so views beneath it do not receive it.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
        });
    }

    public ShoppingCartView(Context context) {
        this(context, null);
    }
    public ShoppingCartView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShoppingCartView(Context context, AttributeSet atts, int defAttr) {
        super(context, atts, defAttr);
        mContext = context;
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Unlike ShopCarView there is no once-only guard here, so the icon position stays current
        // after layout changes.
        if(shoppingCarIv !=null){
            carLoc = new int[2];
            shoppingCarIv.getLocationInWindow(carLoc);
            // Horizontal centre of the icon minus 10dp; for example left 200px, width 40px and a
            // dp2px result of 20 give 200+20-20=200.
            carLoc[0] = carLoc[0] + shoppingCarIv.getWidth()/2 - BaseUtils.dp2px(getContext(),10);

        }
    }

    private void init() {
        shoppingCartFoodInfo = new ArrayList<>();
        // The layout is inflated straight into this view, which is why initView can find its
        // children with findViewById.
        View.inflate(mContext, cn.zenrorio.dudumusic.R.layout.view_food_shopping_cart, this);
        initView();
    }

    private void initView() {

        shoppingCarLayout = (RelativeLayout) this.findViewById(cn.zenrorio.dudumusic.R.id.shopping_car_layout);
        carAmount = (CustomTextView) this.findViewById(cn.zenrorio.dudumusic.R.id.car_amount);
        welfareTv = (BabushkaText) this.findViewById(cn.zenrorio.dudumusic.R.id.welfare_tv);
        carLimit = (RTextView) this.findViewById(cn.zenrorio.dudumusic.R.id.car_limit);
        shoppingCarIv = (ImageView) findViewById(cn.zenrorio.dudumusic.R.id.shopping_car_iv);
        carBadge = (CustomTextView) this.findViewById(cn.zenrorio.dudumusic.R.id.car_badge);

        shoppingCarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the sheet is sliding, or while the cart adapter shared by
                // ShopDrinkListFragment has no items, does not open an empty cart.
                if(sheetScrolling){
                    return;
                } else if(ShopDrinkListFragment.carAdapter.getItemCount()==0){
                    return;
                } else {
                    // Toggles the sheet: expanded goes to collapsed, and any other state,
                    // including hidden, goes to expanded.
                    if(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    }else{
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    }
                }
            }
        });
        carLimit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toOrder.toOrderActivity();
            }
        });
    }


    /**
     * 更新总价格和数量
     *
     * @param amountDecimal 购物车总价格
     */
    public void updateAmountAndShoppingCartNumber(BigDecimal amountDecimal,int carNum) {
        // compareTo ignores scale, so a zero total disables ordering whatever its number of
        // decimal places.
        if(amountDecimal.compareTo(new BigDecimal(0.00)) == 0){
            carLimit.setSelected(false);
            carLimit.setEnabled(false);
        }else{
            carLimit.setSelected(true);
            carLimit.setEnabled(true);
        }
        carAmount.setText("¥" +amountDecimal);
        // A count of zero or less hides the badge with INVISIBLE rather than GONE, so it still
        // takes up its space in the layout.
        if (carNum > 0){
            carBadge.setVisibility(VISIBLE);
            carBadge.setText(carNum+"");
        } else {
            carBadge.setVisibility(INVISIBLE);
        }
    }

    public void setToOrder(ToOrderActivity toOrder) {
        this.toOrder = toOrder;
    }
}
