/*
 * Binds one seat reservation order per row. Each row shows the order's date, item, deposit, status
 * name and shop. It also shows the confirmation code for some statuses, the party size when
 * positive, and a payment icon to the right of the amount. A status-dependent bottom button and
 * status color complete the row. Child clicks are registered on the bottom button, the map and
 * shop-info areas, the pay button for unpaid orders and the code line when it is shown. The
 * hosting screen receives them through the adapter's child-click listener.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.SeatOrderEntity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SeatOrderAdapter extends BaseQuickAdapter<SeatOrderEntity, BaseViewHolder> {

    public SeatOrderAdapter(@Nullable List<SeatOrderEntity> data) {
        super(R.layout.item_seat_order, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SeatOrderEntity item) {

        //订单信息
        helper.setText(R.id.order_time, item.getOrder_show_date())
                .setText(R.id.order_seat_name_tv, item.getGoods_name())
                .setText(R.id.order_amount_tv, "合计：¥" + item.getDeposit())
                .setText(R.id.order_status, item.getStatus_name())
                .setText(R.id.shop_name, item.getShop_name())


                .addOnClickListener(R.id.order_bottom_button)
                .addOnClickListener(R.id.shop_map_layout)
                .addOnClickListener(R.id.shop_info_layout)
        ;

        // This first pass shows the code whenever it is non-empty, but the status check further
        // down sets the line's final visibility.
        if (TextUtils.isEmpty(item.getOrder_code())) {
            helper.setGone(R.id.seat_order_remarks, false);
        } else {
            helper.setGone(R.id.seat_order_remarks, true)
                    .setText(R.id.seat_order_remarks, "确认码：" + item.getOrder_code())
                    .addOnClickListener(R.id.seat_order_remarks);
        }

        // A party size of zero or less hides the line.
        if (item.getPeople_num() > 0) {
            helper.setGone(R.id.order_number, true)
                    .setText(R.id.order_number, "订位人数：" + item.getPeople_num());
        } else {
            helper.setGone(R.id.order_number, false);
        }


        //支付方式
        CustomTextView orderAmountTv = helper.getView(R.id.order_amount_tv);
        // Pay types 1, 2 and 3 put an icon in the right-hand drawable slot of the amount text. Any
        // other value clears it, so a recycled row does not keep a stale icon.
        switch (item.getPaytype()) {
            case 1: //支付宝
                orderAmountTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.icon_payment_alipay), null);
                break;
            case 2: //微信
                orderAmountTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.icon_payment_wechat), null);
                break;
            case 3: //余额
                orderAmountTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.icon_payment_balance), null);
                break;
            default:
                orderAmountTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }

        //是否显示确认码
        if (item.getStatus() == -4 || item.getStatus() == 2 || item.getStatus() == 3) {
            // The code shows only for statuses -4, 2 and 3, and only when it is non-empty. For
            // example, status 1 with a code set still hides the line.
            if (TextUtils.isEmpty(item.getOrder_code())) {
                helper.setGone(R.id.seat_order_remarks, false);
            } else {
                helper.setGone(R.id.seat_order_remarks, true)
                        .setText(R.id.seat_order_remarks, "确认码：" + item.getOrder_code())
                        .addOnClickListener(R.id.seat_order_remarks);
            }
        } else {
            helper.setGone(R.id.seat_order_remarks, false);
        }


        //订单底部按钮
        switch (item.getStatus()) {
            // Status 0 is the only case that shows the pay button and colors the status red; every
            // other case hides the pay button.
            case 0: //未支付
                helper.setText(R.id.order_bottom_button, "取消")
                        .setGone(R.id.order_bottom_button, true)
                        .setGone(R.id.order_pay, true)
                        .addOnClickListener(R.id.order_pay)
                        .setTextColor(R.id.order_status, Color.parseColor("#ff4747"))

                ;
                break;
            // Statuses 1 and 2 show the unsubscribe button only when the order allows cancelling;
            // they differ only in status color.
            case 1:
                if (item.isIs_cancel()) {  //是否能退单
                    helper.setText(R.id.order_bottom_button, "退订")
                            .setGone(R.id.order_bottom_button, true)
                            .setGone(R.id.order_pay, false)
                            .setTextColor(R.id.order_status, Color.parseColor("#32c4c4"))

                    ;
                } else {
                    helper.setGone(R.id.order_bottom_button, false)
                            .setGone(R.id.order_pay, false)
                            .setTextColor(R.id.order_status, Color.parseColor("#32c4c4"));
                }
                break;
            case 2:
                if (item.isIs_cancel()) {  //是否可退单
                    helper.setText(R.id.order_bottom_button, "退订")
                            .setGone(R.id.order_bottom_button, true)
                            .setGone(R.id.order_pay, false)
                            .setTextColor(R.id.order_status, Color.parseColor("#ffbf00"))

                    ;
                } else {
                    helper.setGone(R.id.order_bottom_button, false)
                            .setGone(R.id.order_pay, false)
                            .setTextColor(R.id.order_status, Color.parseColor("#ffbf00"));
                }
                break;

            // Any other status, for example -4 or 3, shows the hide-order button in grey.
            default: //其他状态显示隐藏订单按钮
                helper.setText(R.id.order_bottom_button, "隐藏订单")
                        .setGone(R.id.order_bottom_button, true)
                        .setGone(R.id.order_pay, false)
                        .setTextColor(R.id.order_status, Color.parseColor("#adadad"));
                break;
        }

    }
}
