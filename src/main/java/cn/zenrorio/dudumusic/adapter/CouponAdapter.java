/*
 * Binds order coupon rows grouped under section headers. Each entry is either a header or a
 * coupon. Headers go to convertHead with their title and count. Coupons are held in field t and go
 * to convert, which sets name, expiry, tip, amount and selection icon, then picks the card style
 * from the entry's type. Type 2 marks a coupon that cannot be used and shows its error text in
 * place of its scope. Taps on the bottom area go to the adapter's child click listener.
 */
package cn.zenrorio.dudumusic.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.OrderCouponEntity;
import cn.zenrorio.dudumusic.entity.OrderCouponListEntity;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 购买商品的优惠劵
 */
public class CouponAdapter extends BaseSectionQuickAdapter<OrderCouponListEntity, BaseViewHolder> {

    /**
     * The first layout is used for coupon rows and the second for header rows.
     */
    public CouponAdapter(List<OrderCouponListEntity> data) {
        super(R.layout.item_order_coupon, R.layout.item_order_coupon_head, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderCouponListEntity item) {
        OrderCouponEntity couponEntity = item.t;
        // The tip view shows only when the tip label is non-empty. The amount text is made visible
        // here, but its container below decides whether it appears.
        helper.setText(R.id.coupon_name_tv, couponEntity.getCname())
                .setVisible(R.id.coupons_amount_tv, true)
                .setText(R.id.coupons_time_tv, couponEntity.getEndtime() + " 到期")
                .setText(R.id.coupon_status_tv, couponEntity.getTip_label())
                .setGone(R.id.coupon_status_tv, !TextUtils.isEmpty(couponEntity.getTip_label()))
                .addOnClickListener(R.id.bottom_layout);

        // The amount group is hidden when price or fit type is empty or the fit type is "product".
        // A non-empty price with any other non-empty fit type writes the price and shows the
        // group.
        if (TextUtils.isEmpty(couponEntity.getPrice()) || TextUtils.isEmpty(couponEntity.getFit_type()) || couponEntity.getFit_type().equals("product")) {
            helper.setGone(R.id.coupons_amount_tg, false);
        } else {
            helper.setText(R.id.coupons_amount_tv, couponEntity.getPrice()).setGone(R.id.coupons_amount_tg, true);
        }
        if (!TextUtils.isEmpty(item.t.getExpiration_label())) {
            helper.setText(R.id.coupon_expire_date_tv, item.t.getExpiration_label()).setGone(R.id.coupon_expire_date_tv, true);
        } else {
            helper.setGone(R.id.coupon_expire_date_tv, false);
        }
        // In case 2 this icon is overwritten by the not-optional icon, so an unusable coupon never
        // looks selected.
        if (couponEntity.isSelect()) {
            helper.setImageResource(R.id.select_icon_iv, R.drawable.icon_order_pay_select);
        } else {
            helper.setImageResource(R.id.select_icon_iv, R.drawable.icon_order_pay_normal);
        }
        // Each case sets background, disable tag, mask and scope text. A type other than 0, 1 or 2
        // sets none of them, leaving whatever a recycled holder last showed.
        switch (item.getType()) {
            case 0:
                helper.setBackgroundRes(R.id.main_layout, R.drawable.bg_coupon_vip)
                        .setGone(R.id.coupon_disable_tag_tv, false)
                        .setGone(R.id.view_disable_mask, false)
                        .setText(R.id.coupon_scope_of_use_tv, couponEntity.getContent());
                break;
            case 1:
                helper.setBackgroundRes(R.id.main_layout, R.drawable.bg_coupon_default)
                        .setGone(R.id.coupon_disable_tag_tv, false)
                        .setGone(R.id.view_disable_mask, false)
                        .setText(R.id.coupon_scope_of_use_tv, couponEntity.getContent());
                break;
            case 2:
                helper.setBackgroundRes(R.id.main_layout, R.drawable.bg_coupon_no_optional)
                        .setImageResource(R.id.select_icon_iv, R.drawable.icon_pay_not_optional)
                        .setGone(R.id.coupon_disable_tag_tv, true)
                        .setText(R.id.coupon_scope_of_use_tv, couponEntity.getErr_msg())
                        .setGone(R.id.view_disable_mask, true);
                break;
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OrderCouponListEntity item) {
        // The count view shows only when size is above 0; for example, size 3 shows "3张".
        helper.setText(R.id.coupon_type_name_tv, item.header)
                .setText(R.id.coupon_count_tv, item.getSize() + "张")
                .setGone(R.id.coupon_count_tv, item.getSize() > 0);
    }


}
