/*
 * Binds cart rows into item_shopping_cart: the name, the line total (unit price times selected
 * count), a spec text built from the remark and the customization, and a ShopAnimWidget. setData
 * hands the widget the FoodIncreaseOrReduceInterface, the item and the position so quantity
 * changes reach the host.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.shopFoodAdapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.aaNew.interfaces.FoodIncreaseOrReduceInterface;
import cn.zenrorio.dudumusic.aaNew.ui.widget.ShopAnimWidget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShopFoodProductEntity, BaseViewHolder> {

    private FoodIncreaseOrReduceInterface onAddClick;

    public ShoppingCartAdapter(@Nullable List<ShopFoodProductEntity> data, FoodIncreaseOrReduceInterface onAddClick) {
        super(R.layout.item_shopping_cart, data);
        this.onAddClick = onAddClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopFoodProductEntity item) {
        // BigDecimal multiplication keeps the scale. For example, 12.50 × 3 gives "37.50", and a
        // count of 0 gives "0.00".
        helper.setText(R.id.food_name_tv, item.getName())
                .setText(R.id.food_price, item.getPrice().multiply(BigDecimal.valueOf(item.getSelectCount())).toString());
        // 商品备注
        if (!TextUtils.isEmpty(item.getRemark())) {
            // 商品规格描述
            if (!TextUtils.isEmpty(item.getCustomize())) {
                helper.setGone(R.id.food_specification, true).setText(R.id.food_specification, item.getRemark() + "," + item.getCustomize());
            } else {
                helper.setGone(R.id.food_specification, true).setText(R.id.food_specification, item.getRemark());
            }
        } else {
            // 商品规格描述
            if (!TextUtils.isEmpty(item.getCustomize())) {
                helper.setGone(R.id.food_specification, true).setText(R.id.food_specification, item.getCustomize());
            } else {
                helper.setGone(R.id.food_specification, false);
            }
        }
        // Rebound on every bind so a recycled widget shows this item's count and reports this
        // position.
        ShopAnimWidget shopAnimWidget = helper.getView(R.id.car_addwidget);
        shopAnimWidget.setData(onAddClick, item, helper.getAdapterPosition());
    }
}
