/*
 * Lists recharge coupons as selectable cards, each filling a FlowLayout with one inflated option
 * view per coupon value. The adapter keeps one selected position. changeSelected moves the select
 * flag between entities and rebinds, convert reads that flag for the icon and selected state, and
 * getCouponOptionId turns the position back into the chosen coupon's id.
 */
package cn.zenrorio.dudumusic.adapter.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.RechargeCouponEntity;
import cn.zenrorio.dudumusic.entity.RechargeCouponValueEntity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargeCouponAdapter extends BaseQuickAdapter<RechargeCouponEntity, BaseViewHolder> {


    /**
     * Index into getData() of the coupon whose select flag is set, or -1 when none is.
     */
    private int selectCouponPosition = -1;

    public RechargeCouponAdapter(@Nullable List<RechargeCouponEntity> data) {
        super(R.layout.item_recharge_coupon, data);
    }

    private View initCouponOptionsLayout(RechargeCouponValueEntity couponValueEntity, boolean isAdd_iv) {
        View view = View.inflate(mContext, R.layout.view_recharge_coupon_options, null);

        AppCompatImageView coupon_img_iv = view.findViewById(R.id.coupon_iv);
        TextView coupon_quantity_tv = (CustomTextView) view.findViewById(R.id.coupon_quantity_tv);
        AppCompatImageView coupon_quantity_add_iv = view.findViewById(R.id.coupon_quantity_add_iv);

        if (isAdd_iv) {
            coupon_quantity_add_iv.setVisibility(View.VISIBLE);
        } else {
            coupon_quantity_add_iv.setVisibility(View.GONE);
        }

        ViewUtil.loadImg(mContext, couponValueEntity.getIcon(), coupon_img_iv);
        // Concatenating with "" turns the int quantity into text; passing the int itself to
        // setText would be read as a string resource id.
        coupon_quantity_tv.setText(couponValueEntity.getQuantity() + "");


        return view;
    }

    /**
     * Clears the old entity's flag before setting the new one, so at most one item is flagged.
     * index must be -1, which leaves nothing selected, or a valid position in getData().
     */
    public void changeSelected(int index) {
        if (selectCouponPosition != -1) {
            getData().get(selectCouponPosition).setSelect(false);
        }

        selectCouponPosition = index;
        if (index != -1) {
            getData().get(selectCouponPosition).setSelect(true);

        }

        notifyDataSetChanged();
    }

    /**
     * With no coupon selected (-1) this is "", as RechargePriceAdapter keeps it.
     */
    public String getCouponOptionId() {
        return selectCouponPosition == -1 ? "" : getData().get(selectCouponPosition).get_id();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RechargeCouponEntity item) {
        FlowLayout coupon_info_layout = helper.getView(R.id.coupon_info_layout);
        // Recycled holders still carry option views from their previous item, so those are removed
        // before this item's are added.
        coupon_info_layout.removeAllViews();

        for (int i = 0; i < item.getValue().size(); i++) {
            // Tracing the precedence with four values: indexes 0 and 1 show the add icon, 2 hides
            // it as an even non-zero index, and 3 hides it as the last one. A single value hides
            // it.
            coupon_info_layout.addView(initCouponOptionsLayout(item.getValue().get(i), i == item.getValue().size() - 1 || i != 0 && i % 2 == 0 ? false : true));
        }

        if (item.isSelect()) {
            helper.setImageResource(R.id.select_icon_iv, R.drawable.icon_order_pay_select);
        } else {
            helper.setImageResource(R.id.select_icon_iv, R.drawable.icon_order_pay_normal);
        }

        helper.getView(R.id.coupon_layout).setSelected(item.isSelect());
    }
}
