/*
 * Bottom dialog that lists the shopping-cart products in a height-limited RecyclerView. The
 * product list and the add/reduce callback come from the constructor and are handed to a
 * ShoppingCartAdapter in setUiBeforeShow, which also gives the list a vertical
 * LinearLayoutManager. Item clicks are handled by the adapter and the callback, not by this class.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.shopFoodAdapter.ShoppingCartAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.aaNew.interfaces.FoodIncreaseOrReduceInterface;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.MaxHeightRecyclerView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.util.List;

public class ShoppingCartDetailsDialog extends BottomBaseDialog {
    private LinearLayout carContainer;
    private RTextView clearShoppingCar;
    private MaxHeightRecyclerView carRecyclerview;
    private ShoppingCartAdapter carAdapter;
    /**
     * The list given to the constructor is the same reference passed to the adapter.
     */
    private List<ShopFoodProductEntity> data;
    /**
     * Handed to the adapter as is.
     */
    private FoodIncreaseOrReduceInterface onAddClick;

    public ShoppingCartDetailsDialog(Context context, List<ShopFoodProductEntity> data, FoodIncreaseOrReduceInterface onAddClick) {
        super(context);
        this.data = data;
        this.onAddClick = onAddClick;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.view_shopping_cart_pop, null);
        carContainer = inflate.findViewById(R.id.car_container);
        clearShoppingCar = inflate.findViewById(R.id.clear_shopping_car);
        carRecyclerview = inflate.findViewById(R.id.car_recyclerview);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // A new adapter is created each time setUiBeforeShow runs, built from the list the dialog
        // was constructed with.
        carAdapter = new ShoppingCartAdapter(data, onAddClick);
        carRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        carRecyclerview.setAdapter(carAdapter);
    }
}
