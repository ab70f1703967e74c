/*
 * Binds one drink line of a payment order: the name with a quantity suffix, the line total, and an
 * optional specification text built from the remark and customize fields.
 */
package cn.zenrorio.dudumusic.adapter.orderProductsAdapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 支付的饮品订单详情
 */
public class DrinkOrderDetailsAdapter extends BaseQuickAdapter<ShopFoodProductEntity, BaseViewHolder> {

    public DrinkOrderDetailsAdapter(@Nullable List<ShopFoodProductEntity> data) {
        super(R.layout.item_pay_order_details, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopFoodProductEntity item) {

        // The " xN" suffix appears only for counts above 1, so a count of 1 or 0 shows the bare
        // name.
        if (item.getSelectCount() > 1) {
            helper.setText(R.id.food_name_tv, item.getName() + " x" + item.getSelectCount());
        } else {
            helper.setText(R.id.food_name_tv, item.getName());
        }

        // The line total is unit price times selectCount in BigDecimal, for example 12.5 × 3 =
        // 37.5, which is then turned into a double for BaseUtils.deleteMantissa.
        helper.setText(R.id.food_price, "¥" + BaseUtils.deleteMantissa(item.getPrice().multiply(BigDecimal.valueOf(item.getSelectCount())).
                doubleValue()));

        String sk = "";

        // When both parts are present they are joined with a comma, so remark "less ice" and
        // customize "large" give "less ice,large"; otherwise whichever part is non-empty is used
        // alone, and if both are empty sk stays empty and the specification view is hidden.
        if (!TextUtils.isEmpty(item.getRemark())) {


            if (!TextUtils.isEmpty(item.getCustomize())) {
                sk = item.getRemark() + "," + item.getCustomize();
            } else {

                sk = item.getRemark();
            }

        } else {
            if (!TextUtils.isEmpty(item.getCustomize())) {
                sk = item.getCustomize();
            }
        }

        if (!TextUtils.isEmpty(sk)) {
            helper.setGone(R.id.food_specification, true)
                    .setText(R.id.food_specification, sk);
        } else {
            helper.setGone(R.id.food_specification, false);
        }
    }
}
