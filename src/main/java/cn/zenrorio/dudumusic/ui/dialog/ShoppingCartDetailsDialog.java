/*
 * Bottom sheet that lists the products of a shopping cart in a height-capped RecyclerView. The
 * product list and the increase/reduce callback come from the caller and are passed straight to a
 * ShoppingCartAdapter, which receives both.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.shopFoodAdapter.ShoppingCartAdapter;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.interfaces.FoodIncreaseOrReduceInterface;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.MaxHeightRecyclerView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.util.List;

/**
 * 描述：购物车详情
 */
public class ShoppingCartDetailsDialog extends BottomBaseDialog {


    private MaxHeightRecyclerView carRecyclerview;
    private RTextView clearShoppingCar;
    private LinearLayout carContainer;

    /**
     * Held by reference and not copied here, so the adapter works on the same list object the
     * caller passed in.
     */
    private List<ShopFoodProductEntity> data;
    private ShoppingCartAdapter carAdapter;

    private FoodIncreaseOrReduceInterface onAddClick;

    public ShoppingCartDetailsDialog(Context context, List<ShopFoodProductEntity> data,FoodIncreaseOrReduceInterface onAddClick) {
        super(context);
        this.data = data;
        this.onAddClick = onAddClick;

    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext,R.layout.view_shopping_cart_pop,null);
        carContainer = inflate.findViewById(R.id.car_container);
        clearShoppingCar = inflate.findViewById(R.id.clear_shopping_car);
        carRecyclerview = inflate.findViewById(R.id.car_recyclerview);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // A new adapter and a new layout manager are created on each setUiBeforeShow, built from
        // the list and callback given at construction. The default LinearLayoutManager stacks one
        // row per product vertically.
        carAdapter = new ShoppingCartAdapter(data,onAddClick);
        carRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        carRecyclerview.setAdapter(carAdapter);
    }

}
