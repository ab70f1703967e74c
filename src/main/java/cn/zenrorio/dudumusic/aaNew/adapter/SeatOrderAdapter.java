/*
 * Binds each seat reservation order to a list card. It fills the date, goods name, deposit total,
 * status name and shop name. It then sets whether the confirmation code and people count are
 * visible, picks a payment icon for the total from paytype, and sets the bottom button text and
 * the status colour from the status code. The bottom button, map and shop info views are always
 * registered as child click targets; the code view and the pay button are registered only in the
 * branches that show them.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.SeatOrderEntity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeatOrderAdapter extends BaseQuickAdapter<SeatOrderEntity, BaseViewHolder> {
    public SeatOrderAdapter(@Nullable List<SeatOrderEntity> data) {
        super(R.layout.item_seat_order, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SeatOrderEntity item) {
        // A deposit of 88 shows as "合计：¥88".
        helper.setText(R.id.order_time, item.getOrder_show_date())
                .setText(R.id.order_seat_name_tv, item.getGoods_name())
                .setText(R.id.order_amount_tv, "合计：¥" + item.getDeposit())
                .setText(R.id.order_status, item.getStatus_name())
                .setText(R.id.shop_name, item.getShop_name())
                .addOnClickListener(R.id.order_bottom_button)
                .addOnClickListener(R.id.shop_map_layout)
                .addOnClickListener(R.id.shop_info_layout);
        //如果没有确认码
        if (TextUtils.isEmpty(item.getOrder_code())) {
            // This first check on the code is overridden by the status switch further down, which
            // has the final say.
            helper.setGone(R.id.seat_order_remarks, false);
        } else {
            helper.setGone(R.id.seat_order_remarks, true)
                    .setText(R.id.seat_order_remarks, "确认码：" + item.getOrder_code())
                    .addOnClickListener(R.id.seat_order_remarks);
        }

        // A count of 0 or less hides the line; 4 shows "订位人数：4".
        if (item.getPeople_num() > 0) {
            helper.setGone(R.id.order_number, true)
                    .setText(R.id.order_number, "订位人数：" + item.getPeople_num());
        } else {
            helper.setGone(R.id.order_number, false);
        }

        CustomTextView custOrderAmount = helper.getView(R.id.order_amount_tv);
        // Paytype 0, 1 and 2 each put a payment icon at the right end of the total. Any other
        // value clears all compound drawables, so a reused view does not keep the icon from an
        // earlier row.
        switch (item.getPaytype()) {
            case 0:
                //余额
                custOrderAmount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.icon_payment_balance), null);
                break;
            case 1:
                //支付宝
                custOrderAmount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.icon_payment_alipay), null);
                break;
            case 2:
                //微信
                custOrderAmount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.icon_payment_wechat), null);
                break;
            default:
                custOrderAmount.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
        //确认码只在状态 2、3、-4 时显示
        switch (item.getStatus()) {
            // For statuses 2, 3 and -4 the code is shown when it is non-empty. Every other status
            // hides it even when a code exists, so an order with status 0 and code "A1" shows no
            // code.
            case 2:
            case 3:
            case -4:
                if (TextUtils.isEmpty(item.getOrder_code())) {
                    helper.setGone(R.id.seat_order_remarks, false);
                } else {
                    helper.setGone(R.id.seat_order_remarks, true)
                            .setText(R.id.seat_order_remarks, "确认码：" + item.getOrder_code())
                            .addOnClickListener(R.id.seat_order_remarks);
                }
                break;
            default:
                helper.setGone(R.id.seat_order_remarks, false);
                break;
        }


        switch (item.getStatus()) {
            // Only status 0 shows the pay button and makes it clickable; every other branch hides
            // it. Here the bottom button reads 取消.
            case 0:
                //待支付
                helper.setText(R.id.order_bottom_button, "取消")
                        .setGone(R.id.order_bottom_button, true)
                        .setGone(R.id.order_pay, true)
                        .addOnClickListener(R.id.order_pay)
                        .setTextColor(R.id.order_status, Color.parseColor("#ff4747"));
                break;
            case 1:
                //待商家确认
                if (item.isIs_cancel()) {
                    helper.setText(R.id.order_bottom_button, "退订")
                            .setGone(R.id.order_bottom_button, true)
                            .setGone(R.id.order_pay, false)
                            .setTextColor(R.id.order_status, Color.parseColor("#32c4c4"));
                } else {
                    helper.setGone(R.id.order_bottom_button, false)
                            .setGone(R.id.order_pay, false);
                }
                break;
            case 2:
                //待消费
                if (item.isIs_cancel()) {
                    helper.setText(R.id.order_bottom_button, "退订")
                            .setGone(R.id.order_bottom_button, true)
                            .setGone(R.id.order_pay, false)
                            .setTextColor(R.id.order_status, Color.parseColor("#ffbf00"));
                } else {
                    helper.setGone(R.id.order_bottom_button, false)
                            .setGone(R.id.order_pay, false);
                }
                break;
            // Every other status, including 3, -4 and any other negative code, shows a 隐藏订单 button
            // and grey status text.
            default:
                helper.setText(R.id.order_bottom_button, "隐藏订单")
                        .setGone(R.id.order_bottom_button, true)
                        .setGone(R.id.order_pay, false)
                        .setTextColor(R.id.order_status, Color.parseColor("#adadad"));
                break;

        }


    }


}
