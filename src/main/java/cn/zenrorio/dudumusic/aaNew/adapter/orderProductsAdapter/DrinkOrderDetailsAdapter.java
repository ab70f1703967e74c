/*
 * Lists drink and food order lines on the payment details layout. Each line shows the name with a
 * quantity suffix, the line total, and an optional specification line built from the remark and
 * the customization.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.orderProductsAdapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodProductEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class DrinkOrderDetailsAdapter extends BaseQuickAdapter<ShopFoodProductEntity, BaseViewHolder> {
    public DrinkOrderDetailsAdapter(@Nullable List<ShopFoodProductEntity> data) {
        super(R.layout.item_pay_order_details, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopFoodProductEntity item) {
        // The x-count suffix appears only for quantities above one, so a count of 1 or 0 shows the
        // bare name.
        if (item.getSelectCount() > 1) {
            helper.setText(R.id.food_name_tv, item.getName() + " x" + item.getSelectCount());
        } else {
            helper.setText(R.id.food_name_tv, item.getName());
        }
        // The line total is unit price times selected count in BigDecimal, so 12.50 with count 3
        // prints ¥37.50 exactly. getPrice must not return null here.
        helper.setText(R.id.food_price, "¥" + item.getPrice().multiply(BigDecimal.valueOf(item.getSelectCount())).toString());
        // When both remark and customization exist they are joined with a comma, for example "less
        // ice,large". Either one alone is used as is, and if both are missing the string stays
        // empty.
        String customizeStr = "";
        if (!TextUtils.isEmpty(item.getRemark())) {
            if (!TextUtils.isEmpty(item.getCustomize())) {
                customizeStr = item.getRemark() + "," + item.getCustomize();
            } else {
                customizeStr = item.getRemark();
            }
        } else if (!TextUtils.isEmpty(item.getCustomize())) {
            customizeStr = item.getCustomize();
        }
        // An empty result hides the specification view so a recycled row never shows stale text.
        if (!TextUtils.isEmpty(customizeStr)) {
            helper.setGone(R.id.food_specification, true)
                    .setText(R.id.food_specification, customizeStr);
        } else {
            helper.setGone(R.id.food_specification, false);
        }


    }
}
