/*
 * Lists the shopping-cart items, each with its name, line total and specification text. Each row
 * also gets a ShopAnimWidget bound to the shared FoodIncreaseOrReduceInterface with the item and
 * its adapter position.
 */
package cn.zenrorio.dudumusic.adapter.shopFoodAdapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.interfaces.FoodIncreaseOrReduceInterface;
import cn.zenrorio.dudumusic.ui.widget.ShopAnimWidget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShopFoodProductEntity,BaseViewHolder> {
    private FoodIncreaseOrReduceInterface onAddClick;
    public ShoppingCartAdapter(@Nullable List<ShopFoodProductEntity> data,FoodIncreaseOrReduceInterface onAddClick) {
        super(R.layout.item_shopping_cart, data);
        this.onAddClick=onAddClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopFoodProductEntity item) {

        // The line total is price times selected count, printed with BigDecimal.toString, so it
        // keeps the scale that multiply produces. With an integer count, 12.50 × 2 shows as 25.00.
        helper.setText(R.id.food_name_tv, item.getName())
                .setText(R.id.food_price, item.getPrice().multiply(BigDecimal.valueOf(item.getSelectCount())).toString());
        //标签无规格无自定义  无规格有自定义   有规格无自定义  有规格有自定义
        if (!TextUtils.isEmpty(item.getRemark())) {
            // When both a remark and a customization exist, they are joined with a comma, so
            // "Large" and "No ice" give "Large,No ice". The label is hidden only when both are
            // empty.
            if (!TextUtils.isEmpty(item.getCustomize())) {
                helper.setGone(R.id.food_specification, true)
                        .setText(R.id.food_specification, item.getRemark() + "," + item.getCustomize());
            } else {
                helper.setGone(R.id.food_specification, true).setText(R.id.food_specification, item.getRemark());
            }
        } else {
            if (!TextUtils.isEmpty(item.getCustomize())) {
                helper.setGone(R.id.food_specification, true).setText(R.id.food_specification, item.getCustomize());
            } else {
                helper.setGone(R.id.food_specification, false);
            }
        }

        ShopAnimWidget shopAnimWidget=((ShopAnimWidget) helper.getView(R.id.car_addwidget));
        shopAnimWidget.setData(onAddClick,item,helper.getAdapterPosition());
    }
}
